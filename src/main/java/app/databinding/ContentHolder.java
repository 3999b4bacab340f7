package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of a movie card row: the image frame with the movie image, the poster's profile image,
 * name and height, and the movie title.
 */
public final class ContentHolder {
    public final LinearLayout root;
    public final FrameLayout frameLayout;
    public final ImageView imageViewMovieImg;
    public final ImageView imageViewProfile;
    public final TextView textViewHeight;
    public final TextView textViewMovieTitle;
    public final TextView textViewName;

    /**
     * layoutKind tells which of the movie card layouts the views come from; they all hold the same
     * views.
     */
    public ContentHolder(LinearLayout root, FrameLayout frameLayout, ImageView imageViewMovieImg,
            ImageView imageViewProfile, TextView textViewHeight, TextView textViewMovieTitle,
            TextView textViewName, int layoutKind) {
        this.root = root;
        this.frameLayout = frameLayout;
        this.imageViewMovieImg = imageViewMovieImg;
        this.imageViewProfile = imageViewProfile;
        this.textViewHeight = textViewHeight;
        this.textViewMovieTitle = textViewMovieTitle;
        this.textViewName = textViewName;
    }
}
