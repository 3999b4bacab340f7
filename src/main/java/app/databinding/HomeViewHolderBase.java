/*
 * Abstract data-binding base for the home screen that only stores the views, nested bindings and
 * one data item it is handed; it inflates nothing and finds no views itself. The constructor
 * copies each argument into the same-named final field in declaration order, and ViewDataBinding
 * receives a count of seven observable local fields. Subclasses supply bindNowOnAir, the one
 * abstract method, while the nowOnAir field stays public and mutable for them and for callers.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import jp.bravevel.shopchannel.top.model.NowOnAirItem;
import jp.bravevel.shopchannel.views.RecommendView;

/**
 * Binding base for the home screen. Besides plain views it holds nested bindings: nowOnAirDetail,
 * two ProductRecommendCallback fields and four LabelBinding fields. nowOnAir is not assigned by
 * the constructor and starts null.
 * Layout top_top_fragment's ids by field: button buttonFenbetroList; firstView divider_important_notice,
 * secondView divider_on_air, thirdView divider_under_oa_under_oa2; firstLinearLayout event_24h with
 * firstImage event24h_img, secondImage ..._ce_copy_sp, thirdImage ..._ce_flow_sp, fourthImage ..._lg;
 * firstViewFlipper event2_banner, secondViewFlipper event_banner; firstProductRecommend the history's
 * expand row, secondProductRecommend the on-air products' one; secondLinearLayout the history section,
 * thirdLinearLayout linearLayoutFenbetroList; frameLayout progress_bar_layout; progressBar
 * progressBarFenbetroList; recommend views: recommend_top_weekly_push_monthly_push, recommendView,
 * recommendViewSku; recycler views: recycler_category, recycler_featured_offer_banner, recyclerHistory,
 * recycler_important_notice, recycler_on_air_detail, recycler_today, recycler_under_oa2_banner,
 * recycler_under_oa_banner, recyclerViewFenbetroList; fourthView space_under_event, fifthView
 * space_under_event2, sixthView space_under_oa_under_oa2; firstText textViewSkuRecommendTitle, secondText
 * title_important_notice, thirdText title_on_air_detail, fourthText top_title_weekly_monthly; labels
 * (titles): firstLabel category, secondLabel featured offers, thirdLabel recommended, fourthLabel today.
 */
public abstract class HomeViewHolderBase extends androidx.databinding.ViewDataBinding {
    /**
     * Each final view field is written exactly once in the constructor, so a binding keeps
     * pointing at the views it was built with; a null argument is stored as is, with no check.
     */
    public final Button button;
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final LinearLayout firstLinearLayout;
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView thirdImage;
    public final ImageView fourthImage;
    public final ViewFlipper firstViewFlipper;
    public final ViewFlipper secondViewFlipper;
    /**
     * A nested binding rather than a View, so the views of that part are reached through it
     * instead of being fields here.
     */
    public final ProductRecommendCallback firstProductRecommend;
    /**
     * Carries its own nowOnAir field, separate from this class's nowOnAir; nothing here copies one
     * into the other, so each must be set on its own.
     */
    public final NowOnAirDetailViewHolderBase nowOnAirDetail;
    public final LinearLayout secondLinearLayout;
    public final LinearLayout thirdLinearLayout;
    public final NestedScrollView scrollView;
    public final ProductRecommendCallback secondProductRecommend;
    public final FrameLayout frameLayout;
    public final ProgressBar progressBar;
    /**
     * Three RecommendView instances from the app's own views package, stored like plain views;
     * this class calls nothing on them.
     */
    public final RecommendView firstRecommendView;
    public final RecommendView secondRecommendView;
    public final RecommendView thirdRecommendView;
    /**
     * Nine RecyclerViews of one type sit side by side here and in the constructor, so only
     * argument order ties each field to its list.
     */
    public final RecyclerView firstRecyclerView;
    public final RecyclerView secondRecyclerView;
    public final RecyclerView thirdRecyclerView;
    public final RecyclerView fourthRecyclerView;
    public final RecyclerView fifthRecyclerView;
    public final RecyclerView sixthRecyclerView;
    public final RecyclerView seventhRecyclerView;
    public final RecyclerView eighthRecyclerView;
    public final RecyclerView ninthRecyclerView;
    public final View fourthView;
    public final View fifthView;
    public final View sixthView;
    public final TextView firstText;
    public final LabelBinding firstLabel;
    public final TextView secondText;
    public final TextView thirdText;
    public final LabelBinding secondLabel;
    public final LabelBinding thirdLabel;
    public final LabelBinding fourthLabel;
    public final TextView fourthText;
    /**
     * The only non-final field; code reading it must allow for an unset value.
     */
    public NowOnAirItem nowOnAir;

