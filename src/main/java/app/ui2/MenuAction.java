/*
 * A single deferred menu step, run by calling execute().
 */
package app.ui2;

public interface MenuAction {
    void execute();
}
