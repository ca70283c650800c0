/*
 * Holds the state of one board game and applies each move to it. The constructor gives the players
 * colors in enum order and fills fixed tables of board squares: squares that turn a piece, squares
 * that jump it to another square, one goal-entry square per color, and safe squares. play(dice, x,
 * y) picks the current color's piece on the tapped square and checks that it may move. It then
 * walks the piece one square per step through those tables, handling barriers, captures and the
 * goal. Finally it sets gameState and flags that say whether to roll again, pass the turn or end
 * the game. cambiarTurno moves turno on to the next color that has not finished, and toString
 * writes out every piece's position.
 */
package es.elrezo.eps.dadm.apparchis;

import android.content.Context;
import android.widget.Toast;

import es.elrezo.eps.dadm.apparchis.enums.ColorBando;
import es.elrezo.eps.dadm.apparchis.enums.Direccion;
import es.elrezo.eps.dadm.apparchis.enums.GameState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Positions are int[2] arrays {x, y}. There is no board grid, so every "what is on this square"
 * question scans all pieces of all players.
 */
public class Partida {

    // ##### MEMBERS #####
    private Jugador[] jugadores;
    /**
     * Null until the first player finishes. It then holds a separate Jugador with that player's
     * nick, color, score and turn count at that moment.
     */
    private Jugador jugadorGanador;
    /**
     * Used only to build the Toast shown when a barrier must be broken.
     */
    private Context context;

    private List<ColorBando> arrayTurnos; //bandos que participan en la partida
    /**
     * Colors whose pieces are all in goal; cambiarTurno skips them.
     */
    private List<ColorBando> arrayTurnosJugadoresQueHanAcabado;
    /**
     * All four square tables hold int[] values. Java arrays compare by identity, so the helper
     * methods match squares element by element instead of using contains or get.
     */
    private List<int[]> casillasConSeguro;
    private Map<int[], int[]> casillasQueTeleportan;
    private Map<int[], Direccion> casillasQueCambianDireccion;
    private List<int[]> casillasDeEntradaMeta;

    private ColorBando turno;
    private GameState gameState;
    /**
     * Number of consecutive 6 or 12 rolls by the current color; a third one is punished in play.
     */
    private int contSeises;
    private int contJugadoresQueHanAcabado;
    /**
     * Set when a piece reaches its goal during play; it keeps the turn with the same player unless
     * that player has nothing left on the board.
     */
    private boolean haMetidoFicha;
    /**
     * Set on every capture in play; only the setter clears it.
     */
    private boolean haComidoFicha;
    /**
     * Set and cleared within the same play call, so it is false once play returns.
     */
    private boolean hayQueCambiarTurno;
    private boolean hayQueVolverATirar;

