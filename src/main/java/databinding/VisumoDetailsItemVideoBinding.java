/*
 * Holds the already-found views of one post's video row: a Media3 PlayerView, a DefaultTimeBar,
 * the play/pause button and a controller layout. The FrameLayout is returned as the ViewBinding
 * root.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;

/** The views of fenbetro_details_item_video: a post's video with its play/pause button and time bar. */
public final class VisumoDetailsItemVideoBinding implements ViewBinding {
    public final FrameLayout rootView;
    public final ImageButton imageButtonPlayPause;
    public final LinearLayout linearLayoutController;
    public final PlayerView playerView;
    public final DefaultTimeBar timeBar;

    /**
     * All five parameters differ in type, so a wrong order fails to compile rather than mis-wiring
     * views.
     */
    public VisumoDetailsItemVideoBinding(FrameLayout rootView, ImageButton imageButtonPlayPause,
            LinearLayout linearLayoutController, PlayerView playerView, DefaultTimeBar timeBar) {
        this.rootView = rootView;
        this.imageButtonPlayPause = imageButtonPlayPause;
        this.linearLayoutController = linearLayoutController;
        this.playerView = playerView;
        this.timeBar = timeBar;
    }

    /**
     * Returns the FrameLayout that wraps the player and its controls.
     */
    @Override
    public View getRoot() {
        return rootView;
    }
}
