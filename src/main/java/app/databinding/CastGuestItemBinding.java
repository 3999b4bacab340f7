package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A profile image with texts under it: today's cast or guest (image, cast/guest label, name) and
 * a followed profile's new arrival (image, name, day).
 */
public final class CastGuestItemBinding {
    public final LinearLayout root;
    public final ImageView imageView;
    public final TextView textViewCastGuest;
    public final TextView textViewName;
    public final TextView postDay;

    public CastGuestItemBinding(LinearLayout root, ImageView imageView, LinearLayout rootLayout,
            TextView textViewCastGuest, TextView textViewName) {
        this.root = rootLayout;
        this.imageView = imageView;
        this.textViewCastGuest = textViewCastGuest;
        this.textViewName = textViewName;
        this.postDay = null;
    }

    public CastGuestItemBinding(LinearLayout root, ImageView imageView, TextView textViewName, TextView postDay) {
        this.root = root;
        this.imageView = imageView;
        this.textViewCastGuest = null;
        this.textViewName = textViewName;
        this.postDay = postDay;
    }
}
