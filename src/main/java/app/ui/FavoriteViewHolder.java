/*
 * Holds the twelve views of one favorite row, looked up once on inflation and stored as the row's
 * tag. The price views are shown or hidden per product during binding.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import jp.bravevel.shopchannel.views.TextViewStrike;

public final class FavoriteViewHolder {
    public TextView deleteButton;
    public TextView prodNo;
    public TextView prodViewFlag;
    public ProgressBar progressBar;
    public TextView title;
    public TextViewStrike strikePrice;
    public TextView price3;
    public TextView price4;
    public LinearLayout contentLayout;
    public ImageView thumb;
    public TextView limitedPrice;
    public TextView wishInfoName;
}
