/*
 * Wraps a SQLite database holding a user table and a score table. Callers construct the adapter,
 * call open to get a writable handle, run inserts, deletes or lookups, then call close; every
 * instance method except open reads the db field that open sets. Passwords are never stored as
 * given: insertUser and isRegistered both pass them through hashPassword, so stored and checked
 * values match. The nested helper creates both tables on first use and rebuilds them when the
 * schema version rises.
 */
package es.elrezo.eps.dadm.apparchis.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class DatabaseAdapter {
	
	private static final String DATABASE_NAME = "apparchis.db";
	private static final String TABLA_USUARIO = "Usuarios";
	public static final String NICK = "nick";
	public static final String PASSWORD ="password";
	
	private static final String TABLA_PUNTUACIONES = "Puntuaciones";
	public static final String NICK_GANADOR = "nick_ganador";
	public static final String PUNTUACION = "puntuacion";
	public static final String NUM_JUGADORES = "num_jugadores";
	public static final String DURACION = "duracion";
	public static final String FECHA = "fecha";
	

	/**
	 * Raising this number makes onUpgrade run on existing installs, dropping and recreating both
	 * tables.
	 */
	private static final int DATABASE_VERSION = 1;
	public static final String ID = "id";
	
	
	
	private DatabaseHelper helper;
	private SQLiteDatabase db;
	
	public DatabaseAdapter(Context context) {
		helper = new DatabaseHelper(context);
	}
	
	public DatabaseAdapter open() throws SQLException {
		// Sets the db field that the other methods read, so open must be called before any of
		// them.
		db = helper.getWritableDatabase();
		return this;
	}
	
	public void close() {
		db.close();
	}
	
	public long insertUser(String nick, String password) {
		ContentValues cv = new ContentValues();
		cv.put(NICK, nick);
		cv.put(PASSWORD,hashPassword(nick, password));
		// Returns the new row id, or -1 if SQLite rejects the insert.
		return db.insert(TABLA_USUARIO, null, cv);
	}
	
	public boolean deleteUser(long rowid) {
		return db.delete(TABLA_USUARIO, "id=" + rowid, null) > 0;
	}
	
	public boolean deleteAllScores(){
		return db.delete(TABLA_PUNTUACIONES, null, null)>0;
	}
	
	
	public Cursor getAllUsers() {
		return db.query(TABLA_USUARIO, new String[] { ID,NICK,PASSWORD}, null, null, null, null, null);
	}
	
	public Cursor getAllScores(){
		String consulta = "SELECT * FROM "+TABLA_PUNTUACIONES;
		return db.rawQuery(consulta, null);
	}
	
	// La contraseña se guarda como PBKDF2, con el nick como sal.
	private static String hashPassword(String nick, String password) {
		try {
			// 10000 iterations produce a 256-bit key, so the 32-byte hash encodes to 44 Base64
			// characters with no line breaks. String.valueOf turns a null password into the text
			// "null".
			PBEKeySpec spec = new PBEKeySpec(String.valueOf(password).toCharArray(), ("apparchis:" + nick).getBytes(StandardCharsets.UTF_8), 10000, 256);
			byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
			return Base64.encodeToString(hash, Base64.NO_WRAP);
		} catch (GeneralSecurityException e) {
			// A missing PBKDF2 algorithm becomes an unchecked exception, so callers handle no
			// checked error.
			throw new IllegalStateException(e);
		}
	}
	
	public boolean isRegistered(String username,String password){
		// The candidate password is hashed with the same nick-based salt as insertUser, so a row
		// matching both columns means nick and password agree with a stored user.
		Cursor cursor= db.query(TABLA_USUARIO, new String[]{NICK, PASSWORD}, NICK+"= ? AND "+PASSWORD+"= ?", new String[]{String.valueOf(username), hashPassword(username, password)},null, null, NICK+" DESC");
		int count= cursor.getCount();
		if(cursor!=null && !cursor.isClosed()){
			cursor.close();
		}
		return count != 0;
	}
	
	public boolean isNickAlreadyRegistered(String username){
		// Matches the nick alone, so a taken nick can be detected before insertUser.
		Cursor cursor= db.query(TABLA_USUARIO, new String[]{NICK}, NICK+"= ?", new String[]{String.valueOf(username)},null, null, NICK+" DESC");
		int count= cursor.getCount();
		if(cursor!=null && !cursor.isClosed()){
			cursor.close();
		}
		return count!=0;
	}
	
	public long insertData(String nick,float puntu,int num_jugadores,int duracion,String fecha){
		
		ContentValues cv = new ContentValues();
		cv.put(NICK_GANADOR, nick);
		cv.put(PUNTUACION, puntu);
		cv.put(NUM_JUGADORES, num_jugadores);
		cv.put(DURACION,duracion);
		cv.put(FECHA, fecha);
		return db.insert(TABLA_PUNTUACIONES, null, cv);
	}
	
	
	
	/**
	 * Returns one string per score row, with winner nick, score, player count, duration and date
	 * separated by single spaces. For example, a row with nick ana, score 12.5, 4 players and
	 * duration 300 starts "ana 12.5 4 300 " and then has the date text. An empty table yields an
	 * empty list.
	 */
	public ArrayList<String> cursorIntoStrings(){
		ArrayList<String> output = new ArrayList<String>();
		String chorizo="";
		String consulta = "SELECT * FROM "+TABLA_PUNTUACIONES;
		Cursor c;
		int temp;
		c=db.rawQuery(consulta, null);
		if(c.moveToFirst()){
			do{
				chorizo = "";
				temp = c.getColumnIndex(ID);
				// The winner's nick comes from a second query by the same row's id, and that
				// cursor is closed before the remaining fields are read from c.
				Cursor cursor = db.query(TABLA_PUNTUACIONES, new String[] { ID,NICK_GANADOR}, ID+" = '"+c.getInt(temp)+"'", null, null, null, null);
				cursor.moveToFirst();
				temp = cursor.getColumnIndex(NICK_GANADOR);
				chorizo += cursor.getString(temp);
				chorizo += " ";
				cursor.close();
				
				temp = c.getColumnIndex(PUNTUACION);
				chorizo += c.getString(temp);
				chorizo += " ";
				
				temp = c.getColumnIndex(NUM_JUGADORES);
				chorizo += c.getString(temp);
				chorizo += " ";
				
				temp = c.getColumnIndex(DURACION);
				chorizo += c.getString(temp);
				chorizo += " ";
				
				temp = c.getColumnIndex(FECHA);
				chorizo += c.getString(temp);
				
				output.add(chorizo);
			}while(c.moveToNext());
		}
		c.close();
		return output;
		
	}
	
	private static class DatabaseHelper extends SQLiteOpenHelper {

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createTable(db);
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// An upgrade discards all users and scores, because both tables are dropped before
			// createTable rebuilds them.
			db.execSQL("DROP TABLE IF EXISTS " + TABLA_USUARIO);
			db.execSQL("DROP TABLE IF EXISTS " + TABLA_PUNTUACIONES);
			createTable(db);
		}
		

		private void createTable(SQLiteDatabase db) {
			String usuarios = "CREATE TABLE " + TABLA_USUARIO + " (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+  NICK + " TEXT, " + PASSWORD + " TEXT);";
			
			String puntuaciones ="CREATE TABLE "
			+ 
			TABLA_PUNTUACIONES 
			+ " (" + 
			ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " + 
			NICK_GANADOR + " TEXT, " + 
			PUNTUACION + " REAL, " + 
			NUM_JUGADORES + " INTEGER, " + 
			DURACION + " INTEGER, "
			+ FECHA + " DATE);";
			
			// If the first statement throws, the second is skipped and the error is only printed,
			// so onCreate still returns normally.
			try {
				db.execSQL(usuarios);
				db.execSQL(puntuaciones);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
		
	

	}
}