    //##### CONSTRUCTOR #####
    public Partida(Context c, String[] nicks, int numJugadores)
    {

        // Each table is filled from fixed coordinates below; nothing here depends on numJugadores
        // except arrayTurnos and jugadores.
        context = c;
        arrayTurnos = new ArrayList<>();
        arrayTurnosJugadoresQueHanAcabado = new ArrayList<>();
        casillasConSeguro = new ArrayList<>();
        casillasQueTeleportan = new HashMap<>();
        casillasQueCambianDireccion = new HashMap<>();
        casillasDeEntradaMeta = new ArrayList<>();

        // Rojo moves first, whatever the number of players.
        turno = ColorBando.Rojo;
        gameState = GameState.LISTO_PARA_LANZAR_DADO;
        contSeises = 0;
        contJugadoresQueHanAcabado = 0;
        haMetidoFicha = false;
        hayQueCambiarTurno = false;
        hayQueVolverATirar = false;

        //METO LOS BANDOS QUE EXISTEN (varia en funcion del numero de jugadores)
        List<ColorBando> enumTurnos = Arrays.asList(ColorBando.values()); //aqui tienes una lista de enums para no hardcodear
        // Takes the first numJugadores enum constants, so with 3 players the colors in play are
        // the first three values of ColorBando. numJugadores must not exceed the number of
        // constants or the length of nicks.
        int i;
        for(i = 0; i < numJugadores; i++)
            arrayTurnos.add(enumTurnos.get(i));

        //CREO LOS JUGADORES REALES
        int posColorActual = 0;
        jugadores = new Jugador[numJugadores];
        for (i = 0; i < numJugadores; i++)
        {
            // Player i gets nicks[i] and the color at index i of arrayTurnos.
            jugadores[i] = new Jugador(nicks[i], arrayTurnos.get(posColorActual));
            posColorActual++;
        }

        //COLOCO LAS "CASILLAS QUE CAMBIAN DIRECCION"
        int[] pos00 = {12,14}; Direccion newDirection = Direccion.DERECHA;
        // Unset elements of new int[2] are 0, so for example pos04 below is {12,0} and pos07 is
        // {0,9}.
        casillasQueCambianDireccion.put(pos00, newDirection);
        int[] pos01 = {21,12}; newDirection = Direccion.ARRIBA;
        casillasQueCambianDireccion.put(pos01, newDirection);
        int[] pos02 = new int[2]; pos02[0] = 21; pos02[1] = 11; newDirection = Direccion.IZQUIERDA;
        casillasQueCambianDireccion.put(pos02, newDirection);
        int[] pos03 = new int[2]; pos03[0] = 14; pos03[1] = 9; newDirection = Direccion.ARRIBA;
        casillasQueCambianDireccion.put(pos03, newDirection);
        int[] pos04 = new int[2]; pos04[0] = 12; newDirection = Direccion.IZQUIERDA;
        casillasQueCambianDireccion.put(pos04, newDirection);
        int[] pos05 = new int[2]; pos05[0] = 11; newDirection = Direccion.ABAJO;
        casillasQueCambianDireccion.put(pos05, newDirection);
        int[] pos06 = new int[2]; pos06[0] = 9; pos06[1] = 7; newDirection = Direccion.IZQUIERDA; //9,7
        casillasQueCambianDireccion.put(pos06, newDirection);
        int[] pos07 = new int[2]; pos07[1] = 9; newDirection = Direccion.ABAJO;
        casillasQueCambianDireccion.put(pos07, newDirection);
        int[] pos08 = new int[2]; pos08[1] = 10; newDirection = Direccion.DERECHA;
        casillasQueCambianDireccion.put(pos08, newDirection);
        int[] pos09 = new int[2]; pos09[0] = 7; pos09[1] = 12; newDirection = Direccion.ABAJO; //7,12
        casillasQueCambianDireccion.put(pos09, newDirection);
        int[] pos10 = new int[2]; pos10[0] = 9; pos10[1] = 21; newDirection = Direccion.DERECHA; //9,21
        casillasQueCambianDireccion.put(pos10, newDirection);
        int[] pos11 = new int[2]; pos11[0] = 10; pos11[1] = 21; newDirection = Direccion.ARRIBA; //10,21
        casillasQueCambianDireccion.put(pos11, newDirection);

        //COLOCO LAS CASILLAS QUE TELEPORTAN
        int[] pos20 = new int[2]; pos20[0] = 12; pos20[1] = 14; int[] newPos0 = new int[2]; newPos0[0] = 14; newPos0[1] = 12;
        // Several teleport squares are also direction squares. For example, {12,14} turns the
        // piece DERECHA and then jumps it to {14,12}; the jump costs one step.
        casillasQueTeleportan.put(pos20, newPos0);
        int[] pos21 = new int[2]; pos21[0] = 21; pos21[1] = 11; int[] newPos1 = new int[2]; newPos1[0] = 21; newPos1[1] = 9;
        casillasQueTeleportan.put(pos21, newPos1);
        int[] pos22 = new int[2]; pos22[0] = 14; pos22[1] = 9; int[] newPos2 = new int[2]; newPos2[0] = 12; newPos2[1] = 7;
        casillasQueTeleportan.put(pos22, newPos2);
        int[] pos23 = new int[2]; pos23[0] = 11; int[] newPos3 = new int[2]; newPos3[0] = 9;
        casillasQueTeleportan.put(pos23, newPos3);
        int[] pos24 = new int[2]; pos24[0] = 9; pos24[1] = 7; int[] newPos4 = new int[2]; newPos4[0] = 7; newPos4[1] = 9;
        casillasQueTeleportan.put(pos24, newPos4);
        int[] pos25 = new int[2]; pos25[1] = 10; int[] newPos5 = new int[2]; newPos5[1] = 12;
        casillasQueTeleportan.put(pos25, newPos5);
        int[] pos26 = new int[2]; pos26[0] = 7; pos26[1] = 12; int[] newPos6 = new int[2]; newPos6[0] = 9; newPos6[1] = 14;
        casillasQueTeleportan.put(pos26, newPos6);
        int[] pos27 = new int[2]; pos27[0] = 10; pos27[1] = 21; int[] newPos7 = new int[2]; newPos7[0] = 12; newPos7[1] = 21;
        casillasQueTeleportan.put(pos27, newPos7);
        //COLOCO LAS CASILLAS QUE SON DE ENTRADA (PARA LA EJECUCION DE LA JUGADA POSTERIOR)
        casillasDeEntradaMeta.add(pos27);
        casillasDeEntradaMeta.add(pos21);
        casillasDeEntradaMeta.add(pos23);
        casillasDeEntradaMeta.add(pos25);

        //COLOCO LAS CASILLAS CON SEGURO
        int[] pos100 = new int[2]; pos100[0] = 12; pos100[1] = 17; casillasConSeguro.add(pos100);
        int[] pos101 = new int[2]; pos101[0] = 17; pos101[1] = 12; casillasConSeguro.add(pos101);
        int[] pos102 = new int[2]; pos102[0] = 21; pos102[1] = 11; casillasConSeguro.add(pos102);
        int[] pos103 = new int[2]; pos103[0] = 17; pos103[1] = 9; casillasConSeguro.add(pos103);
        int[] pos104 = new int[2]; pos104[0] = 12; pos104[1] = 4; casillasConSeguro.add(pos104);
        int[] pos105 = new int[2]; pos105[0] = 11; casillasConSeguro.add(pos105);
        int[] pos106 = new int[2]; pos106[0] = 9; pos106[1] = 4; casillasConSeguro.add(pos106);
        int[] pos107 = new int[2]; pos107[0] = 4; pos107[1] = 9; casillasConSeguro.add(pos107);
        int[] pos108 = new int[2]; pos108[1] = 10; casillasConSeguro.add(pos108);
        int[] pos109 = new int[2]; pos109[0] = 4; pos109[1] = 12; casillasConSeguro.add(pos109);
        int[] pos1010 = new int[2]; pos1010[0] = 9; pos1010[1] = 17; casillasConSeguro.add(pos1010);
        int[] pos1011 = new int[2]; pos1011[0] = 10; pos1011[1] = 21; casillasConSeguro.add(pos1011);
    }

