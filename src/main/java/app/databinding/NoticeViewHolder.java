package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.bravevel.shopchannel.top.model.NoticeItem;

/**
 * Binding base for a notice row (a01_03_notice_item_layout): the regular row (layoutH: image,
 * title, elapsed time, unread mark) or the image-only row (layoutF). The view fields are fixed at
 * construction, while notice starts null.
 */
public abstract class NoticeViewHolder extends androidx.databinding.ViewDataBinding {
    public static final int viewType = 0;
    public final View divider;
    public final View imageItemDivider;
    public final TextView textE;
    public final ConstraintLayout layoutF;
    public final ImageView imageG;
    public final ConstraintLayout layoutH;
    public final TextView textI;
    public final TextView textJ;
    public NoticeItem notice;

    /**
     * Neighbouring arguments share types (two Views, two ConstraintLayouts, three TextViews), so
     * swapped arguments compile and only misplace views at runtime.
     */
    public NoticeViewHolder(androidx.databinding.DataBindingComponent dataBindingComponent, View view, View divider, View imageItemDivider, TextView textE, ConstraintLayout layoutF, ImageView imageG, ConstraintLayout layoutH, TextView textI, TextView textJ) {
        super(dataBindingComponent, view, 0);
        this.divider = divider;
        this.imageItemDivider = imageItemDivider;
        this.textE = textE;
        this.layoutF = layoutF;
        this.imageG = imageG;
        this.layoutH = layoutH;
        this.textI = textI;
        this.textJ = textJ;
    }

    /**
     * Subclasses implement this. The base never assigns notice itself.
     */
    public abstract void bindNotice(NoticeItem noticeItem);
}
