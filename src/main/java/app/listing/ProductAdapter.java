/*
 * Binds product items into list rows showing a banner, name, price, color, size, limited-offer
 * labels and a review summary, and hides each part when its data is absent. Three constructors fix
 * how rows are shown. The default one enables the SSV banner, another lets the caller set the
 * banner flag and outlet price coloring, and the third sets the minimum review count before a
 * rating bar appears. Data is replaced through setItems, which refreshes the whole list, and each
 * bind sets data-binding properties before filling the views directly.
 */
package app.listing;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import recycler.BaseAdapter2;
import recycler.BaseViewHolder;
import androidx.databinding.DataBindingUtil;
import app.callbacks.ClickCallback;
import app.databinding.ProductItemBinding2;
import app.databinding.ProductViewHolderBase;
import app.listeners.IconFilterPredicate;
import app.dranebex.ClickDispatcher;
import text.TextBuilder;
import views.ViewInflater;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ProdPrice;
import jp.bravevel.shopchannel.top.model.ProductItem;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@EqualsAndHashCode(callSuper = true)
@ToString
public final class ProductAdapter extends BaseAdapter2 {

    /**
     * When false, every row takes the no-banner path because the type is replaced by an empty
     * string.
     */
    public final boolean showSsv;

    /**
     * When true, an outlet icon forces the pink price color even if the item has a single price.
     */
    public final boolean changePriceColorIfOutlet;

    /**
     * The rating bar needs strictly more reviews than this, so at 0 any positive count qualifies.
     */
    public final int minReviewCountToShowRatingBar;

    public final ClickCallback onClick;

    /**
     * Starts empty so getItemCount works before setItems; setItems can set it to null, which
     * counts as zero rows.
     */
    public List<ProductItem> data = new ArrayList<>();

    /**
     * With no arguments the banner is shown, prices use the plain color and there is no review
     * minimum.
     */
    public ProductAdapter() {
        showSsv = true;
        changePriceColorIfOutlet = false;
        minReviewCountToShowRatingBar = 0;
        onClick = new ProductPredicate(2);
    }

    public ProductAdapter(boolean showSsv, boolean changePriceColorIfOutlet, ClickCallback onClick) {
        this.showSsv = showSsv;
        this.changePriceColorIfOutlet = changePriceColorIfOutlet;
        minReviewCountToShowRatingBar = 0;
        this.onClick = onClick;
    }

