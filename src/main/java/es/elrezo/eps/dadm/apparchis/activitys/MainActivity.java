/*
 * Runs one board-game session on screen. onCreate reads the player count and nicknames from the
 * launching intent, builds a Partida, draws the board from partida.toString() and loads five
 * sounds into a SoundPool. Each touch-down goes to onTouchEvent, which switches on partida's
 * GameState to roll the die, play a touched cell, pass the turn, or offer a new game once the game
 * is FINISHED. The first time a winner appears, a score row is written through DatabaseAdapter.
 * Helper methods keep one die face and one turn colour visible at a time, and sounds play only
 * while the "sounds" preference is true.
 */
package es.elrezo.eps.dadm.apparchis.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import es.elrezo.eps.dadm.apparchis.Jugador;
import es.elrezo.eps.dadm.apparchis.Partida;
import es.elrezo.eps.dadm.apparchis.PartidaView;
import es.elrezo.eps.dadm.apparchis.R;
import es.elrezo.eps.dadm.apparchis.database.DatabaseAdapter;
import es.elrezo.eps.dadm.apparchis.enums.ColorBando;
import es.elrezo.eps.dadm.apparchis.enums.GameState;

import java.io.IOException;
import java.sql.Date;

public class MainActivity extends Activity { 
		
	/**
	 * Game model, read and advanced by onTouchEvent; its toString() is the only input partidaView
	 * draws from.
	 */
	private Partida partida;
	
	/**
	 * Redrawn only by passing it a fresh partida.toString() and then calling invalidate().
	 */
	private PartidaView partidaView;
	
	private SharedPreferences settings;
	
	/**
	 * Created in onCreate; the IDs returned by load are kept in the five fields below and passed
	 * to play.
	 */
	private SoundPool soundPool;
	private int diceRollSoundMemoryIndex;
	private int tokenMoveSoundMemoryIndex;
	private int tokenEatSoundMemoryIndex;
	private int tokenInGoalSoundMemoryIndex;
	private int winSoundMemoryIndex;
	private AssetManager assetManager;
	
	private TextView info_cambiante;
	
	private TextView turnoJugador;
	/**
	 * Display name of the locale's language; exactly "English" picks the "'s turn" wording, any
	 * other value picks "Turno de".
	 */
	private String idioma;
	
	/**
	 * Defaults to 4 when the launching intent carries no "numPlayers" extra.
	 */
	private int numPlayers;
	private String player1_nick;
	private String player2_nick;
	private String player3_nick;
	private String player4_nick;
	
	private Chronometer chronometer;
	
	/**
	 * One image per side; only the side whose turn it is stays visible.
	 */
	private ImageView rojo;
	private ImageView azul;
	private ImageView verde;
	private ImageView amarillo;
	
	/**
	 * Die-face images for 1 to 6, plus 10 and 12, the two extra values the move count can take.
	 */
	private ImageView uno; 
	private ImageView dos;
	private ImageView tres;
	private ImageView cuatro;
	private ImageView cinco;
	private ImageView seis;
	private ImageView diez;
	private ImageView doce;
	
	/**
	 * Side of one board cell in screen pixels; 0 means not yet computed, and it is filled on the
	 * first touch.
	 */
	private float widthOfTile  = 0;
	
	//Número tirado con el dado
	private int numDado = 0;
	
	/**
	 * Ensures the winner's score row and win toast happen once, even if later plays still find a
	 * winner.
	 */
	private boolean partidaHaSidoGanada;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be called before setContentView, which comes a few lines below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
        		WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	setContentView(R.layout.activity_main);
    	
    	idioma = getResources().getConfiguration().locale.getDisplayLanguage();
    	
    	partidaHaSidoGanada = false;
    	
    	setVolumeControlStream(AudioManager.STREAM_MUSIC);
    	settings = PreferenceManager.getDefaultSharedPreferences(this);

    	// onGameFinished relaunches this screen with these same keys.
    	Bundle bundle = getIntent().getExtras();

		numPlayers = bundle.getInt("numPlayers", 4);
		
