package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A followed staff member's card on the staff top (staff_start_top_follow_list_item): the profile
 * image and the name. kind tells the list the card is in.
 */
public final class ImageItemBinding2 {
    public final LinearLayout root;
    public final ImageView image;
    public final TextView name;

    public ImageItemBinding2(LinearLayout root, ImageView image, TextView name, int kind) {
        this.root = root;
        this.image = image;
        this.name = name;
    }
}