    /**
     * Argument order matches field order exactly; runs of one type (four ImageViews, nine
     * RecyclerViews, two runs of three Views) let a swap compile and surface only as the wrong
     * view on screen.
     */
    public HomeViewHolderBase(androidx.databinding.DataBindingComponent dataBindingComponent, View view, Button button, View firstView, View secondView, View thirdView, LinearLayout firstLinearLayout, ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage, ViewFlipper firstViewFlipper, ViewFlipper secondViewFlipper, ProductRecommendCallback firstProductRecommend, NowOnAirDetailViewHolderBase nowOnAirDetail, LinearLayout secondLinearLayout, LinearLayout thirdLinearLayout, NestedScrollView scrollView, ProductRecommendCallback secondProductRecommend, FrameLayout frameLayout, ProgressBar progressBar, RecommendView firstRecommendView, RecommendView secondRecommendView, RecommendView thirdRecommendView, RecyclerView firstRecyclerView, RecyclerView secondRecyclerView, RecyclerView thirdRecyclerView, RecyclerView fourthRecyclerView, RecyclerView fifthRecyclerView, RecyclerView sixthRecyclerView, RecyclerView seventhRecyclerView, RecyclerView eighthRecyclerView, RecyclerView ninthRecyclerView, View fourthView, View fifthView, View sixthView, TextView firstText, LabelBinding firstLabel, TextView secondText, TextView thirdText, LabelBinding secondLabel, LabelBinding thirdLabel, LabelBinding fourthLabel, TextView fourthText) {
        // Seven is the count of observable local fields ViewDataBinding allocates listener slots
        // for, the largest such count among the bindings here.
        super(dataBindingComponent, view, 7);
        this.button = button;
        this.firstView = firstView;
        this.secondView = secondView;
        this.thirdView = thirdView;
        this.firstLinearLayout = firstLinearLayout;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.thirdImage = thirdImage;
        this.fourthImage = fourthImage;
        this.firstViewFlipper = firstViewFlipper;
        this.secondViewFlipper = secondViewFlipper;
        this.firstProductRecommend = firstProductRecommend;
        this.nowOnAirDetail = nowOnAirDetail;
        this.secondLinearLayout = secondLinearLayout;
        this.thirdLinearLayout = thirdLinearLayout;
        this.scrollView = scrollView;
        this.secondProductRecommend = secondProductRecommend;
        this.frameLayout = frameLayout;
        this.progressBar = progressBar;
        this.firstRecommendView = firstRecommendView;
        this.secondRecommendView = secondRecommendView;
        this.thirdRecommendView = thirdRecommendView;
        this.firstRecyclerView = firstRecyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.thirdRecyclerView = thirdRecyclerView;
        this.fourthRecyclerView = fourthRecyclerView;
        this.fifthRecyclerView = fifthRecyclerView;
        this.sixthRecyclerView = sixthRecyclerView;
        this.seventhRecyclerView = seventhRecyclerView;
        this.eighthRecyclerView = eighthRecyclerView;
        this.ninthRecyclerView = ninthRecyclerView;
        this.fourthView = fourthView;
        this.fifthView = fifthView;
        this.sixthView = sixthView;
        this.firstText = firstText;
        this.firstLabel = firstLabel;
        this.secondText = secondText;
        this.thirdText = thirdText;
        this.secondLabel = secondLabel;
        this.thirdLabel = thirdLabel;
        this.fourthLabel = fourthLabel;
        this.fourthText = fourthText;
    }

    /**
     * Abstract: each subclass decides how the item reaches the views, and nothing in this class
     * stores the argument into nowOnAir for it.
     */
    public abstract void bindNowOnAir(NowOnAirItem nowOnAirItem);
}
