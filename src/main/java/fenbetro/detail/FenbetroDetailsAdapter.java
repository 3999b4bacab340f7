/*
 * Turns a list of content items into header, per-content and progress rows, and maps every
 * position to its content with (position - 1) / 3 in binding, attach and recycle callbacks alike,
 * so the row arithmetic must change everywhere at once. Video rows own an ExoPlayer that binding
 * creates, attaching plays, detaching pauses, and recycling or the lifecycle's destroy event
 * releases. Caption expansion and measured related-items heights live in lists indexed like
 * contents. When the progress row reaches the screen, the host activity's paging state is read and
 * advanced and a further page is requested.
 */
package fenbetro.detail;

import app.analytics.AnalyticsTracker;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.DefaultTimeBar;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;


import app.dranebex.ClickDispatcher;
import app.galsaza.ActionHandler;
import app.listeners.ItemMapper;
import app.listeners.ResponseCallback;
import app.text.span.ViewFinder;
import app.ui.WrapToggleClickListener;

import databinding.VisumoDetailsItemDetailsBinding;
import databinding.VisumoDetailsItemHeaderBinding;
import databinding.VisumoDetailsItemVideoBinding;

import fenbetro.FenbetroDetailsCallback;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.fenbetro.FenbetroDetailsActivity;
import jp.bravevel.shopchannel.models.json.fenbetro.FenbetroDetailListJson;

import androidx.media3.common.MediaItem;

import app.common.LoadRequest;

import androidx.media3.exoplayer.ExoPlayer;

import playerui.ViewClickListener;

import app.listing.ProductAdapter;

import recycler.BaseAdapter2;
import recycler.BaseViewHolder;

import util.AppUtils;

import views.ViewInflater;

// Position 0 is the header, each content takes three rows (user name, image or video, details), the last row is
// the progress indicator.
public final class FenbetroDetailsAdapter extends BaseAdapter2 {
    /**
     * When true the progress row is bound INVISIBLE (4), instead of VISIBLE; it is read only at
     * bind time, so a change shows once that row is rebound.
     */
    public boolean hideProgress;
    /**
     * Content index of the last media row reported to analytics; -1 means none yet, so the first
     * media row that attaches is reported.
     */
    public int lastTrackedIndex = -1;
    /**
     * Items are cast to FenbetroDetailListJson.ContentsDetailInfo on every use; index i feeds
     * positions 3i+1 to 3i+3.
     */
    public final List contents;
    /**
     * One Boolean per content, all false at construction, passed to bindCaption to pick the
     * truncated or the full caption.
     */
    public final List captionExpanded;
    /**
     * One Integer per content, 0 meaning not yet measured; onViewRecycled stores a measured height
     * here and the next bind fixes the related-items grid to it.
     */
    public final List relatedItemHeights;
    /**
     * Shown under every details row when non-empty, hidden otherwise.
     */
    public final String cautionText;
    /**
     * Passed unchanged to each ProductAdapter built for a related-items grid.
     */
    public final int productViewType;
    /**
     * Read when the progress row attaches, for its intent extras, its loading flags and its page
     * counter.
     */
    public final FenbetroDetailsActivity host;

    public FenbetroDetailsAdapter(ArrayList contents, String cautionText, int productViewType,
            FenbetroDetailsActivity host) {
        // A null list becomes an empty one, which gives two rows: header and progress.
        if (contents == null) {
            contents = new ArrayList<>();
        }
        this.contents = contents;
        // Both side lists are sized once from the initial contents, so their indexes line up with
        // contents as given here; 4 contents give four false flags and four zero heights.
        captionExpanded = Stream.generate(() -> false).limit(contents.size())
                .collect(Collectors.toList());
        relatedItemHeights = Stream.generate(() -> 0).limit(contents.size())
                .collect(Collectors.toList());
        this.cautionText = cautionText;
        this.productViewType = productViewType;
        this.host = host;
    }

