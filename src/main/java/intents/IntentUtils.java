package intents;

import android.content.Intent;

import java.io.Serializable;

/** Reads of an intent's extras. */
public final class IntentUtils {

    private IntentUtils() {
    }

    /** The serializable extra under name when it is of the given type, else null. */
    public static <T extends Serializable> T getSerializableExtra(Intent intent, String name, Class<T> type) {
        Serializable value = intent.getSerializableExtra(name);
        return type.isInstance(value) ? type.cast(value) : null;
    }
}