		player1_nick = bundle.getString("player1_nick");
		player2_nick = bundle.getString("player2_nick");
		player3_nick = bundle.getString("player3_nick");
		player4_nick = bundle.getString("player4_nick");
		// Array order fixes the side mapping used by cambiaVisibilidadTurno: Rojo is player1, Azul
		// player2, Verde player3, Amarillo player4.
		String[] nicks = {player1_nick, player2_nick, player3_nick, player4_nick};
		partida = new Partida(this, nicks, numPlayers);
		
    	partidaView = (PartidaView) findViewById(R.id.tablero);
    	partidaView.setFichasString(partida.toString());
    	
    	rojo = (ImageView) findViewById(R.id.rojo);
    	azul = (ImageView) findViewById(R.id.azul);
    	verde = (ImageView) findViewById(R.id.verde);
    	amarillo = (ImageView) findViewById(R.id.amarillo);
    	// Red shows first, matching the player1 turn text set below.
    	rojo.setVisibility(View.VISIBLE);
    	azul.setVisibility(View.GONE);
    	verde.setVisibility(View.GONE);
    	amarillo.setVisibility(View.GONE);
    	
    	uno = (ImageView) findViewById(R.id.uno);
    	dos = (ImageView) findViewById(R.id.dos);
    	tres = (ImageView)  findViewById(R.id.tres);
    	cuatro = (ImageView) findViewById(R.id.cuatro);
    	cinco = (ImageView) findViewById(R.id.cinco);
    	seis = (ImageView) findViewById(R.id.seis);
    	diez = (ImageView) findViewById(R.id.diez);
    	doce = (ImageView) findViewById(R.id.doce);
    	
    	uno.setVisibility(View.GONE);
    	dos.setVisibility(View.GONE);
    	tres.setVisibility(View.GONE);
    	cuatro.setVisibility(View.GONE);
    	cinco.setVisibility(View.GONE);
    	seis.setVisibility(View.GONE);
    	diez.setVisibility(View.GONE);
    	doce.setVisibility(View.GONE);

    	info_cambiante = (TextView) findViewById(R.id.info_cambiante);
    	info_cambiante.setVisibility(View.VISIBLE);
    	
    	turnoJugador = (TextView) findViewById(R.id.turno_jugador);
    	// compareTo returns nonzero for any language other than exactly "English".
    	if(idioma.compareTo("English")!=0) { 
    		turnoJugador.setText("Turno de "+player1_nick);
    		}
    	else turnoJugador.setText(player1_nick+"'s turn");
    	
    	// Shows the rolling animation and hides every die face before the first roll.
    	animaDado();
    	
    	chronometer = (Chronometer) findViewById(R.id.chronometer);
    	chronometer.start();

