/*
 * Contract for a rule test that judges a chain node to a match result.
 */
package app.rule;

import chain.ChainNode;

public interface Condition {
    ConditionResult evaluate(ChainNode args);
}
