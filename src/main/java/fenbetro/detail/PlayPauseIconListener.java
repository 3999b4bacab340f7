package fenbetro.detail;

import databinding.VisumoDetailsItemVideoBinding;

import jp.bravevel.shopchannel.R;

import media.PlayerListener;

public final class PlayPauseIconListener implements PlayerListener {
    public final VisumoDetailsItemVideoBinding binding;

    public PlayPauseIconListener(VisumoDetailsItemVideoBinding binding) {
        this.binding = binding;
    }

    @Override
    public final void onPlayingChanged(int reason, boolean playing) {
        // Shows the pause icon while playing and the play icon otherwise; reason is not used.
        binding.imageButtonPlayPause.setImageResource(playing ? R.drawable.video_pause : R.drawable.video_play);
    }
}
