/*
 * Builds one "feature" row of the search screen from a B0201BodyItem: a title header, up to five
 * banner slots filled by Glide, and a divider that is hidden for the last item. The item-taking
 * constructor inflates the layout and runs setupViews, which wires the slots and starts the image
 * loads. Each Glide callback sets its slot's visibility and reports to onImageLoaded. Once enough
 * callbacks have arrived and no slot is visible, the EmptyItemListener is told. Taps pass through
 * B0201SearchActivity's shared click lock. They then open either the feature tab of
 * TopTabViewPagerActivity or the tapped banner's URL.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.B0201SearchActivity;
import jp.bravevel.shopchannel.activity.M01WebViewActivity;
import jp.bravevel.shopchannel.models.B0201BodyItem;
import jp.bravevel.shopchannel.models.B0201BodyItemBanners;
import jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity;
import com.bumptech.glide.Glide;

public class B0201BodyFeatureView extends LinearLayout implements View.OnClickListener {

    private B0201SearchActivity.EmptyItemListener listener = null;
    private Context context = null;
    private B0201BodyItem item = null;
    /**
     * Five banner slots in layout order; slot i shows banners.get(i) and is opened by onClick as
     * position i + 1.
     */
    private ArrayList<ImageView> featureViews = null;
    private ArrayList<B0201BodyItemBanners> banners = null;
    private boolean lastItem = false;
    /**
     * Number of Glide callbacks received, successful or failed.
     */
    private int loadedCount = 0;

    public B0201BodyFeatureView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void onImageLoaded(boolean success) {

        // Stops early until the count reaches the smaller of the banner and slot counts; e.g. with
        // 3 banners and 5 slots the check passes on the third callback.
        loadedCount++;

        if ((loadedCount < banners.size())
                && (loadedCount < featureViews.size())) {
            return;
        }

        // 全ての画像が表示されなかった場合は通知する
        for(ImageView v: featureViews) {
            if (v.getVisibility() == View.VISIBLE) {
                return;
            }
        }

        if (listener != null) {
            listener.onEmptyItem(item);
        }
    }

    private void setupImageViews() {

        // The list is built only once, so a repeat call just re-attaches this view as the click
        // listener.
        if (featureViews == null) {
            featureViews = new ArrayList<>();
            featureViews.add((ImageView)findViewById(R.id.b02_01_image_feature1));
            featureViews.add((ImageView)findViewById(R.id.b02_01_image_feature2));
            featureViews.add((ImageView)findViewById(R.id.b02_01_image_feature3));
            featureViews.add((ImageView)findViewById(R.id.b02_01_image_feature4));
            featureViews.add((ImageView)findViewById(R.id.b02_01_image_feature5));
        }

        for(View v: featureViews) {
            v.setOnClickListener(this);
        }
    }

    private void setupViews() {

        TextView titleView = (TextView)findViewById(R.id.b02_01_include_feature1)
                .findViewById(R.id.b02_01_text_search);
        titleView.setText("特集を探す");

        findViewById(R.id.b02_01_include_feature1)
                .findViewById(R.id.b02_01_image_search).setVisibility(View.GONE);

        View divider = (View)findViewById(R.id.b02_01_devider);

        // The last item in the list shows no divider below it.
        if (this.lastItem == true) {
            divider.setVisibility(GONE);
        } else {
            divider.setVisibility(VISIBLE);
        }

        setupImageViews();
        loadBannerImages();

        findViewById(R.id.b02_01_text_feature).setOnClickListener(this);
        findViewById(R.id.b02_01_btn_all_feature).setOnClickListener(this);

        loadedCount = 0;
    }

    private void openFeatureList() {

        // CLEAR_TOP brings an existing TopTabViewPagerActivity to the front and finishes the
        // activities above it. The extra tells that screen to select its feature tab.
        Intent intent = new Intent (this.context, TopTabViewPagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("TopTabCustomActionKey", "TopTabCustomActionValueSelectFeature");
        this.context.startActivity(intent);

    }

    private void openBanner(int position) {
        // Converts the 1-based slot position from onClick into a 0-based banner index.
        int index = position - 1;

        if ((index <= banners.size()) && (index >= 0)) {
            B0201BodyItemBanners banner = banners.get(index);

            // When nothing can be opened, the click lock taken in onClick is released so later
            // taps still work.
            if (TextUtils.isEmpty(banner.getUrl())) {
                B0201SearchActivity.unlockClick();
                return;
            }
            Intent intent;
            Uri uri = Uri.parse(banner.getUrl());
            // A query parameter extBrowser=1 sends the URL to an external app via ACTION_VIEW;
            // otherwise it opens in the in-app web view.
            if ("1".equals(uri.getQueryParameter("extBrowser"))) {
                intent = new android.content.Intent(android.content.Intent.ACTION_VIEW , uri);
            } else {
                intent = new Intent(this.context, M01WebViewActivity.class);
                if(!TextUtils.isEmpty(banner.getUrl())) {
                    intent.putExtra("EX_URL", banner.getUrl());
                }
            }
            intent.putExtra("EX_TITLE_BAR", "特集を探す");
            this.context.startActivity(intent);

        } else {
            B0201SearchActivity.unlockClick();
        }
    }

    private void loadBannerImages() {

        // Every slot starts hidden, so slots without a banner stay gone.
        for(ImageView v: featureViews) {
            v.setVisibility(View.GONE);
        }

        // No banners means nothing can show, so the listener is told right away and no load
        // starts.
        if ((this.banners == null) || (this.banners.size() == 0)) {
            if (listener != null) {
                listener.onEmptyItem(item);
            }
            return;
        }

        for (int i = 0; (i < this.banners.size()) && (i < featureViews.size()); i++) {
            B0201BodyItemBanners banner = this.banners.get(i);
            final int bannerIndex = i;

            Glide.with(this.context)
                    .load(banner.getImage())
                    .error(this.context.getResources().getIdentifier(banner.getImage(), "drawable",
                            this.context.getPackageName())
                    )
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // A failed slot is hidden and still counts toward completion.
                            featureViews.get(bannerIndex).setVisibility(View.GONE);
                            onImageLoaded(false);
                            // Returning false leaves Glide's own handling of the result on the
                            // target in place.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            featureViews.get(bannerIndex).setVisibility(View.VISIBLE);
                            onImageLoaded(true);
                            return false;
                        }
                    })
                    .into(featureViews.get(i));
            // The slot is shown while loading; the callbacks then decide whether it stays visible.
            featureViews.get(i).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {

        // Taps are ignored while the shared lock is held; taking the lock here blocks a second tap
        // from opening a second screen.
        if (B0201SearchActivity.canClick() == false) {
            return;
        }
        B0201SearchActivity.lockClick();

        switch (view.getId()) {
            case R.id.b02_01_btn_all_feature:
            case R.id.b02_01_text_feature:
                openFeatureList();
                break;
            case R.id.b02_01_image_feature1:
                openBanner(1);
                break;
            case R.id.b02_01_image_feature2:
                openBanner(2);
                break;
            case R.id.b02_01_image_feature3:
                openBanner(3);
                break;
            case R.id.b02_01_image_feature4:
                openBanner(4);
                break;
            case R.id.b02_01_image_feature5:
                openBanner(5);
                break;
        }
    }


    /**
     * The item must not be null, since its banners and last-item flag are read before setupViews
     * runs.
     */
    public B0201BodyFeatureView(Context context, AttributeSet attrs, int defStyleAttr,
                                B0201BodyItem item, B0201SearchActivity.EmptyItemListener listener) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.b02_01_body_feature, this, true);

        this.item = item;
        this.banners = item.getBanners();
        this.lastItem = item.getIsLastItem();
        this.listener = listener;
        setupViews();
    }
}
