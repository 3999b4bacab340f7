/*
 * Compares a value fetched from the chain node with a fixed expected value using a named operator,
 * and reports a match or no match. Text operators ignore case, and numeric operators parse both
 * sides to doubles first.
 */
package app.rule;

import java.util.regex.Pattern;

import app.accessibility.NodeInfoHolder;
import chain.ChainNode;
import app.common.AppUtils;

public final class ComparisonCondition implements Condition {
    /**
     * Supplies the left-hand value, fetched again on every evaluation.
     */
    public final ValueSource operand;
    public final String operator;
    /**
     * Holds the right-hand value in its value field.
     */
    public final NodeInfoHolder expected;

    public ComparisonCondition(ValueSource operand, String operator, NodeInfoHolder valueHolder) {
        this.operand = operand;
        this.operator = operator;
        this.expected = valueHolder;
    }

    public final ConditionResult evaluate(ChainNode args) {
        Object actual = this.operand.getValue(args);
        Object expected = this.expected.value;
        boolean matched = false;

        // If either side is null, no operator runs, so even notEquals and notContains report no
        // match.
        if (actual != null && expected != null) {
            // The case-insensitive equality and containment helpers come from the AppUtils
            // instance carried on the node.
            AppUtils utils = (AppUtils) args.utils;

            switch (this.operator) {
                case "equals":
                    matched = utils.isSameIgnoreCase(actual, expected);
                    break;
                case "notEquals":
                    matched = !utils.isSameIgnoreCase(actual, expected);
                    break;
                case "startsWith":
                    // Applies only when both sides are Strings; Pattern.quote makes the expected
                    // text literal, so "a.b" matches only a real dot. Example: "Hello World"
                    // startsWith "hello" matches.
                    if (actual instanceof String && expected instanceof String) {
                        matched = actual.toString().matches("(?i)" + Pattern.quote(expected.toString()) + ".*");
                    }
                    break;
                case "endsWith":
                    // Same literal, case-insensitive test anchored at the end, so "report.PDF"
                    // endsWith ".pdf" matches.
                    if (actual instanceof String && expected instanceof String) {
                        matched = actual.toString().matches("(?i).*" + Pattern.quote(expected.toString()));
                    }
                    break;
                case "contains":
                    matched = utils.containsIgnoreCase(actual, expected);
                    break;
                case "notContains":
                    matched = !utils.containsIgnoreCase(actual, expected);
                    break;
                case "greaterThan": {
                    // If either side fails to parse, the null leaves the result as no match; "10"
                    // greaterThan "9.5" compares 10.0 > 9.5 and matches once both parse.
                    Double leftOperand = AppUtils.parseDouble(actual);
                    Double rightOperand = AppUtils.parseDouble(expected);
                    if (leftOperand != null && rightOperand != null) {
                        matched = leftOperand > rightOperand;
                    }
                    break;
                }
                case "greaterEqual": {
                    Double leftOperand = AppUtils.parseDouble(actual);
                    Double rightOperand = AppUtils.parseDouble(expected);
                    if (leftOperand != null && rightOperand != null) {
                        matched = leftOperand >= rightOperand;
                    }
                    break;
                }
                case "lessThan": {
                    Double leftOperand = AppUtils.parseDouble(actual);
                    Double rightOperand = AppUtils.parseDouble(expected);
                    if (leftOperand != null && rightOperand != null) {
                        matched = leftOperand < rightOperand;
                    }
                    break;
                }
                case "lessEqual": {
                    Double leftOperand = AppUtils.parseDouble(actual);
                    Double rightOperand = AppUtils.parseDouble(expected);
                    if (leftOperand != null && rightOperand != null) {
                        matched = leftOperand <= rightOperand;
                    }
                    break;
                }
                default:
                    // An unrecognised operator name is treated as no match.
                    return new ConditionResult();
            }
        } else {
            String.format("Comparison %s %s %s returned false", actual, this.operator, expected);
        }
        if (matched) {
            return ConditionResult.MATCH;
        }
        // Each failure returns a new result, while a match reuses the shared MATCH instance.
        return new ConditionResult();
    }
}
