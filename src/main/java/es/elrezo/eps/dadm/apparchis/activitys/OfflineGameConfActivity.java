/*
 * Lets the user pick a 2-, 3- or 4-player offline game and name the players, then launches the
 * game screen with those choices. onCreate loads the layout and preferences, getComponents binds
 * the views with four players preselected, and onClick keeps exactly one of the three toggles
 * checked while enabling or dimming the player 3 and 4 rows. The start button packs the player
 * count and all four nicks into an intent.
 */
package es.elrezo.eps.dadm.apparchis.activitys;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import es.elrezo.eps.dadm.apparchis.R;

public class OfflineGameConfActivity extends Activity implements View.OnClickListener {
	
	private SharedPreferences settings;
	private EditText nick, player2_nick, player3_nick, player4_nick;
	private ToggleButton players_2, players_3, players_4;
	private Button boton_cancelar, boton_empezar;
	private TextView player3, player4;
	/**
	 * Alpha values used by onClick: full opacity for rows in play, 0.4 for rows greyed out by a
	 * smaller player count.
	 */
	private final float alpha_enabled = 1;
	private final float alpha_disabled = 0.4f;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_offline_game_conf);
		settings = PreferenceManager.getDefaultSharedPreferences(this);
		getComponents();
	}
	
	private void getComponents() {
		nick = (EditText) findViewById(R.id.nick);
		// Player one's nick comes from the "playerNick" default preference, falling back to
		// "player_1" when none is saved; the other nicks get fixed defaults.
		nick.setText(settings.getString("playerNick", "player_1"));
		player2_nick = (EditText) findViewById(R.id.player2_nick);
		player2_nick.setText("player_2");
		player3_nick = (EditText) findViewById(R.id.player3_nick);
		player3_nick.setText("player_3");
		player4_nick = (EditText) findViewById(R.id.player4_nick);
		player4_nick.setText("player_4");
		players_2 = (ToggleButton) findViewById(R.id.players_2);
		players_2.setOnClickListener(this);
		players_2.setChecked(false);
		players_3 = (ToggleButton) findViewById(R.id.players_3);
		players_3.setOnClickListener(this);
		players_3.setChecked(false);
		players_4 = (ToggleButton) findViewById(R.id.players_4);
		players_4.setOnClickListener(this);
		// Four players is the starting choice, matching the onClick case that leaves every row
		// enabled.
		players_4.setChecked(true);
		player3 = (TextView) findViewById(R.id.player3);
		player4 = (TextView) findViewById(R.id.player4);
		boton_empezar = (Button) findViewById(R.id.boton_empezar);
		boton_empezar.setOnClickListener(this);
		boton_cancelar = (Button) findViewById(R.id.boton_cancelar);
		boton_cancelar.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		
		int botonID = v.getId();
		
		switch (botonID) {
		
			case R.id.players_2:
				// A ToggleButton flips its own state before onClick runs, so clicking the
				// already-checked toggle would uncheck it; re-checking it keeps one player count
				// always selected.
				if (!players_2.isChecked()) {
					players_2.setChecked(true);
				}
				player3.setEnabled(false);
				player3.setAlpha(alpha_disabled);
				player3_nick.setEnabled(false);
				player3_nick.setAlpha(alpha_disabled);
				player4.setEnabled(false);
				player4.setAlpha(alpha_disabled);
				player4_nick.setEnabled(false);
				player4_nick.setAlpha(alpha_disabled);
				// Unchecking the other two toggles makes the three behave like a radio group,
				// which the start button's if-chain relies on.
				players_3.setChecked(false);
				players_4.setChecked(false);
				break;
				
			case R.id.players_3:
				if (!players_3.isChecked()) {
					players_3.setChecked(true);
				}
				player3.setEnabled(true);
				player3.setAlpha(alpha_enabled);
				player3_nick.setEnabled(true);
				player3_nick.setAlpha(alpha_enabled);
				player4.setEnabled(false);
				player4.setAlpha(alpha_disabled);
				player4_nick.setEnabled(false);
				player4_nick.setAlpha(alpha_disabled);
				players_2.setChecked(false);
				players_4.setChecked(false);
				break;
				
			case R.id.players_4:
				if (!players_4.isChecked()) {
					players_4.setChecked(true);
				}
				player3.setEnabled(true);
				player3.setAlpha(alpha_enabled);
				player3_nick.setEnabled(true);
				player3_nick.setAlpha(alpha_enabled);
				player4.setEnabled(true);
				player4.setAlpha(alpha_enabled);
				player4_nick.setEnabled(true);
				player4_nick.setAlpha(alpha_enabled);
				players_2.setChecked(false);
				players_3.setChecked(false);
				break;
				
			case R.id.boton_empezar:
				Intent intent = new Intent("es.elrezo.eps.dadm.apparchis.activitys.MainActivity");
				// The count comes from whichever toggle is checked; for example, after clicking
				// players_3 it is the only one checked, so numPlayers is 3.
				if (players_2.isChecked()) {
					
					intent.putExtra("numPlayers", 2);
				} else if (players_3.isChecked()) {
					intent.putExtra("numPlayers", 3);
				} else if (players_4.isChecked()) {
					intent.putExtra("numPlayers", 4);
				}
				// All four nicks are sent even when rows 3 and 4 are disabled, so numPlayers, not
				// the nick extras, tells how many players take part.
				intent.putExtra("player1_nick", nick.getText().toString());
				intent.putExtra("player2_nick", player2_nick.getText().toString());
				intent.putExtra("player3_nick", player3_nick.getText().toString());
				intent.putExtra("player4_nick", player4_nick.getText().toString());
				
			
				startActivity(intent);
				break;
				
			case R.id.boton_cancelar:
				// Cancel behaves like the back key, leaving without starting a game.
				onBackPressed();
				break;
		}
	}
}
