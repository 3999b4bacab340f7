package app.navigation;

/**
 * A shared name accessor that IntentHandler inherits.
 */
public interface Named {
    /**
     * このアクションの名前を返します。
     * @return このアクションの名前
     */
    String getName();
}