    public ProductAdapter(int minReviewCountToShowRatingBar, ClickCallback onClick) {
        showSsv = false;
        changePriceColorIfOutlet = false;
        this.minReviewCountToShowRatingBar = minReviewCountToShowRatingBar;
        this.onClick = onClick;
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ProductViewHolder pvh = (ProductViewHolder) holder;
        Context context = pvh.itemView.getContext();

        ProductItem item = data.get(position);
        ProductViewHolderBase binding = pvh.binding;

        // 商品とフラグをバインディングにセットして再バインドを要求する
        ProductItemBinding2 bindingImpl = (ProductItemBinding2) binding;
        // Each property is set, then its dirty bit is ORed in under the binding's lock before a
        // rebind is requested: bit 1 for the product, bit 2 for the outlet flag (favorite).
        bindingImpl.product = item;
        synchronized (bindingImpl) {
            bindingImpl.setMDirtyFlags(bindingImpl.getMDirtyFlags() | 1L);
        }
        bindingImpl.notifyChange();
        bindingImpl.requestRebind();
        // The outlet flag is always TRUE here, whatever the item holds.
        bindingImpl.favorite = Boolean.TRUE;
        synchronized (bindingImpl) {
            bindingImpl.setMDirtyFlags(bindingImpl.getMDirtyFlags() | 2L);
        }
        bindingImpl.notifyChange();
        bindingImpl.requestRebind();

        // An empty type never matches a case, so the banner is hidden.
        String ssvProdType = showSsv && item != null ? item.ssvProdType : ""; // SSV種別
        int bannerResId = 0; // SSVバナーリソースID

        // SSV種別の判定
        // 種別は次の表の通り
        // 商品種別 | 種別表記
        // 1    => ssv_banner
        // 0    => weeklypush_banner
        // 3    => ggv_banner
        // 51   => monthlypush_banner
        // 50   => hpv_banner
        // 8    => netggv_banner
        // 7    => netssv_banner
        // 9    => sdays_banner
        switch (ssvProdType) {
            case "1": // ssv_banner
                bannerResId = R.drawable.ssv_banner;
                break;
            case "0": // weeklypush_banner
                bannerResId = R.drawable.weeklypush_banner;
                break;
            case "3": // ggv_banner
                bannerResId = R.drawable.ggv_banner;
                break;
            case "51": // monthlypush_banner
                bannerResId = R.drawable.monthlypush_banner;
                break;
            case "50": // hpv_banner
                bannerResId = R.drawable.hpv_banner;
                break;
            case "8": // netggv_banner
                bannerResId = R.drawable.netggv_banner;
                break;
            case "7": // netssv_banner
                bannerResId = R.drawable.netssv_banner;
                break;
            case "9": // sdays_banner
                bannerResId = R.drawable.sdays_banner;
                break;
            default:
                bannerResId = 0;
                break;
        }

        // Both branches set visibility, so a recycled row never keeps a banner from an earlier
        // item.
        if(bannerResId != 0) {
            binding.firstImage.setVisibility(View.VISIBLE);
            binding.firstImage.setImageResource(bannerResId);
        }else{
            binding.firstImage.setVisibility(View.GONE);
        }

        // Line breaks in the name become spaces, and a null name shows empty text.
        binding.secondText.setText(item.prodName != null ? item.prodName.replaceAll("\n", " ") : "");

        // 価格をセット
        if (item.prodPriceList != null) {
            // ProdPriceをdispPriceDivをキーとしてMapに変換
            HashMap<Integer, ProdPrice> priceMap = new HashMap<>();
            // Null prices are skipped. If two prices share a dispPriceDiv, the later one replaces
            // the earlier in the map, and only the price under key 0 is displayed.
            for (ProdPrice price : item.prodPriceList) {
                if (price != null) {
                    priceMap.put(price.dispPriceDiv, price);
                }
            }

            // priceMapに[0]があった場合
            ProdPrice price = priceMap.get(0);
            if (price != null) {
                // 価格をセットする処理
                boolean containOutlet = item.iconList != null && item.iconList.stream().anyMatch(new IconFilterPredicate(9));
                // 価格が複数ある場合（またはアウトレット時に色を変える設定でアウトレット商品の場合）ピンク，そうでないなら暗い灰色
                String pinkPriceColor = "#E4007F";
                String grayPriceColor = "#2E2E2E";
                // The map size counts distinct dispPriceDiv values, so keys 0 and 1 give pink,
                // while key 0 alone gives gray unless the outlet rule applies.
                boolean isPink = priceMap.size() != 1 ? true : false;
                if (changePriceColorIfOutlet) {
                    isPink = containOutlet ? true : isPink;
                }
                String color = isPink == true ? pinkPriceColor : grayPriceColor;

                binding.firstText.setTextColor(Color.parseColor(color));
                binding.firstText.setText(Html.fromHtml(price.price1, Html.FROM_HTML_MODE_COMPACT));
                binding.firstText.setVisibility(View.VISIBLE);

                // priceName2があるなら灰色・小さめの文字で後ろに付ける
                if (!TextUtils.isEmpty(price.priceName2)) {
                    // Concatenating getText() with a String makes plain text, so any styling from
                    // the HTML is dropped. The two spans cover only the appended name; for
                    // example, a 6-character price and a 4-character name give spans from 6 to 10.
                    SpannableString spannableString = new SpannableString(binding.firstText.getText() + price.priceName2);
                    spannableString.setSpan(
                            new ForegroundColorSpan(Color.parseColor(grayPriceColor)),
                            spannableString.length() - price.priceName2.length(),
                            spannableString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // This span draws the appended name at two thirds of the text size.
                    spannableString.setSpan(
                            new RelativeSizeSpan(0.666666666666666666666666666f),
                            spannableString.length() - price.priceName2.length(),
                            spannableString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    binding.firstText.setText(spannableString);
                }
            } else {
                // priceMapに[0]がなかった場合は非表示
                binding.firstText.setVisibility(View.GONE);
            }
        } else {
            // 価格リストがない場合は非表示
            binding.firstText.setVisibility(View.GONE);
        }

        // 色の表示
        if (!TextUtils.isEmpty(item.prodColor)) {
            // The color is inserted into the product_color format string, and an empty or null
            // color hides the line.
            binding.fourthText.setText(context.getString(R.string.product_color, item.prodColor));
            binding.fourthText.setVisibility(View.VISIBLE);
        } else {
            binding.fourthText.setVisibility(View.GONE);
        }

        // サイズの表示
        if (!TextUtils.isEmpty(item.prodSize)) {
            binding.eighthText.setText(context.getString(R.string.product_size, item.prodSize));
            binding.eighthText.setVisibility(View.VISIBLE);
        } else {
            binding.eighthText.setVisibility(View.GONE);
        }

        // The weekly offer title takes precedence, with its last-day message below it when
        // present. Otherwise the limited price label shows alone, and with neither text both lines
        // are hidden.
        if (!TextUtils.isEmpty(item.getLimitedTimeWeekOfferTitle())) {
            binding.fifthText.setText(item.getLimitedTimeWeekOfferTitle());
            binding.fifthText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(item.getLimitedTimePriceMessageLastDay())) {
                binding.sixthText.setText(item.getLimitedTimePriceMessageLastDay());
                binding.sixthText.setVisibility(View.VISIBLE);
            } else {
                binding.sixthText.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(item.getLimitedPriceLabel())) {
            binding.fifthText.setText(item.getLimitedPriceLabel());
            binding.fifthText.setVisibility(View.VISIBLE);
            binding.sixthText.setVisibility(View.GONE);
        } else {
            binding.fifthText.setVisibility(View.GONE);
            binding.sixthText.setVisibility(View.GONE);
        }

        // レビュー件数があるならレビューの表示
        if (item.getReviewCountInt() > 0) {
            binding.firstLinearLayout.setVisibility(View.VISIBLE);
            // The bar needs a non-empty average and a count above the minimum; an average that
            // doesn't parse as a float hides the bar again.
            if (!TextUtils.isEmpty(item.reviewAverage) && item.getReviewCountInt() > minReviewCountToShowRatingBar) {
                binding.ratingBar.setVisibility(View.VISIBLE);
                try {
                    binding.ratingBar.setRating(Float.parseFloat(item.reviewAverage));
                } catch (Exception e) {
                    binding.ratingBar.setVisibility(View.GONE);
                }
            } else {
                binding.ratingBar.setVisibility(View.GONE);
            }
            StringBuilder builder;
            String suffix;
            // The visibility just set decides the count format: in parentheses beside a visible
            // bar, otherwise followed by a text suffix.
            if (binding.ratingBar.getVisibility() == View.VISIBLE) {
                builder = new StringBuilder("(");
                suffix = ")";
            } else {
                builder = new StringBuilder();
                suffix = "\u4ef6\u306e\u30af\u30c1\u30b3\u30df";
            }
            binding.thirdText.setText(
                    TextBuilder.concat(item.reviewCount, suffix, builder));
        }else{
            binding.firstLinearLayout.setVisibility(View.GONE);
        }

        // The click listener goes on the product number layout, not on the whole item view.
        binding.secondLinearLayout.setOnClickListener(new ClickDispatcher(/* id = */ 28, this, item));
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated first and bound afterward, so the holder's binding is assigned
        // just after construction.
        View layout = ViewInflater.inflate(parent, R.layout.recycler_prod_detail_item, parent, false);
        ProductViewHolder holder = new ProductViewHolder(layout);
        holder.binding = (ProductViewHolderBase) DataBindingUtil.bind(layout);
        return holder;
    }

    /**
     * With isTimeOfferInfo the items are changed in place. A newline is added after the first
     * full-width colon of each non-empty weekly offer title, so "A：B" becomes "A：\nB", and the
     * same objects go into a new list.
     */
    public void setItems(List<ProductItem> newItems, boolean isTimeOfferInfo) {
        if(isTimeOfferInfo){
            // 期間限定タイトルの「：」の後に改行を挿入する
            List<ProductItem> addItems = new ArrayList<>();
            for(ProductItem item : newItems){
                if(!TextUtils.isEmpty(item.getLimitedTimeWeekOfferTitle())) {
                    item.setLimitedTimeWeekOfferTitle(item.getLimitedTimeWeekOfferTitle().replaceFirst("：", "：\n"));
                }
                addItems.add(item);
            }
            data = addItems;
        }else{
            // Without the flag the caller's list is kept as it is, so later outside changes to it
            // reach the adapter, and null gives zero rows.
            data = newItems;
        }
        // The whole list is refreshed, with no per-item change events.
        notifyDataSetChanged();
    }
}
