/*
 * Three stage constants, First through Third, declared in that order with no fields.
 */
package app.ui2;

public enum Stage {
    First,
    Second,
    Third
}
