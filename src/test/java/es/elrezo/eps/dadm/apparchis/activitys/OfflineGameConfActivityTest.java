/*
 * Fills in the offline game setup screen for two players and checks the intent its start button
 * sends. The helper returns that intent so MainActivityTest can open the game with it.
 */
package es.elrezo.eps.dadm.apparchis.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import es.elrezo.eps.dadm.apparchis.R;

@RunWith(RobolectricTestRunner.class)
public class OfflineGameConfActivityTest
{
	/** Configura una partida de dos jugadores y devuelve el intent con el que Empezar la abre. */
	static Intent empiezaPartidaDeDos() throws Exception
	{
		OfflineGameConfActivity activity = InitialActivityTest.arranca(
				new Intent("es.elrezo.eps.dadm.apparchis.activitys.OfflineGameConfActivity"));
		// Choosing two players must disable the third and fourth nick fields.
		activity.findViewById(R.id.players_2).performClick();
		assertFalse(activity.findViewById(R.id.player3_nick).isEnabled());
		assertFalse(activity.findViewById(R.id.player4_nick).isEnabled());
		((EditText) activity.findViewById(R.id.nick)).setText("Ana");
		((EditText) activity.findViewById(R.id.player2_nick)).setText("Luis");
		activity.findViewById(R.id.boton_empezar).performClick();
		// The intent is only taken from the queue, not started, so callers decide how to launch
		// the game.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void empezarEnviaLosJugadoresElegidos() throws Exception
	{
		Intent intent = empiezaPartidaDeDos();
		// The game is addressed by action string, with the player count and one nick extra per
		// player.
		assertEquals("es.elrezo.eps.dadm.apparchis.activitys.MainActivity", intent.getAction());
		assertEquals(2, intent.getIntExtra("numPlayers", 0));
		assertEquals("Ana", intent.getStringExtra("player1_nick"));
		assertEquals("Luis", intent.getStringExtra("player2_nick"));
	}
}
