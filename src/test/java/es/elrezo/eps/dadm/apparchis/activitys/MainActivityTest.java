/*
 * Plays a two-player game through the real game screen by sending touches to board squares and
 * reading the status texts and turn marks. The game is opened with the intent built by
 * OfflineGameConfActivityTest, so the nicks are Ana and Luis. Because the dice are random, the
 * test touches an empty square until a 5 appears, then follows whichever colour is in turn.
 */
package es.elrezo.eps.dadm.apparchis.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import es.elrezo.eps.dadm.apparchis.Ficha;
import es.elrezo.eps.dadm.apparchis.PartidaView;
import es.elrezo.eps.dadm.apparchis.R;
import es.elrezo.eps.dadm.apparchis.enums.ColorBando;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{
	private MainActivity activity;
	private PartidaView tablero;

	/** Toca el centro de la casilla (x, y) del tablero de 22 x 22. */
	private void toca(int x, int y)
	{
		// Each square is a 22nd of the board width; with 440 pixels a square is 20, so (9, 4) is
		// touched at (190, 90).
		float casilla = tablero.getWidth() / 22.0F;
		long t = SystemClock.uptimeMillis();
		MotionEvent evento = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN,
				(x + 0.5F) * casilla, (y + 0.5F) * casilla, 0);
		activity.dispatchTouchEvent(evento);
		// Returns the event to the MotionEvent pool once it has been dispatched.
		evento.recycle();
	}

	private String texto(int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** El color en turno es el de la marca de turno visible. */
	private ColorBando colorEnTurno()
	{
		// The marks are listed in the same order as ColorBando.values(), so the index of the
		// visible one gives the colour; if none is visible the result is null.
		int[] marcas = {R.id.rojo, R.id.azul, R.id.verde, R.id.amarillo};
		for (int i = 0; i < marcas.length; i++)
			if (activity.findViewById(marcas[i]).getVisibility() == View.VISIBLE)
				return ColorBando.values()[i];
		return null;
	}

	@Test
	public void tiradaEleccionDeFichaYPasoDeTurno() throws Exception
	{
		activity = InitialActivityTest.arranca(OfflineGameConfActivityTest.empiezaPartidaDeDos());
		tablero = (PartidaView) activity.findViewById(R.id.tablero);
		tablero.draw(new Canvas(Bitmap.createBitmap(tablero.getWidth(), tablero.getHeight(),
				Bitmap.Config.ARGB_8888)));
		assertEquals("Ana's turn", texto(R.id.turno_jugador));

		// Sin fichas fuera solo un 5 deja elegir ficha: se tira y se pasa el turno hasta que sale.
		String elegir = activity.getString(R.string.selecciona_ficha);
		// Each touch on the empty square (0, 0) rolls or passes the turn; the 400 cap keeps the
		// loop finite if a 5 never comes.
		for (int i = 0; i < 400 && !texto(R.id.info_cambiante).equals(elegir); i++)
			toca(0, 0);
		assertEquals(elegir, texto(R.id.info_cambiante));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.cinco).getVisibility());

		ColorBando color = colorEnTurno();
		// A new piece 0 of that colour supplies its home square and its exit square without
		// touching the game.
		Ficha enCasa = new Ficha(0, color);
		toca(0, 0);
		// Touching an empty square while a piece must be chosen changes nothing.
		assertEquals(elegir, texto(R.id.info_cambiante));
		toca(enCasa.getPosTablero()[0], enCasa.getPosTablero()[1]);
		int[] saque = enCasa.getPosDeSaque();
		// fichasString lists one "x y colourOrdinal" line per piece; the chosen piece must now be
		// on its exit square.
		assertTrue(tablero.fichasString().contains(saque[0] + " " + saque[1] + " " + color.ordinal() + "\n"));
		assertEquals(activity.getString(R.string.pasar_turno), texto(R.id.info_cambiante));

		toca(0, 0);
		// Which nick follows depends on who rolled the 5: red is Ana's, so the turn passes to
		// Luis, otherwise it goes back to Ana.
		assertEquals(color == ColorBando.Rojo ? "Luis's turn" : "Ana's turn", texto(R.id.turno_jugador));
		assertEquals(activity.getString(R.string.tirar_dado), texto(R.id.info_cambiante));
	}
}
