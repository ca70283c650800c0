package es.elrezo.eps.dadm.apparchis;

import es.elrezo.eps.dadm.apparchis.enums.ColorBando;

public class Jugador {
	
	private String 			nick;
	private ColorBando 		color;
	private float 			puntuacion;
	private int 			numTurnos;
	private Ficha[] 		fichas;
	
	/**
	 * The score starts at 1.0 and the turn count at 0. All four fichas share the player's colour.
	 */
	public Jugador(String nick, ColorBando color) {
		this.nick = nick;
		this.color = color;
		puntuacion = 1.0f;
		numTurnos = 0;
		fichas = new Ficha[4];
		
		/**  ======================== Mapeo de id de fichas con posición inicial. ==========================
		
		id = 0 -> Ficha con posInicial   XY
		id = 1 -> Ficha con posInicial   (X+1)Y
		id = 2 -> Ficha con posInicial   X(Y+1)
		id = 3 -> Ficha con posInicial   (X+1)(Y+1)
		===============================================================================================*/
		
		for (int i = 0; i < fichas.length; i++) {
			// Each new Ficha gets fresh arrays. The shifts below only affect this ficha.
			fichas[i] = new Ficha(i, color);
			
			if (i == 1) {     //Ficha con posInicial   (X+1)Y
				// Incrementing posInicial also moves posTablero, because both are the same array.
				// Fichas 1 to 3 therefore start one cell apart.
				fichas[1].getPosInicial()[0]++;
				// The goal positions are shifted the same way, so the four fichas fill a 2x2 block
				// in the goal.
				fichas[1].getPosEnMeta()[0]++;
			}
			else if (i == 2) { //Ficha con posInicial   X(Y+1)
				fichas[2].getPosInicial()[1]++;
				fichas[2].getPosEnMeta()[1]++;
			}
			else if (i == 3) { //Ficha con posInicial   (X+1)(Y+1)
				fichas[3].getPosInicial()[0]++;
				fichas[3].getPosInicial()[1]++;
				fichas[3].getPosEnMeta()[0]++;
				fichas[3].getPosEnMeta()[1]++;	
			}
		}
	}
	
	// Devuelve true si hay alguna ficha en juego.
	public boolean tieneFichasEnJuego() {
		boolean tiene = false;
		for (Ficha f : fichas) {
			if (f.estaEnJuego()) {
				tiene = true;
				break;
			}
		}
		return tiene;
	}
	
	// ***** GETTERS AND SETTERS *****
	
	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public ColorBando getColor() {
		return color;
	}
	
	public void setColor(ColorBando color) {
		this.color = color;
	}
	
	public float getPuntuacion() {
		return puntuacion;
	}

	public void setPuntuacion(float puntuacion) {
		this.puntuacion = puntuacion;
	}

	public Ficha[] getFichas() {
		return fichas;
	}

	public void setFichas(Ficha[] fichas) {
		this.fichas = fichas;
	}

	public int getNumTurnos() {
		return numTurnos;
	}

	public void setNumTurnos(int numTurnos) {
		this.numTurnos = numTurnos;
	}
}
