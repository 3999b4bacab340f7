package tasks;

import androidx.media3.exoplayer.ExoPlayer;

import databinding.VisumoDetailsItemVideoBinding;
import fenbetro.detail.DetailsViewHolder;

/**
 * A task run for a list row. kind 7: keeps a post video's time bar on the player's position, again
 * every second while the row lives.
 */
public final class HolderTask implements Runnable {
    public final Object holder;
    public final int kind;

    public HolderTask(Object holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void run() {
        DetailsViewHolder row = (DetailsViewHolder) holder;
        ExoPlayer player = row.player;
        if (player != null && row.binding instanceof VisumoDetailsItemVideoBinding) {
            VisumoDetailsItemVideoBinding binding = (VisumoDetailsItemVideoBinding) row.binding;
            binding.timeBar.setDuration(Math.max(0L, player.getDuration()));
            binding.timeBar.setPosition(player.getCurrentPosition());
            binding.timeBar.setBufferedPosition(player.getBufferedPosition());
        }
        row.handler.removeTask(this);
        row.handler.postTask(this, 1000L);
    }
}
