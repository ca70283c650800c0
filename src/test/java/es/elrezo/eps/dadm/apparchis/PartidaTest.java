/*
 * Drives Partida directly through play(roll, x, y), where the coordinates name the touched square,
 * and checks the resulting piece positions, flags, scores and game states. Each test starts from a
 * fresh two-player game and places pieces with colocaEn instead of rolling, so each rule can be
 * reached in one or two calls. Game flags such as the capture flag persist across play calls
 * within a test, so some tests clear them between scenarios.
 */
package es.elrezo.eps.dadm.apparchis;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import es.elrezo.eps.dadm.apparchis.enums.GameState;

/** Reglas de Partida; las casillas siguen el recorrido del rojo desde su salida (9, 4) hacia abajo. */
@RunWith(RobolectricTestRunner.class)
public class PartidaTest
{
	/**
	 * Rebuilt before every test, together with the two piece arrays taken from the first and
	 * second player.
	 */
	private Partida partida;
	private Ficha[] rojas;
	private Ficha[] azules;

	@Before
	public void nuevaPartida()
	{
		// Two players, named in order; index 0 of getJugadores is the first player and owns the
		// pieces used as rojas.
		partida = new Partida(RuntimeEnvironment.getApplication(), new String[] {"Ana", "Luis"}, 2);
		rojas = partida.getJugadores()[0].getFichas();
		azules = partida.getJugadores()[1].getFichas();
	}

	/**
	 * Puts a piece straight onto a board square and marks it as in play, skipping the dice and the
	 * turn sequence.
	 */
	private static void colocaEn(Ficha ficha, int x, int y)
	{
		ficha.setPosTablero(new int[] {x, y});
		ficha.setEstaEnJuego(true);
	}

	@Test
	public void soloSaleDeCasaConUnCinco()
	{
		// (0, 0) holds no piece, so even a 5 is refused; a 4 on the home square (3, 3) is refused
		// too.
		assertFalse(partida.play(5, 0, 0));
		assertFalse(partida.play(4, 3, 3));
		assertFalse(rojas[0].estaEnJuego());

		assertTrue(partida.play(5, 3, 3));
		assertTrue(rojas[0].estaEnJuego());
		assertArrayEquals(new int[] {9, 4}, rojas[0].getPosTablero());
		// After leaving home the game waits for the turn to be passed, not for another roll.
		assertEquals(GameState.LISTO_PARA_PASAR_TURNO, partida.getGameState());
	}

	@Test
	public void unSeisVuelveATirarYElTerceroMandaLaFichaACasa()
	{
		colocaEn(rojas[0], 9, 4);
		assertTrue(partida.play(6, 9, 4));
		assertEquals(GameState.LISTO_PARA_LANZAR_DADO, partida.getGameState());
		assertTrue(partida.HayQueVolverATirar());
		// A piece starts 71 steps from the goal, so one 6 leaves 65.
		assertEquals(71 - 6, rojas[0].getMovsHastaMeta());

		// play takes the touched square, so the position is read again after each move.
		int[] pos = rojas[0].getPosTablero();
		assertTrue(partida.play(6, pos[0], pos[1]));
		pos = rojas[0].getPosTablero();
		assertTrue(partida.play(6, pos[0], pos[1]));
		// The third 6 in a row sends the moved piece back home to (3, 3) and ends the turn.
		assertFalse(rojas[0].estaEnJuego());
		assertArrayEquals(new int[] {3, 3}, rojas[0].getPosTablero());
		assertEquals(GameState.LISTO_PARA_PASAR_TURNO, partida.getGameState());
	}

