/*
 * Joins k's const and lateinit flags with yi.c_2, declaring nothing new.
 */
package ej;

public interface f_2 extends k, yi.c_2 {
}
