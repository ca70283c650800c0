/*
 * Checks the scores screen, which shows one table row of five text cells per stored game, and
 * shows a no-data toast over an empty table when nothing is stored. Rows are written through
 * DatabaseAdapter before the screen is opened.
 */
package es.elrezo.eps.dadm.apparchis.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;

import es.elrezo.eps.dadm.apparchis.R;
import es.elrezo.eps.dadm.apparchis.database.DatabaseAdapter;

@RunWith(RobolectricTestRunner.class)
public class ScoresActivityTest
{
	private TableLayout abreTabla() throws Exception
	{
		ScoresActivity activity = InitialActivityTest.arranca(
				new Intent("es.elrezo.eps.dadm.apparchis.activitys.ScoresActivity"));
		return (TableLayout) activity.findViewById(R.id.score_table);
	}

	@Test
	public void cadaPartidaGuardadaEsUnaFila() throws Exception
	{
		DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication()).open();
		db.insertData("Ana", 2500.5F, 4, 95, "2026-12-12");
		db.insertData("Luis", 1000.0F, 2, 40, "2026-12-13");
		db.close();

		// Clearing earlier close-guard reports means any Cursor report found below comes from
		// building the table.
		ShadowCloseGuard.reset();
		TableLayout tabla = abreTabla();
		assertEquals(2, tabla.getChildCount());
		for (Throwable abierto : ShadowCloseGuard.getErrors())
			assertFalse(String.valueOf(abierto.getMessage()).contains("Cursor"));
		TableRow fila = (TableRow) tabla.getChildAt(0);
		// Cells follow the order of the inserted fields; the float 2500.5F is shown as "2500.5".
		String[] esperado = {"Ana", "2500.5", "4", "95", "2026-12-12"};
		assertEquals(esperado.length, fila.getChildCount());
		for (int i = 0; i < esperado.length; i++)
			assertEquals(esperado[i], ((TextView) fila.getChildAt(i)).getText().toString());
	}

	@Test
	public void sinPartidasAvisaYNoMuestraFilas() throws Exception
	{
		// No rows were inserted in this test, so the table is empty and the no_datos toast
		// appears.
		assertEquals(0, abreTabla().getChildCount());
		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.no_datos),
				ShadowToast.getTextOfLatestToast());
	}
}
