/*
 * Abstract data-binding base that stores four TextViews and two ImageViews, plus a mutable
 * productInfo of the nested SearchResultModel.ProdInfoListModel type, null until assigned.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.bravevel.shopchannel.top.model.SearchResultModel;

public abstract class SearchResultViewHolderBase extends androidx.databinding.ViewDataBinding {
    public static final int viewType = 0;
    public final TextView firstText;
    public final TextView secondText;
    public final TextView thirdText;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final TextView fourthText;
    public SearchResultModel.ProdInfoListModel productInfo;

    /**
     * Parameter order is three texts, two images, then a fourth text, matching field order; super
     * gets zero observable fields.
     */
    public SearchResultViewHolderBase(androidx.databinding.DataBindingComponent dataBindingComponent, View view, TextView firstText, TextView secondText, TextView thirdText, ImageView firstImage, ImageView secondImage, TextView fourthText) {
        super(dataBindingComponent, view, 0);
        this.firstText = firstText;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.fourthText = fourthText;
    }
}
