/*
 * Keeps one typed reference per view of a product row; the constructor only copies each argument
 * into its final field, so no field can be reassigned later and each keeps whatever view it was
 * given, null included.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import jp.bravevel.shopchannel.views.ProdIconLayout;
import jp.bravevel.shopchannel.views.TextViewStrike;

/** The views of one feature_prod_list_item row, looked up by FeatureListAdapter and set once. */
public final class RecyclerHolder {
    public final LinearLayout root;
    public final ImageView outStockImage;
    public final ImageView prodImage;
    public final ImageView ssvTypeIcon;
    public final LinearLayout ratingArea;
    /**
     * The two icon lines are separate fields of the same class, so code that fills icons must pick
     * the line itself.
     */
    public final ProdIconLayout prodIconLine1;
    public final ProdIconLayout prodIconLine2;
    public final ProgressBar progressBar;
    public final RatingBar ratingBar;
    public final TextView limitedPriceLabel;
    public final TextView limitedTimePriceLastDay;
    public final TextView offRate;
    public final TextView price1;
    public final TextView prodNo;
    public final TextView prodName;
    public final TextView ratingInfo;
    public final TextView ratingTotal;
    public final TextView sellTypeDivWords;
    /**
     * Declared as TextViewStrike rather than TextView, so callers get that type without a cast.
     */
    public final TextViewStrike strikePriceName;

    /**
     * Three ImageViews, nine TextViews, two ProdIconLayouts and two LinearLayouts share types, so
     * only argument position tells them apart; a swapped pair compiles and binds the wrong view.
     */
    public RecyclerHolder(LinearLayout root,
            ImageView outStockImage,
            ImageView prodImage,
            ImageView ssvTypeIcon,
            LinearLayout ratingArea,
            ProdIconLayout prodIconLine1,
            ProdIconLayout prodIconLine2,
            ProgressBar progressBar,
            RatingBar ratingBar,
            TextView limitedPriceLabel,
            TextView limitedTimePriceLastDay,
            TextView offRate,
            TextView price1,
            TextView prodNo,
            TextView prodName,
            TextView ratingInfo,
            TextView ratingTotal,
            TextView sellTypeDivWords,
            TextViewStrike strikePriceName) {
        this.root = root;
        this.outStockImage = outStockImage;
        this.prodImage = prodImage;
        this.ssvTypeIcon = ssvTypeIcon;
        this.ratingArea = ratingArea;
        this.prodIconLine1 = prodIconLine1;
        this.prodIconLine2 = prodIconLine2;
        this.progressBar = progressBar;
        this.ratingBar = ratingBar;
        this.limitedPriceLabel = limitedPriceLabel;
        this.limitedTimePriceLastDay = limitedTimePriceLastDay;
        this.offRate = offRate;
        this.price1 = price1;
        this.prodNo = prodNo;
        this.prodName = prodName;
        this.ratingInfo = ratingInfo;
        this.ratingTotal = ratingTotal;
        this.sellTypeDivWords = sellTypeDivWords;
        this.strikePriceName = strikePriceName;
    }
}
