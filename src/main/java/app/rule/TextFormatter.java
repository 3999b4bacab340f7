/*
 * Contract for turning format arguments and resources into a piece of text.
 */
package app.rule;

import okhttp.NetworkCheckArgs;

public interface TextFormatter {
    String format(NetworkCheckArgs args, com.bumptech.glide.TypeConverters resources);
}
