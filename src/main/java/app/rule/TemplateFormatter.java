/*
 * Renders one template expression by resolving it through a StorageHolder, and turns a null result
 * into an empty string.
 */
package app.rule;

import okhttp.NetworkCheckArgs;
import amplitude.storage.StorageHolder;

public final class TemplateFormatter implements TextFormatter {
    public final StorageHolder template;

    public TemplateFormatter(String text) {
        // The expression text is handed over once here and then reused on every format call.
        this.template = new StorageHolder(text);
    }

    public final String format(NetworkCheckArgs context, com.bumptech.glide.TypeConverters resources) {
        Object value = this.template.resolveValue(context, resources);
        if (value != null) {
            return value.toString();
        }
        return "";
    }
}
