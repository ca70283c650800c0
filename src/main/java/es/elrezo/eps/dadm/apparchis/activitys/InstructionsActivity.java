package es.elrezo.eps.dadm.apparchis.activitys;

import android.app.Activity;
import android.os.Bundle;

import es.elrezo.eps.dadm.apparchis.R;

/**
 * Muestra las instrucciones del juego.
 */
public class InstructionsActivity extends Activity
{
	/** Al empezar la actividad: **/
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Only inflates the rules layout; the menu test looks for the regla1 text in it.
		setContentView(R.layout.activity_instructions);
	}
}
