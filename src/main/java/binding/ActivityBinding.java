package binding;

/**
 * A pair kept together: the root of a small layout and the one child view its caller uses (or,
 * for a cache entry, its file and its metadata); the caller casts each to its class.
 */
public final class ActivityBinding {
    public final Object root;
    public final Object childView;

    /**
     * kind tells which layout or entry the pair comes from.
     */
    public ActivityBinding(int kind, Object root, Object childView) {
        this.root = root;
        this.childView = childView;
    }
}
