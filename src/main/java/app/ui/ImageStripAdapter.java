/*
 * Binds a strip of square image thumbnails in one of two fixed modes: mode 0 shows a list of URL
 * strings in FrameViewHolder cells, and mode 1 shows the mainImg of each prodImgList entry of a
 * ProdDetailInfo in ProductImageHolder cells. Each bind clears the old image, starts a load
 * through com.bumptech.glide.d_2.o and keeps the returned request on the holder, and
 * onViewRecycled cancels that request. The cell at selectedPosition shows its indicator and an
 * inset image. In mode 1 the first bind also scrolls the owning panel's thumbnail list once. items
 * and listener are typed loosely and cast by mode, so anything written into items later must keep
 * the mode's type.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.Serializable;
import java.util.ArrayList;

import app.common.HttpMethod;
import app.common.ImageLoader;
import app.core.MultiTypeHolder;
import app.listeners.ResponseCallback;
import app.listeners.ResultListener;
import binding.ActivityState;
import okhttp3.OkHttpClient;
import jp.bravevel.shopchannel.models.ProdDetailInfo;
import jp.bravevel.shopchannel.views.C02ProductPartA;
import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import util.AppUtils;

public final class ImageStripAdapter extends BaseAdapter2 {

    /**
     * Starts at 0, the int default, so the first cell is drawn as selected until a caller changes
     * it; onBindViewHolder compares it with each position.
     */
    public int selectedPosition;
    public final int mode;
    /**
     * An ArrayList<String> in mode 0 or a ProdDetailInfo in mode 1; null constructor input is
     * replaced with a new empty instance.
     */
    public Serializable items;
    /**
     * A ResultListener in mode 0; in mode 1 a MultiTypeHolder, possibly null, whose value must be
     * a C02ProductPartA.
     */
    public final Object listener;

    public ImageStripAdapter(ArrayList<String> imageList, ResultListener listener) {
        mode = 0;
        items = imageList == null ? new ArrayList<>() : imageList;
        this.listener = listener;
    }

    public ImageStripAdapter(ProdDetailInfo info, MultiTypeHolder view) {
        mode = 1;
        items = info == null ? new ProdDetailInfo() : info;
        listener = view;
    }

    @Override
    public final int getItemCount() {
        switch (mode) {
            case 0:
                return ((ArrayList<?>) items).size();
            default:
                // Mode 1 counts the prodImgList entries, and that list must not be null or this
                // call throws.
                return ((ProdDetailInfo) items).prodImgList.size();
        }
    }

    @Override
    public final void onBindViewHolder(BaseViewHolder holder, int position) {
        switch (mode) {
            case 0:
                {
                    FrameViewHolder frameHolder = (FrameViewHolder) holder;
                    View itemView = frameHolder.itemView;
                    Context context = itemView.getContext();
                    ActivityState binding = frameHolder.binding;
                    ImageView imageView = (ImageView) binding.contentView;
                    View selectionView = (View) binding.indicator;
                    // Clears the previous position's picture so a reused cell stays blank until
                    // the new load delivers.
                    imageView.setImageDrawable(null);
                    HttpMethod method = HttpMethod.GET;
                    String url = ((ArrayList<String>) items).get(position);
                    // ViewTreeLifecycleOwner.get returns null when no owner is registered on the
                    // view or its ancestors, so the loader may receive null.
                    androidx.lifecycle.LifecycleOwner owner = androidx.lifecycle.ViewTreeLifecycleOwner.get(itemView);
                    ResponseCallback callback =
                            new ResponseCallback(frameHolder, 11);
                    OkHttpClient options = ImageLoader.client;
                    // The returned request is kept on the holder so onViewRecycled can cancel it;
                    // the callback is built with the holder and code 11 (13 in mode 1).
                    frameHolder.loader = com.bumptech.glide.d_2.o(
                            context,
                            url,
                            owner,
                            callback
                    );
                    // Both branches write the margins because holders are reused: without the
                    // reset to zero, a cell that was once selected would keep its 3dp inset after
                    // the selection moves.
                    if (selectedPosition == position) {
                        selectionView.setVisibility(View.VISIBLE);
                        ViewGroup.MarginLayoutParams lp =
                                (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                        lp.setMargins(
                                AppUtils.dpToPx(context, 3.0F),
                                AppUtils.dpToPx(context, 3.0F),
                                AppUtils.dpToPx(context, 3.0F),
                                AppUtils.dpToPx(context, 3.0F)
                        );
                        imageView.setLayoutParams(lp);
                    } else {
                        selectionView.setVisibility(View.GONE);
                        ViewGroup.MarginLayoutParams lp =
                                (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                        lp.setMargins(0, 0, 0, 0);
                        imageView.setLayoutParams(lp);
                    }
                    // ClickHandler receives this adapter, the bound position and the mode, which
                    // is 0 here and 1 below.
                    imageView.setOnClickListener(
                            new ClickHandler(
                                    this,
                                    position,
                                    0
                            )
                    );
                    return;
                }
            default:
                {
                    ProductImageHolder imageHolder = (ProductImageHolder) holder;
                    View holderView = imageHolder.itemView;
                    Context context = holderView.getContext();
                    ActivityState binding = imageHolder.binding;
                    ImageView imageView = (ImageView) binding.contentView;
                    View selectionView = (View) binding.indicator;
                    imageView.setImageDrawable(null);
                    HttpMethod method = HttpMethod.GET;
                    // Uses mainImg of the product image at this position; a null entry in
                    // prodImgList throws here.
                    String url = ((ProdDetailInfo) items).prodImgList.get(position).mainImg;
                    androidx.lifecycle.LifecycleOwner owner = androidx.lifecycle.ViewTreeLifecycleOwner.get(holderView);
                    ResponseCallback callback =
                            new ResponseCallback(imageHolder, 13);
                    OkHttpClient options = ImageLoader.client;
                    imageHolder.request = com.bumptech.glide.d_2.o(
                            context,
                            url,
                            owner,
                            callback
                    );
                    if (selectedPosition == position) {
                        selectionView.setVisibility(View.VISIBLE);
                        ViewGroup.MarginLayoutParams lp =
                                (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                        lp.setMargins(
                                AppUtils.dpToPx(context, 3.0F),
                                AppUtils.dpToPx(context, 3.0F),
                                AppUtils.dpToPx(context, 3.0F),
                                AppUtils.dpToPx(context, 3.0F)
                        );
                        imageView.setLayoutParams(lp);
                    } else {
                        selectionView.setVisibility(View.GONE);
                        ViewGroup.MarginLayoutParams lp =
                                (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                        lp.setMargins(0, 0, 0, 0);
                        imageView.setLayoutParams(lp);
                    }
                    imageView.setOnClickListener(
                            new ClickHandler(
                                    this,
                                    position,
                                    1
                            )
                    );
                    // The panel's lastFlag limits the scroll to the first bind that finds it
                    // false: that bind scrolls thumbnailList to holdRef.count and sets the flag,
                    // and later binds skip it. A null holdRef skips this step, but a non-null one
                    // must hold a C02ProductPartA.
                    MultiTypeHolder holdRef = (MultiTypeHolder) listener;
                    if (holdRef != null) {
                        C02ProductPartA panelRef =
                                (C02ProductPartA) holdRef.value;
                        if (!panelRef.lastFlag) {
                            panelRef.thumbnailList.scrollToPosition(holdRef.count);
                            panelRef.lastFlag = true;
                        }
                    }
                    return;
                }
        }
    }

    /**
     * Both modes build the same cell and differ only in the holder class, which onBindViewHolder
     * and onViewRecycled cast back to.
     */
    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (mode) {
            case 0:
                {
                    ActivityState binding =
                            ActivityState.inflate(
                                    LayoutInflater.from(parent.getContext()),
                                    parent
                            );
                    View containerView = (FrameLayout) binding.container;
                    android.view.ViewGroup.LayoutParams lp = containerView.getLayoutParams();
                    // Cells are square, and each side is the screen width less 20dp, divided by
                    // 4.5, so four and a half cells span that width. For example, a 1080px screen
                    // where 20dp is 60px gives 1020 / 4.5 = 226.67, which is truncated to 226px.
                    int stripWidth =
                            AppUtils.getScreenWidth(parent.getContext())
                                    - AppUtils.dpToPx(parent.getContext(), 20.0F);
                    lp.height = lp.width = (int) ((double) stripWidth / 4.5);
                    containerView.setLayoutParams(lp);
                    return new FrameViewHolder(binding);
                }
            default:
                {
                    ActivityState binding =
                            ActivityState.inflate(
                                    LayoutInflater.from(parent.getContext()),
                                    parent
                            );
                    View containerView = (FrameLayout) binding.container;
                    android.view.ViewGroup.LayoutParams lp = containerView.getLayoutParams();
                    int stripWidth =
                            AppUtils.getScreenWidth(parent.getContext())
                                    - AppUtils.dpToPx(parent.getContext(), 20.0F);
                    lp.height = lp.width = (int) ((double) stripWidth / 4.5);
                    containerView.setLayoutParams(lp);
                    return new ProductImageHolder(binding);
                }
        }
    }

    /**
     * Stops the load that onBindViewHolder started for the holder's previous position; a holder
     * that was never bound has a null request and is skipped.
     */
    @Override
    public final void onViewRecycled(BaseViewHolder holder) {
        switch (mode) {
            case 0:
                {
                    FrameViewHolder viewHolder = (FrameViewHolder) holder;
                    app.common.LoadRequest loader = viewHolder.loader;
                    if (loader != null) {
                        loader.cancel();
                    }
                    return;
                }
            default:
                {
                    ProductImageHolder imageHolder = (ProductImageHolder) holder;
                    app.common.LoadRequest request = imageHolder.request;
                    if (request != null) {
                        request.cancel();
                    }
                    return;
                }
        }
    }

}
