/*
 * Class initialization constructs a ThreadLocal; the class declares no members.
 */
package app.model2;

public final class ThreadState {

	static {
		
		new ThreadLocal();
	}
}
