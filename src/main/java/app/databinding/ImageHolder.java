/*
 * Holds typed references to the views of one search result row, passed in once and kept in final
 * fields, so the row's views are reached without being looked up again. The constructor copies
 * each argument to the field of the same name with no checks. Whoever builds the holder is
 * responsible for finding the views.
 */
package app.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import jp.bravevel.shopchannel.views.ProdIconLayout;
import jp.bravevel.shopchannel.views.TextViewStrike;

/**
 * The views of one search result row (b0601_search_result_item), kept as the row's tag.
 */
public final class ImageHolder {
    public final LinearLayout root;
    public final FrameLayout frameLayoutFavorite;
    public final ImageView imageViewFavorite;
    /**
     * Four ImageView parameters come in a row. A swapped pair still compiles and puts, for
     * example, the out of stock image where the product image belongs.
     */
    public final ImageView imageViewOutStock;
    public final ImageView imageViewProdImage;
    public final ImageView imageViewSsvProdTypeIcon;
    public final LinearLayout linearLayoutRatingArea;
    public final LinearLayout linearLayoutSearchResultItem;
    public final ProdIconLayout prodIconLayoutLine1;
    public final ProdIconLayout prodIconLayoutLine2;
    public final ProgressBar progressBar;
    public final RatingBar ratingBar;
    /**
     * The nine TextView parameters in a row are the easiest to misorder. Keep them aligned with
     * these fields whenever one is added or removed.
     */
    public final TextView textViewLimitedPriceLabel;
    public final TextView textViewLimitedTimePriceMessageLastDay;
    public final TextView textViewOffRate;
    public final TextView textViewPrice1;
    public final TextView textViewProdNo;
    public final TextView textViewProdTitle;
    public final TextView textViewRatingInfo;
    public final TextView textViewRatingTotal;
    public final TextView textViewSellTypeDivWords;
    /**
     * Declared as TextViewStrike, not TextView, so only that subclass can be passed. It is the
     * only text field typed this way.
     */
    public final TextViewStrike textViewStrikePriceName;

    /**
     * Takes one parameter per field, in field order. Since every field is final, leaving any one
     * unassigned is a compile error, and a null argument is stored as it is.
     */
    public ImageHolder(LinearLayout root,
            FrameLayout frameLayoutFavorite,
            ImageView imageViewFavorite,
            ImageView imageViewOutStock,
            ImageView imageViewProdImage,
            ImageView imageViewSsvProdTypeIcon,
            LinearLayout linearLayoutRatingArea,
            LinearLayout linearLayoutSearchResultItem,
            ProdIconLayout prodIconLayoutLine1,
            ProdIconLayout prodIconLayoutLine2,
            ProgressBar progressBar,
            RatingBar ratingBar,
            TextView textViewLimitedPriceLabel,
            TextView textViewLimitedTimePriceMessageLastDay,
            TextView textViewOffRate,
            TextView textViewPrice1,
            TextView textViewProdNo,
            TextView textViewProdTitle,
            TextView textViewRatingInfo,
            TextView textViewRatingTotal,
            TextView textViewSellTypeDivWords,
            TextViewStrike textViewStrikePriceName) {
        this.root = root;
        this.frameLayoutFavorite = frameLayoutFavorite;
        this.imageViewFavorite = imageViewFavorite;
        this.imageViewOutStock = imageViewOutStock;
        this.imageViewProdImage = imageViewProdImage;
        this.imageViewSsvProdTypeIcon = imageViewSsvProdTypeIcon;
        this.linearLayoutRatingArea = linearLayoutRatingArea;
        this.linearLayoutSearchResultItem = linearLayoutSearchResultItem;
        this.prodIconLayoutLine1 = prodIconLayoutLine1;
        this.prodIconLayoutLine2 = prodIconLayoutLine2;
        this.progressBar = progressBar;
        this.ratingBar = ratingBar;
        this.textViewLimitedPriceLabel = textViewLimitedPriceLabel;
        this.textViewLimitedTimePriceMessageLastDay = textViewLimitedTimePriceMessageLastDay;
        this.textViewOffRate = textViewOffRate;
        this.textViewPrice1 = textViewPrice1;
        this.textViewProdNo = textViewProdNo;
        this.textViewProdTitle = textViewProdTitle;
        this.textViewRatingInfo = textViewRatingInfo;
        this.textViewRatingTotal = textViewRatingTotal;
        this.textViewSellTypeDivWords = textViewSellTypeDivWords;
        this.textViewStrikePriceName = textViewStrikePriceName;
    }
}
