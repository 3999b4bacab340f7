package fenbetro.detail;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.dranebex.ClickHandler;
import app.listeners.ProductDetailCallback;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.fenbetro.FenbetroListJson;
import util.AppUtils;
import views.ViewInflater;

/**
 * The customers' posts in a horizontal strip (the top tab and the people tab): each post's image,
 * with a video mark when it has a video. A tap (ClickHandler's default kind) tracks trackingName and
 * opens the post, with requestNo as reqprno.
 */
public final class FenbetroDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List items;
    public final String trackingName;
    public String requestNo;
    /** When set, ClickHandler clears its host's loaded colour codes after a post opens. */
    public ProductDetailCallback listener;

    public FenbetroDetailAdapter(List items, String trackingName) {
        this.items = items == null ? new ArrayList() : items;
        this.trackingName = trackingName;
    }

    /** The product detail's strip: the posts about that product, no tracking name. */
    public FenbetroDetailAdapter(List items, String requestNo, ProductDetailCallback listener) {
        this(items, null);
        this.requestNo = requestNo;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.fenbetro_list_item, parent, false);
        // About three and a half posts across the screen, square.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (int) (AppUtils.getScreenWidth(parent.getContext()) / 3.5f);
        params.height = params.width;
        view.setLayoutParams(params);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        Context context = view.getContext();
        FenbetroListJson.ContentsInfo info = (FenbetroListJson.ContentsInfo) items.get(position);
        FenbetroListAdapter.showPost(view, info);
        view.setOnClickListener(new ClickHandler(this, context, info, 4));
    }
}
