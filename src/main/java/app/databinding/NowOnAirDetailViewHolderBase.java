/*
 * Abstract data-binding base whose type the home binding uses for nowOnAirDetail; it stores four
 * ImageViews, one LinearLayout and seven TextViews from its constructor, plus a mutable nowOnAir
 * item.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.bravevel.shopchannel.top.model.NowOnAirItem;

public abstract class NowOnAirDetailViewHolderBase extends androidx.databinding.ViewDataBinding {
    public final ImageView imageC;
    public final ImageView imageD;
    public final ImageView imageE;
    public final ImageView imageF;
    public final LinearLayout layoutG;
    /**
     * Declared among the view fields but not final and absent from the constructor, so it is null
     * until assigned.
     */
    public NowOnAirItem nowOnAir;
    public final TextView textH;
    public final TextView textI;
    public final TextView textJ;
    public final TextView textK;
    public final TextView textL;
    public final TextView textM;
    public final TextView textN;

    /**
     * Parameters run imageC to textN in field order, skipping nowOnAir; the seven adjacent
     * TextViews can be swapped without a compile error.
     */
    public NowOnAirDetailViewHolderBase(androidx.databinding.DataBindingComponent dataBindingComponent, View view, ImageView imageC, ImageView imageD, ImageView imageE, ImageView imageF, LinearLayout layoutG, TextView textH, TextView textI, TextView textJ, TextView textK, TextView textL, TextView textM, TextView textN) {
        super(dataBindingComponent, view, 0);
        this.imageC = imageC;
        this.imageD = imageD;
        this.imageE = imageE;
        this.imageF = imageF;
        this.layoutG = layoutG;
        this.textH = textH;
        this.textI = textI;
        this.textJ = textJ;
        this.textK = textK;
        this.textL = textL;
        this.textM = textM;
        this.textN = textN;
    }
}
