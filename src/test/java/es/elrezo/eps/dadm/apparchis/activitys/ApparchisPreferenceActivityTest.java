/*
 * Exercises the preferences screen: the reset and delete-scores buttons each ask for confirmation
 * and act only on the positive answer, and a language change restarts both this screen and the
 * main menu. Activities are started through InitialActivityTest.arranca from action intents, so
 * the manifest must map each action to its class. The reset check reads the stored nick back
 * through the game setup screen and through the default SharedPreferences.
 */
package es.elrezo.eps.dadm.apparchis.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import es.elrezo.eps.dadm.apparchis.R;
import es.elrezo.eps.dadm.apparchis.database.DatabaseAdapter;

@RunWith(RobolectricTestRunner.class)
public class ApparchisPreferenceActivityTest
{
	/**
	 * Action string that the manifest resolves to the preferences activity.
	 */
	private static final Intent PREFERENCIAS =
			new Intent("es.elrezo.eps.dadm.apparchis.activitys.ApparchisPreferenceActivity");

	/** Pulsa la preferencia y contesta a su diálogo de confirmación. */
	@SuppressWarnings("deprecation")
	private void pulsaYContesta(ApparchisPreferenceActivity activity, String clave, int boton)
	{
		// Calls the click listener directly instead of simulating a tap; the listener is expected
		// to open an AlertDialog that becomes the latest one shown.
		Preference preferencia = activity.findPreference(clave);
		preferencia.getOnPreferenceClickListener().onPreferenceClick(preferencia);
		ShadowAlertDialog.getLatestAlertDialog().getButton(boton).performClick();
		// Runs work the button posted to the main looper so its effects are visible to the next
		// assertion.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	@SuppressWarnings("deprecation")
	public void restablecerSoloConSi() throws Exception
	{
		ApparchisPreferenceActivity activity = InitialActivityTest.arranca(PREFERENCIAS);
		((EditTextPreference) activity.findPreference("playerNick")).setText("Ana");
		((CheckBoxPreference) activity.findPreference("sounds")).setChecked(false);

		// Answering No must leave the edited nick in place, as seen in the nick field of a freshly
		// opened game setup screen.
		pulsaYContesta(activity, "boton_restablecer_prefs", DialogInterface.BUTTON_NEGATIVE);
		OfflineGameConfActivity conf = InitialActivityTest.arranca(
				new Intent("es.elrezo.eps.dadm.apparchis.activitys.OfflineGameConfActivity"));
		assertEquals("Ana", ((EditText) conf.findViewById(R.id.nick)).getText().toString());

		// Answering Yes restores the defaults: the nick reverts to the default_nick string and
		// sounds is back on.
		pulsaYContesta(activity, "boton_restablecer_prefs", DialogInterface.BUTTON_POSITIVE);
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(activity);
		assertEquals(activity.getString(R.string.default_nick), settings.getString("playerNick", null));
		assertTrue(settings.getBoolean("sounds", false));
	}

	@Test
	public void borrarPuntuacionesSoloConSi() throws Exception
	{
		// A score row is written before the activity opens; the adapter stays open for both counts
		// and is closed at the end.
		DatabaseAdapter db = new DatabaseAdapter(RuntimeEnvironment.getApplication()).open();
		db.insertData("Ana", 2500.0F, 4, 95, "2026-12-12");
		ApparchisPreferenceActivity activity = InitialActivityTest.arranca(PREFERENCIAS);

		pulsaYContesta(activity, "boton_borrar_estadisticas", DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, db.cursorIntoStrings().size());
		pulsaYContesta(activity, "boton_borrar_estadisticas", DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, db.cursorIntoStrings().size());
		db.close();
	}

	@Test
	@Config(qualifiers = "es")
	@SuppressWarnings("deprecation")
	public void cambiarElIdiomaReiniciaLasPantallas() throws Exception
	{
		// The es qualifier loads Spanish resources, so the button reads "Jugar" before the change.
		ActivityController<InitialActivity> menu = Robolectric.buildActivity(InitialActivity.class).setup();
		assertEquals("Jugar", ((Button) menu.get().findViewById(R.id.boton_jugar)).getText().toString());

		ApparchisPreferenceActivity activity = InitialActivityTest.arranca(PREFERENCIAS);
		Preference idioma = activity.findPreference("language");
		// Choosing value "1" is accepted, finishes the preferences screen and starts it again.
		assertTrue(idioma.getOnPreferenceChangeListener().onPreferenceChange(idioma, "1"));
		assertTrue(activity.isFinishing());
		assertEquals(ApparchisPreferenceActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// The menu reacts when it comes back to the foreground: pausing and resuming it makes it
		// finish and start a restart intent.
		menu.pause().resume();
		assertTrue(menu.get().isFinishing());
		Intent reinicio = shadowOf(menu.get()).getNextStartedActivity();
		InitialActivity nuevo = InitialActivityTest.arranca(reinicio);
		// The restarted menu shows "Play" and does not finish again, so the restart does not
		// repeat.
		assertEquals("Play", ((Button) nuevo.findViewById(R.id.boton_jugar)).getText().toString());
		assertFalse(nuevo.isFinishing());
	}
}
