/*
 * Four side colours with no fields or methods; declaration order fixes ordinals 0 to 3.
 */
package es.elrezo.eps.dadm.apparchis.enums;

public enum ColorBando{
    Rojo,
    Azul,
    Verde,
    Amarillo;
}
