/*
 * Evaluates a compound condition, where kind decides what operands holds. Kind 0 treats operands
 * as a list of conditions joined by "or" or "and". Any other kind treats it as a worker whose
 * result is tested with "exists" or "notExist". An empty or unrecognised operator always yields no
 * match.
 */
package app.rule;

import java.util.ArrayList;

import chain.ChainNode;
import app.support.CompositeWorker;

public final class GroupCondition implements Condition {
    public final int kind;
    /**
     * Either an ArrayList of Condition or a CompositeWorker, depending on kind; a mismatch fails
     * the cast during evaluation.
     */
    public final Object operands;
    /**
     * Must be non-null, since isEmpty is called on it directly.
     */
    public final String operator;

    public GroupCondition(String operator, int kind, Object operands) {
        this.kind = kind;
        this.operands = operands;
        this.operator = operator;
    }

    public final ConditionResult evaluate(ChainNode args) {
        switch (this.kind) {
            case 0: {
                // Combines nested conditions with "or" / "and"
                ArrayList<Condition> conditions = (ArrayList<Condition>) this.operands;
                if (this.operator.isEmpty()) {
                    return new ConditionResult();
                }

                if (this.operator.equals("or")) {
                    // Stops at the first matching child; null children are skipped, and an empty
                    // list gives no match.
                    for (Condition child : conditions) {
                        if (child != null && child.evaluate(args).matched) {
                            return ConditionResult.MATCH;
                        }
                    }
                    return new ConditionResult();
                } else if (this.operator.equals("and")) {
                    // Stops at the first failing child; null children are skipped, so an empty or
                    // all-null list counts as a match.
                    for (Condition child : conditions) {
                        if (child != null && !child.evaluate(args).matched) {
                            return new ConditionResult();
                        }
                    }
                    return ConditionResult.MATCH;
                } else {
                    return new ConditionResult();
                }
            }
            case 1:
            default: {
                // Checks whether a value exists
                CompositeWorker worker = (CompositeWorker) this.operands;
                // The worker runs before the operator is checked, so it executes even when the
                // operator is empty.
                Object result = worker.execute(args);
                if (this.operator.isEmpty()) {
                    String.format("Evaluating %s %s returned false", result, this.operator);
                    return new ConditionResult();
                } else {
                    if (this.operator.equals("exists")) {
                        // Only nullness is tested, so an empty string or false still counts as
                        // existing.
                        if (result != null) {
                            return ConditionResult.MATCH;
                        }
                        return new ConditionResult();
                    } else if (this.operator.equals("notExist")) {
                        if (result == null) {
                            return ConditionResult.MATCH;
                        }
                        return new ConditionResult();
                    }
                    return new ConditionResult();
                }
            }
        }
    }
}
