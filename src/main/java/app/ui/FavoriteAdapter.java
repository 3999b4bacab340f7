/*
 * Binds one favorite-product row. getView reuses a FavoriteViewHolder from the view's tag, then
 * fills the thumbnail, product number, title, prices, a not-shown notice and the wish-list name.
 * The thumbnail, number and title each get a FavoriteClickListener with their own code: 0, 1 or 2.
 * The delete button and content layout carry the row position as a tag for the shared
 * itemClickListener. isEnabled makes rows whose product has view flag 0 unselectable.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import androidx.core.content.ContextCompat;
import app.listeners.ClickHandler;
import app.listeners.ViewVisibilityCallback;
import app.product.ProductUtils;
import app.ui.adapters.ItemListAdapter;
import util.AppUtils;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.H0101FavoriteActivity;
import jp.bravevel.shopchannel.models.ProdInfo;
import jp.bravevel.shopchannel.models.ProdPrice;
import jp.bravevel.shopchannel.views.TextViewStrike;

public final class FavoriteAdapter extends ItemListAdapter {

    /**
     * Maps String.valueOf(wish-list reference number) to the name shown in the row. A null or
     * empty map shows an empty name.
     */
    public HashMap wishListNames;
    /**
     * Attached to delete buttons only when a row is inflated, so it must be set before the first
     * rows are created to reach them.
     */
    public ClickHandler itemClickListener;
    public H0101FavoriteActivity activity;

    public FavoriteAdapter(final Context context, final ArrayList items) {
        super(context, items);
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent) {
        FavoriteViewHolder holder;
        final HashMap listNames = this.wishListNames;

        if (convertView == null) {
            holder = new FavoriteViewHolder();
            final View rowView = this.inflater.inflate(R.layout.h0101_favorite_item, null);
            holder.contentLayout = (LinearLayout) rowView.findViewById(R.id.h0101_item_ll_content);
            holder.thumb = (ImageView) rowView.findViewById(R.id.h0101_item_iv_thumb);
            holder.progressBar = (ProgressBar) rowView.findViewById(R.id.h0101_item_progressbar);
            holder.prodNo = (TextView) rowView.findViewById(R.id.h0101_item_tv_prod_no);
            holder.title = (TextView) rowView.findViewById(R.id.h0101_item_tv_title);
            holder.strikePrice = (TextViewStrike) rowView.findViewById(R.id.h0101_item_tv_price_2);
            holder.price3 = (TextView) rowView.findViewById(R.id.h0101_item_tv_price_3);
            holder.price4 = (TextView) rowView.findViewById(R.id.h0101_item_tv_price_4);
            holder.limitedPrice = (TextView) rowView.findViewById(R.id.h0101_item_tv_limited_price);
            holder.wishInfoName = (TextView) rowView.findViewById(R.id.h0101_item_tv_wish_info_name);
            holder.prodViewFlag = (TextView) rowView.findViewById(R.id.h0101_item_tv_prod_view_flg);
            holder.deleteButton = (TextView) rowView.findViewById(R.id.h0101_item_tv_delete);
            final ClickHandler itemClickListener = this.itemClickListener;
            if (itemClickListener != null) {
                holder.deleteButton.setOnClickListener(itemClickListener);
            }
            rowView.setTag(holder);
            convertView = rowView;
        } else {
            holder = (FavoriteViewHolder) convertView.getTag();
        }

        if (holder.contentLayout != null) {
            // The position tag lets a handler find the row's item from the clicked view.
            holder.contentLayout.setTag(Integer.valueOf(position));
            final Context context = this.context;
            // The background is reset to white on every bind so a recycled row starts plain.
            final Drawable bgColor = ContextCompat.getDrawable(context, R.color.white_color);
            holder.contentLayout.setBackground(bgColor);
        }

        final ProdInfo prodInfo = (ProdInfo) super.getItem(position);
        final Context themeContext = this.context;
        // A null item leaves the rest of the recycled row's content as it was.
        if (prodInfo == null) {
            return convertView;
        }

        if (holder.thumb != null) {
            final String imgUrl = prodInfo.getProdImg();
            if (!TextUtils.isEmpty(imgUrl)) {
                // The spinner is shown before the Glide load. The request listener receives the
                // holder and the code 6, and a failed load shows the no-image picture.
                holder.progressBar.setVisibility(View.VISIBLE);

                ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(themeContext)
                        .load(AppUtils.toImageUrl(imgUrl))
                        .error(R.drawable.pic_thumb_noimage))
                        .listener(new ViewVisibilityCallback(holder, 6))
                        .into(holder.thumb);

                holder.thumb.setOnClickListener(new FavoriteClickListener(this, prodInfo, 0));
            } else {
                // Clearing the Glide request stops an earlier load from replacing the placeholder
                // on a recycled row.
                com.bumptech.glide.Glide.with(themeContext).clear(holder.thumb);
                holder.progressBar.setVisibility(View.GONE);
                holder.thumb.setImageResource(R.drawable.pic_thumb_noimage);
                holder.thumb.setOnClickListener(null);
            }
        }

        if (holder.deleteButton != null) {
            holder.deleteButton.setTag(Integer.valueOf(position));
            holder.deleteButton.setVisibility(View.VISIBLE);
        }

        if (holder.prodNo != null) {
            final String prodId = prodInfo.getId();
            if (!TextUtils.isEmpty(prodId)) {
                holder.prodNo.setText(themeContext.getString(R.string.product_no, prodId));
                holder.prodNo.setVisibility(View.VISIBLE);
                holder.prodNo.setOnClickListener(new FavoriteClickListener(this, prodInfo, 1));
            } else {
                holder.prodNo.setVisibility(View.GONE);
            }
        }

        if (holder.title != null) {
            String prodName = prodInfo.getName();
            if (!TextUtils.isEmpty(prodName)) {
                // Line breaks become spaces so the title stays on one line. An empty name is
                // passed on as null.
                prodName = prodName.replaceAll("\r\n", " ");
            } else {
                prodName = null;
            }

            String title = prodName;
            AppUtils.setText(holder.title, title);

            holder.title.setOnClickListener(new FavoriteClickListener(this, prodInfo, 2));
        }

        final ArrayList<ProdPrice> priceList = prodInfo.getProdPriceList();
        // Every price view is hidden before the price helper runs, so none stays visible from a
        // recycled row's earlier product unless the helper shows it again.
        holder.limitedPrice.setVisibility(View.GONE);
        holder.strikePrice.setVisibility(View.GONE);
        holder.price3.setVisibility(View.GONE);
        holder.price4.setVisibility(View.GONE);

        final TextView limitedView = holder.limitedPrice;
        final TextViewStrike strikeView = holder.strikePrice;
        final TextView price3View = holder.price3;
        final TextView price4View = holder.price4;
        final String limitedLabel = prodInfo.getLimitedPriceLabel();

        prodInfo.getSaleStartDate();
        final String offRate = prodInfo.getOffRate();
        ProductUtils.bindPriceViewsForType(this.context, priceList, limitedView,
                strikeView, price3View, price4View, limitedLabel, 4, offRate);

        String flagText;
        // Flag 0 shows the out-of-treatment notice, and any other value clears it.
        if (prodInfo.getProdViewFlg() == 0) {
            flagText = themeContext.getString(R.string.H01_01_view_flag_out_of_treatment);
        } else {
            flagText = "";
        }

        AppUtils.setText(holder.prodViewFlag, flagText);

        final String wishInfoText;
        // A reference number with no entry in the map yields null as the text.
        if (listNames != null && listNames.size() > 0) {
            final String refNo = String.valueOf(prodInfo.getWishListRefNo());
            wishInfoText = (String) listNames.get(refNo);
        } else {
            wishInfoText = "";
        }
        AppUtils.setText(holder.wishInfoName, wishInfoText);

        return convertView;
    }

    // Products flagged as not shown can't be selected.
    @Override
    public final boolean isEnabled(final int position) {
        // A null item is not blocked here, so the result then rests on the superclass check alone.
        final ProdInfo prodInfo = (ProdInfo) super.getItem(position);
        int flag = 1;
        if (prodInfo != null && prodInfo.getProdViewFlg() == 0) {
            flag = 0;
        }
        return flag != 0 && super.isEnabled(position);
    }
}
