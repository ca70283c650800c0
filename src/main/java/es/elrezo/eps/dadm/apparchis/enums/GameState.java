/*
 * Four game states with no behaviour of their own; FINISHED is declared last, ordinal 3.
 */
package es.elrezo.eps.dadm.apparchis.enums;

public enum GameState {
    LISTO_PARA_LANZAR_DADO,
    lISTO_PARA_SELECCIONAR_FICHA,
    LISTO_PARA_PASAR_TURNO,
    FINISHED

}
