/*
 * Shows the stored game scores as a table, with one row per score record read through
 * DatabaseAdapter, or a toast when there are none.
 */
package es.elrezo.eps.dadm.apparchis.activitys;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import es.elrezo.eps.dadm.apparchis.R;
import es.elrezo.eps.dadm.apparchis.database.DatabaseAdapter;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class ScoresActivity extends Activity {

	
	private DatabaseAdapter db;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scores);
		rellenaTabla();
		
	}
	
	private void rellenaTabla(){
		TableLayout tabla = (TableLayout) findViewById(R.id.score_table);
		
		ArrayList<String> columnas = new ArrayList<String>();
		
		db = new DatabaseAdapter(this);
		db.open();
		
		// Each string holds one record's fields joined by single spaces, in the order
		// cursorIntoStrings builds them.
		columnas = db.cursorIntoStrings();
		
		if(columnas.size()==0){
			Toast.makeText(this, R.string.no_datos, Toast.LENGTH_LONG).show();
		}else{
			
			for(String s : columnas){
				TableRow nuevaFila = new TableRow(this);
				nuevaFila.setPadding(20, 20, 20, 20);
				// Every space-separated token becomes its own centred cell, so a row's cell count
				// equals its token count.
				StringTokenizer salida = new StringTokenizer(s," ");
				while(salida.hasMoreElements()){
					
					TextView temp = new TextView(this);
					temp.setTextAppearance(this, android.R.style.TextAppearance_Large);
					temp.setPadding(30, 30, 30, 30);
					temp.setText(salida.nextElement().toString());
					temp.setGravity(Gravity.CENTER);
					temp.setTextColor(getResources().getColor(R.color.blanco));
					temp.setTextSize(16);
					nuevaFila.addView(temp);	
				}
				tabla.addView(nuevaFila);
			}	
		}
		// The database is closed on both paths, once the list has been fully read.
		db.close();
				
	}


}
