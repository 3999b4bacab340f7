/*
 * Seeks a video row's player when the user lets go of the time bar, to the released position
 * within the current media item. Cancelled scrubs, start and move events do nothing, so playback
 * continues while dragging, and a missing player is skipped.
 */
package fenbetro.detail;

import androidx.media3.exoplayer.ExoPlayer;

import androidx.media3.ui.TimeBar;

public final class TimeBarScrubListener implements TimeBar.OnScrubListener {
    public final DetailsViewHolder holder;

    public TimeBarScrubListener(DetailsViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onScrubStart(TimeBar timeBar, long position) {}

    @Override
    public final void onScrubMove(TimeBar timeBar, long position) {}

    @Override
    public final void onScrubStop(TimeBar timeBar, long position, boolean canceled) {
        if (!canceled) {
            ExoPlayer player = holder.player;
            if (player != null) {
                player.seekTo(player.getCurrentMediaItemIndex(), position);
            }
        }
    }
}