	@Test
	public void comerFueraDelSeguroDaVeintePasosYUnPunto()
	{
		colocaEn(rojas[0], 9, 4);
		colocaEn(azules[0], 9, 6);
		assertTrue(partida.play(2, 9, 4));
		assertTrue(partida.HaComidoFicha());
		assertFalse(azules[0].estaEnJuego());
		// Landing on (9, 6) sends the blue piece home to (17, 3) and gives red 20 bonus steps: 71
		// - 2 - 20 = 49 left.
		assertArrayEquals(new int[] {17, 3}, azules[0].getPosTablero());
		assertEquals(71 - 2 - 20, rojas[0].getMovsHastaMeta());
		assertEquals(2.0F, partida.getJugadores()[0].getPuntuacion(), 0);

		// (4, 9) es un seguro: las dos fichas lo comparten.
		colocaEn(rojas[1], 9, 4);
		colocaEn(azules[1], 4, 9);
		// The first capture left the flag set; clearing it keeps the check below from seeing that
		// stale value.
		partida.setHaComidoFicha(false);
		assertTrue(partida.play(7, 9, 4));
		assertArrayEquals(new int[] {4, 9}, rojas[1].getPosTablero());
		assertFalse(partida.HaComidoFicha());
		assertTrue(azules[1].estaEnJuego());

		// (21, 11) es un seguro que teletransporta a (21, 9), cerrado por una barrera azul.
		colocaEn(rojas[2], 21, 11);
		colocaEn(azules[2], 21, 11);
		// azules[0], back home after being captured, is reused here as the second piece of the
		// barrier.
		colocaEn(azules[3], 21, 9);
		colocaEn(azules[0], 21, 9);
		// A roll of 1 is still accepted even though the piece cannot enter the barred square and
		// stays at (21, 11).
		assertTrue(partida.play(1, 21, 11));
		assertArrayEquals(new int[] {21, 11}, rojas[2].getPosTablero());
		assertFalse(partida.HaComidoFicha());
		assertTrue(azules[2].estaEnJuego());
	}

	@Test
	public void laMetaPideLaCuentaExactaYDaDiez()
	{
		colocaEn(rojas[0], 9, 4);
		colocaEn(rojas[1], 9, 5);
		rojas[0].setMovsHastaMeta(3);

		// Overshooting: with 3 steps left, a 4 is accepted but leaves the piece where it was.
		assertTrue(partida.play(4, 9, 4));
		assertFalse(rojas[0].estaEnMeta());
		assertArrayEquals(new int[] {9, 4}, rojas[0].getPosTablero());

		// Puts the game back into piece selection so the exact roll can be played in the same
		// turn.
		partida.setGameState(GameState.lISTO_PARA_SELECCIONAR_FICHA);
		assertTrue(partida.play(3, 9, 4));
		assertTrue(rojas[0].estaEnMeta());
		assertArrayEquals(rojas[0].getPosEnMeta(), rojas[0].getPosTablero());
		// Queda el turno para mover diez con otra ficha.
		assertTrue(partida.HaMetidoFicha());
		assertEquals(GameState.lISTO_PARA_SELECCIONAR_FICHA, partida.getGameState());
		// The 10 reward is spent on the other piece, which goes from 71 to 61 steps away.
		assertTrue(partida.play(10, 9, 5));
		assertEquals(71 - 10, rojas[1].getMovsHastaMeta());
	}

	@Test
	public void lasBarrerasCortanElPasoYConUnSeisHayQueAbrirLaPropia()
	{
		colocaEn(rojas[0], 9, 4);
		colocaEn(azules[0], 9, 6);
		colocaEn(azules[1], 9, 6);
		// Two blue pieces on (9, 6) form a barrier, so a 3 from (9, 4) stops one square short at
		// (9, 5).
		assertTrue(partida.play(3, 9, 4));
		assertArrayEquals(new int[] {9, 5}, rojas[0].getPosTablero());

		// Now red owns a barrier on (9, 5); a 6 played with a different piece is refused with a
		// toast asking to break it.
		colocaEn(rojas[1], 9, 5);
		colocaEn(rojas[2], 12, 17);
		assertFalse(partida.play(6, 12, 17));
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.deshaz_barrera),
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void elPrimeroEnMeterSusCuatroFichasGana()
	{
		// Pieces 1 to 3 are put in the goal by hand, on their goal squares, so moving piece 0 its
		// last 2 steps completes the set.
		for (int i = 1; i < 4; i++)
		{
			rojas[i].setEstaEnJuego(true);
			rojas[i].setEstaEnMeta(true);
			rojas[i].setPosTablero(rojas[i].getPosEnMeta());
		}
		colocaEn(rojas[0], 9, 4);
		rojas[0].setMovsHastaMeta(2);
		assertNull(partida.getJugadorGanador());

		assertTrue(partida.play(2, 9, 4));
		assertEquals("Ana", partida.getJugadorGanador().getNick());
		// The winner's turn count is 1, since everything was played within one turn.
		assertEquals(1, partida.getJugadorGanador().getNumTurnos());
		assertEquals(GameState.LISTO_PARA_PASAR_TURNO, partida.getGameState());
		// Two turn changes end on the second player's colour, not back on the first player's.
		partida.cambiarTurno();
		partida.cambiarTurno();
		assertEquals(partida.getJugadores()[1].getColor(), partida.getTurno());
	}
}
