/*
 * Splits a template string into an ordered list of formatters: ConstantFormatter pieces for
 * literal text and TemplateFormatter pieces for each expression between the delimiters. Null or
 * empty text gives an empty list, and so does text that ends inside an unclosed expression.
 */
package app.rule;

import java.util.ArrayList;

import template.Delimiters;
import util.NumberUtils;

public abstract class TemplateParser {
    /**
     * The default double-brace delimiters.
     */
    public static final Delimiters DELIMITERS = new Delimiters("{{", "}}");

    public static ArrayList parseTemplate(String text, Delimiters delimiters) {
        ArrayList controlNodes = new ArrayList<>();
        if (text != null && !text.isEmpty()) {
            String closingDelimiter = delimiters.close;
            String openingDelimiter = delimiters.open;
            int length = text.length();
            int index = 0;
            int status = 1;
            int start = 0;
            // Splits the text into literal parts and expressions between the delimiters
            for (; index < length; index++) {
                // State 0 starts a new segment, state 1 scans literal text for an opening
                // delimiter, and state 2 scans an expression for the closing one.
                int state = NumberUtils.ordinal(status);
                int delimiterIndex;
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2 || !text.substring(index).startsWith(closingDelimiter)) {
                            continue;
                        }
                        // The expression runs from just past the opening delimiter up to here; for
                        // "Hi {{name}}!" it yields "name", between a literal "Hi " and a literal
                        // "!".
                        int expressionStart = openingDelimiter.length() + start;
                        controlNodes.add(new TemplateFormatter(text.substring(expressionStart, index)));
                        // The +1 together with the loop's increment steps past a two-character
                        // closing delimiter.
                        index = text.indexOf(closingDelimiter, index) + 1;
                        status = 1;
                        continue;
                    }
                    if (!text.substring(index).startsWith(openingDelimiter)) {
                        continue;
                    }
                    // Skips an empty literal, so text that starts with a delimiter adds no blank
                    // constant.
                    if (start != index) {
                        controlNodes.add(new ConstantFormatter(text.substring(start, index)));
                    }
                    delimiterIndex = text.indexOf(openingDelimiter, index);
                } else {
                    if (!text.substring(index).startsWith(openingDelimiter)) {
                        start = index;
                        status = 2;
                        continue;
                    }
                    delimiterIndex = text.indexOf(openingDelimiter, index);
                }
                // start keeps the opening delimiter's position, which the expression branch then
                // offsets by the delimiter's length.
                start = index;
                index = delimiterIndex + 1;
                status = 3;
            }
            int state = NumberUtils.ordinal(status);
            if (state != 1) {
                if (state == 2) {
                    // An expression was left unclosed
                    return new ArrayList<>();
                }
            } else {
                // Flushes any literal text left after the last expression.
                controlNodes.add(new ConstantFormatter(text.substring(start, index)));
            }
        }
        return controlNodes;
    }
}
