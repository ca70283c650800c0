/*
 * Starts activities the way the system would, by resolving an intent through the package manager
 * to its declared class and building that class with Robolectric, and shares those helpers with
 * the other screen tests. The menu tests press each button and resolve the intent it started to
 * check which screen it opens, and answer the exit dialog both ways. Dialogs are read as the
 * latest one shown, and the main looper is idled after a dialog button so its posted work runs
 * before the check.
 */
package es.elrezo.eps.dadm.apparchis.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import es.elrezo.eps.dadm.apparchis.R;

/**
 * El menú: Android arranca InitialActivity por su entrada MAIN/LAUNCHER del manifiesto y cada
 * botón abre su pantalla por la acción que el manifiesto registra.
 */
@RunWith(RobolectricTestRunner.class)
public class InitialActivityTest
{
	/** Arranca la actividad que el manifiesto resuelve para el intent, como lo hace Android. */
	@SuppressWarnings("unchecked")
	static <T extends android.app.Activity> T arranca(Intent intent) throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		// resolveActivity returns null when no manifest entry matches, which fails here with a
		// NullPointerException.
		String clase = context.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
		// The cast is unchecked: if the caller's T differs from the resolved class, the assignment
		// at the call site throws ClassCastException. setup() takes the activity through creation
		// to resumed and visible.
		return Robolectric.buildActivity((Class<T>) Class.forName(clase), intent).setup().get();
	}

	static InitialActivity arrancaMenu() throws Exception
	{
		// Setting the package limits the lookup to this app's launcher entry.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage("es.elrezo.eps.dadm.apparchis");
		return arranca(intent);
	}

	private String abreConBoton(InitialActivity activity, int boton_id)
	{
		activity.findViewById(boton_id).performClick();
		// getNextStartedActivity removes the intent from the queue, so each call sees only the
		// screen started by the latest click.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
	}

	@Test
	public void losBotonesDelMenuAbrenSusPantallas() throws Exception
	{
		InitialActivity activity = arrancaMenu();
		assertEquals(OfflineGameConfActivity.class.getName(), abreConBoton(activity, R.id.boton_jugar));
		assertEquals(ScoresActivity.class.getName(), abreConBoton(activity, R.id.boton_estadisticas));
		assertEquals(ApparchisPreferenceActivity.class.getName(), abreConBoton(activity, R.id.boton_preferencias));
	}

	@Test
	public void instruccionesMuestraLasReglas() throws Exception
	{
		InitialActivity menu = arrancaMenu();
		menu.findViewById(R.id.boton_instrucciones).performClick();
		InstructionsActivity activity = arranca(shadowOf(menu).getNextStartedActivity());
		ArrayList<View> vistas = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(vistas,
				activity.getString(R.string.regla1), View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, vistas.size());
	}

	/** Devuelve el diálogo que se ha abierto tras comprobar que pregunta si salir. */
	private AlertDialog preguntaSiSalir(InitialActivity activity)
	{
		AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
		// Compares against the salir_app string so that a dialog from another flow is not taken
		// for the exit prompt.
		assertEquals(activity.getString(R.string.salir_app), shadowOf(dialogo).getMessage().toString());
		return dialogo;
	}

	@Test
	public void salirYAtrasPreguntanAntesDeCerrar() throws Exception
	{
		InitialActivity activity = arrancaMenu();
		activity.findViewById(R.id.boton_salir).performClick();
		// No keeps the menu open; idling the looper lets any dismiss work run before the check.
		preguntaSiSalir(activity).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(activity.isFinishing());

		// The back key goes through the same confirmation, and Yes finishes the menu.
		activity.onBackPressed();
		preguntaSiSalir(activity).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
	}
}
