/*
 * Fills product search result rows from ProdInfo entries. getView inflates the row layout when no
 * reusable row is given, checks that each required child exists and keeps them in an ImageHolder
 * tag. It then binds one product: stock mark, favorite state, image load and sizes from screen
 * width, type banner, number, title, icons, prices and review summary. The enabled id set decides
 * each favorite icon's state, and updateEnabled refreshes that flag on a bound row using the
 * position kept in the favorite frame's tag. One click listener serves every row and tells rows
 * apart by position tags.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.databinding.ImageHolder;
import app.common.HttpMethod;
import app.common.ImageLoader;
import app.listeners.ResponseCallback;
import app.listeners.SearchResultClickListener;
import app.product.ProductUtils;
import app.text.span.ViewFinder;
import util.AppUtils;
import views.ViewInflater;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ProdInfo;
import jp.bravevel.shopchannel.views.ProdIconLayout;
import jp.bravevel.shopchannel.views.TextViewStrike;

public final class SearchResultAdapter extends BaseAdapter {
    /**
     * Keeps the list, id set and listener references as given; enabledIds and clickListener may be
     * null, and reviewLimit is read as a number only when it is non-empty.
     */
    public SearchResultAdapter(ArrayList list, HashSet hashSet, String str, SearchResultClickListener searchResultClickListener) {
        this.items = list;
        this.enabledIds = hashSet;
        this.reviewLimit = str;
        this.clickListener = searchResultClickListener;
    }

    /**
     * Refreshes only the favorite icon's enabled state on a row that is already bound, for example
     * after the enabled id set changes. It does nothing for a null view, for a view whose tag is
     * not an ImageHolder, or for a row whose favorite frame carries no Integer position, which is
     * the case when the adapter has no click listener.
     */
    public final void updateEnabled(View view) {
        if (view == null) {
            return;
        }
        Object tag = view.getTag();
        if (tag instanceof ImageHolder) {
            ImageHolder holder = (ImageHolder) tag;
            Object tag2 = holder.frameLayoutFavorite.getTag();
            if (tag2 instanceof Integer) {
                Integer num = (Integer) tag2;
                // The tagged position indexes items, so it must still be a valid position in the
                // list; a null id set leaves the icon disabled.
                holder.imageViewFavorite.setEnabled(this.enabledIds != null && this.enabledIds.contains(((ProdInfo) this.items.get(num.intValue())).getId()));
            }
        }
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return this.items.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int position) {
        return this.items.get(position);
    }

    @Override // android.widget.Adapter
    public final long getItemId(int position) {
        // Positions double as ids, so an id does not follow a product when the list changes.
        return position;
    }

    @Override // android.widget.Adapter
    public final View getView(int position, View convertView, ViewGroup parent) {
        ImageHolder holder;
        Object tag;
        // A recycled view is reused only when its tag is an ImageHolder, and the tag read here is
        // used again in the else branch; any other view is replaced by a fresh inflation.
        if (convertView == null || !((tag = convertView.getTag()) instanceof ImageHolder)) {
            View itemView = ViewInflater.inflate(parent, R.layout.b0601_search_result_item, parent, false);
            holder = null;
            // Id of the view being looked up; reported when it is missing
            int missingId;
            // The labeled block looks up each required child in turn and sets missingId before
            // each lookup. The first lookup that returns null breaks out with holder still null
            // and missingId naming that view.
            findViews: {
                missingId = R.id.frameLayoutFavorite;
                FrameLayout frameLayoutFavorite = (FrameLayout) ViewFinder.findChildViewById(R.id.frameLayoutFavorite, itemView);
                if (frameLayoutFavorite == null) break findViews;
                missingId = R.id.imageViewFavorite;
                ImageView imageViewFavorite = (ImageView) ViewFinder.findChildViewById(R.id.imageViewFavorite, itemView);
                if (imageViewFavorite == null) break findViews;
                missingId = R.id.imageViewOutStock;
                ImageView imageViewOutStock = (ImageView) ViewFinder.findChildViewById(R.id.imageViewOutStock, itemView);
                if (imageViewOutStock == null) break findViews;
                missingId = R.id.imageViewProdImage;
                ImageView imageViewProdImage = (ImageView) ViewFinder.findChildViewById(R.id.imageViewProdImage, itemView);
                if (imageViewProdImage == null) break findViews;
                missingId = R.id.imageViewSsvProdTypeIcon;
                ImageView imageViewSsvProdTypeIcon = (ImageView) ViewFinder.findChildViewById(R.id.imageViewSsvProdTypeIcon, itemView);
                if (imageViewSsvProdTypeIcon == null) break findViews;
                missingId = R.id.linearLayoutRatingArea;
                LinearLayout linearLayoutRatingArea = (LinearLayout) ViewFinder.findChildViewById(R.id.linearLayoutRatingArea, itemView);
                if (linearLayoutRatingArea == null) break findViews;
                missingId = R.id.linearLayoutSearchResultItem;
                LinearLayout linearLayoutSearchResultItem = (LinearLayout) ViewFinder.findChildViewById(R.id.linearLayoutSearchResultItem, itemView);
                if (linearLayoutSearchResultItem == null) break findViews;
                missingId = R.id.prodIconLayoutLine1;
                ProdIconLayout prodIconLayoutLine1 = (ProdIconLayout) ViewFinder.findChildViewById(R.id.prodIconLayoutLine1, itemView);
                if (prodIconLayoutLine1 == null) break findViews;
                missingId = R.id.prodIconLayoutLine2;
                ProdIconLayout prodIconLayoutLine2 = (ProdIconLayout) ViewFinder.findChildViewById(R.id.prodIconLayoutLine2, itemView);
                if (prodIconLayoutLine2 == null) break findViews;
                missingId = R.id.progressBar;
                ProgressBar progressBar = (ProgressBar) ViewFinder.findChildViewById(R.id.progressBar, itemView);
                if (progressBar == null) break findViews;
                missingId = R.id.ratingBar;
                RatingBar ratingBar = (RatingBar) ViewFinder.findChildViewById(R.id.ratingBar, itemView);
                if (ratingBar == null) break findViews;
                missingId = R.id.textViewLimitedPriceLabel;
                TextView textViewLimitedPriceLabel = (TextView) ViewFinder.findChildViewById(R.id.textViewLimitedPriceLabel, itemView);
                if (textViewLimitedPriceLabel == null) break findViews;
                missingId = R.id.textViewLimitedTimePriceMessageLastDay;
                TextView textViewLimitedTimePriceMessageLastDay = (TextView) ViewFinder.findChildViewById(R.id.textViewLimitedTimePriceMessageLastDay, itemView);
                if (textViewLimitedTimePriceMessageLastDay == null) break findViews;
                missingId = R.id.textViewOffRate;
                TextView textViewOffRate = (TextView) ViewFinder.findChildViewById(R.id.textViewOffRate, itemView);
                if (textViewOffRate == null) break findViews;
                missingId = R.id.textViewPrice1;
                TextView textViewPrice1 = (TextView) ViewFinder.findChildViewById(R.id.textViewPrice1, itemView);
                if (textViewPrice1 == null) break findViews;
                missingId = R.id.textViewProdNo;
                TextView textViewProdNo = (TextView) ViewFinder.findChildViewById(R.id.textViewProdNo, itemView);
                if (textViewProdNo == null) break findViews;
                missingId = R.id.textViewProdTitle;
                TextView textViewProdTitle = (TextView) ViewFinder.findChildViewById(R.id.textViewProdTitle, itemView);
                if (textViewProdTitle == null) break findViews;
                missingId = R.id.textViewRatingInfo;
                TextView textViewRatingInfo = (TextView) ViewFinder.findChildViewById(R.id.textViewRatingInfo, itemView);
                if (textViewRatingInfo == null) break findViews;
                missingId = R.id.textViewRatingTotal;
                TextView textViewRatingTotal = (TextView) ViewFinder.findChildViewById(R.id.textViewRatingTotal, itemView);
                if (textViewRatingTotal == null) break findViews;
                missingId = R.id.textViewSellTypeDivWords;
                TextView textViewSellTypeDivWords = (TextView) ViewFinder.findChildViewById(R.id.textViewSellTypeDivWords, itemView);
                if (textViewSellTypeDivWords == null) break findViews;
                missingId = R.id.textViewStrikePriceName;
                TextViewStrike textViewStrikePriceName = (TextViewStrike) ViewFinder.findChildViewById(R.id.textViewStrikePriceName, itemView);
                if (textViewStrikePriceName == null) break findViews;

                // The row layout's root must be a LinearLayout or this cast fails; the holder is
                // stored as its tag so later calls take the reuse branch.
                LinearLayout rootLayout = (LinearLayout) itemView;
                holder = new ImageHolder(rootLayout,
                        frameLayoutFavorite, imageViewFavorite, imageViewOutStock, imageViewProdImage, imageViewSsvProdTypeIcon,
                        linearLayoutRatingArea, linearLayoutSearchResultItem, prodIconLayoutLine1, prodIconLayoutLine2, progressBar,
                        ratingBar, textViewLimitedPriceLabel, textViewLimitedTimePriceMessageLastDay, textViewOffRate, textViewPrice1,
                        textViewProdNo, textViewProdTitle, textViewRatingInfo, textViewRatingTotal, textViewSellTypeDivWords,
                        textViewStrikePriceName);
                rootLayout.setTag(holder);
            }
            // A null holder here means a required view was missing, and the exception message
            // carries the full resource name of that id.
            if (holder == null) {
                String resourceName = itemView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        } else {
            holder = (ImageHolder) tag;
        }

        TextView textViewOffRate = holder.textViewOffRate;
        TextView textViewLimitedPriceLabel = holder.textViewLimitedPriceLabel;
        TextViewStrike textViewStrikePriceName = holder.textViewStrikePriceName;
        View frameLayoutFavorite = holder.frameLayoutFavorite;
        View linearLayoutSearchResultItem = holder.linearLayoutSearchResultItem;
        View linearLayoutRatingArea = holder.linearLayoutRatingArea;
        TextView textViewProdNo = holder.textViewProdNo;
        ImageView imageViewProdImage = holder.imageViewProdImage;
        TextView textViewProdTitle = holder.textViewProdTitle;
        ImageView imageViewOutStock = holder.imageViewOutStock;
        TextView textViewSellTypeDivWords = holder.textViewSellTypeDivWords;
        TextView textViewRatingInfo = holder.textViewRatingInfo;
        TextView textViewRatingTotal = holder.textViewRatingTotal;
        RatingBar ratingBar = holder.ratingBar;
        ImageView imageViewSsvProdTypeIcon = holder.imageViewSsvProdTypeIcon;

        // Event binding
        SearchResultClickListener listener = this.clickListener;
        if (listener != null) {
            // The position tag lets the one shared listener tell which row was tapped. It is set
            // only when a listener exists, and it is also what gives updateEnabled its position.
            linearLayoutSearchResultItem.setTag(position);
            linearLayoutSearchResultItem.setOnClickListener(listener);

            frameLayoutFavorite.setTag(position);
            frameLayoutFavorite.setOnClickListener(listener);
        }

        Object item = this.items.get(position);
        if (item instanceof ProdInfo) {
            ProdInfo prodInfo = (ProdInfo)item;

            // 在庫なし、お気に入り
            imageViewOutStock.setVisibility(!TextUtils.isEmpty(prodInfo.getNoStockName()) ? 0 : View.GONE);
            // The out-of-stock mark above uses 0, the value of View.VISIBLE, when a no-stock name
            // is present. The favorite icon is enabled only when the product id is in the enabled
            // set.
            View favorite = holder.imageViewFavorite;
            favorite.setEnabled(this.enabledIds != null && this.enabledIds.contains(prodInfo.getId()));
            holder.progressBar.setVisibility(View.VISIBLE);

            // 商品画像とその関連サイズ
            imageViewProdImage.setImageDrawable(null);
            // The old image was cleared just above so a recycled row does not show the previous
            // product while the new one loads. The load is tied to the lifecycle owner found from
            // the parent view, which is null if the view tree has none.
            Context imageContext = parent.getContext();
            HttpMethod method = HttpMethod.GET;
            String prodImg = prodInfo.getProdImg();
            ImageLoader.load(imageContext, prodImg, androidx.lifecycle.ViewTreeLifecycleOwner.get(parent), new ResponseCallback(holder, 9));

            ViewGroup.LayoutParams imageViewProdImageLayout = imageViewProdImage.getLayoutParams();
            Context context = parent.getContext();
            // Side of the square product image: 40% of the screen width less 20dp, truncated to
            // int. With a 1080 px screen where dpToPx gives 60, (1080 - 60) * 0.4 = 408 px for
            // both width and height.
            int n = (int)(0.4 * (double)(AppUtils.getScreenWidth(context) - AppUtils.dpToPx(parent.getContext(), 20.0f)));
            imageViewProdImageLayout.width = (n);
            imageViewProdImageLayout.height = (n);
            imageViewProdImage.setLayoutParams(imageViewProdImageLayout);

            ViewGroup.LayoutParams imageViewSsvProdTypeIconLayout = imageViewSsvProdTypeIcon.getLayoutParams();
            // The type icon is 70% of the image width, 408 * 0.7 = 285.6, truncated to 285 px; its
            // height stays as in the layout.
            imageViewSsvProdTypeIconLayout.width = ((int)((double)imageViewProdImageLayout.width * 0.7));
            imageViewSsvProdTypeIcon.setLayoutParams(imageViewSsvProdTypeIconLayout);

            ViewGroup.LayoutParams imageViewOutStockLayout = imageViewOutStock.getLayoutParams();
            // The out-of-stock mark is half the image width, 204 px for a 408 px image.
            imageViewOutStockLayout.width = ((int)((double)imageViewProdImageLayout.width * 0.5));
            imageViewOutStock.setLayoutParams(imageViewOutStockLayout);

            // Each listed kind code selects its own banner drawable. Any other code clears the
            // icon so a recycled row does not keep the previous product's banner.
            switch (prodInfo.getSsvKind()) {
                case 0:
                    imageViewSsvProdTypeIcon.setImageResource(R.drawable.weeklypush_banner);
                    break;
                case 1:
                    imageViewSsvProdTypeIcon.setImageResource(R.drawable.img_list_ssv);
                    break;
                case 3:
                    imageViewSsvProdTypeIcon.setImageResource(R.drawable.img_list_ggv);
                    break;
                case 7:
                    imageViewSsvProdTypeIcon.setImageResource(R.drawable.img_list_netssv);
                    break;
                case 8:
                    imageViewSsvProdTypeIcon.setImageResource(R.drawable.img_list_netggv);
                    break;
                case 9:
                    imageViewSsvProdTypeIcon.setImageResource(R.drawable.sdays_banner);
                    break;
                case 11:
                    imageViewSsvProdTypeIcon.setImageResource(R.drawable.ssv_advance_reservation_banner);
                    break;
                case 50:
                    imageViewSsvProdTypeIcon.setImageResource(R.drawable.img_list_hpv);
                    break;
                case 51:
                    imageViewSsvProdTypeIcon.setImageResource(R.drawable.monthlypush_banner);
                    break;
                default:
                    imageViewSsvProdTypeIcon.setImageDrawable(null);
                    break;
            }

            // 商品 ID
            if (!TextUtils.isEmpty(prodInfo.getId())) {
                // The id is passed into the product number string as a format argument.
                textViewProdNo.setText(parent.getContext().getString(R.string.product_no, prodInfo.getId()));
                textViewProdNo.setVisibility(View.VISIBLE);
            } else {
                textViewProdNo.setVisibility(View.GONE);
            }

            // 商品タイトル
            if (!TextUtils.isEmpty(prodInfo.getName())) {
                textViewProdTitle.setText(prodInfo.getName());
                textViewProdTitle.setVisibility(View.VISIBLE);
            } else {
                textViewProdTitle.setVisibility(View.GONE);
            }

            // アイコン
            holder.prodIconLayoutLine1.setProdIcons(prodInfo.getIconList1());
            holder.prodIconLayoutLine2.setProdIcons(prodInfo.getIconList2());

            // 商品販売区分
            if (!TextUtils.isEmpty(prodInfo.getSellTypeDivWords())) {
                textViewSellTypeDivWords.setText(prodInfo.getSellTypeDivWords());
                textViewSellTypeDivWords.setVisibility(View.VISIBLE);
            } else {
                textViewSellTypeDivWords.setVisibility(View.GONE);
            }

            // The three optional price views are hidden first, so any that bindPriceViewsForType
            // does not show again stay hidden. This keeps a recycled row from showing a previous
            // product's labels.
            textViewStrikePriceName.setVisibility(View.GONE);
            textViewLimitedPriceLabel.setVisibility(View.GONE);
            textViewOffRate.setVisibility(View.GONE);
            ProductUtils.bindPriceViewsForType(
                    parent.getContext(),
                    prodInfo.getProdPriceList(),
                    textViewLimitedPriceLabel,
                    textViewStrikePriceName,
                    holder.textViewPrice1,
                    textViewOffRate,
                    prodInfo.getLimitedPriceLabel(),
                    2,
                    prodInfo.getOffRate()
            );
            AppUtils.setText(holder.textViewLimitedTimePriceMessageLastDay, prodInfo.getLimitedTimePriceMessageLastDay());

            // レビュー
            if (prodInfo.getReviewCount() > 0) {
                // With a non-empty reviewLimit, a product with at most that many reviews gets the
                // long count text instead of stars. For a limit of 5, a product with 3 reviews
                // shows the text and one with 8 shows the rating bar. An empty limit shows the bar
                // for every product that has reviews.
                if (!TextUtils.isEmpty(this.reviewLimit) && prodInfo.getReviewCount() <= AppUtils.toInt(this.reviewLimit)) {
                    linearLayoutRatingArea.setVisibility(View.GONE);
                    textViewRatingInfo.setVisibility(View.VISIBLE);
                    textViewRatingInfo.setText(String.format(parent.getContext().getString(R.string.product_review_count_long), String.valueOf(prodInfo.getReviewCount())));
                } else {
                    linearLayoutRatingArea.setVisibility(View.VISIBLE);
                    textViewRatingInfo.setVisibility(View.GONE);

                    ratingBar.setRating(prodInfo.getReviewAverage());
                    textViewRatingTotal.setText(String.format(parent.getContext().getString(R.string.product_review_count_short), String.valueOf(prodInfo.getReviewCount())));
                }
            } else {
                // A product with no reviews hides both the stars and the count text.
                linearLayoutRatingArea.setVisibility(View.GONE);
                textViewRatingInfo.setVisibility(View.GONE);
            }
        }
        // The holder's root is returned rather than convertView, so a fresh row is returned
        // whenever the offered view had no ImageHolder tag. For an entry that is not a ProdInfo,
        // only the position tags and listeners are updated and the rest of the row stays as it
        // was.
        return holder.root;
    }

    // Search result products
    public final ArrayList items;
    // enabled product ids
    public final Set enabledIds;
    // Review count threshold; products with up to this many reviews show textViewRatingInfo instead of the rating bar
    public final String reviewLimit;
    // Click event listener
    public final SearchResultClickListener clickListener;
}
