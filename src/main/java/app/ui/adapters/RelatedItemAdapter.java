/*
 * Adapter for related-product rows whose layout comes from subclasses through createItemView. When
 * a row is first created, getView looks up its image, progress, price and label views into a
 * RelatedItemViewHolder. It also attaches the shared click listener to the icon frame and main
 * layout, and wraps the holder in a RecommendTag set as the view tag. Every call then passes the
 * holder, the item and the tag to bindViewHolder for subclasses to fill. Finally it sets the price
 * text's top padding depending on whether the struck-through second price is shown.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.RecommendTag;
import jp.bravevel.shopchannel.views.TextViewStrike;

public abstract class RelatedItemAdapter extends ItemListAdapter {
    /**
     * Starts at -1, a value that no list position takes.
     */
    public int lastPosition;
    /** The screen the list is on (RecommendView.screen). */
    public int screen;
    /**
     * Attached only when a row is first created, so it must be set before rows are built; rows
     * that already exist keep whatever listener they had.
     */
    public android.view.View.OnClickListener itemClickListener;

    public abstract android.view.View createItemView();

    /**
     * Empty by default. Subclasses fill the holder's views here, and item is null when the
     * position is outside the list.
     */
    public void bindViewHolder(RelatedItemViewHolder viewHolder, Object item, RecommendTag recommendTag) {
    }

    public RelatedItemAdapter(Context context, ArrayList<?> items) {
        super(context, items);
        this.lastPosition = -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RelatedItemViewHolder viewHolder;
        RecommendTag recommendTag;
        if (convertView == null) {
            viewHolder = new RelatedItemViewHolder();
            RelativeLayout mainLayout;
            View view = this.createItemView();
            viewHolder.thumbImage = (ImageView) view.findViewById(R.id.related_item_iv_thumb);
            viewHolder.productTypeImage = (ImageView) view.findViewById(R.id.iv_ssv_prod_type);
            viewHolder.iconImage = (ImageView) view.findViewById(R.id.related_item_iv_icon);
            viewHolder.iconFrame2 = (FrameLayout) view.findViewById(R.id.related_item_icon_fl_2);
            viewHolder.iconImage2 = (ImageView) view.findViewById(R.id.related_item_iv_icon_2);
            FrameLayout iconFrame2 = (FrameLayout) view.findViewById(R.id.related_item_icon_fl_2);
            viewHolder.thumbProgress = (ProgressBar) view.findViewById(R.id.related_item_progress_bar_thumb);
            viewHolder.iconProgress = (ProgressBar) view.findViewById(R.id.related_item_progress_bar_icon);
            viewHolder.iconProgress2 = (ProgressBar) view.findViewById(R.id.related_item_progress_bar_icon_2);
            viewHolder.priceText = (TextView) view.findViewById(R.id.related_item_tv_price);
            viewHolder.priceDoubleText = (TextViewStrike) view.findViewById(R.id.related_item_tv_price_double);
            viewHolder.offRateText = (TextView) view.findViewById(R.id.related_item_tv_off_rate);
            viewHolder.limitDayText = (TextView) view.findViewById(R.id.related_item_tv_prod_limit_last_day_message);
            viewHolder.limitedText = (TextView) view.findViewById(R.id.related_item_tv_limited);
            viewHolder.iconFrame = (FrameLayout) view.findViewById(R.id.related_item_fl_main);
            mainLayout = (RelativeLayout) view.findViewById(R.id.related_item_rl_main);
            viewHolder.mainLayout = (RelativeLayout) view.findViewById(R.id.related_item_ll_main);
            viewHolder.productNameText = (TextView) view.findViewById(R.id.related_item_tv_product_name);
            viewHolder.productNameFrame = (FrameLayout) view.findViewById(R.id.related_item_tv_product_name_fl);
            if (viewHolder.iconFrame != null) {
                // The icon frame's padding is cleared once per new row, before any binding.
                viewHolder.iconFrame.setPadding(0, 0, 0, 0);
                if (this.itemClickListener != null)
                    viewHolder.iconFrame.setOnClickListener(this.itemClickListener);
            }
            if (viewHolder.mainLayout != null && this.itemClickListener != null)
                viewHolder.mainLayout.setOnClickListener(this.itemClickListener);
            // The holder is carried inside a RecommendTag so that bindViewHolder also receives the
            // tag.
            recommendTag = new RecommendTag();
            recommendTag.setViewHolder(viewHolder);
            view.setTag(recommendTag);
            convertView = view;
        } else {
            recommendTag = (RecommendTag) convertView.getTag();
            // On reuse, the holder is read back from the RecommendTag set when the row was
            // created.
            viewHolder = recommendTag != null ? recommendTag.getViewHolder() : null;
        }
        this.bindViewHolder(viewHolder, this.getItem(position), recommendTag);
        // Padding is recomputed on every bind because a recycled row keeps its last padding.
        if (viewHolder.priceText != null && viewHolder.priceText.getVisibility() == View.VISIBLE) {
            int paddingLeft = viewHolder.priceText.getPaddingLeft();
            int paddingRight = viewHolder.priceText.getPaddingRight();
            int paddingBottom = viewHolder.priceText.getPaddingBottom();
            int paddingTop = 0;
            // When the second price is GONE, the price text takes recommend_item_price_margin_top
            // as its top padding; otherwise the top padding is 0, and the other three sides are
            // kept.
            if (viewHolder.priceDoubleText != null && viewHolder.priceDoubleText.getVisibility() == View.GONE) {
                paddingTop = this.context.getResources().getDimensionPixelOffset(R.dimen.recommend_item_price_margin_top);
            }
            viewHolder.priceText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
        return convertView;
    }
}
