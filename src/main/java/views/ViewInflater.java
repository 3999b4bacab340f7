package views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Map;

/**
 * Small view and text helpers shared by the adapters and screens.
 */
public final class ViewInflater {

    private ViewInflater() {
    }

    /** Inflates layoutId with the inflater of owner's context into root (attached only if attachToRoot). */
    public static View inflate(ViewGroup owner, int layoutId, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(owner.getContext()).inflate(layoutId, root, attachToRoot);
    }

    /** first followed by second. */
    public static String concat(String first, String second) {
        return first + second;
    }

    /** A builder holding first then second, for further appends. */
    public static StringBuilder newBuilder(String first, String second) {
        return new StringBuilder(first).append(second);
    }

    /** value plus the dimension dimenId in pixels, as resolved by view's resources. */
    public static float addDimension(View view, int dimenId, float value) {
        return view.getResources().getDimension(dimenId) + value;
    }

    /** Puts the text of view, as a string, under key. */
    @SuppressWarnings("unchecked")
    public static void putText(TextView view, Map params, String key) {
        params.put(key, view.getText().toString());
    }
}
