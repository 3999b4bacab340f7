/*
 * Holds the views of one related-item row. RelatedItemAdapter.getView looks them up once, keeps
 * them inside a RecommendTag, and reuses them when the row is recycled. The visibility of
 * priceDoubleText decides the top padding of priceText.
 */
package app.ui.adapters;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.bravevel.shopchannel.views.TextViewStrike;

public final class RelatedItemViewHolder {
    public ImageView thumbImage;
    public ImageView productTypeImage;
    public ImageView iconImage;
    public ImageView iconImage2;
    public ProgressBar thumbProgress;
    public ProgressBar iconProgress;
    public ProgressBar iconProgress2;
    public TextView priceText;
    public TextViewStrike priceDoubleText;
    public TextView offRateText;
    public TextView limitDayText;
    public TextView limitedText;
    public FrameLayout iconFrame;
    public FrameLayout iconFrame2;
    public RelativeLayout mainLayout;
    public TextView productNameText;
    public FrameLayout productNameFrame;
}
