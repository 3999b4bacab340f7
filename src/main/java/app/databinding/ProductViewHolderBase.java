/*
 * Abstract data-binding base for product views that stores two ImageViews, two LinearLayouts, a
 * RatingBar and nine TextViews, all final, plus two mutable data fields, favorite and product,
 * that the constructor leaves unset.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import jp.bravevel.shopchannel.top.model.ProductItem;

public abstract class ProductViewHolderBase extends androidx.databinding.ViewDataBinding {
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final LinearLayout firstLinearLayout;
    public final LinearLayout secondLinearLayout;
    public final RatingBar ratingBar;
    public final TextView firstText;
    public final TextView secondText;
    /**
     * A boxed Boolean, so besides true and false it can be null, which it is until assigned;
     * unboxing it then throws NullPointerException.
     */
    public Boolean favorite;
    public final TextView thirdText;
    public final TextView fourthText;
    public final TextView fifthText;
    public final TextView sixthText;
    public final TextView seventhText;
    public final TextView eighthText;
    public final TextView ninthText;
    /**
     * Not final and not set in the constructor; null until assigned.
     */
    public ProductItem product;

    /**
     * Parameters follow field order minus favorite and product; the nine TextViews run
     * consecutively, so a swap compiles and only shows at runtime.
     */
    public ProductViewHolderBase(androidx.databinding.DataBindingComponent dataBindingComponent, View view, ImageView firstImage, ImageView secondImage, LinearLayout firstLinearLayout, LinearLayout secondLinearLayout, RatingBar ratingBar, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, TextView sixthText, TextView seventhText, TextView eighthText, TextView ninthText) {
        super(dataBindingComponent, view, 0);
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.firstLinearLayout = firstLinearLayout;
        this.secondLinearLayout = secondLinearLayout;
        this.ratingBar = ratingBar;
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.sixthText = sixthText;
        this.seventhText = seventhText;
        this.eighthText = eighthText;
        this.ninthText = ninthText;
    }
}
