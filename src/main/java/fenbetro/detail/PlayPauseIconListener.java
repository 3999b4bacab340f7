/*
 * Keeps a video row's play/pause button in step with the player, showing the pause image while
 * playWhenReady is true and the play image otherwise.
 */
package fenbetro.detail;

import databinding.VisumoDetailsItemVideoBinding;

import jp.bravevel.shopchannel.R;

import androidx.media3.common.Player;

public final class PlayPauseIconListener implements Player.Listener {
    public final VisumoDetailsItemVideoBinding binding;

    public PlayPauseIconListener(VisumoDetailsItemVideoBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onPlayWhenReadyChanged(boolean playing, int reason) {
        binding.imageButtonPlayPause.setImageResource(playing ? R.drawable.video_pause : R.drawable.video_play);
    }
}
