/*
 * Shows one product image per page from imageUrls and recycles page views. destroyItem detaches a
 * page and keeps it in recycledViews; instantiateItem takes from that list before inflating a new
 * page. Each page loads its image with Glide, using the selected image as thumbnail, and shows an
 * out-of-stock marker and a banner chosen by the product's kind. inflater, context, recycledViews,
 * imageUrls and product must be set before the pager asks for pages.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

import app.pager.PagerAdapterBase;
import util.AppUtils;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.SearchProductActivity;
import jp.bravevel.shopchannel.models.ProdInfo;
import jp.bravevel.shopchannel.views.B0601SearchResultProgramImageView;

public final class SearchImagePagerAdapter extends PagerAdapterBase {
    public LayoutInflater inflater;
    public SearchProductActivity activity;
    public Context context;
    public ViewPager pager;
    /**
     * Relative image paths, one per page; each is appended to a fixed host before loading.
     */
    public ArrayList imageUrls;
    /**
     * Page views kept by destroyItem for reuse; instantiateItem calls isEmpty on it, so it must be
     * non-null there.
     */
    public ArrayList recycledViews;
    /**
     * Path of the chosen image; the page whose path matches it, ignoring case, is remembered as
     * selectedImageView, and it is loaded as thumbnail on every page.
     */
    public String selectedImage;
    public String logTag;
    public ProdInfo product;
    public B0601SearchResultProgramImageView selectedImageView;
    public boolean outOfStock;
    /**
     * Written as the content frame's tag on every page, so all pages of one adapter carry the same
     * value.
     */
    public int index;
    public View.OnClickListener contentClickListener;

    @Override
    public final Object instantiateItem(ViewPager viewPager, int position) {
        Context context = this.context;
        jp.bravevel.shopchannel.utils.AppLog.i(this.logTag, (new StringBuilder("instantiateItem: ")).append(position).toString());
        View itemView;
        if(this.recycledViews.isEmpty()) {
            itemView = this.inflater.inflate(R.layout.b0601_item_viewpager, ((ViewGroup) null), false);
        } else {
            // The oldest kept view, at index 0, is taken and then removed so it is not handed out
            // twice.
            itemView = (View) this.recycledViews.get(0);
            this.recycledViews.remove(0);
        }

        B0601SearchResultProgramImageView imageView = (B0601SearchResultProgramImageView) itemView.findViewById(R.id.b0601_item_vp_image_thumb);
        ProgressBar progressBar = (ProgressBar) itemView.findViewById(R.id.b0601_item_vp_progress_bar);
        ImageView imageView_prod_type_vod = (ImageView) itemView.findViewById(R.id.b0601_item_vp_image_out_stock);
        ImageView imageView_prod_type = (ImageView) itemView.findViewById(R.id.ssv_prod_type_image_view);
        if(this.outOfStock) {
            imageView_prod_type_vod.setVisibility(View.VISIBLE);
        } else {
            imageView_prod_type_vod.setVisibility(View.GONE);
        }

        // The page view's tag is its image view.
        itemView.setTag(imageView);
        String prodImageUrl = (String) this.imageUrls.get(position);
        if(prodImageUrl.equalsIgnoreCase(this.selectedImage)) {
            this.selectedImageView = imageView;
        }

        // The full address is passed through ApiHost.url before it is loaded.
        String imageUrl = "https://www.store.example" + prodImageUrl;

        // The selected image is loaded first as a thumbnail for the page image
        com.bumptech.glide.RequestBuilder imageRequest = ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context)
                .load(AppUtils.toImageUrl(this.selectedImage)).error(R.drawable.pic_thumb_noimage)).listener(
                new ProgressHideCallback(progressBar, 0));

        // The bar is shown before both requests start, and the callbacks of the thumbnail and main
        // requests both hold it.
        progressBar.setVisibility(View.VISIBLE);

        com.bumptech.glide.Glide.with(context).load(app.network.ApiHost.url(imageUrl)).thumbnail(imageRequest).listener(new ProgressHideCallback(progressBar, 1)).into(imageView);
        FrameLayout frameLayout = (FrameLayout) itemView.findViewById(R.id.b0601_item_vp_fr_content);
        // Without a listener the frame gets none here, and a recycled frame keeps any listener set
        // earlier.
        if(this.contentClickListener != null) {
            frameLayout.setOnClickListener(this.contentClickListener);
        }

        frameLayout.setTag(Integer.valueOf(this.index));
        // Kinds 0, 1, 3, 7, 8, 9, 11, 50 and 51 each map to one banner; any other kind clears the
        // image, so a recycled page never keeps an earlier banner.
        if(product.getSsvKind() == 0) {
            imageView_prod_type.setImageResource(R.drawable.weeklypush_banner);
        } else {
            if (product.getSsvKind() == 1) {
                imageView_prod_type.setImageResource(R.drawable.img_list_ssv);
            } else {
                if (product.getSsvKind() == 3) {
                    imageView_prod_type.setImageResource(R.drawable.img_list_ggv);
                } else {
                    if (product.getSsvKind() == 7) {
                        imageView_prod_type.setImageResource(R.drawable.img_list_netssv);
                    } else {
                        if (product.getSsvKind() == 8) {
                            imageView_prod_type.setImageResource(R.drawable.img_list_netggv);
                        } else {
                            if (product.getSsvKind() == 9) {
                                imageView_prod_type.setImageResource(R.drawable.sdays_banner);
                            } else {
                                if (product.getSsvKind() == 11) {
                                    imageView_prod_type.setImageResource(R.drawable.ssv_advance_reservation_banner);
                                } else {
                                    if (product.getSsvKind() == 50) {
                                        (imageView_prod_type).setImageResource(R.drawable.img_list_hpv);
                                    } else {
                                        if (product.getSsvKind() == 51) {
                                            (imageView_prod_type).setImageResource(R.drawable.monthlypush_banner);
                                        } else {
                                            (imageView_prod_type).setImageDrawable(null);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // The page itself is returned as the key object, which isViewFromObject relies on when it
        // compares the view with the object.
        viewPager.addView(itemView);
        return itemView;
    }

    @Override
    public final void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        View itemView = (View)obj;
        // The page is detached before it is kept, so a reused view has no parent when addView is
        // called on it again.
        viewGroup.removeView(itemView);
        // Keep the page view for reuse in instantiateItem
        if(this.recycledViews != null)
            this.recycledViews.add(itemView);
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public final int getCount() {
        // A null list reports zero pages.
        if(this.imageUrls != null) {
            return this.imageUrls.size();
        }
        return 0;
    }
}
