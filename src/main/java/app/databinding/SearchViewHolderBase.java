/*
 * Abstract data-binding base that stores the search layout's views and one nested suggestion
 * binding, all final and set once by the constructor. A SmartTabLayout and ViewPager sit beside a
 * keyword input layout, four Buttons, two ViewFlippers, five TextViews and an ImageView; the class
 * holds no data field of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import jp.bravevel.shopchannel.views.EditKeyWordLayout;

/**
 * Binding base for a search layout. nestedBinding is the included suggestion_layout binding, so its layout
 * is reached through it rather than through a field here.
 */
public abstract class SearchViewHolderBase extends androidx.databinding.ViewDataBinding {
    public static final int viewType = 0;
    public final EditKeyWordLayout editKeyWordLayout;
    public final SuggestionLayoutBindingBase nestedBinding;
    /**
     * One of two ViewFlipper fields; the other, viewFlipper, comes last in both field and
     * parameter order, so the two are easy to mix up.
     */
    public final ViewFlipper firstViewFlipper;
    public final Button firstButton;
    public final LinearLayout linearLayout;
    public final Button secondButton;
    public final Button thirdButton;
    public final Button fourthButton;
    public final TextView firstText;
    public final ImageView imageView;
    public final TextView secondText;
    public final TextView thirdText;
    public final TextView fourthText;
    public final TextView fifthText;
    /**
     * SmartTabLayout comes from the ogaclejapan library; this class does not connect it to
     * viewPager.
     */
    public final SmartTabLayout smartTabLayout;
    public final ViewPager viewPager;
    public final ViewFlipper viewFlipper;

    /**
     * Arguments follow field order; the four Buttons are split by linearLayout and the five
     * TextViews by imageView, so same-typed swaps still compile.
     */
    public SearchViewHolderBase(androidx.databinding.DataBindingComponent dataBindingComponent, View view, EditKeyWordLayout editKeyWordLayout, SuggestionLayoutBindingBase nestedBinding, ViewFlipper firstViewFlipper, Button firstButton, LinearLayout linearLayout, Button secondButton, Button thirdButton, Button fourthButton, TextView firstText, ImageView imageView, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText, SmartTabLayout smartTabLayout, ViewPager viewPager, ViewFlipper viewFlipper) {
        // One observable local field, against zero for most bindings here and seven for the home
        // binding.
        super(dataBindingComponent, view, 1);
        this.editKeyWordLayout = editKeyWordLayout;
        this.nestedBinding = nestedBinding;
        this.firstViewFlipper = firstViewFlipper;
        this.firstButton = firstButton;
        this.linearLayout = linearLayout;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.firstText = firstText;
        this.imageView = imageView;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.fourthText = fourthText;
        this.fifthText = fifthText;
        this.smartTabLayout = smartTabLayout;
        this.viewPager = viewPager;
        this.viewFlipper = viewFlipper;
    }
}
