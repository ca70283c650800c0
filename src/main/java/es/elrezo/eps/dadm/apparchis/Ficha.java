package es.elrezo.eps.dadm.apparchis;

import es.elrezo.eps.dadm.apparchis.enums.ColorBando;
import es.elrezo.eps.dadm.apparchis.enums.Direccion;

public class Ficha {
	private int[]			posInicial = new int[2];
	private int[]			posDeSaque = new int[2];
	private int[] 			posTablero = new int[2];
	private int[] 			posEnMeta = new int[2];
	private int 			id;
	private ColorBando 		color;
	private boolean 		estaEnJuego;
	private boolean 		estaEnMeta;
	private int 			movsHastaMeta;
	private Direccion		dir;
	              

	/**
	 * The colour fixes the starting coordinates and direction. Any colour not listed leaves every
	 * position at (0,0) and dir null.
	 */
	public Ficha(int id, ColorBando color) {
		// Establecemos valores dependiendo del color de la ficha.
		this.id = id;
		this.color = color;
		switch(color){
		case Rojo:
			posDeSaque[0] = 9;
			posDeSaque[1] = 4;
			posTablero[0] = 3;
			posTablero[1] = 3;
			posEnMeta[0] = 10; // TODO Ver si tiene mas sentido que sea 17 8 en vez de 10 8 (coherente con posTablero) o no.
			posEnMeta[1] = 8;	//Pero en el tablero la meta son 8 casillas que son las que hay en medio del tablero hasta llegar al eje central
			dir = Direccion.ABAJO;
			break;
		case Azul:
			posDeSaque[0] = 17;
			posDeSaque[1] = 9;
			posTablero[0] = 17;
			posTablero[1] = 3;
			posEnMeta[0] = 12;
			posEnMeta[1] = 10;
			dir = Direccion.IZQUIERDA;
			break;
		case Verde:
			posDeSaque[0] = 12;
			posDeSaque[1] = 17;
			posTablero[0] = 17;
			posTablero[1] = 17;
			posEnMeta[0] = 10;
			posEnMeta[1] = 12;
			dir = Direccion.ARRIBA;
			break;
		case Amarillo:
			posDeSaque[0] = 4;
			posDeSaque[1] = 12;
			posTablero[0] = 3;
			posTablero[1] = 17;
			posEnMeta[0] = 8;
			posEnMeta[1] = 10;
			dir = Direccion.DERECHA;
			break;
		}
		// posInicial and posTablero are the same array. Changing one changes the other until
		// setPosTablero replaces posTablero.
		posInicial = posTablero;
		estaEnJuego = false;
		estaEnMeta = false;
		// This is 37 + 17 + 16 + 1 = 71 moves from the start to the goal.
		movsHastaMeta = (18 + 18 + 1) + 17 + 16 + 1;
		//TODO si la ficha sale, movsHastaMeta = movsHastaMeta -1;
	}
	
	// ***** GETTERS AND SETTERS *****
	
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public ColorBando getColor() {
		return color;
	}

	public void setColor(ColorBando color) {
		this.color = color;
	}
	
	
	public Direccion getDir() {
		return dir;
	}

	public void setDir(Direccion dir) {
		this.dir = dir;
	}

	/**
	 * This returns the live array, so callers can move the ficha in place. For a new ficha it is
	 * also posInicial.
	 */
	public int[] getPosTablero() {
		return posTablero;
	}

	/**
	 * After this call, posInicial keeps the old array and stops following the board position.
	 */
	public void setPosTablero(int[] posTablero) {
		this.posTablero = posTablero;
	}

	/**
	 * Each ficha owns its own posEnMeta array, so Jugador can shift it without touching other
	 * fichas.
	 */
	public int[] getPosEnMeta() {  //Devuelve las coordenadas de la ficha en la meta.
		return posEnMeta;
	}

	public void setPosEnMeta(int[] meta) {
		this.posEnMeta = meta;
	}

	public boolean estaEnJuego() {
		return estaEnJuego;
	}

	public void setEstaEnJuego(boolean estaEnJuego) {
		this.estaEnJuego = estaEnJuego;
	}

	public boolean estaEnMeta() {
		return estaEnMeta;
	}

	public void setEstaEnMeta(boolean estaEnMeta) {
		this.estaEnMeta = estaEnMeta;
	}

	public int[] getPosDeSaque() {
		return posDeSaque;
	}

	public int getMovsHastaMeta() {
		return movsHastaMeta;
	}

	public void setMovsHastaMeta(int movsHastaMeta) {
		this.movsHastaMeta = movsHastaMeta;
	}

	public int[] getPosInicial() {
		return posInicial;
	}
	
}
