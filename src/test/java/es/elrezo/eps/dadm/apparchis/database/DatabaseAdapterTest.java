/*
 * Checks the user table of DatabaseAdapter: a user is found only with the right password, the
 * stored password column holds something other than the plain text given, and deleting by row id
 * removes the nick.
 */
package es.elrezo.eps.dadm.apparchis.database;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseAdapterTest
{
	@Test
	public void usuariosRegistradosYBorrados()
	{
		DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication()).open();
		db.insertUser("Ana", "clave");
		assertTrue(db.isRegistered("Ana", "clave"));
		assertFalse(db.isRegistered("Ana", "otra"));
		assertTrue(db.isNickAlreadyRegistered("Ana"));

		Cursor usuarios = db.getAllUsers();
		usuarios.moveToFirst();
		long id = usuarios.getLong(usuarios.getColumnIndex(DatabaseAdapter.ID));
		assertNotEquals("clave", usuarios.getString(usuarios.getColumnIndex(DatabaseAdapter.PASSWORD)));
		// The cursor is closed before the row it was read from is deleted.
		usuarios.close();
		assertTrue(db.deleteUser(id));
		assertFalse(db.isNickAlreadyRegistered("Ana"));
		db.close();
	}
}
