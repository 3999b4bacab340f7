/*
 * Single-method interface exposing an int array through getState.
 */
package app.text.layout;

public interface HasState {
	int[] getState();
}
