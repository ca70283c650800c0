package es.elrezo.eps.dadm.apparchis.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import es.elrezo.eps.dadm.apparchis.R;

/**
 * Gestiona las opciones iniciales de la aplicacion.
 */
public class InitialActivity extends Activity implements View.OnClickListener
{
	/**
	 * Para almacenar los botones.
	 */
	private String idioma;
	private Button boton_jugar;
	private Button boton_estadisticas;
	private Button boton_preferencias;
	private Button boton_instrucciones;
	private Button boton_acerca;
	private Button boton_salir;
	//Dialogos:
	private AlertDialog.Builder quit_dialog;
	private AlertDialog.Builder about_alert;

	/** Sobreescribimos para recoger el caso en que se hayan cambiado las preferencias.
	 *  Si nos llega un nuevo idioma, recargamos la pantalla. **/
	@Override
	protected void onResume()
	{
		String nuevo_idioma;

		//Antes de continuar veremos si el idioma ha cambiado:
		nuevo_idioma = this.getResources().getConfiguration().locale.getDisplayName();

		// idioma is set in onCreate, which always runs before onResume, so it is never null here.
		// The display name of the locale is compared, e.g. "español" vs "English" after a language
		// change.
		if (idioma.compareTo(nuevo_idioma) != 0)
		{
			//Si se ha cambiado hay que reiniciar la actividad:
			idioma = nuevo_idioma;
		
			// Starting a fresh instance and finishing this one reloads every string from the new
			// locale's resources.
			Intent intent = new Intent(this, InitialActivity.class);
		    startActivity(intent);
		    finish();
		}
		
		// super.onResume() is still called after finish(), as the framework requires it in every
		// onResume.
		super.onResume();
	}

	/** Al empezar la actividad: **/
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		//Primero se usa el metodo sobreescrito del padre:
		super.onCreate(savedInstanceState);

		//Cargamos el formato:
		setContentView(R.layout.activity_initial);
		
		//Creamos el dialogo para salir:
		this.quit_dialog = new AlertDialog.Builder(this);
		this.quit_dialog.setMessage(R.string.salir_app);
		this.quit_dialog.setCancelable(false);
		this.quit_dialog.setPositiveButton(R.string.si, new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				// Yes only finishes this activity; other activities in the task are not closed.
				finish();
			}
		});
		this.quit_dialog.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() 
		{
			@Override
			public void onClick(DialogInterface dialog, int which) 
			{
				dialog.cancel();
			}
		});
		
		//Creamos el dialogo de "Acerca de...":
		this.about_alert = new AlertDialog.Builder(this);
		this.about_alert.setMessage(R.string.hecho_por).setTitle(R.string.acerca_apparchis)
		.setCancelable(false).setNeutralButton(R.string.aceptar, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int id)
			{
				dialog.cancel();
			}
		});
		
		//Obtenemos el idioma actual:
		this.idioma = this.getResources().getConfiguration().locale.getDisplayName();
		
		//Registramos los listeners:
		this.registerListeners();
	}


	/**
	 * Every id looked up here must exist in activity_initial, or the cast result is null and
	 * setOnClickListener throws.
	 */
	private void registerListeners()
	{
		this.boton_jugar = (Button) findViewById(R.id.boton_jugar);
		this.boton_jugar.setOnClickListener(this);

		this.boton_estadisticas = (Button) findViewById(R.id.boton_estadisticas);
		this.boton_estadisticas.setOnClickListener(this);

		this.boton_preferencias = (Button) findViewById(R.id.boton_preferencias);
		this.boton_preferencias.setOnClickListener(this);

		this.boton_instrucciones = (Button) findViewById(R.id.boton_instrucciones);
		this.boton_instrucciones.setOnClickListener(this);

		this.boton_acerca = (Button) findViewById(R.id.boton_acerca);
		this.boton_acerca.setOnClickListener(this);

		this.boton_salir = (Button) findViewById(R.id.boton_salir);
		this.boton_salir.setOnClickListener(this);

	}

	@Override
	public void onClick(View v)
	{
		//Obtenemos el ID identificador del boton pulsado:
		int boton_id = v.getId();

		//Dependiendo del boton activaremos una accion:
		switch (boton_id)
		{
		case R.id.boton_jugar:
			// Launched by action string, so each target activity needs a matching intent filter in
			// the manifest, or startActivity throws ActivityNotFoundException.
			Intent intent_jugar = new Intent("es.elrezo.eps.dadm.apparchis.activitys.OfflineGameConfActivity");
			startActivity(intent_jugar);
			break;

		case R.id.boton_estadisticas:
		    Intent intent_estadisticas = new Intent("es.elrezo.eps.dadm.apparchis.activitys.ScoresActivity");
			startActivity(intent_estadisticas);
			break;

		case R.id.boton_preferencias:
			Intent intent_preferencias = new Intent("es.elrezo.eps.dadm.apparchis.activitys.ApparchisPreferenceActivity");
			startActivity(intent_preferencias);
			break;

		case R.id.boton_instrucciones:
			Intent intent_instrucciones = new Intent("es.elrezo.eps.dadm.apparchis.activitys.InstructionsActivity");
			startActivity(intent_instrucciones);
			break;

		case R.id.boton_acerca:
			this.about_alert.show();
			break;

		case R.id.boton_salir:
			this.quit_dialog.show();
			break;
		}

	}
	//Para controlar el click atras mostramos dialogo de salir:
	@Override
	public void onBackPressed()
	{
		this.quit_dialog.show();
	}
}
