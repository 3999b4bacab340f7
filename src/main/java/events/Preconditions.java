package events;

/** State checks of a TopLoader listener set. */
public final class Preconditions {
    private Preconditions() {
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
