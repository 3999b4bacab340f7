package chain;

/**
 * Holds up to three objects of one screen part (a layout's root and two of its views), and a
 * kind that tells which part it is.
 */
public final class ChainNode {
    public final Object root;
    public final Object firstView;
    public final Object secondView;
    public final int kind;

    public ChainNode(Object root, Object firstView, Object secondView, int kind) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
        this.kind = kind;
    }

    public ChainNode(int kind) {
        this(null, null, null, kind);
    }
}
