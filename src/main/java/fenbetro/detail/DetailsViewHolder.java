/*
 * Row holder for the details list that carries the per-row state the adapter fills in and later
 * clears: an image request, a player, an optional view binding and the lifecycle owner that
 * PlayerLifecycleObserver watches.
 */
package fenbetro.detail;

import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.viewbinding.ViewBinding;

import app.listeners.MainHandler;

import app.common.LoadRequest;

import androidx.media3.exoplayer.ExoPlayer;

import recycler.BaseViewHolder;

import tasks.HolderTask;

public final class DetailsViewHolder extends BaseViewHolder {
    public LoadRequest imageRequest;
    public ExoPlayer player;
    public final HolderTask updateTask = new HolderTask(this, 7);
    public final ViewBinding binding;
    public final LifecycleOwner lifecycleOwner;
    public final MainHandler handler;

    public DetailsViewHolder(View view, LifecycleOwner owner) {
        super(view);
        // Rows built from a plain view have no binding; the adapter casts the binding only for
        // video and details rows, which use the other constructor.
        binding = null;
        lifecycleOwner = owner;
        handler = new MainHandler(Looper.getMainLooper(), owner);
    }

    public DetailsViewHolder(ViewBinding binding, LifecycleOwner owner) {
        super(binding.getRoot());
        this.binding = binding;
        lifecycleOwner = owner;
        handler = new MainHandler(Looper.getMainLooper(), owner);
    }
}
