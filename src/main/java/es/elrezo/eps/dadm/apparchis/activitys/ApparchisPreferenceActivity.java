/*
 * Builds the preference screen from R.xml.settings and attaches behaviour to three entries: the
 * language list, a reset button and a delete-statistics button. A language change updates the
 * application's locale and restarts this screen through onConfigurationChanged, so its texts
 * reload in the new language. Each button opens a confirmation dialog that onCreate built in
 * advance. The reset dialog writes default values back into the nick and sound preferences, and
 * the delete dialog wipes every stored score through DatabaseAdapter.
 */
package es.elrezo.eps.dadm.apparchis.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import es.elrezo.eps.dadm.apparchis.R;
import es.elrezo.eps.dadm.apparchis.database.DatabaseAdapter;

import java.util.Locale;

/**
 * Gestiona las preferencias de la aplicación.
 */
public class ApparchisPreferenceActivity extends PreferenceActivity
{
	/**
	 * Para almacenar las preferencias de usuario.
	 */
	private EditTextPreference nick;
	private CheckBoxPreference enable_sound;
	private ListPreference language_preference;
	private Preference boton_restablecer_prefs;
	private Preference boton_borrar_estadisticas;
	/**
	 * Assigned a new adapter on each confirmed deletion, which is opened and closed inside that
	 * same click, so no connection stays open between uses.
	 */
	private DatabaseAdapter db;
	//Diálogos de confirmación:
	private AlertDialog.Builder confirmacion_restablecer_prefs;
	/**
	 * Built once in onCreate and shown on every button click, so the message and buttons are set
	 * up only once.
	 */
	private AlertDialog.Builder confirmacion_borrar_estadisticas;

	/** Al cambiar la configuración hay que reiniciar la actividad. **/
	@Override
	public void onConfigurationChanged (Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);

		// Starts a fresh instance of this same class and finishes the current one, so the screen
		// is rebuilt and reads its strings in the new locale.
		Intent intent = new Intent();
	    intent.setClass(this, getClass());
	    startActivity(intent);
	    finish();
	}

	/** Al empezar la actividad: **/
	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Must run before the findPreference calls below, which look up keys defined in this
		// resource.
		addPreferencesFromResource(R.xml.settings);

		nick = (EditTextPreference) findPreference("playerNick");
		enable_sound = (CheckBoxPreference) findPreference("sounds");
		language_preference = (ListPreference) findPreference("language");

		language_preference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener()
		{
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue)
			{
				// The list stores its entries as numeric strings: 0 selects Spanish and 1 selects
				// English. Any other number matches no case and changes nothing.
				int valorIdioma = Integer.parseInt(newValue.toString());

                Locale  locale;
                Configuration config;
                
				switch(valorIdioma)
				{
				// getValue() still returns the old value while this listener runs. For example, if
				// the old value is "1" and the new value is 0, the comparison differs and Spanish
				// is loaded. Choosing the current language again skips the restart.
				case 0:
					//Solo cargamos el idioma si es distinto
					if (language_preference.getValue().compareTo("0") != 0) 
					{
						//Cargamos _ES
					    locale = new Locale("es");
					  
					    Locale.setDefault(locale);
					    config = new Configuration();
					    config.locale = locale;
					    // Changes the application-wide resources, not just this activity's, so
					    // screens opened later also use the chosen locale.
					    getApplicationContext().getResources().updateConfiguration(config, null);
					    //Reiniciamos la actividad
					    onConfigurationChanged(config);
					}
					
				    break;
				case 1:
					//Solo cargamos el idioma si es distinto
					if (language_preference.getValue().compareTo("1") != 0)
					{
						//Cargamos _EN
					    locale = new Locale("en"); 
					    
					    Locale.setDefault(locale);
					    config = new Configuration();
					    config.locale = locale;
					    getApplicationContext().getResources().updateConfiguration(config, null);
					    //Reiniciamos la actividad
					    onConfigurationChanged(config);
					}
				    break;    
				}
						  
				// Returning true lets the list save the new value, which the check above compares
				// against on the next change.
				return true;
			}
		});
		
		//-------------------------------------------------------------------------------
		//Dialogos preferencias:
		confirmacion_restablecer_prefs = new AlertDialog.Builder(this);
		confirmacion_restablecer_prefs.setMessage(R.string.confirmacion_restablecer_prefs);
		// Not cancelable, so the dialog closes only through one of its two buttons.
		confirmacion_restablecer_prefs.setCancelable(false);
		confirmacion_restablecer_prefs.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				// Restores only the nick and sound preferences; the language choice stays as it
				// is.
				nick.setText(getResources().getString(R.string.default_nick));
				enable_sound.setChecked(true);
			}
		});
		confirmacion_restablecer_prefs.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.cancel();
			}
		});
		//-------------------------------------------------------------------------------
		//Dialogos estadisticas:
		confirmacion_borrar_estadisticas = new AlertDialog.Builder(this);
		confirmacion_borrar_estadisticas.setMessage(R.string.confirmacion_borrar_estadisticas);
		confirmacion_borrar_estadisticas.setCancelable(false);
		confirmacion_borrar_estadisticas.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				// The adapter is opened before the delete and closed right after it.
				db = new DatabaseAdapter(ApparchisPreferenceActivity.this);
				db.open();
				db.deleteAllScores();
				db.close();
			}
		});
		confirmacion_borrar_estadisticas.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.cancel();
			}
		});
		//------------------------------------------------------------------------------------
		//Botones:
		boton_restablecer_prefs = findPreference("boton_restablecer_prefs");
		boton_restablecer_prefs.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				confirmacion_restablecer_prefs.show();
				// Returning true marks the click as handled.
				return true;
			}
		});	
		boton_borrar_estadisticas = findPreference("boton_borrar_estadisticas");
		boton_borrar_estadisticas.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
		{
			@Override
			public boolean onPreferenceClick(Preference preference)
			{
				confirmacion_borrar_estadisticas.show();
				return true;
			}
		});
	}
}
