/*
 * Combines k with yi.e_2 and declares no further members.
 */
package ej;

public interface j extends k, yi.e_2 {
}
