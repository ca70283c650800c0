package es.elrezo.eps.dadm.apparchis;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class PartidaView extends View {
	private String 		fichasString;
	private Paint 		fichaPaint;
	private float 		anchoPantalla;
	
	private List<int[]> 		listaFichas;
	
	public PartidaView(Context context, AttributeSet attrs) {
		super(context, attrs);
		fichasString = "";
		fichaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fichaPaint.setStrokeWidth(1);
		listaFichas = new ArrayList<int[]>();	//Creamos la lista antes de usarla
		
	}
	
	/*=============================== Métodos para dibujar =====================================*/
	
	
	private void drawFichas(Canvas canvas, int screenWidth) {
		
		// The radius scales with the width. At 704 px the radius is 14 and each of the 22 cells is
		// 32 px.
		float radioFicha = 14.0f*screenWidth/704;
				
		// Each line must be "x y colour" as integers. A missing or non-numeric token throws while
		// drawing.
		StringTokenizer linesTokenizer = new StringTokenizer(fichasString, "\n");
		while (linesTokenizer.hasMoreTokens()) { //mientras queden fichas por dibujar
			StringTokenizer st2 = new StringTokenizer(linesTokenizer.nextToken(), " ");
			int posX = Integer.parseInt(st2.nextToken());
			int posY = Integer.parseInt(st2.nextToken()); 
			int color = Integer.parseInt(st2.nextToken());
			int[] ficha = {posX, posY, color}; 
			
			// Only earlier fichas from this same draw are compared, because the list is cleared at
			// the end.
			if(hayFichaEnLaMismaPos(ficha)) {	//   Si ya existe una ficha en esa misma posición
				listaFichas.add(ficha);			//    entonces la dibuja un poco más desplazada
				// desplazaFicha changes the array already stored in the list, so the stored entry
				// keeps the shifted position.
				ficha = desplazaFicha(ficha);
				posX = ficha[0];
				posY = ficha[1];
			}
			else
				listaFichas.add(ficha);
			
			// The centre sits one radius in from the cell's top-left corner. For example, at 704
			// px, x=3 gives 32*3+14 = 110.
			float cx = (float)screenWidth / 22 * posX + radioFicha;
			float cy = (float)screenWidth / 22 * posY + radioFicha;
			
			// Codes 0 to 3 follow the order red, blue, green, yellow. Any other code keeps the
			// paint's current colour.
			switch(color){
			case 0:
				fichaPaint.setColor(getResources().getColor(R.color.rojo));
				break;
			case 1:
				fichaPaint.setColor(getResources().getColor(R.color.azul));
				break;
			case 2:
				fichaPaint.setColor(getResources().getColor(R.color.verde));
				break;
			case 3:
				fichaPaint.setColor(getResources().getColor(R.color.amarillo));
				break;
			}
			
			fichaPaint.setStrokeWidth(1);
			fichaPaint.setStyle(Paint.Style.FILL); 
			canvas.drawCircle(cx, cy, radioFicha, fichaPaint);
			fichaPaint.setColor(Color.BLACK);
			// This uses integer division, so widths under 141 px give a stroke width of 0.
			fichaPaint.setStrokeWidth(screenWidth*5/704);
			fichaPaint.setStyle(Paint.Style.STROKE); 
			canvas.drawCircle(cx, cy, radioFicha, fichaPaint);
		}
		listaFichas.clear();	//Vaciamos después de pintar, ya que al actualizar la vista
	}							//estamos borrando la pantalla y volviéndola a pintar.

	@Override
	public void onDraw(Canvas canvas) {
		anchoPantalla = getWidth();
		drawFichas(canvas, (int) anchoPantalla);
	}
	
	private int[] desplazaFicha(int[] ficha) {
		int posX = ficha[0];
		int posY = ficha[1];
		// The ficha moves one cell in a direction chosen by row or column. If no rule matches, it
		// is returned unchanged.
		if((posX == 0 && posY == 10) || posY == 12)
			ficha[1] = ficha[1] + 1; 	//  lo mueve abajo
		else if((posX == 10 && posY == 21) || posX == 12)
			ficha[0] = ficha[0] + 1;	//  lo mueve a la derecha
		else if((posX == 21 && posY == 11) || posY == 9)
			ficha[1] = ficha[1] - 1;	//  lo mueve a arriba
		else if((posX == 11 && posY == 0) || posX == 9)
			ficha[0] = ficha[0] - 1;	//  lo mueve a la izquierda
		return ficha;
	}

	
	/** Devuelve un boolean dependiendo de si coincide la posicion de la ficha con la posicion de
	 * alguna otra ficha que ha sido dibujada anteriormente. */
	private boolean hayFichaEnLaMismaPos (int[] fichaSig) {
		boolean coincide = false;
		
		for(int[] ficha : listaFichas) {				// Miramos si ya hay otra ficha en la misma pos
			// Only x and y are compared, so fichas of different colours on the same cell count as
			// coinciding.
			if(ficha[0] == fichaSig[0] && ficha[1] == fichaSig[1]) {
				coincide = true;
				break;
			}
		}
		return coincide;
	}


	/*====================================== Getters ========================================*/
	
	public String fichasString() {
		return fichasString;
	}
	
	public void setFichasString(String fichasString) {
		this.fichasString = fichasString;
	}
	
	public float getAnchoPantalla() {
		return anchoPantalla;
	}
	
	
}