    //##### MÉTODOS PROCEDIMENTALES #####
    //METODO PLAY() (PRINCIPAL)
    public boolean play(int numDado, int x, int y) {
        // Wrapped as an array so it can be compared with the pieces' int[] positions.
        int[] pos = new int [2]; pos[0] = x; pos[1] = y;
        Ficha fichaActual;
        // movsTotales becomes -1 whenever the piece must not walk. The loop below runs while i <=
        // contMovs, so -1 skips it entirely.
        int movsTotales = numDado;
        // Kept apart because movsTotales may be overwritten; the six-streak logic at the end needs
        // the real roll.
        int numDadoOriginal = numDado;
        Jugador jugadorActual = jugadorEnTurno(turno);
        // Counted before any check, so taps that are rejected also raise the player's turn count.
        jugadorActual.setNumTurnos(jugadorActual.getNumTurnos() + 1);
        Ficha fichAux = hayFichaEn(pos);
        Ficha fichaAux;

        if (fichAux == null) //si no hay ninguna ficha, la casilla está vacía
            return false;
        else
        {
            //esto es para poder deshacer las barreras y poder sacar las fichas de salida
            int[] posBarrera = hayBarreraPropia(jugadorActual);
            if (posBarrera != null)
            {
                if (pos[0] != posBarrera[0] || pos[1] != posBarrera[1])
                {
                    if(numDado == 6 || numDado == 12)
                    {
                        Toast.makeText(context, context.getResources().getString(R.string.deshaz_barrera), Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }
            }

            // The first piece found on the square may be another color. In that case a piece of a
            // different color on the same square is looked up, and it is used only if it belongs
            // to the current color.
            if(fichAux.getColor() == turno) {
                // Takes the instance held in the current player's own array, looked up by the
                // found piece's id.
                fichaActual = jugadorActual.getFichas()[fichAux.getId()];
            }
            else
            {
                fichAux = hayOtraFichaEn(fichAux);
                if(fichAux != null && fichAux.getColor() == turno)
                    fichaActual = jugadorActual.getFichas()[fichAux.getId()];
                else
                    return false;
            }
        }


        if(!fichaActual.estaEnJuego())
        {
            // A piece still at home leaves only on a roll of exactly 5, and only when its exit
            // square does not already hold two pieces. It is placed on the exit square and does
            // not walk further this roll.
            if(numDado == 5 && hayBarreraEn(fichaActual.getPosDeSaque()) == false)
            {
                fichaActual.setPosTablero(fichaActual.getPosDeSaque()); //establezco el saque
                fichaActual.setEstaEnJuego(true);
                movsTotales = -1;
            }
            else
                return false; //es una ficha de salida que no esta en juego
        }

        if(!fichaActual.estaEnMeta())
        {
            if(numDado == 6 || numDado == 12)
            {
                // contSeises is already 2 from two earlier sixes, so this is the third. The piece
                // does not move, and the block near the end sends it home.
                if(contSeises == 2)
                {
                    if (!fichaActual.estaEnJuego())
                        return false;
                    else
                    {
                        movsTotales = -1; //lo utilizo avanzando la ficha, y ya se elige si hay o no que cambiar de turno
                    }
                }
            }

            // The goal needs an exact count. With movsHastaMeta 3, a roll of 5 leaves the piece
            // where it is, while a roll of 3 puts it straight onto its goal position.
            if(movsTotales > fichaActual.getMovsHastaMeta())
                movsTotales = -1;
            else if(movsTotales == fichaActual.getMovsHastaMeta())
            {
                fichaActual.setEstaEnMeta(true);
                fichaActual.setPosTablero(fichaActual.getPosEnMeta());
                fichaActual.setMovsHastaMeta(0);
                movsTotales = -1; //lo utilizo avanzando la ficha, y ya se elige si hay o no que cambiar de turno
                haMetidoFicha = true;
            }

            // Copied because a capture raises contMovs to 20 and restarts the loop for a bonus
            // walk.
            int contMovs = movsTotales;
            int i;
            Direccion nuevaDireccion; int[] posSiguiente = new int[2];

            // Iterations with i < contMovs each advance one square; the extra iteration with i ==
            // contMovs checks the final square.
            for(i = 0; i <= contMovs; i++)
            {
                if(i == contMovs)
                {
                    // On the landing square, an enemy piece can be captured unless the square is
                    // safe.
                    Ficha aux2 = hayFichaEn(fichaActual);
                    if(aux2 != null && aux2.getColor() != fichaActual.getColor())
                    {
                        if(!esCasillaConSeguro(fichaActual.getPosTablero()))
                        {
                            // Resolves the captured piece to the instance inside its owner's
                            // array, found by color and id.
                            aux2 = jugadorEnTurno(hayFichaEn(fichaActual).getColor()).getFichas()[aux2.getId()];
                            comeFicha(aux2);
                            // Setting i to -1 and contMovs to 20 restarts the loop after i++ at 0,
                            // which gives 20 bonus steps. If 20 exceeds movsHastaMeta, the bonus
                            // is dropped; if it equals it, the piece goes straight to goal.
                            i = -1;
                            contMovs = 20;
                            jugadorActual.setPuntuacion(jugadorActual.getPuntuacion() + 1);
                            haComidoFicha = true;
                            if(contMovs > fichaActual.getMovsHastaMeta())
                            {
                                break;
                            }
                            else if(contMovs == fichaActual.getMovsHastaMeta())
                            {
                                fichaActual.setEstaEnMeta(true);
                                fichaActual.setPosTablero(fichaActual.getPosEnMeta());
                                fichaActual.setMovsHastaMeta(0);
                                haMetidoFicha = true;
                                break;
                            }
                        }
                        else
                            break;
                    }
                }
                else
                {
                    // On its own color's entry square, the piece turns toward its goal lane. The
                    // direction and teleport tables are skipped for that step, and it moves one
                    // square the normal way.
                    nuevaDireccion = esCasillaEntradaMeta(fichaActual.getPosTablero(),
                            fichaActual.getColor());
                    if(nuevaDireccion != null)
                    {
                        fichaActual.setDir(nuevaDireccion);
                    }
                    else
                    {
                        nuevaDireccion = esCasillaCambioDireccion(fichaActual.getPosTablero());
                        if(nuevaDireccion != null)
                        {
                            fichaActual.setDir(nuevaDireccion);
                        }
                        // A teleport replaces the normal one-square step and still costs one step
                        // of the roll.
                        posSiguiente = esCasillaQueTeleporta(fichaActual.getPosTablero());
                        if(posSiguiente != null)
                        {
                            // A barrier on the target square is a pair of pieces. If the pair is
                            // all one color, the piece stops before it; a capture on the current
                            // square is tried only off safe squares. A mixed pair only blocks the
                            // last step.
                            if (hayBarreraEn(posSiguiente))
                            {
                                fichaAux = hayFichaEn(posSiguiente);
                                fichaAux = hayOtraFichaEn(fichaAux);
                                if(fichaAux == null)
                                {
                                    Ficha aux2 = hayFichaEn(fichaActual);
                                    if(aux2 != null && aux2.getColor() != fichaActual.getColor()
                                            && !esCasillaConSeguro(fichaActual.getPosTablero()))
                                    {
                                        aux2 = jugadorEnTurno(hayFichaEn(fichaActual).getColor()).getFichas()[aux2.getId()];
                                        comeFicha(aux2);
                                        i = -1;
                                        contMovs = 20;
                                        jugadorActual.setPuntuacion(jugadorActual.getPuntuacion() + 1);
                                        haComidoFicha = true;
                                        if(contMovs > fichaActual.getMovsHastaMeta())
                                        {
                                            break;
                                        }
                                        else if(contMovs == fichaActual.getMovsHastaMeta())
                                        {
                                            fichaActual.setEstaEnMeta(true);
                                            fichaActual.setPosTablero(fichaActual.getPosEnMeta());
                                            fichaActual.setMovsHastaMeta(0);
                                            haMetidoFicha = true;
                                            break;
                                        }
                                        // Skips the move onto the blocked target, so the bonus
                                        // walk starts again from the square where the capture
                                        // happened.
                                        continue;
                                    }
                                    else
                                        break;
                                }
                                else if(i == contMovs - 1)
                                    break;
                            }
                            fichaActual.setPosTablero(posSiguiente);
                            fichaActual.setMovsHastaMeta(fichaActual.getMovsHastaMeta() - 1);
                            continue;
                        }
                        // esCasillaQueTeleporta returned null into posSiguiente, so an array is
                        // needed before the next square is computed.
                        posSiguiente = new int[2];
                    }
                    // Next square from the direction: ARRIBA lowers y, ABAJO raises y, DERECHA
                    // raises x, IZQUIERDA lowers x. For example, ARRIBA from {12,4} gives {12,3}.
                    posSiguiente[0] = fichaActual.getPosTablero()[0];
                    posSiguiente[1] = fichaActual.getPosTablero()[1];
                    switch(fichaActual.getDir())
                    {
                        case ARRIBA:
                        {
                            posSiguiente[1]--;
                        } break;
                        case ABAJO:
                        {
                            posSiguiente[1]++;
                        } break;
                        case DERECHA:
                        {
                            posSiguiente[0]++;
                        } break;
                        case IZQUIERDA:
                        {
                            posSiguiente[0]--;
                        } break;
                        default:
                            break;
                    }
                    // Same barrier rule as for teleport targets. Breaking out of the loop forfeits
                    // the steps that remain, and the piece keeps its current square.
                    if (hayBarreraEn(posSiguiente))
                    {
                        fichaAux = hayFichaEn(posSiguiente);
                        fichaAux = hayOtraFichaEn(fichaAux);
                        if(fichaAux == null)
                        {
                            Ficha aux2 = hayFichaEn(fichaActual);
                            if(aux2 != null && aux2.getColor() != fichaActual.getColor())
                            {
                                if(!esCasillaConSeguro(fichaActual.getPosTablero()))
                                {
                                    aux2 = jugadorEnTurno(hayFichaEn(fichaActual).getColor()).getFichas()[aux2.getId()];
                                    comeFicha(aux2);
                                    i = -1;
                                    contMovs = 20;
                                    jugadorActual.setPuntuacion(jugadorActual.getPuntuacion() + 1);
                                    haComidoFicha = true;
                                    if(contMovs > fichaActual.getMovsHastaMeta())
                                    {
                                        break;
                                    }
                                    else if(contMovs == fichaActual.getMovsHastaMeta())
                                    {
                                        fichaActual.setEstaEnMeta(true);
                                        fichaActual.setPosTablero(fichaActual.getPosEnMeta());
                                        fichaActual.setMovsHastaMeta(0);
                                        haMetidoFicha = true;
                                        break;
                                    }
                                    continue;
                                }
                                else
                                    break;
                            }
                            else
                                break;
                        }
                        else if(i == contMovs - 1)
                            break;
                    }

                    // movsHastaMeta drops by one per square walked, so it always holds the steps
                    // left to the goal; the exact-count checks compare the roll against it.
                    fichaActual.setPosTablero(posSiguiente);
                    fichaActual.setMovsHastaMeta(fichaActual.getMovsHastaMeta() - 1);
                }
            }

            // Runs after every move, so it also catches the move that put the last piece in goal.
            if(todasSusFichasEnMeta(jugadorActual))
            {
                arrayTurnosJugadoresQueHanAcabado.add(turno);
                contJugadoresQueHanAcabado++;
                if(contJugadoresQueHanAcabado == 1)
                {
                    // Only the first player to finish is recorded. This is a separate object, so
                    // later changes to jugadorActual do not affect it.
                    jugadorGanador = new Jugador(jugadorActual.getNick(), jugadorActual.getColor());
                    jugadorGanador.setPuntuacion(jugadorActual.getPuntuacion());
                    jugadorGanador.setNumTurnos(jugadorActual.getNumTurnos());
                }
                // Cleared so a finished player does not take the keep-the-turn path below.
                haMetidoFicha = false;
            }

            // The game ends only when every player has finished; the finished count is compared
            // with the total number of players.
            if(contJugadoresQueHanAcabado == jugadores.length)
            {
                gameState = GameState.FINISHED;
            }
            else if(haMetidoFicha == false)
            {
                // Any roll other than 6 or 12 ends the streak and passes the turn. A 6 or 12
                // extends the streak: on the third one the moved piece goes home and the turn
                // passes; otherwise the same player rolls again.
                if(numDadoOriginal != 6 && numDadoOriginal != 12)
                {
                    contSeises = 0;
                    hayQueCambiarTurno = true;
                }
                else
                {
                    contSeises++;

                    if(contSeises == 3)
                    {
                        contSeises = 0;
                        comeFicha(fichaActual);
                        hayQueCambiarTurno = true;
                    }
                    else
                    {
                        gameState = GameState.LISTO_PARA_LANZAR_DADO;
                        hayQueVolverATirar = true;
                    }
                }
                if(hayQueCambiarTurno)
                {
                    // Cleared as soon as it is used, so it never stays true after play returns.
                    gameState = GameState.LISTO_PARA_PASAR_TURNO;
                    hayQueCambiarTurno = false;
                }
            }
            else if(haMetidoFicha == true && !hayAlgunaFichaEnJuego(jugadorActual)) {
                haMetidoFicha = false;
                gameState = GameState.LISTO_PARA_PASAR_TURNO;
            }

            // True means the move was accepted, even when the piece did not advance, for example
            // on an overshoot.
            return true;
        }
        // Reached only when the chosen piece is already in goal.
        return false;
    }

    //METODOS AUXILIARES
    public Jugador jugadorEnTurno(ColorBando turno)
    {
        // Linear search over players by color; returns null if no player has that color.
        Jugador j = null;
        for (Jugador jugador : jugadores) {
            if(jugador.getColor() == turno)
            {
                j = jugador;
                break;
            }
        }
        return j;
    }

    public void cambiarTurno()
    {
        // Steps to the next color in arrayTurnos, wrapping from the last back to the first. For
        // example, with Rojo, Azul and Verde in play and Azul finished, Rojo goes to Verde. The
        // loop ends only on a color not yet finished, so at least one such color must remain.
        do
        {
            int pos = arrayTurnos.indexOf(turno);
            if(pos == arrayTurnos.size()-1)
                pos = -1;
            turno = arrayTurnos.get(pos+1);
        }
        while(arrayTurnosJugadoresQueHanAcabado.contains(turno));
    }

    //METODO PARA COMPROBAR SI LA CASILLA EN LA QUE HE CAIDO ES DE CAMBIO DE DIRECCION
    private Direccion esCasillaCambioDireccion(int[] posFicha)
    {
        Direccion d = null;
        // Scans entries because int[] keys would not match a freshly built position through get().
        for (Map.Entry<int[], Direccion> e : casillasQueCambianDireccion.entrySet())
        {
            if(e.getKey()[0] == posFicha[0] && e.getKey()[1] == posFicha[1])
            {
                d = e.getValue();
                break;
            }
        }
        return d;
    }

    //METODO PARA COMPROBAR SI LA CASILLA EN LA QUE HE CAIDO ES DE TELEPORTACION
    private int[] esCasillaQueTeleporta(int[] posFicha)
    {
        // Returns the stored target array itself, not a copy, and that array then becomes the
        // piece's position.
        int[] d = null;
        for (Map.Entry<int[], int[]> e : casillasQueTeleportan.entrySet())
        {
            if(e.getKey()[0] == posFicha[0] && e.getKey()[1] == posFicha[1])
            {
                d = e.getValue();
                break;
            }
        }
        return d;
    }

    //METODO PARA COMPROBAR SI LA CASILLA EN LA QUE HE CAIDO ES DE ENTRADA DE META
    private Direccion esCasillaEntradaMeta(int[] posFicha, ColorBando color)
    {
        Direccion d = null;
        // Matches a square only together with its owner's color, so other colors crossing an entry
        // square keep following the normal direction and teleport tables.
        if(posFicha[0] == casillasDeEntradaMeta.get(0)[0] && posFicha[1] == casillasDeEntradaMeta.get(0)[1]
                && color == ColorBando.Verde)
            d = Direccion.ARRIBA;
        else if(posFicha[0] == casillasDeEntradaMeta.get(1)[0] && posFicha[1] == casillasDeEntradaMeta.get(1)[1]
                && color == ColorBando.Azul)
            d = Direccion.IZQUIERDA;
        else if(posFicha[0] == casillasDeEntradaMeta.get(2)[0] && posFicha[1] == casillasDeEntradaMeta.get(2)[1]
                && color == ColorBando.Rojo)
            d = Direccion.ABAJO;
        else if(posFicha[0] == casillasDeEntradaMeta.get(3)[0] && posFicha[1] == casillasDeEntradaMeta.get(3)[1]
                && color == ColorBando.Amarillo)
            d = Direccion.DERECHA;

        return d;
    }

    //METODO PARA SABER SI LA CASILLA EN LA QUE ESTOY ES DE SEGURO O NO
    private boolean esCasillaConSeguro(int[] posFicha)
    {
        boolean yes = false;
        // Element-wise comparison against each of the safe squares; returns false for any square
        // not in the list.
        for (int[] c : casillasConSeguro)
        {
            if(posFicha[0] == c[0] && posFicha[1] == c[1])
            {
                yes = true;
                break;
            }
        }
        return yes;
    }

    //METODO PARA SABER SI HAY OTRA FICHA EN LA CASILLA DE fichaActual
    public Ficha hayFichaEn(Ficha fichaActual) {
        // Returns the first piece, in player then piece order, that shares fichaActual's square
        // and is not equal to it; its color may be any.
        int[] posFicha1 = fichaActual.getPosTablero();

        int[] posFicha2;
        for (Jugador j : jugadores)
        {
            for (Ficha f : j.getFichas())
            {
                posFicha2 = f.getPosTablero();
                if(!f.equals(fichaActual) && posFicha1[0] == posFicha2[0] && posFicha1[1] == posFicha2[1])
                    return f;
            }
        }
        return null;
    }

    //METODO PARA SABER SI HAY UNA FICHA ENEMIGA EN LA CASILLA (SIRVE PARA ANALISIS DE JUGADA DESHACER BARRERA)
    //ES EXACTAMENTE IGUAL QUE hayFichaEn(), pero se usa en CASOS DISTINTOS, COMPRUEBA QUE NO SEA [TU COLOR]
    public Ficha hayOtraFichaEn(Ficha fichaActual) {
        // Unlike the method above, skips every piece of fichaActual's color. Null therefore means
        // every piece on the square has that color.
        int[] posFicha1 = fichaActual.getPosTablero();

        int[] posFicha2;
        for (Jugador j : jugadores)
        {
            for (Ficha f : j.getFichas())
            {
                posFicha2 = f.getPosTablero();
                if(f.getColor() != fichaActual.getColor() && posFicha1[0] == posFicha2[0] && posFicha1[1] == posFicha2[1])
                    return f;
            }
        }
        return null;
    }

    //METODO PARA SABER SI HAY UNA FICHA EN LA CASILLA
    public Ficha hayFichaEn(int[] pos) {
        // Returns the first piece found on the square, scanning players in array order, or null
        // for an empty square.
        int[] posFicha2;
        for (Jugador j : jugadores) {
            for (Ficha f : j.getFichas()) {
                posFicha2 = f.getPosTablero();
                if (pos[0] == posFicha2[0] && pos[1] == posFicha2[1])
                    return f;
            }
        }
        return null;
    }

    //METODO PARA SABER SI HAY UNA BARRERA EN LA CASILLA
    private boolean hayBarreraEn(int[] pos) {
        int[] posFicha;
        // Returns true as soon as a second piece is found on the square, whatever the colors.
        int cont = 0;
        for (Jugador j : jugadores) {
            for (Ficha f : j.getFichas()) {
                posFicha = f.getPosTablero();
                if (pos[0] == posFicha[0] && pos[1] == posFicha[1])
                    cont++;
                if (cont == 2)
                    return true;
            }
        }
        return false;
    }

    //METODO PARA SABER SI HAY UNA BARRERA DE LAS TUYAS EN LA CASILLA (SIRVE PARA ANALISIS DE JUGADA DESHACER BARRERA)
    private int[] hayBarreraPropia(Jugador jugadorActual) {
        Ficha fichaAux;
        // Returns the square of the first own piece that is part of a barrier with no other color
        // on it, or null if there is none.
        for (Ficha f : jugadorActual.getFichas()) {
            if(hayBarreraEn(f.getPosTablero())) {
                fichaAux = hayOtraFichaEn(f);
                if(fichaAux == null)
                    return f.getPosTablero();
            }
        }

        return null;
    }

    //METODO PARA DEVOLVER A CASA UNA FICHA COMIDA O CASTIGADA POR SACAR TRES SEISES
    private void comeFicha(Ficha fichaComida)
    {
        //resetear ficha que comi a sus valores iniciales
        Ficha fichAux = new Ficha(fichaComida.getId(), fichaComida.getColor());
        // The fresh Ficha is built only to read the default direction for this id and color.
        fichaComida.setPosTablero(fichaComida.getPosInicial());
        fichaComida.setDir(fichAux.getDir());
        fichaComida.setEstaEnJuego(false);
        // Resets the step counter to the value that the exact-count goal checks in play count down
        // from.
        fichaComida.setMovsHastaMeta(71);
    }

    //METODO PARA COMPROBAR SI TODAS TUS FICHAS ESTAN EN LA META (PROBABLE FIN DE TU JUEGO POSTERIOR)
    private boolean todasSusFichasEnMeta(Jugador j)
    {
        // Returns false at the first piece not in goal; an empty piece array gives true.
        boolean todasEnMeta = false;
        for (Ficha f : j.getFichas())
        {
            if(!f.estaEnMeta())
                return todasEnMeta;
        }
        todasEnMeta = true;
        return todasEnMeta;
    }

    //METODO PARA COMPROBAR SI TODAS TUS FICHAS ESTAN FUERA DE CASA Y EN EL TABLERO
    public boolean todasSusFichasEnJuego(Jugador j)
    {
        // Same pattern as todasSusFichasEnMeta, but for pieces out of home.
        boolean todasEnJuego = false;
        for (Ficha f : j.getFichas())
        {
            if(!f.estaEnJuego())
                return todasEnJuego;
        }
        todasEnJuego = true;
        return todasEnJuego;
    }

    //METODO PARA COMPROBAR SI AL MENOS UNA DE TUS FICHAS ESTA EN EL TABLERO Y NO EN LA META
    public boolean hayAlgunaFichaEnJuego(Jugador j)
    {
        // Pieces in goal are excluded, so a player whose only remaining pieces are home or in goal
        // gets false.
        boolean hayAlguna = false;
        for (Ficha f : j.getFichas())
        {
            if(f.estaEnJuego() && !f.estaEnMeta()) {
                hayAlguna = true;
                break;
            }
        }
        return hayAlguna;
    }

    //METODO TOSTRING (FORMATO: "X0 Y0 BANDO")

    @Override
    public String toString()
    {
        // One line per piece, players in array order: "x y code", where code is 0 for Rojo, 1 for
        // Azul, 2 for Verde and 3 for Amarillo. A red piece at {12,4} gives "12 4 0\n".
        String fichasString = "";

        for (Jugador j : jugadores) {
            for (Ficha f : j.getFichas()) {
                fichasString = fichasString.concat(f.getPosTablero()[0] + " " + f.getPosTablero()[1]);
                switch (f.getColor())
                {
                    case Rojo: {
                        fichasString = fichasString.concat(" 0\n");
                    }
                    break;
                    case Azul: {
                        fichasString = fichasString.concat(" 1\n");
                    }
                    break;
                    case Verde: {
                        fichasString = fichasString.concat(" 2\n");
                    }
                    break;
                    case Amarillo: {
                        fichasString = fichasString.concat(" 3\n");
                    }
                    break;
                    default:
                        break;
                }
            }
        }

        return fichasString;
    }

    //##### GETTERS AND SETTERS #####
    public Jugador[] getJugadores() { return jugadores; }
    public ColorBando getTurno() { return turno; }
    public void setTurno(ColorBando turno) { this.turno = turno; }
    public GameState getGameState() { return gameState; }
    public void setGameState(GameState gameState) { this.gameState = gameState; }
    /**
     * play only ever sets hayQueVolverATirar and haComidoFicha to true; these setters are the only
     * way they become false again.
     */
    public boolean HaMetidoFicha() { return haMetidoFicha; }
    public void setHaMetidoFicha(boolean haMetidoFicha) { this.haMetidoFicha = haMetidoFicha; }
    public boolean HayQueCambiarTurno() { return hayQueCambiarTurno; }
    public void setHayQueCambiarTurno(boolean hayQueCambiarTurno) { this.hayQueCambiarTurno = hayQueCambiarTurno; }
    public boolean HayQueVolverATirar() { return hayQueVolverATirar; }
    public void setHayQueVolverATirar(boolean hayQueVolverATirar) { this.hayQueVolverATirar = hayQueVolverATirar; }
    public Jugador getJugadorGanador() { return jugadorGanador; }
    public boolean HaComidoFicha() { return haComidoFicha; }
    public void setHaComidoFicha(boolean haComidoFicha) { this.haComidoFicha = haComidoFicha; }
}
