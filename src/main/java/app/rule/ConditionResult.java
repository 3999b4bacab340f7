/*
 * Match outcome for rule conditions; MATCH is a shared positive result.
 */
package app.rule;

public final class ConditionResult {
    public static final ConditionResult MATCH = new ConditionResult(0);
    public final boolean matched;

    public ConditionResult() {
        this.matched = false;
    }

    /**
     * The argument is ignored, and this constructor always marks a match.
     */
    public ConditionResult(int v) {
        matched = true;
    }
}
