/*
 * Shows up to two fixed banners, sale and outlet, below the search page body, chosen by the item's
 * underBannerDisplay value. The constructor inflates the layout, caches the views and drawable
 * ids, then calls applyUnderBannerDisplay. That method picks one show or hide routine. Each
 * routine sets the images, click listeners and visibility together, including the visibility of
 * this whole row. A tap goes through openSearchProducts, which takes the shared click lock and
 * starts SearchProductActivity with a fixed webcond id and a title.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.B0201SearchActivity;
import jp.bravevel.shopchannel.activity.SearchProductActivity;
import jp.bravevel.shopchannel.models.B0201BodyItem;
import jp.bravevel.shopchannel.params.SearchProdParams;

public class B0201BodyFixedBanner extends LinearLayout {

    private Context context = null;

    /**
     * Display mode from the item: "both", "sale", "outlet", "none" or anything else. Null means
     * the row is hidden.
     */
    private String underBannerDisplay = null;
    private int saleDrawableId;
    private int outletDrawableId;

    private ImageView bannerImage1 = null;
    private ImageView bannerImage2 = null;
    private View divider = null;
    private boolean lastItem = false;

    public B0201BodyFixedBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void findViews() {

        bannerImage1 = findViewById(R.id.b02_01_image_fixed_banner1);
        bannerImage2 = findViewById(R.id.b02_01_image_fixed_banner2);
        divider = findViewById(R.id.b02_01_body_fixed_devider);

        saleDrawableId = R.drawable.search_top_sale;
        outletDrawableId = R.drawable.search_top_outlet;
    }

    private void applyUnderBannerDisplay() {

        // Checked first because a switch on a null String throws; in this case the divider keeps
        // its layout default.
        if (underBannerDisplay == null) {
            hideBanners();
            return;
        }

        if (lastItem == true) {
            divider.setVisibility(View.GONE);
        } else {
            divider.setVisibility(View.VISIBLE);
        }

        // A String switch compares with equals; "none" and unknown values both hide the row.
        switch (underBannerDisplay) {
            case "both":
                showBothBanners();
                break;
            case "sale":
                showSaleBanner();
                break;
            case "outlet":
                showOutletBanner();
                break;
            case "none":
                hideBanners();
                break;
            default:
                hideBanners();
                break;
        }
    }

    private void onSaleBannerClick(View v) {

        openSaleSearch();
    }

    private void onOutletBannerClick(View v) {

        openOutletSearch();
    }

    private void onOutletOnlyClick(View v) {

        openOutletSearch();
    }

    private void onSaleOnlyClick(View v) {

        openSaleSearch();
    }

    private void openOutletSearch() {

        // Outlet search uses the webcond id "outletall" and the outlet menu label as the screen
        // title.
        openSearchProducts("outletall",
                context.getString(R.string.B02_01_MenuItemOutlet));
    }

    private void openSaleSearch() {

        openSearchProducts("saleall",
                context.getString(R.string.B02_01_MenuItemSale));
    }

    private void showBothBanners() {

        // On API level 22 and up the drawable comes from Context.getDrawable; below that it comes
        // from Resources.getDrawable(int).
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            bannerImage1.setImageDrawable(context.getDrawable(saleDrawableId));
            bannerImage2.setImageDrawable(context.getDrawable(outletDrawableId));
        } else {
            bannerImage1.setImageDrawable(context.getResources().getDrawable(saleDrawableId));
            bannerImage2.setImageDrawable(context.getResources().getDrawable(outletDrawableId));
        }
        // In both mode slot 1 is sale and slot 2 is outlet.
        bannerImage1.setOnClickListener(view -> onSaleBannerClick(view));
        bannerImage2.setOnClickListener(view -> onOutletBannerClick(view));
        this.setVisibility(View.VISIBLE);
        bannerImage1.setVisibility(View.VISIBLE);
        bannerImage2.setVisibility(View.VISIBLE);
    }

    private void hideBanners() {

        // Listeners are cleared as well as the views hidden, and the row itself goes GONE so it
        // takes no space.
        bannerImage1.setOnClickListener(null);
        bannerImage2.setOnClickListener(null);
        this.setVisibility(View.GONE);
        bannerImage1.setVisibility(View.GONE);
        bannerImage2.setVisibility(View.GONE);
    }

    private void showOutletBanner() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            // A single banner always uses slot 1; slot 2 is hidden and its listener removed.
            bannerImage1.setImageDrawable(context.getDrawable(outletDrawableId));
        } else {
            bannerImage1.setImageDrawable(context.getResources().getDrawable(outletDrawableId));
        }
        bannerImage1.setOnClickListener(view -> onOutletOnlyClick(view));
        bannerImage2.setOnClickListener(null);
        this.setVisibility(View.VISIBLE);
        bannerImage1.setVisibility(View.VISIBLE);
        bannerImage2.setVisibility(View.GONE);
    }

    private void showSaleBanner() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
            bannerImage1.setImageDrawable(context.getDrawable(saleDrawableId));
        } else {
            bannerImage1.setImageDrawable(context.getResources().getDrawable(saleDrawableId));
        }
        bannerImage1.setOnClickListener(view -> onSaleOnlyClick(view));
        bannerImage2.setOnClickListener(null);
        this.setVisibility(View.VISIBLE);
        bannerImage1.setVisibility(View.VISIBLE);
        bannerImage2.setVisibility(View.GONE);
    }

    private void openSearchProducts(String webcondId, String title) {

        // The lock is shared with the other search-page views; taps are dropped while it is held.
        if (B0201SearchActivity.canClick() == false) {
            return;
        }
        B0201SearchActivity.lockClick();

        Intent intent = new Intent(this.context, SearchProductActivity.class);
        SearchProdParams params = new SearchProdParams();

        // Preview is always 0 for these fixed searches.
        params.setPreview(0);
        params.setWebcondId(webcondId);

        intent.putExtra("EX_SEARCH_PROD_PARAMS", params);
        intent.putExtra("EX_TITLE_BAR", title);
        context.startActivity(intent);
    }

    public B0201BodyFixedBanner(Context context, AttributeSet attrs, int defStyleAttr,
                                B0201BodyItem item) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.b02_01_body_fixed_banner, this, true);

        findViews();

        // With no item there is no display mode, so the row is hidden.
        if (item != null) {
            this.underBannerDisplay = item.getUnderBannerDisplay();
            lastItem = item.getIsLastItem();
            applyUnderBannerDisplay();
        } else {
            hideBanners();
        }
    }
}
