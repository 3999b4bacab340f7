/*
 * Ties a video row's player to the lifecycle it was registered with: stop pauses it, and destroy
 * releases it and clears the holder's field, the same cleanup onViewRecycled does, so whichever
 * runs first leaves null for the other.
 */
package fenbetro.detail;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerLifecycleObserver implements DefaultLifecycleObserver {
    public final DetailsViewHolder holder;

    public PlayerLifecycleObserver(DetailsViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onDestroy(LifecycleOwner owner) {
        DetailsViewHolder holder = this.holder;
        ExoPlayer player = holder.player;
        if (player != null) {
            player.release();
            holder.player = null;
        }
    }

    @Override
    public final void onStop(LifecycleOwner owner) {
        ExoPlayer player = holder.player;
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }
}
