package recycler;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.galsaza.FollowListCallback;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexFollowListActivity;

/**
 * Scroll listener of the follow list: a scroll hides the follow balloons that are showing, as the
 * screen's own scroll does.
 */
public final class ScrollListener extends RecyclerView.OnScrollListener {
    public final DraneBexFollowListActivity activity;

    public ScrollListener(DraneBexFollowListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        new FollowListCallback(activity).onScrollChange(activity.binding.root, 0, 0, 0, 0);
    }
}
