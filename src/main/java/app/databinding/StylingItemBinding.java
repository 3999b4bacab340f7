package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A styling card: the image frame with the styling image and the movie mark, and the poster's
 * image, name and height. kind tells the list the card is in.
 */
public final class StylingItemBinding {
    public final LinearLayout root;
    public final FrameLayout frameLayout;
    public final ImageView movieIcon;
    public final ImageView profileImage;
    public final ImageView stylingImage;
    public final TextView heightText;
    public final TextView nameText;

    public StylingItemBinding(LinearLayout root, FrameLayout frameLayout, ImageView movieIcon,
            ImageView profileImage, ImageView stylingImage, TextView heightText, TextView nameText, int kind) {
        this.root = root;
        this.frameLayout = frameLayout;
        this.movieIcon = movieIcon;
        this.profileImage = profileImage;
        this.stylingImage = stylingImage;
        this.heightText = heightText;
        this.nameText = nameText;
    }
}
