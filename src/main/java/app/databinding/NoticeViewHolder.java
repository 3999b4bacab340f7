package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import jp.bravevel.shopchannel.top.model.NoticeItem;

/**
 * Binding base for a notice row. The view fields are fixed at construction, while notice starts
 * null.
 */
public abstract class NoticeViewHolder extends androidx.databinding.ViewDataBinding {
    public static final int viewType = 0;
    public final View firstView;
    public final View secondView;
    public final TextView firstText;
    public final ConstraintLayout firstConstraintLayout;
    public final ImageView imageView;
    public final ConstraintLayout secondConstraintLayout;
    public final TextView secondText;
    public final TextView thirdText;
    public NoticeItem notice;

    /**
     * Neighbouring arguments share types (two Views, two ConstraintLayouts, three TextViews), so
     * swapped arguments compile and only misplace views at runtime.
     */
    public NoticeViewHolder(androidx.databinding.DataBindingComponent dataBindingComponent, View view, View firstView, View secondView, TextView firstText, ConstraintLayout firstConstraintLayout, ImageView imageView, ConstraintLayout secondConstraintLayout, TextView secondText, TextView thirdText) {
        super(dataBindingComponent, view, 0);
        this.firstView = firstView;
        this.secondView = secondView;
        this.firstText = firstText;
        this.firstConstraintLayout = firstConstraintLayout;
        this.imageView = imageView;
        this.secondConstraintLayout = secondConstraintLayout;
        this.secondText = secondText;
        this.thirdText = thirdText;
    }

    /**
     * Subclasses implement this. The base never assigns notice itself.
     */
    public abstract void bindNotice(NoticeItem noticeItem);
}
