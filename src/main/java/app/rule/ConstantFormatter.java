/*
 * Formatter for literal template text: it returns the stored text and ignores both arguments.
 */
package app.rule;

import okhttp.NetworkCheckArgs;

public final class ConstantFormatter implements TextFormatter {
    public final String text;

    public ConstantFormatter(String text) {
        this.text = text;
    }

    public final String format(NetworkCheckArgs args, com.bumptech.glide.TypeConverters resources) {
        return this.text;
    }
}
