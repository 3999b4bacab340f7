/*
 * Holds shared naming rules: a pattern that matches any character outside lowercase letters,
 * digits and underscore, and a fixed list of reserved names. Nothing in this class applies them.
 */
package analytics;

import java.util.List;
import java.util.regex.Pattern;

import collection.AutoDisposer;

public abstract class NameValidator {

    // Matches any character that is not allowed in a name.
    public static final Pattern IDENTIFIER_PATTERN = Pattern.compile("[^a-z0-9_]");

    public static final List RESERVED_WORDS = AutoDisposer.asList(new String[]{"_source", "_system", "any", "avg", "cache", "count", "count_sets", "date", "f_t", "first", "keys", "l_t", "last", "lrus", "max", "min", "o", "prev", "sets", "size", "span", "sum", "type", "v"});
}
