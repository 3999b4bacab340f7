/*
 * Shows a list of posts in square cells, two across, by loading each post's medium image and
 * marking posts that have a video. It hands each tap to a ClickHandler built with this adapter.
 * The static showPost draws a single cell and is also used by FenbetroDetailAdapter. A cell's view
 * tag guards against an image arriving after the cell has been reused for another post.
 */
package fenbetro.detail;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.common.ImageLoader;
import app.dranebex.ClickHandler;
import app.text.span.ViewFinder;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.fenbetro.FenbetroListJson;
import util.AppUtils;
import views.ViewInflater;

/**
 * The customers' posts in a two-column grid: each post's image, with a video mark when it has a
 * video. A tap opens the post's feed, filtered by tag when the list was.
 */
public final class FenbetroListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final List items;
    public final String tag;
    public final Object listener;

    public FenbetroListAdapter(List items, String tag, Object listener) {
        // A null list becomes an empty one, so getItemCount returns 0 and nothing is bound.
        this.items = items == null ? new ArrayList() : items;
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.fenbetro_list_item, parent, false);
        // Half the screen wide, square.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Integer division: a screen 1080 px wide gives 540 px cells, and one 1081 px wide also
        // gives 540.
        params.width = AppUtils.getScreenWidth(parent.getContext()) / 2;
        params.height = params.width;
        view.setLayoutParams(params);
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used. It keeps no
        // view references, so each bind looks up the cell's views again.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        Context context = view.getContext();
        FenbetroListJson.ContentsInfo info = (FenbetroListJson.ContentsInfo) items.get(position);
        showPost(view, info);
        // A new listener replaces the one left from the cell's previous post, so a tap opens the
        // post now shown. This list passes kind 3 and the horizontal strip passes 4.
        view.setOnClickListener(new ClickHandler(this, context, info, 3));
    }

    /** A post's cell (fenbetro_list_item): its image, and the video mark when it has a video. */
    static void showPost(View view, FenbetroListJson.ContentsInfo info) {
        // Package-private and static so that FenbetroDetailAdapter draws its cells the same way.
        ImageView image = (ImageView) ViewFinder.findView(R.id.imageViewFenbetroImg, view);
        // Cleared first so a reused cell does not show the previous post's image while the new one
        // loads, or when the new load fails.
        image.setImageDrawable(null);
        // The tag records which URL the cell now expects, and the load callback checks against it.
        image.setTag(R.id.imageViewFenbetroImg, info.imgM);
        ImageLoader.load(view.getContext(), info.imgM, ViewTreeLifecycleOwner.get(view), (request, code, bitmap, error) -> {
            // If the cell was rebound while loading, the tag no longer matches and the late bitmap
            // is dropped. For example, a cell bound to post A and then to post B ignores A's
            // answer because its tag holds B's URL.
            if (!TextUtils.equals(info.imgM, (String) image.getTag(R.id.imageViewFenbetroImg))) {
                return null;
            }
            // code is checked for null before it is unboxed. Any status other than 200, or a
            // missing bitmap, leaves the cell blank.
            if (code != null && (Integer) code == 200 && bitmap != null) {
                image.setImageBitmap((Bitmap) bitmap);
            }
            return null;
        });
        // GONE rather than INVISIBLE, so the mark takes no space. A null or empty videoUrl hides
        // it.
        ViewFinder.findView(R.id.imageViewVideoIcon, view)
                .setVisibility(TextUtils.isEmpty(info.videoUrl) ? View.GONE : View.VISIBLE);
    }
}
