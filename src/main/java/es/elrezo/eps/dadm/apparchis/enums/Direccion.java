/*
 * Four direction constants with no fields or methods; declaration order sets each ordinal.
 */
package es.elrezo.eps.dadm.apparchis.enums;

public enum Direccion {
    ARRIBA,
    ABAJO,
    DERECHA,
    IZQUIERDA
}
