/*
 * Shows a product's photos full screen, with a swipeable pager and a horizontal thumbnail strip
 * built over the same image list from the launching intent, plus color/size and free-word
 * captions. onCreate inflates the layout and requires all five views before wiring anything. It
 * then reads the extras and sets the pager, the strip's selected item, its scroll and the captions
 * to one starting position. Later selection changes come through a page-change listener and a
 * thumbnail result listener that are both handed this activity, and updateCaptions refreshes the
 * text by index. The product number read there also feeds the analytics sub-category.
 */
package jp.bravevel.shopchannel.activity;

import bindings.FullPhotoBinding;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.BaseActivity;
import app.listeners.ClickHandler;
import app.listeners.PageChangeListener;
import app.listeners.ResultListener;
import app.listeners.WindowInsetsListener;

import app.text.span.ViewFinder;

import app.ui.GalleryPagerAdapter;
import app.ui.ImageStripAdapter;

import java.util.ArrayList;

import jp.bravevel.shopchannel.models.SiteCatalystInfo;
import jp.bravevel.shopchannel.views.GalleryViewPager;

public class C0202FullPhotoActivity extends BaseActivity {

    /**
     * Starting photo index used when the intent carries no position_image extra.
     */
    public static final int DEFAULT_INDEX;
    /**
     * Caption texts indexed like the photo list; either list may be null when its extra is absent,
     * which updateCaptions tolerates.
     */
    public ArrayList<String> colorSizeList;
    public ArrayList<String> freeWordList;
    public ArrayList<String> colorCodes;
    public FullPhotoBinding binding2;
    /**
     * Kept as a field so its selected position can be set at creation and reached after setup.
     */
    public ImageStripAdapter thumbnailAdapter;
    /**
     * Product number from the EX_PROD_NO extra; empty until onCreate reads it, and null if the
     * extra is missing.
     */
    public String productNumber = "";
    public final ArrayList<String> photoItems = new ArrayList<>();

    static {
        DEFAULT_INDEX = 0;
    }

    @Override
    public final boolean isNotSearchResultPage() {
        return false;
    }

    @Override
    public final SiteCatalystInfo buildSiteCatalystInfo() {
        // The sub-category must be set before the base class builds the info object; with no
        // product number the inherited value is left as it was.
        if (!TextUtils.isEmpty(productNumber)) {
            pageSubCategory = "reqprno=" + productNumber;
        }
        return super.buildSiteCatalystInfo();
    }

    /**
     * Each list is checked on its own, so a position valid for one list but past the end of the
     * other updates only the first. Example: with three color/size entries and two free-word
     * entries, position 2 sets the color text and leaves the free-word text showing its previous
     * value.
     */
    public final void updateCaptions(int position) {
        if (colorSizeList != null && colorSizeList.size() > position && position >= 0) {
            ((TextView) binding2.view4).setText(colorSizeList.get(position));
        }
        if (freeWordList != null && freeWordList.size() > position && position >= 0) {
            ((TextView) binding2.view5).setText(freeWordList.get(position));
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent so it can become the content view once every required child
        // has been found.
        final View rootView = getLayoutInflater().inflate(jp.bravevel.shopchannel.R.layout.c0202_full_photo_activity, null, false);
        // Each lookup records its ID so the error below can name the missing view.
        int missingViewId = jp.bravevel.shopchannel.R.id.galleryViewPagerFullImage;
        final GalleryViewPager galleryViewPager = (GalleryViewPager) ViewFinder.find(jp.bravevel.shopchannel.R.id.galleryViewPagerFullImage, rootView);
        if (galleryViewPager != null) {
            missingViewId = jp.bravevel.shopchannel.R.id.imageViewCloseButton;
            final ImageView closeButton = (ImageView) ViewFinder.find(jp.bravevel.shopchannel.R.id.imageViewCloseButton, rootView);
            if (closeButton != null) {
                missingViewId = jp.bravevel.shopchannel.R.id.recyclerViewThumbnail;
                final RecyclerView thumbnailRecycler = (RecyclerView) ViewFinder.find(jp.bravevel.shopchannel.R.id.recyclerViewThumbnail, rootView);
                if (thumbnailRecycler != null) {
                    missingViewId = jp.bravevel.shopchannel.R.id.textViewColor;
                    final TextView colorSizeText = (TextView) ViewFinder.find(jp.bravevel.shopchannel.R.id.textViewColor, rootView);
                    if (colorSizeText != null) {
                        missingViewId = jp.bravevel.shopchannel.R.id.textViewFreeWord;
                        final TextView freeWordText = (TextView) ViewFinder.find(jp.bravevel.shopchannel.R.id.textViewFreeWord, rootView);
                        if (freeWordText != null) {
                            // The root is cast to FrameLayout, so the layout's top element must be
                            // one.
                            final FrameLayout rootLayout = (FrameLayout) rootView;
                            binding2 = new FullPhotoBinding(rootLayout, galleryViewPager, closeButton, thumbnailRecycler, colorSizeText, freeWordText, 8);
                            setContentView(rootLayout);
                            ((ImageView) binding2.view2).setOnApplyWindowInsetsListener(new WindowInsetsListener(1));
                            ((RecyclerView) binding2.view3).setOnApplyWindowInsetsListener(new WindowInsetsListener(2));

                            // Page name and category are stored for the analytics info that
                            // buildSiteCatalystInfo builds through the base class.
                            defaultPageName = "ProdDetailExpandedImage";
                            pageCategory = getString(jp.bravevel.shopchannel.R.string.SITE_CATALYST_C02_02);
                            final Intent intent = getIntent();
                            final ArrayList<String> imageItems;
                            int position;
                            productNumber = intent.getStringExtra("EX_PROD_NO");
                            // The same list instance feeds both the pager adapter and the
                            // thumbnail adapter, so a page index and a thumbnail index name the
                            // same photo.
                            imageItems = intent.getStringArrayListExtra("array_image");
                            colorSizeList = intent.getStringArrayListExtra("array_color_size");
                            freeWordList = intent.getStringArrayListExtra("array_free_word");
                            colorCodes = intent.getStringArrayListExtra("colorCodes");
                            // One starting position drives the pager, the thumbnail selection, the
                            // strip scroll and the captions, so all open on the same photo; for
                            // example position 2 opens on the third photo with its third captions.
                            position = intent.getIntExtra("position_image", DEFAULT_INDEX);
                            ((ImageView) binding2.view2).setOnClickListener(new ClickHandler(this, 3));
                            ((GalleryViewPager) binding2.view1).setAdapter(new GalleryPagerAdapter(this, imageItems));
                            ((GalleryViewPager) binding2.view1).setCurrentItem(position);
                            // A horizontal linear layout turns the thumbnail list into a single
                            // scrolling row.
                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
                            mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                            ((RecyclerView) binding2.view3).setLayoutManager(mLayoutManager);
                            thumbnailAdapter = new ImageStripAdapter(imageItems, new ResultListener(this, 3));
                            thumbnailAdapter.selectedPosition = position;
                            ((RecyclerView) binding2.view3).setAdapter(thumbnailAdapter);
                            ((RecyclerView) binding2.view3).scrollToPosition(position);
                            // Captions are set directly because the page-change listener is
                            // registered only afterwards and so is not told about the initial
                            // setCurrentItem.
                            updateCaptions(position);
                            ((GalleryViewPager) binding2.view1).addOnPageChangeListener(new PageChangeListener(this, 0));
                            return;
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null; missingViewId still holds the ID of that
        // lookup, so the message names the first missing view.
        final String missingId = rootView.getResources().getResourceName(missingViewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
