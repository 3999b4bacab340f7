package playerui;

import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;

import databinding.VisumoDetailsItemVideoBinding;
import fenbetro.detail.DetailsViewHolder;

/**
 * Taps on a post's video. kind 2 (the video): shows or hides the play/pause button and time bar;
 * kind 3 (the play/pause button): plays or pauses the video.
 */
public final class ViewClickListener implements View.OnClickListener {
    public final Object target;
    public final int kind;

    public ViewClickListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 2) {
            View controller = ((VisumoDetailsItemVideoBinding) target).linearLayoutController;
            controller.setVisibility(controller.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        } else {
            ExoPlayer player = ((DetailsViewHolder) target).player;
            if (player != null) {
                player.setPlayWhenReady(!player.getPlayWhenReady());
            }
        }
    }
}
