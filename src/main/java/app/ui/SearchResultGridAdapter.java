/*
 * Lays out search results two per list row. getCount halves the item count, and getView inflates a
 * two-card row and hands item indexes 2p and 2p+1 to bindGridItem. The first time a card is seen,
 * bindGridItem builds a ProductDetailHolder with its own SearchImagePagerAdapter. It then refills
 * the pager's images, prices, favorite icon and review area for the product at that index. All
 * pager adapters share the imageLists list as their recycled views, and updateFavoriteState
 * re-reads favoriteIds for a card already bound, using the index kept on its imageContainer tag.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.product.ProductUtils;
import app.ui.adapters.ItemListAdapter;
import util.AppUtils;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.SearchProductActivity;
import jp.bravevel.shopchannel.models.ProdInfo;
import jp.bravevel.shopchannel.models.ProdPrice;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.views.TextViewStrike;

public final class SearchResultGridAdapter extends ItemListAdapter {

    /**
     * Given to every pager adapter as recycledViews, so all cards draw from one pool.
     */
    public final ArrayList imageLists = new ArrayList();
    /**
     * Product IDs whose favorite icon is enabled. Null means none are.
     */
    public final Set favoriteIds;
    /**
     * Converted with AppUtils.toInt in bindGridItem and used as the review-count limit for the
     * long review text.
     */
    public final String searchWord;
    public SearchProductActivity activity;
    public View.OnClickListener clickListener;

    public SearchResultGridAdapter(final Context context, final ArrayList dataList, final HashSet favoriteIdList, final String keyword) {
        super(context, dataList);
        this.favoriteIds = favoriteIdList;
        this.searchWord = keyword;
    }

    /**
     * Only for a card already passed through bindGridItem, since it unboxes the index tag set
     * there. The icon's enabled state mirrors membership in favoriteIds.
     */
    public final void updateFavoriteState(final View gridView) {
        if (gridView != null) {
            final ProductDetailHolder detailHolder = (ProductDetailHolder) gridView.getTag();
            if (detailHolder != null) {
                final RootItem item = (ProdInfo) getItem((Integer) detailHolder.imageContainer.getTag());
                if (item != null) {
                    final Set favoriteIds = this.favoriteIds;
                    final boolean isFavorite = favoriteIds != null && favoriteIds.contains(item.getId());
                    detailHolder.imageView.setEnabled(isFavorite);
                }
            }
        }
    }

    public final void bindGridItem(final int itemIndex, final View gridView) {
        if (gridView == null) {
            return;
        }

        ProductDetailHolder detailHolder = (ProductDetailHolder) gridView.getTag();
        final Context context = this.context;

        // The holder and pager adapter are made once per card view and reused when the view is
        // bound again.
        if (detailHolder == null) {
            final ProductDetailHolder newHolder = new ProductDetailHolder();

            newHolder.reviewLayout = (LinearLayout) gridView.findViewById(R.id.b0601_item_grid_ll);
            newHolder.pager = (ViewPager) gridView.findViewById(R.id.b0601_item_image_vp);
            final ProgressBar loadingSpinner = (ProgressBar) gridView.findViewById(R.id.b0601_item_progressbar_grid);
            // At creation the spinner is hidden and the pager shown. The pager adapter gets its
            // images later in this method.
            loadingSpinner.setVisibility(View.GONE);
            newHolder.pager.setVisibility(View.VISIBLE);
            newHolder.brandView = (TextView) gridView.findViewById(R.id.b0601_item_tv_price_1_grid);
            newHolder.priceStrikeView = (TextViewStrike) gridView.findViewById(R.id.b0601_item_tv_price_double);
            newHolder.priceView = (TextView) gridView.findViewById(R.id.b0601_item_tv_price_off);
            final ImageView favoriteBadge = (ImageView) gridView.findViewById(R.id.b0601_item_iv_favorite);
            newHolder.imageView = (ImageView) gridView.findViewById(R.id.b0601_item_iv_favorite_grid);
            newHolder.imageContainer = (FrameLayout) gridView.findViewById(R.id.b0601_item_fr_favorite_grid);
            newHolder.shopLayout = (LinearLayout) gridView.findViewById(R.id.b0601_item_ll_price_double);
            newHolder.colorLayout = (LinearLayout) gridView.findViewById(R.id.b0601_ll_rating_area_grid);
            newHolder.ratingBar = (RatingBar) gridView.findViewById(R.id.b0601_rb_rating_bar_grid);
            newHolder.reviewCountView = (TextView) gridView.findViewById(R.id.b0601_tv_rating_total_grid);
            newHolder.nameView = (TextView) gridView.findViewById(R.id.b0601_tv_rating_info_grid);
            newHolder.descriptionView = (TextView) gridView.findViewById(R.id.b0601_spacer);

            final SearchImagePagerAdapter imageAdapter = new SearchImagePagerAdapter();
            imageAdapter.imageUrls = new ArrayList();
            // Index -1 marks an adapter not yet bound to any product.
            imageAdapter.index = -1;
            imageAdapter.logTag = "B0601SearchResultProductImageAdapter";
            imageAdapter.inflater = LayoutInflater.from(context);
            imageAdapter.context = context;
            imageAdapter.recycledViews = this.imageLists;
            newHolder.host = imageAdapter;

            final View.OnClickListener clickListener = this.clickListener;
            if (clickListener != null) {
                // The click listener is copied only into adapters made after it was set.
                imageAdapter.contentClickListener = clickListener;
            }

            newHolder.pager.setAdapter(imageAdapter);
            gridView.setTag(newHolder);
            detailHolder = newHolder;
        }

        // The inner side of each column gets no horizontal padding.
        final int paddingSize = detailHolder.reviewLayout.getPaddingTop();

        if (itemIndex % 2 == 0) {
            detailHolder.reviewLayout.setPadding(0, paddingSize, paddingSize, paddingSize);
        } else {
            detailHolder.reviewLayout.setPadding(paddingSize, paddingSize, 0, paddingSize);
        }

        // This index tag is read back by updateFavoriteState.
        detailHolder.imageContainer.setTag(Integer.valueOf(itemIndex));


        final View.OnClickListener clickListener = this.clickListener;
        if (clickListener != null) {
            detailHolder.imageContainer.setOnClickListener(clickListener);
        }

        ProdInfo product = null;

        // With an odd item count, the last row's right index equals the size, so product stays
        // null and the card turns INVISIBLE. Example: with 5 items, row 2 uses indexes 4 and 5,
        // and index 5 has no item.
        if (this.items != null && this.items.size() > itemIndex) {
            product = (ProdInfo) this.items.get(itemIndex);
        }

        if (product == null) {
            gridView.setVisibility(View.INVISIBLE);
            return;
        }

        gridView.setVisibility(View.VISIBLE);

        final SearchImagePagerAdapter imageAdapter = detailHolder.host;
        final ArrayList currentImages = imageAdapter.imageUrls;

        if (itemIndex >= 0 && currentImages != null) {
            imageAdapter.index = itemIndex;
            imageAdapter.product = product;
            currentImages.clear();

            // Without an image list, the main image becomes the only page and the selected image.
            if (product.getProdImgList() == null) {
                imageAdapter.selectedImage = product.getProdImg();
                currentImages.add(imageAdapter.selectedImage);
            } else {
                currentImages.addAll(product.getProdImgList());
            }

            final ProdInfo currentProduct = imageAdapter.product;
            // A non-empty no-stock name marks the pager's images as out of stock.
            if (currentProduct != null && !TextUtils.isEmpty(currentProduct.getNoStockName())) {
                imageAdapter.outOfStock = true;
            } else {
                imageAdapter.outOfStock = false;
            }
        }

        // Setting the adapter again makes the ViewPager rebuild its pages from the refilled list.
        detailHolder.pager.setAdapter(detailHolder.host);

        final SearchImagePagerAdapter pagerAdapter = detailHolder.host;
        final ViewPager viewPager = detailHolder.pager;
        final SearchProductActivity activityRef = this.activity;

        // The activity is set once and kept on later binds.
        if (pagerAdapter.activity == null) {
            pagerAdapter.activity = activityRef;
        }

        // A fresh touch listener replaces the previous one on every bind.
        viewPager.setOnTouchListener(new SwipeGestureListener(pagerAdapter, viewPager));

        final ArrayList<ProdPrice> priceList = product.getProdPriceList();
        TextViewStrike strikePriceView = detailHolder.priceStrikeView;
        // Uses price type 6, with no limited-price view and an empty label.
        ProductUtils.bindPriceViewsForType(this.context, priceList, null,
                strikePriceView, detailHolder.brandView, detailHolder.priceView, "",
                6, product.getOffRate());

        if (detailHolder.shopLayout != null) {
            // The strike-price row is hidden when its price view exists but the helper left it not
            // visible.
            if (detailHolder.priceStrikeView != null &&
                    detailHolder.priceStrikeView.getVisibility() != View.VISIBLE) {
                detailHolder.shopLayout.setVisibility(View.GONE);
            } else {
                detailHolder.shopLayout.setVisibility(View.VISIBLE);
            }
        }

        boolean isFavorite = false;
        if (this.favoriteIds != null) {
            final String productId = product.getId();
            isFavorite = this.favoriteIds.contains(productId);
        }
        // Same membership test as updateFavoriteState.
        detailHolder.imageView.setEnabled(isFavorite);

        final int reviewCount = product.getReviewCount();
        // With reviews, the spacer turns INVISIBLE. A non-empty searchWord whose number is at
        // least the count picks the long text; otherwise the rating bar and short count show.
        // Example: a limit of 10 gives the long text for 7 reviews and the bar for 12. An empty
        // searchWord always shows the bar.
        if (reviewCount > 0) {
            detailHolder.descriptionView.setVisibility(View.INVISIBLE);

            final String searchWord = this.searchWord;
            int maxLength = 0;
            if (!TextUtils.isEmpty(searchWord)) {
                maxLength = AppUtils.toInt(searchWord);
            }

            if (!TextUtils.isEmpty(searchWord) && reviewCount <= maxLength) {
                detailHolder.colorLayout.setVisibility(View.GONE);
                detailHolder.nameView.setVisibility(View.VISIBLE);
                AppUtils.setText(detailHolder.nameView,
                        String.format(context.getString(R.string.product_review_count_long), String.valueOf(reviewCount)));
            } else {
                detailHolder.colorLayout.setVisibility(View.VISIBLE);
                detailHolder.nameView.setVisibility(View.GONE);
                detailHolder.ratingBar.setRating(product.getReviewAverage());
                AppUtils.setText(detailHolder.reviewCountView,
                        String.format(context.getString(R.string.product_review_count_short), String.valueOf(reviewCount)));
            }
        } else {
            // Without reviews, the spacer and both review areas are hidden.
            detailHolder.descriptionView.setVisibility(View.GONE);
            detailHolder.colorLayout.setVisibility(View.GONE);
            detailHolder.nameView.setVisibility(View.GONE);
        }
    }

    // Each row holds two products.
    @Override
    public final int getCount() {
        if (this.items != null) {
            final int size = this.items.size();
            return (size + 1) / 2;
        }
        return 0;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        View rowView;
        // Logs each row request.
        jp.bravevel.shopchannel.utils.AppLog.e("j", "getView: " + position);

        if (convertView == null) {
            rowView = this.inflater.inflate(R.layout.b0601_grid_double_item, null);
        } else {
            rowView = convertView;
        }

        if (rowView != null) {
            final int firstIndex = position * 2;
            final int secondIndex = firstIndex + 1;

            if (this.items != null) {
                boolean bothSoldOut = true;

                if (this.items.size() > firstIndex) {
                    final ProdInfo firstProduct = (ProdInfo) this.items.get(firstIndex);
                    if (firstProduct != null) {
                        bothSoldOut = !AppUtils.isSsvKind(firstProduct.getSsvKind());
                    }
                }

                if (this.items.size() > secondIndex) {
                    final ProdInfo secondProduct = (ProdInfo) this.items.get(secondIndex);
                    if (secondProduct != null && bothSoldOut) {
                        AppUtils.isSsvKind(secondProduct.getSsvKind());
                    }
                }
            }

            // The row layout's first two children are the left and right cards.
            final ViewGroup rowContainer = (ViewGroup) rowView;
            final View leftCard = rowContainer.getChildAt(0);
            this.bindGridItem(firstIndex, leftCard);

            final View rightCard = rowContainer.getChildAt(1);
            this.bindGridItem(secondIndex, rightCard);
        }
        return rowView;
    }
}