    	//The soundPool
		soundPool = new SoundPool(20, AudioManager.STREAM_MUSIC, 0);
		assetManager = getAssets();
		// If any openFd fails, the loads after it are skipped and their index fields stay 0.
		try {

			AssetFileDescriptor diceRollFileDescriptor = assetManager
					.openFd("dice_roll.ogg");
			// Each descriptor is closed right after load hands it to the pool.
			diceRollSoundMemoryIndex = soundPool.load(diceRollFileDescriptor, 1);
			diceRollFileDescriptor.close();

			AssetFileDescriptor tokenMoveFileDescriptor = assetManager
					.openFd("token_move.ogg");
			tokenMoveSoundMemoryIndex = soundPool.load(tokenMoveFileDescriptor, 1);
			tokenMoveFileDescriptor.close();
			
			AssetFileDescriptor tokenEatFileDescriptor = assetManager
					.openFd("token_eat.ogg");
			tokenEatSoundMemoryIndex = soundPool.load(tokenEatFileDescriptor, 1);
			tokenEatFileDescriptor.close();
			
			AssetFileDescriptor tokenInGoalFileDescriptor = assetManager
					.openFd("token_in_goal.ogg");
			tokenInGoalSoundMemoryIndex = soundPool.load(tokenInGoalFileDescriptor, 1);
			tokenInGoalFileDescriptor.close();
			
			AssetFileDescriptor winFileDescriptor = assetManager
					.openFd("win.ogg");
			winSoundMemoryIndex = soundPool.load(winFileDescriptor, 1);
			winFileDescriptor.close();
			
		} catch (IOException e) {
			e.printStackTrace();
		}

    }
    
    @Override
    protected void onDestroy() {
    	// Frees the loaded sounds before the activity goes away.
    	soundPool.release();
    	super.onDestroy();
    }
    
    @Override
    public void onBackPressed() {
        // Non-cancelable, so the user must pick yes (stop the clock and close) or no (keep
        // playing).
        AlertDialog.Builder quit_game_dialog = new AlertDialog.Builder(this);
        quit_game_dialog.setMessage(R.string.abandonar_partida);
        quit_game_dialog.setCancelable(false);
        
        quit_game_dialog.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int id) {
        		chronometer.stop();
        		MainActivity.this.finish();
        	}
        });
        
        quit_game_dialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int id) {
        		dialog.cancel(); 
        	}
        });
        
        AlertDialog alert = quit_game_dialog.create();
        alert.show();
    }
    
    /**
     * Reached from onTouchEvent when a touch arrives in the FINISHED state.
     */
    public void onGameFinished(){
        AlertDialog.Builder start_new_game_dialog = new AlertDialog.Builder(this);
        start_new_game_dialog.setMessage(R.string.comenzar_nueva_partida);
        start_new_game_dialog.setCancelable(false);
        
        start_new_game_dialog.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int id) {
        		chronometer.stop();
        		MainActivity.this.finish();
        		// finish() does not stop this method, so the new instance is still started. It is
        		// started by an action string matching this class name and carries the same player
        		// count and nicks, so the new game has the same players.
        		Intent intent = new Intent("es.elrezo.eps.dadm.apparchis.activitys.MainActivity");
        		intent.putExtra("numPlayers", numPlayers);
        		intent.putExtra("player1_nick", player1_nick);
        		intent.putExtra("player2_nick", player2_nick);
        		intent.putExtra("player3_nick", player3_nick);
        		intent.putExtra("player4_nick", player4_nick);
        		startActivity(intent);
        	}
        });
        
        start_new_game_dialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
        	public void onClick(DialogInterface dialog, int id) {
        		chronometer.stop();
        		MainActivity.this.finish();
        	}
        });
        
    	AlertDialog alert = start_new_game_dialog.create();
        alert.show();
    	
    }
    
    
    /**
     * Returns the first i for which coord < widthOfTile*(i+1), covering cells 0 to 22. Example:
     * with widthOfTile 32, coord 70 gives 2 because 70 < 96. A coordinate past 23 cells, or any
     * coordinate while widthOfTile is 0, gives -1.
     */
    private int coordToIndex(float coord) {
		int id = -1;
		for (int i = 0; i <= 22; i++) {
			if (coord < widthOfTile * (i + 1)) {
				id = i;
				break;
			}
		}
		return id;
	}
    
    @Override
	public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();

		// El tablero mide 22 casillas de 32px sobre una referencia de 704px
		if (widthOfTile == 0) {
			// Scales the 32 px reference cell to the real width. Example: a 1056 px wide board
			// gives 32*1056/704 = 48 px per cell.
			widthOfTile = 32.0F * partidaView.getAnchoPantalla() / 704.0F;
		}

		// Only ACTION_DOWN advances the game; moves and releases go straight to super.
		if (action == MotionEvent.ACTION_DOWN) {
			switch (partida.getGameState()) {
			case FINISHED:
				// Sounds are released before the new-game dialog opens.
				soundPool.release();
				this.onGameFinished();
				break;
			case LISTO_PARA_LANZAR_DADO:
				//Anima dado
				animaDado();

				// Generar número dado
				numDado = (int) Math.floor(Math.random() * 6 + 1);
				// A 6 turns into 12 when todasSusFichasEnJuego is true for the player whose turn
				// it is; the doce image then shows.
				if(partida.todasSusFichasEnJuego(partida.jugadorEnTurno(partida.getTurno())) && numDado == 6){
					numDado = 12;
				}
				
				cambiaVisibilidadDado(numDado);
				
				// With no token in play, only a 5 leads to token selection. Example: a roll of 3
				// with no token in play goes straight to LISTO_PARA_PASAR_TURNO.
				if (numDado != 5 && !partida.hayAlgunaFichaEnJuego(partida.jugadorEnTurno(partida.getTurno()))) {
					// Cambiar visibilidad botones
					partida.setGameState(GameState.LISTO_PARA_PASAR_TURNO);
					cambiaVisibilidadInfo(partida.getGameState());
				} else {
					// Cambiar visibilidad botones
					partida.setGameState(GameState.lISTO_PARA_SELECCIONAR_FICHA);
					cambiaVisibilidadInfo(partida.getGameState());
				}
				
				// The preference defaults to false, so sounds stay off until the setting is
				// enabled.
				if(settings.getBoolean("sounds", false)){
					soundPool.play(diceRollSoundMemoryIndex, 1, 1, 1, 0, 1);
				}
				
				
				break;
			case lISTO_PARA_SELECCIONAR_FICHA:
				// Hacer el play
				float x = event.getX();
				float y = event.getY();
				// A touch outside the grid gives -1 on either axis, and the play is rejected
				// before partida.play is called.
				int xIndex = coordToIndex(x);
				int yIndex = coordToIndex(y);
				//Indica si ha metido alguna ficha para después poner el dado en 10
				if (partida.HaMetidoFicha()) {
					numDado = 10;
					partida.setHaMetidoFicha(false);
				}
				// If play returns false, the event is reported unconsumed and nothing is redrawn
				// or played.
				if (xIndex >= 0 && yIndex >= 0 && partida.play(numDado, xIndex, yIndex)) {
					if(partida.HaComidoFicha() && settings.getBoolean("sounds", false)){
						soundPool.play(tokenEatSoundMemoryIndex, 1, 1, 1, 0, 1);
						partida.setHaComidoFicha(false);
					}
					
					Jugador j = partida.getJugadorGanador();
					// The score is points*1000 divided by turns; example: 3 points over 60 turns
					// gives 50.0. This is float division, so a turn count of 0 yields Infinity or
					// NaN rather than an exception.
					if (j != null && !partidaHaSidoGanada) {
						Date fechaFin = new Date(System.currentTimeMillis());
						float puntuacion = j.getPuntuacion() * 1000.0F / j.getNumTurnos();					
						
						DatabaseAdapter db = new DatabaseAdapter(this);
						
						db.open();
						// Stores nick, score, player count, elapsed seconds and the end date,
						// which java.sql.Date prints as yyyy-mm-dd.
						db.insertData(j.getNick(), puntuacion, numPlayers, getChronometerSeconds(), fechaFin.toString());
						db.close();
						
						partidaHaSidoGanada = true;
						String str_aux=getResources().getString(R.string.el_ganador_es);
						Toast.makeText(this, j.getNick()+" "+str_aux, Toast.LENGTH_LONG).show();
						if(settings.getBoolean("sounds", false)){
							soundPool.play(winSoundMemoryIndex, 1, 1, 1, 0, 1);
						}
					}

					// The view keeps only the string, so it must be refreshed after every
					// successful play.
					partidaView.setFichasString(partida.toString());
					partidaView.invalidate();
					
					// The goal sound plays and the 10 face stays shown, so the next touch plays a
					// 10 move through the check above.
					if (partida.HaMetidoFicha()) {
						if(settings.getBoolean("sounds", false)){
							soundPool.play(tokenInGoalSoundMemoryIndex, 1, 1, 1, 0, 1);
						}
						cambiaVisibilidadDado(10);
					} else {
						// Otherwise the 10 face is hidden and the prompt text follows whatever
						// state play left.
						diez.setVisibility(View.GONE);
						cambiaVisibilidadInfo(partida.getGameState());
						
						// Extra roll: the flag is cleared and the die animation is restarted.
						if (partida.HayQueVolverATirar()) {
							partida.setHayQueVolverATirar(false);
							animaDado();
						}
					}
					// The move sound plays after every successful play, in addition to any eat,
					// win or goal sound.
					if(settings.getBoolean("sounds", false)){
						soundPool.play(tokenMoveSoundMemoryIndex, 1, 1, 1, 0, 1);
					}
				} else {
					return false;
				}
				break;
			case LISTO_PARA_PASAR_TURNO:
				//Cambiar el turno de la partida
				partida.cambiarTurno();
				cambiaVisibilidadTurno(partida.getTurno());			
				
				partida.setGameState(GameState.LISTO_PARA_LANZAR_DADO);
				cambiaVisibilidadInfo(partida.getGameState());
				
				animaDado();
				
				break;
			default:
				break;
			}
		}
		return super.onTouchEvent(event);
	}
  
    
    /**
     * Toggles the animated die. If the animation is running, it stops and the die is hidden.
     * Otherwise every face is hidden and the animation is restarted and shown.
     */
    private void animaDado(){
    	 ImageView imgView = (ImageView) findViewById(R.id.dadoAnim);
         imgView.setBackgroundResource(R.drawable.dado_anim);
         AnimationDrawable frame = (AnimationDrawable) imgView.getBackground();
         if(frame.isRunning()){
        	 frame.stop();
        	 imgView.setVisibility(View.GONE);
         }else{
        	 desapareceDados();
        	 // stop() before start() makes the animation begin again from its first frame.
        	 frame.stop();
		     frame.start();
		     imgView.setVisibility(View.VISIBLE);      	
         }
    }

    /**
     * Shows only the face matching the value. A value without a case, such as 7, leaves every
     * image as it was.
     */
    private void cambiaVisibilidadDado(int numDado) {
		switch (numDado) {
		case 1:
			uno.setVisibility(View.VISIBLE);
			dos.setVisibility(View.GONE);
			tres.setVisibility(View.GONE);
			cuatro.setVisibility(View.GONE);
			cinco.setVisibility(View.GONE);
			seis.setVisibility(View.GONE);
			diez.setVisibility(View.GONE);
	    	doce.setVisibility(View.GONE);
			break;
		case 2:
			uno.setVisibility(View.GONE);
			dos.setVisibility(View.VISIBLE);
			tres.setVisibility(View.GONE);
			cuatro.setVisibility(View.GONE);
			cinco.setVisibility(View.GONE);
			seis.setVisibility(View.GONE);
			diez.setVisibility(View.GONE);
	    	doce.setVisibility(View.GONE);
			break;
		case 3:
			uno.setVisibility(View.GONE);
			dos.setVisibility(View.GONE);
			tres.setVisibility(View.VISIBLE);
			cuatro.setVisibility(View.GONE);
			cinco.setVisibility(View.GONE);
			seis.setVisibility(View.GONE);
			diez.setVisibility(View.GONE);
	    	doce.setVisibility(View.GONE);
			break;
		case 4:
			uno.setVisibility(View.GONE);
			dos.setVisibility(View.GONE);
			tres.setVisibility(View.GONE);
			cuatro.setVisibility(View.VISIBLE);
			cinco.setVisibility(View.GONE);
			seis.setVisibility(View.GONE);
			diez.setVisibility(View.GONE);
	    	doce.setVisibility(View.GONE);
			break;
		case 5:
			uno.setVisibility(View.GONE);
			dos.setVisibility(View.GONE);
			tres.setVisibility(View.GONE);
			cuatro.setVisibility(View.GONE);
			cinco.setVisibility(View.VISIBLE);
			seis.setVisibility(View.GONE);
			diez.setVisibility(View.GONE);
	    	doce.setVisibility(View.GONE);
			break;
		case 6:
			uno.setVisibility(View.GONE);
			dos.setVisibility(View.GONE);
			tres.setVisibility(View.GONE);
			cuatro.setVisibility(View.GONE);
			cinco.setVisibility(View.GONE);
			seis.setVisibility(View.VISIBLE);
			diez.setVisibility(View.GONE);
	    	doce.setVisibility(View.GONE);
			break;
		case 10:
			uno.setVisibility(View.GONE);
			dos.setVisibility(View.GONE);
			tres.setVisibility(View.GONE);
			cuatro.setVisibility(View.GONE);
			cinco.setVisibility(View.GONE);
			seis.setVisibility(View.GONE);
			diez.setVisibility(View.VISIBLE);
	    	doce.setVisibility(View.GONE);
			break;
		case 12:
			uno.setVisibility(View.GONE);
			dos.setVisibility(View.GONE);
			tres.setVisibility(View.GONE);
			cuatro.setVisibility(View.GONE);
			cinco.setVisibility(View.GONE);
			seis.setVisibility(View.GONE);
			diez.setVisibility(View.GONE);
	    	doce.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}
    
    /**
     * Hides all eight faces so that only the animated die is visible.
     */
    private void desapareceDados(){
    	uno.setVisibility(View.GONE);
		dos.setVisibility(View.GONE);
		tres.setVisibility(View.GONE);
		cuatro.setVisibility(View.GONE);
		cinco.setVisibility(View.GONE);
		seis.setVisibility(View.GONE);
		diez.setVisibility(View.GONE);
    	doce.setVisibility(View.GONE);
    }
        
    /**
     * Shows the side's colour image and turn text; the side-to-nick mapping matches the order of
     * the nicks array built in onCreate.
     */
    private void cambiaVisibilidadTurno(ColorBando turno){
    	switch (turno) {
		case Rojo:
			rojo.setVisibility(View.VISIBLE);
			azul.setVisibility(View.GONE);
			verde.setVisibility(View.GONE);
			amarillo.setVisibility(View.GONE);
			if(idioma.compareTo("English")!=0){
				turnoJugador.setText("Turno de "+player1_nick);
			}
			else turnoJugador.setText(player1_nick+"'s turn");
			
			break;
		case Azul:
			rojo.setVisibility(View.GONE);
			azul.setVisibility(View.VISIBLE);
			verde.setVisibility(View.GONE);
			amarillo.setVisibility(View.GONE);
			if(idioma.compareTo("English")!=0){
				turnoJugador.setText("Turno de "+player2_nick);
			}
			else turnoJugador.setText(player2_nick+"'s turn");
			break;
		case Verde:
			rojo.setVisibility(View.GONE);
			azul.setVisibility(View.GONE);
			verde.setVisibility(View.VISIBLE);
			amarillo.setVisibility(View.GONE);
			if(idioma.compareTo("English")!=0){
				turnoJugador.setText("Turno de "+player3_nick);
			}
			else turnoJugador.setText(player3_nick+"'s turn");
			break;
		case Amarillo:
			rojo.setVisibility(View.GONE);
			azul.setVisibility(View.GONE);
			verde.setVisibility(View.GONE);
			amarillo.setVisibility(View.VISIBLE);
			if(idioma.compareTo("English")!=0){
				turnoJugador.setText("Turno de "+player4_nick);
			}
			else turnoJugador.setText(player4_nick+"'s turn");
			break;
		default:
			break;
		}
    }
    
    /**
     * Sets the prompt for each state. FINISHED hides the text view instead and falls through to
     * default without further change.
     */
    private void cambiaVisibilidadInfo(GameState estado) {
		switch (estado) {
		case LISTO_PARA_LANZAR_DADO:
			info_cambiante.setText(getResources().getString(R.string.tirar_dado));
			break;
		case lISTO_PARA_SELECCIONAR_FICHA:
			info_cambiante.setText(getResources().getString(R.string.selecciona_ficha));
			break;
		case LISTO_PARA_PASAR_TURNO:
			info_cambiante.setText(getResources().getString(R.string.pasar_turno));
			break;
		case FINISHED:
			info_cambiante.setVisibility(View.GONE);
		default:
			break;
		}
	}
    
        
    /**
     * Parses the chronometer's "MM:SS" or "H:MM:SS" text. Examples: "02:15" gives 135 and
     * "1:02:03" gives 3723. Any other number of parts gives 0.
     */
    private int getChronometerSeconds() {
		int segundos = 0;
		String tmpV = chronometer.getText().toString();
		String[] tmpVector = tmpV.split(":");
		if (tmpVector.length == 2)
			segundos = Integer.parseInt(tmpVector[0]) * 60
					+ Integer.parseInt(tmpVector[1]);
		else if (tmpVector.length == 3)
			segundos = Integer.parseInt(tmpVector[0]) * 60 * 60
					+ Integer.parseInt(tmpVector[1]) * 60
					+ Integer.parseInt(tmpVector[2]);
		return segundos;
    }
    
}