    /**
     * Collapsed captions longer than 200 characters are cut to their first 200, covered with the
     * fade drawable and given a visible load-more label; anything else shows in full. A
     * 250-character caption shows 200 characters collapsed and all 250 expanded, while a
     * 200-character caption is never cut. The caption must be non-null, which onBindViewHolder
     * ensures by checking it is non-empty first.
     */
    public static void bindCaption(VisumoDetailsItemDetailsBinding binding, String caption, boolean expanded) {
        if (!expanded && caption.length() > 200) {
            binding.textViewCaption.setText(caption.substring(0, 200));
            binding.textViewCaption.setForeground(
                    binding.rootView.getContext().getDrawable(R.drawable.img_fade));
            binding.textViewCaptionLoadMore.setVisibility(0);
            return;
        }
        // Clearing the fade and hiding the label matters because a reused details row may still
        // carry them from a collapsed caption.
        binding.textViewCaption.setText(caption);
        binding.textViewCaption.setForeground(null);
        binding.textViewCaptionLoadMore.setVisibility(8);
    }

    @Override
    public final int getItemCount() {
        // With 2 contents this gives 8 rows, positions 0 to 7; with none it gives 2.
        return contents.size() * 3 + 2;
    }

    @Override
    public final int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        }
        List contents = this.contents;
        // The last position, size * 3 + 1, is the progress row; with 2 contents that is 7.
        if (position == contents.size() * 3 + 1) {
            return 5;
        }
        // Shifting past the header makes each content's rows fall on remainders 0, 1 and 2:
        // position 5 with 2 contents gives row 4, remainder 1, the media row of content 4 / 3 = 1.
        int row = position - 1;
        int rowInContent = row % 3;
        if (rowInContent == 0) {
            return 1;
        }
        if (rowInContent == 1) {
            // A null or empty videoUrl picks the image row (2), otherwise the video row (3), so
            // each content chooses its own media row type.
            if (TextUtils.isEmpty(((FenbetroDetailListJson.ContentsDetailInfo) contents.get(row / 3)).videoUrl)) {
                return 2;
            }
            return 3;
        }
        return 4;
    }

    /**
     * Fills a holder by the view type fixed when it was created; header rows (0) and unknown types
     * need no data and fall to the default branch.
     */
    @Override
    public final void onBindViewHolder(BaseViewHolder itemHolder, int position) {
        DetailsViewHolder holder = (DetailsViewHolder) itemHolder;
        View itemView = holder.itemView;
        ViewBinding binding = holder.binding;
        Context context = itemView.getContext();
        int viewType = holder.getItemViewType();
        List contents = this.contents;
        switch (viewType) {
            case 1: {
                FenbetroDetailListJson.ContentsDetailInfo info =
                        (FenbetroDetailListJson.ContentsDetailInfo) contents.get((position - 1) / 3);
                TextView view = (TextView) itemView;
                // An empty user name hides the row (GONE); otherwise the name gets a fixed suffix
                // and a ClickDispatcher bound to this content.
                if (!TextUtils.isEmpty(info.userName)) {
                    view.setVisibility(0);
                    view.setText(info.userName + "\u3055\u3093\u306e\u6295\u7a3f");
                    view.setOnClickListener(new ClickDispatcher(21, this, info));
                    return;
                }
                view.setVisibility(8);
                return;
            }
            case 2: {
                FenbetroDetailListJson.ContentsDetailInfo info =
                        (FenbetroDetailListJson.ContentsDetailInfo) contents.get((position - 1) / 3);
                ImageView view = (ImageView) itemView;
                // Clearing the bitmap first keeps a reused image row from showing the previous
                // content's picture before the new request is made.
                view.setImageBitmap(null);
                String imgL = info.imgL;
                LifecycleOwner owner = holder.lifecycleOwner;
                ResponseCallback setter = new ResponseCallback(view, 26);
                // The returned request is kept on the holder so onViewRecycled can cancel it.
                holder.imageRequest = com.bumptech.glide.d_2.o(context, imgL, owner, setter);
                return;
            }
            case 3: {
                FenbetroDetailListJson.ContentsDetailInfo info =
                        (FenbetroDetailListJson.ContentsDetailInfo) contents.get((position - 1) / 3);
                VisumoDetailsItemVideoBinding videoBinding = (VisumoDetailsItemVideoBinding) binding;
                // A fresh player is built on every bind; onViewRecycled and
                // PlayerLifecycleObserver.onDestroy each release it and null the field.
                ExoPlayer.Builder builder = new ExoPlayer.Builder(context);
                // A builder may build only once.
                (holder.player = builder.build()).setRepeatMode(1);
                // Repeat mode 1 is REPEAT_MODE_ONE, so the single clip loops.
                ExoPlayer player = holder.player;
                // The listener swaps the play/pause icon whenever playWhenReady changes, including
                // when attach and detach toggle it.
                PlayPauseIconListener listener = new PlayPauseIconListener(videoBinding);
                player.addListener(listener);
                videoBinding.playerView.setPlayer(holder.player);
                holder.player.setMediaItem(MediaItem.fromUri(info.videoUrl));
                // Only prepared here; playback starts when onViewAttachedToWindow sets
                // playWhenReady.
                holder.player.prepare();
                return;
            }
            case 4: {
                // The same index selects the content, the expansion flag, the stored height and
                // the argument given to the click and action handlers, so all of them refer to one
                // content.
                int index = (position - 1) / 3;
                FenbetroDetailListJson.ContentsDetailInfo info =
                        (FenbetroDetailListJson.ContentsDetailInfo) contents.get(index);
                VisumoDetailsItemDetailsBinding detailsBinding = (VisumoDetailsItemDetailsBinding) binding;
                // An empty caption hides the whole caption block; otherwise bindCaption applies
                // this content's stored expansion flag.
                if (!TextUtils.isEmpty(info.caption)) {
                    detailsBinding.linearLayoutCaption.setVisibility(0);
                    bindCaption(detailsBinding, info.caption, (Boolean) captionExpanded.get(index));
                    detailsBinding.linearLayoutCaption.setOnClickListener(
                            new WrapToggleClickListener(this, index, detailsBinding, info));
                } else {
                    detailsBinding.linearLayoutCaption.setVisibility(8);
                }
                List<FenbetroDetailListJson.Prod> prodList = info.prodList;
                // The related-items block, a two-column grid set up at creation, shows only when
                // the content has products.
                if (prodList != null && !prodList.isEmpty()) {
                    View relatedItems = detailsBinding.linearLayoutRelatedItems;
                    RecyclerView relatedItemsList = detailsBinding.recyclerViewRelatedItems;
                    relatedItems.setVisibility(0);
                    ActionHandler clickHandler = new ActionHandler(this, context, info, index);
                    int type = productViewType;
                    // A new ProductAdapter is made per bind and given the products mapped through
                    // ItemMapper.
                    ProductAdapter productAdapter = new ProductAdapter(type, clickHandler);
                    productAdapter.setItems(
                            (List) info.prodList.stream().map(new ItemMapper(22)).collect(Collectors.toList()), false);
                    Integer savedHeight = (Integer) relatedItemHeights.get(index);
                    // A stored height above 0 fixes the grid to that many pixels; 0 means
                    // unmeasured and uses -2 (WRAP_CONTENT). A stored 480 gives a 480px-tall grid
                    // at full width (-1, MATCH_PARENT).
                    int height = savedHeight.intValue() > 0 ? savedHeight.intValue() : -2;
                    relatedItemsList.setLayoutParams(new LinearLayout.LayoutParams(-1, height));
                    relatedItemsList.setAdapter(productAdapter);
                } else {
                    detailsBinding.linearLayoutRelatedItems.setVisibility(8);
                }
                String cautionText = this.cautionText;
                // The caution text is the same for every content, taken from the constructor.
                if (!TextUtils.isEmpty(cautionText)) {
                    detailsBinding.textViewCaution.setVisibility(0);
                    detailsBinding.textViewCaution.setText(cautionText);
                    return;
                }
                detailsBinding.textViewCaution.setVisibility(8);
                return;
            }
            // INVISIBLE rather than GONE keeps the row's 60dp height when progress is hidden.
            case 5:
                ((ProgressBar) itemView).setVisibility(hideProgress ? 4 : 0);
                return;
            default:
                return;
        }
    }

    /**
     * Layout-inflated rows look up each required child in turn and throw NullPointerException
     * naming the first missing ID; the other rows are built in code.
     */
    @Override
    public final BaseViewHolder onCreateViewHolder(ViewGroup group, int viewType) {
        switch (viewType) {
            case 0: {
                View view = ViewInflater.inflate(group, R.layout.fenbetro_details_item_header, group, false);
                ImageView descriptionBar = (ImageView) ViewFinder.findById(R.id.imageViewFenbetroDescriptionBar, view);
                if (descriptionBar == null) {
                    String message = "Missing required view with ID: "
                            .concat(view.getResources().getResourceName(R.id.imageViewFenbetroDescriptionBar));
                    throw new NullPointerException(message);
                }
                LinearLayout root = (LinearLayout) view;
                VisumoDetailsItemHeaderBinding headerBinding = new VisumoDetailsItemHeaderBinding(root, descriptionBar);
                ViewGroup.LayoutParams layoutParams = descriptionBar.getLayoutParams();
                // The bar spans the screen width with height width * 77 / 538 by integer division;
                // 1080px wide gives 154px high.
                layoutParams.height = (layoutParams.width = AppUtils.getScreenWidth(group.getContext())) * 77 / 538;
                descriptionBar.setLayoutParams(layoutParams);
                // Every holder stores the parent view tree's lifecycle owner; video rows also
                // register a PlayerLifecycleObserver with it.
                LifecycleOwner owner = ViewTreeLifecycleOwner.get(group);
                return new DetailsViewHolder(headerBinding, owner);
            }
            case 1: {
                Context context = group.getContext();
                TextView view = new TextView(context);
                // Both dimensions wrap content (-2), with 16dp margins on every side.
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(-2, -2);
                int margin = AppUtils.dpToPx(group.getContext(), 16.0F);
                params.setMargins(margin, margin, margin, margin);
                view.setLayoutParams(params);
                view.setTextColor(group.getContext().getColorStateList(R.color.common_link_text));
                // Unit 1 is COMPLEX_UNIT_DIP, giving 20dp text.
                view.setTextSize(1, 20.0F);
                LifecycleOwner owner = ViewTreeLifecycleOwner.get(group);
                return new DetailsViewHolder(view, owner);
            }
            case 2: {
                Context context = group.getContext();
                ImageView view = new ImageView(context);
                int width = AppUtils.getScreenWidth(group.getContext());
                // The media area is screen width by 4/3 of it, 1080 by 1440 for a 1080px screen,
                // the same size the video row uses.
                int height = width * 4 / 3;
                view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
                view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The black background fills the space FIT_CENTER leaves around images of other
                // aspect ratios.
                view.setBackgroundColor(Color.parseColor("#000000"));
                LifecycleOwner owner = ViewTreeLifecycleOwner.get(group);
                return new DetailsViewHolder(view, owner);
            }
            case 3: {
                View view = ViewInflater.inflate(group, R.layout.fenbetro_details_item_video, group, false);
                // missingId is set before each lookup, so a failed lookup names that view; the
                // order is button, controller, player view, time bar.
                int missingId = R.id.imageButtonPlayPause;
                ImageButton button = (ImageButton) ViewFinder.findById(R.id.imageButtonPlayPause, view);
                if (button != null) {
                    missingId = R.id.linearLayoutController;
                    LinearLayout controller = (LinearLayout) ViewFinder.findById(R.id.linearLayoutController, view);
                    if (controller != null) {
                        missingId = R.id.playerView;
                        PlayerView playerView = (PlayerView) ViewFinder.findById(R.id.playerView, view);
                        if (playerView != null) {
                            missingId = R.id.timeBar;
                            DefaultTimeBar timeBar = (DefaultTimeBar) ViewFinder.findById(R.id.timeBar, view);
                            if (timeBar != null) {
                                FrameLayout root = (FrameLayout) view;
                                VisumoDetailsItemVideoBinding videoBinding =
                                        new VisumoDetailsItemVideoBinding(root, button, controller, playerView,
                                                timeBar);
                                LifecycleOwner owner = ViewTreeLifecycleOwner.get(group);
                                DetailsViewHolder holder = new DetailsViewHolder(videoBinding, owner);
                                ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
                                // Same 4:3 sizing as the image row, applied to the inflated root's
                                // own layout params.
                                layoutParams.height =
                                        (layoutParams.width = AppUtils.getScreenWidth(group.getContext())) * 4 / 3;
                                root.setLayoutParams(layoutParams);
                                playerView.setOnClickListener(new ViewClickListener(videoBinding, 2));
                                button.setOnClickListener(new ViewClickListener(holder, 3));
                                TimeBarScrubListener scrubListener = new TimeBarScrubListener(holder);
                                timeBar.addListener(scrubListener);
                                // Registered once per created holder, not per bind, so on stop or
                                // destroy it acts on whatever player the holder then carries.
                                holder.lifecycleOwner.getLifecycle().addObserver(new PlayerLifecycleObserver(holder));
                                holder.updateTask.run();
                                return holder;
                            }
                        }
                    }
                }
                String message = "Missing required view with ID: "
                        .concat(view.getResources().getResourceName(missingId));
                throw new NullPointerException(message);
            }
            case 4: {
                View view = ViewInflater.inflate(group, R.layout.fenbetro_details_item_details, group, false);
                // Same ordered checks as the video row: caption block, related block, grid,
                // caption text, load-more label, caution text.
                int missingId = R.id.linearLayoutCaption;
                LinearLayout captionLayout = (LinearLayout) ViewFinder.findById(R.id.linearLayoutCaption, view);
                if (captionLayout != null) {
                    missingId = R.id.linearLayoutRelatedItems;
                    LinearLayout relatedItemsLayout =
                            (LinearLayout) ViewFinder.findById(R.id.linearLayoutRelatedItems, view);
                    if (relatedItemsLayout != null) {
                        missingId = R.id.recyclerViewRelatedItems;
                        RecyclerView relatedItemsList =
                                (RecyclerView) ViewFinder.findById(R.id.recyclerViewRelatedItems, view);
                        if (relatedItemsList != null) {
                            missingId = R.id.textViewCaption;
                            TextView captionText = (TextView) ViewFinder.findById(R.id.textViewCaption, view);
                            if (captionText != null) {
                                missingId = R.id.textViewCaptionLoadMore;
                                TextView loadMoreText =
                                        (TextView) ViewFinder.findById(R.id.textViewCaptionLoadMore, view);
                                if (loadMoreText != null) {
                                    missingId = R.id.textViewCaution;
                                    TextView cautionView = (TextView) ViewFinder.findById(R.id.textViewCaution, view);
                                    if (cautionView != null) {
                                        LinearLayout root = (LinearLayout) view;
                                        VisumoDetailsItemDetailsBinding detailsBinding =
                                                new VisumoDetailsItemDetailsBinding(root, captionLayout,
                                                        relatedItemsLayout, relatedItemsList, captionText,
                                                        loadMoreText, cautionView);
                                        // The two-column grid is set once here; each bind only
                                        // swaps the adapter and the height.
                                        relatedItemsList.setLayoutManager(new GridLayoutManager(group.getContext(), 2));
                                        LifecycleOwner owner = ViewTreeLifecycleOwner.get(group);
                                        return new DetailsViewHolder(detailsBinding, owner);
                                    }
                                }
                            }
                        }
                    }
                }
                String message = "Missing required view with ID: "
                        .concat(view.getResources().getResourceName(missingId));
                throw new NullPointerException(message);
            }
            case 5: {
                Context context = group.getContext();
                ProgressBar bar = new ProgressBar(context);
                // 60dp high and full width (-1, MATCH_PARENT).
                int height = AppUtils.dpToPx(group.getContext(), 60.0F);
                bar.setLayoutParams(new ViewGroup.LayoutParams(-1, height));
                bar.setIndeterminateDrawable(
                        group.getContext().getDrawable(R.drawable.d_progress_indeterminate));
                LifecycleOwner owner = ViewTreeLifecycleOwner.get(group);
                return new DetailsViewHolder(bar, owner);
            }
            default: {
                Context context = group.getContext();
                // Unknown view types get an empty View, which onBindViewHolder leaves untouched.
                View view = new View(context);
                LifecycleOwner owner = ViewTreeLifecycleOwner.get(group);
                return new DetailsViewHolder(view, owner);
            }
        }
    }

    /**
     * Reports media rows to analytics, starts video playback and triggers paging from the progress
     * row.
     */
    @Override
    public final void onViewAttachedToWindow(BaseViewHolder itemHolder) {
        DetailsViewHolder holder = (DetailsViewHolder) itemHolder;
        int index = (holder.getPosition() - 1) / 3;
        // Only a change of content index is reported: attaching content 2's media twice in a row
        // reports once, but 2, 1, 2 reports three times. Header and progress rows also get an
        // index (-1 / 3 is 0 in Java) but the view-type check filters them out.
        if (index != lastTrackedIndex) {
            int viewType = holder.getItemViewType();
            if (viewType == 2 || viewType == 3) {
                FenbetroDetailListJson.ContentsDetailInfo info =
                        (FenbetroDetailListJson.ContentsDetailInfo) contents.get(index);
                AbstractMap map = new TrackingParams();
                map.put("&&events", "event88");
                // prop73 joins mediaId and userName with an underscore.
                map.put("prop73", info.mediaId + "_" + info.userName);
                AnalyticsTracker.trackAction("ss_vsmdetail_view", map);
                lastTrackedIndex = index;
            }
        }
        if (holder.getItemViewType() == 3) {
            ExoPlayer player = holder.player;
            if (player != null) {
                // Starts playback of the prepared clip; PlayPauseIconListener then switches the
                // icon to pause.
                player.setPlayWhenReady(true);
            }
        }
        // Reaching the progress row requests the next page.
        if (holder.getItemViewType() == 5) {
            FenbetroDetailsActivity activity = host;
            // Paging runs only when showInstagram is false and the previous page has loaded;
            // clearing isDetailsLoaded first keeps repeated attaches of the progress row from
            // sending duplicate requests until the flag is set true again.
            if (!activity.showInstagram && activity.isDetailsLoaded) {
                activity.isDetailsLoaded = false;
                AbstractMap params = new TrackingParams();
                params.put("clogicId", activity.getIntent().getStringExtra("cLogicId"));
                params.put("mediaId", activity.getIntent().getStringExtra("mediaId"));
                params.put("userId", activity.getIntent().getStringExtra("userId"));
                String tag = activity.getIntent().getStringExtra("tag");
                // tag and reqprno are sent only when non-empty; the other three extras are put
                // even when they are missing.
                if (!TextUtils.isEmpty(tag)) {
                    params.put("tag", tag);
                }
                String reqprno = activity.getIntent().getStringExtra("reqprno");
                if (!TextUtils.isEmpty(reqprno)) {
                    params.put("reqprno", reqprno);
                }
                // page is incremented before use, so a stored 1 sends 2 and leaves 2 stored.
                params.put("page", ++activity.page);
                FenbetroDetailsCallback errorListener = new FenbetroDetailsCallback(activity, 1);
                com.bumptech.glide.d_2.q(activity, FenbetroDetailListJson.TYPE,
                        "https://api.shop.example/product/vsmcontents/detaillist", params, activity, errorListener);
            }
        }
    }

    /**
     * Pauses a video when its row leaves the window; the player is kept, so reattaching resumes at
     * the same position.
     */
    @Override
    public final void onViewDetachedFromWindow(BaseViewHolder itemHolder) {
        DetailsViewHolder holder = (DetailsViewHolder) itemHolder;
        if (holder.getItemViewType() == 3) {
            ExoPlayer player = holder.player;
            if (player != null) {
                player.setPlayWhenReady(false);
            }
        }
    }

    /**
     * Clears per-row resources before reuse: hides video controls, saves a details row's
     * related-items height, cancels a pending image request and releases the player, nulling each
     * field so later callbacks skip them.
     */
    @Override
    public final void onViewRecycled(BaseViewHolder itemHolder) {
        DetailsViewHolder holder = (DetailsViewHolder) itemHolder;
        int viewType = holder.getItemViewType();
        ViewBinding binding = holder.binding;
        if (viewType == 3) {
            ((VisumoDetailsItemVideoBinding) binding).linearLayoutController.setVisibility(8);
        } else if (viewType == 4) {
            // Same index arithmetic as binding, so the height lands in the slot the next bind of
            // this content reads.
            int index = (holder.getPosition() - 1) / 3;
            VisumoDetailsItemDetailsBinding detailsBinding = (VisumoDetailsItemDetailsBinding) binding;
            List heights = relatedItemHeights;
            // Remembers the measured height of the related items so rebinding keeps the layout stable.
            if (((Integer) heights.get(index)).intValue() == 0
                    && detailsBinding.linearLayoutRelatedItems.getVisibility() == 0) {
                heights.set(index, detailsBinding.recyclerViewRelatedItems.getHeight());
            }
        }
        LoadRequest request = holder.imageRequest;
        if (request != null) {
            request.cancel();
            holder.imageRequest = null;
        }
        ExoPlayer player = holder.player;
        if (player != null) {
            player.release();
            holder.player = null;
        }
    }
}
