/*
 * Contract for fetching, from a chain node, the value a condition tests.
 */
package app.rule;

import chain.ChainNode;

public interface ValueSource {
    Object getValue(ChainNode args);
}
