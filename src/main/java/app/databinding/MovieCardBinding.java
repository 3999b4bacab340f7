package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A movie thumbnail with its title: the profile's movies (kind 1), the styling's (kind 2) and the
 * movie's other movies (kind 0). The root is the card's frame, passed twice.
 */
public final class MovieCardBinding {
    public final FrameLayout root;
    public final FrameLayout container;
    public final ImageView movieImage;
    public final TextView movieTitle;

    public MovieCardBinding(FrameLayout root, FrameLayout container, ImageView movieImage, TextView movieTitle,
            int kind) {
        this.root = root;
        this.container = container;
        this.movieImage = movieImage;
        this.movieTitle = movieTitle;
    }
}
