/*
 * Binds recommendation list entries to rows, with the data type and row layout chosen once by
 * viewType. A viewType of 0 shows ProdDetailSsvGgvItem entries in recommend_item, and any other
 * value shows ProdInfo entries in recommend_prod_item. bindViewHolder fills the optional click tag
 * with the product number, sizes the thumbnail, name and icon views to the content width minus
 * padding on both sides, and loads images through Glide with a HideViewCallback that clears
 * spinners. It then lays out prices. The first path delegates pricing to ProductUtils, while the
 * second builds the retail and selling price text itself.
 */
package app.recommend;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.View;

import app.ui.adapters.RelatedItemAdapter;
import app.ui.adapters.RelatedItemViewHolder;
import app.product.ProductUtils;
import app.task.TaskRunner;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ProdDetailSsvGgvItem;
import jp.bravevel.shopchannel.models.ProdIcon;
import jp.bravevel.shopchannel.models.ProdInfo;
import jp.bravevel.shopchannel.models.ProdPrice;
import jp.bravevel.shopchannel.models.RecommendTag;
import jp.bravevel.shopchannel.views.RecommendView;

import strings.StringUtils;
import util.AppUtils;

public final class RecommendAdapter extends RelatedItemAdapter {

    /**
     * Fixed at construction and must match the element type of the list. getItem and
     * bindViewHolder cast by it, so a mismatch throws ClassCastException.
     */
    public final int viewType;

    public RecommendAdapter(Context context, ArrayList data, int viewType) {
        super(context, data);
        this.viewType = viewType;
    }


    @Override
    public final View createItemView() {
        // Only 0 selects recommend_item; every other viewType shares the product layout.
        switch (viewType) {
            case 0:
                return inflater.inflate(R.layout.recommend_item, null);
            default:
                return inflater.inflate(R.layout.recommend_prod_item, null);
        }
    }

    @Override
    public final void bindViewHolder(final RelatedItemViewHolder viewHolder, Object data, RecommendTag clickTag) {
        switch (viewType) {
            case 0:
                // The cast runs before the null check: null data passes the cast and returns at
                // the next check, but data of the wrong type throws.
                ProdDetailSsvGgvItem item = (ProdDetailSsvGgvItem) data;
                if (viewHolder == null || item == null) {
                    return;
                }
                // The click tag is optional. This path records the product number and also sets
                // the type to 1, while the other path sets only the product number.
                if (clickTag != null) {
                    clickTag.setProductNo(item.getProdNo());
                    clickTag.setType(1);
                }

                final Context context = this.context;
                // The padding dimension is counted twice, once per side. With a content width of
                // 360 and padding of 8, the thumbnail becomes 344 by 344.
                int paddingLeftRight = context.getResources().getDimensionPixelSize(R.dimen.recommend_item_padding) + context.getResources().getDimensionPixelSize(R.dimen.recommend_item_padding);
                int width = RecommendView.calcContentWidth(context) - paddingLeftRight;
                int height = RecommendView.calcContentWidth(context) - paddingLeftRight;

                // Layout Image
                if (viewHolder.thumbImage != null) {
                    viewHolder.thumbImage.getLayoutParams().width = width;
                    viewHolder.thumbImage.getLayoutParams().height = height;

                    String src = item.getProdImgPath();
                    // The request starts only when an image path exists; kind 0 makes the callback
                    // hide thumbProgress whether the load succeeds or fails.
                    if (!TextUtils.isEmpty(src)) {
                        viewHolder.thumbProgress.setVisibility(View.VISIBLE);
                        Glide.with(context).load(AppUtils.toImageUrl(src)).error(R.drawable.pic_thumb_noimage).listener(new HideViewCallback(viewHolder, 0)).into(viewHolder.thumbImage);
                    }
                }

                // Layout product name
                if (viewHolder.productNameText != null) {
                    String productName = item.getProdName();
                    AppUtils.setText(viewHolder.productNameText, productName);

                    // post queues the runnable to run after this bind returns, so it sees the
                    // width assigned on the next line.
                    viewHolder.productNameText.post(new TaskRunner(viewHolder.productNameText, 11));
                    viewHolder.productNameText.getLayoutParams().width = width;
                }
                if (viewHolder.productNameFrame != null) {
                    viewHolder.productNameFrame.getLayoutParams().width = width;
                }
                String ssvProdType = item.getSsvProdType();
                // Layout Icon
                if (viewHolder.iconImage != null) {
                    viewHolder.iconImage.getLayoutParams().width = width;
                    // The icon is shown only when the item has at least one icon, the first icon
                    // has an image path and the type is in the listed set. Every other case hides
                    // it.
                    if (item.getProdIconSsvGgv() != null && item.getProdIconSsvGgv().size() > 0) {
                        String src = ((ProdIcon) item.getProdIconSsvGgv().get(0)).getIconImg();
                        // Types are compared as strings, so "50" shows the icon, while "2", "050"
                        // or a null type hide it.
                        if (TextUtils.equals(ssvProdType, "0") || TextUtils.equals(ssvProdType, "1") || TextUtils.equals(ssvProdType, "3") || TextUtils.equals(ssvProdType, "7") || TextUtils.equals(ssvProdType, "8") || TextUtils.equals(ssvProdType, "9") || TextUtils.equals(ssvProdType, "11") || TextUtils.equals(ssvProdType, "50") || TextUtils.equals(ssvProdType, "51")) {
                            if (!TextUtils.isEmpty(src)) {
                                viewHolder.iconImage.setVisibility(View.VISIBLE);
                                if (viewHolder.iconProgress != null) {
                                    viewHolder.iconProgress.setVisibility(View.VISIBLE);
                                }
                                // Kind 1 hides iconProgress once the icon loads. If the load fails
                                // it also hides iconImage, so no empty icon box remains.
                                Glide.with(context).load(AppUtils.toImageUrl(src)).listener(new HideViewCallback(viewHolder, 1)).into(viewHolder.iconImage);
                            }else{
                                viewHolder.iconImage.setVisibility(View.GONE);
                            }
                        } else {
                            viewHolder.iconImage.setVisibility(View.GONE);
                        }
                    }else {
                        viewHolder.iconImage.setVisibility(View.GONE);
                    }
                }else{
                    viewHolder.iconImage.setVisibility(View.GONE);
                }
                // The second icon frame gets the same width as the thumbnail so the rows line up.
                if (viewHolder.iconFrame2 != null) {
                    viewHolder.iconFrame2.getLayoutParams().width = width;
                }


                // 価格
                String beforePrice = item.getOffRate();
                ArrayList<ProdPrice> list = item.getProdPriceList();
                // Price text for this path is produced by ProductUtils from the price list and the
                // off rate. The line below then hides limitedText whatever that call set.
                ProductUtils.bindPriceViewsForType(this.context, list, viewHolder.limitedText, viewHolder.priceDoubleText, viewHolder.priceText, viewHolder.offRateText, "", 9, beforePrice);
                viewHolder.limitedText.setVisibility(View.GONE);
                break;
            default:
                ProdInfo item2 = (ProdInfo) data;
                if (viewHolder == null || item2 == null) {
                    return;
                }
                if (clickTag != null) {
                    // Only the product number is written here; the tag's type keeps its existing
                    // value.
                    clickTag.setProductNo(item2.getId());
                }

                final Context context2 = this.context;
                int paddingLeftRight2 = context2.getResources().getDimensionPixelSize(R.dimen.recommend_item_padding) + context2.getResources().getDimensionPixelSize(R.dimen.recommend_item_padding);
                int width2 = RecommendView.calcContentWidth(context2) - paddingLeftRight2;
                int height2 = RecommendView.calcContentWidth(context2) - paddingLeftRight2;
                if (viewHolder.thumbImage != null) {
                    viewHolder.thumbImage.getLayoutParams().width = width2;
                    viewHolder.thumbImage.getLayoutParams().height = height2;

                    String src2 = item2.getProdImg();
                    // Kind 3 hides only thumbProgress when the request ends, and the error
                    // drawable covers a failed load.
                    if (!TextUtils.isEmpty(src2)) {
                        viewHolder.thumbProgress.setVisibility(View.VISIBLE);
                        Glide.with(context2).load(AppUtils.toImageUrl(src2)).error(R.drawable.pic_thumb_noimage).listener(new HideViewCallback(viewHolder, 3)).into(viewHolder.thumbImage);
                    } else {
                        // Clearing the target cancels any request still pending from this recycled
                        // row's previous item, so an old image cannot land after the placeholder
                        // is set.
                        Glide.with(context2).clear(viewHolder.thumbImage);
                        viewHolder.thumbProgress.setVisibility(View.GONE);
                        viewHolder.thumbImage.setImageResource(R.drawable.pic_thumb_noimage);
                    }
                }
                if (viewHolder.iconImage != null) {
                    // Kinds below 0 hide the icon without a drawable lookup. A kind of 0 or more
                    // shows the icon only if AppUtils returns a drawable for it.
                    if (item2.getSsvKind() > -1) {
                        Drawable drawable = AppUtils.getSsvKindDrawable(context2, item2.getSsvKind());
                        if (drawable != null) {
                            viewHolder.iconImage.setVisibility(View.VISIBLE);
                            // The width is set only when the icon is shown; a hidden icon keeps
                            // its old width.
                            viewHolder.iconImage.getLayoutParams().width = width2;
                            viewHolder.iconImage.setImageDrawable(drawable);
                        } else {
                            viewHolder.iconImage.setVisibility(View.GONE);
                        }
                    } else {
                        viewHolder.iconImage.setVisibility(View.GONE);
                    }
                }
                if (viewHolder.iconFrame2 != null) {
                    viewHolder.iconFrame2.getLayoutParams().width = width2;
                }
                if (viewHolder.iconImage2 != null) {
                    // This path never uses the second icon, so it is always hidden in case a
                    // recycled row showed it.
                    viewHolder.iconImage2.setVisibility(View.GONE);
                }

                if (viewHolder.productNameText != null) {
                    AppUtils.setText(viewHolder.productNameText, item2.getName());
                    viewHolder.productNameText.post(new TaskRunner(viewHolder.productNameText, 11));
                    viewHolder.productNameText.getLayoutParams().width = width2;
                }
                if (viewHolder.productNameFrame != null) {
                    viewHolder.productNameFrame.getLayoutParams().width = width2;
                }

                String beforePrice2 = item2.getOffRate();
                String beforePriceText = item2.getOffRateText();
                // The rate and its label are joined only when both exist. A rate of "30" and a
                // label of "% off" give "30% off", and otherwise the bare rate is kept for
                // offRateText.
                if (!TextUtils.isEmpty(beforePrice2) && !TextUtils.isEmpty(beforePriceText)) {
                    beforePriceText = StringUtils.concat(beforePrice2, beforePriceText);
                    beforePrice2 = beforePriceText;
                }
                // With no price list the whole block is skipped, and the price, limited and
                // off-rate views keep their previous text.
                if (item2.getProdPriceList() != null) {
                    String arrow = this.context.getResources().getString(R.string.common_arrow);
                    boolean isWeeklyDeal = false;
                    boolean hasEmptyRetail = false;
                    boolean isSale = false;
                    String sales = "";
                    // The weekly offer title takes priority over the limited price label. Either
                    // one sets isWeeklyDeal, which stops later entries from marking the retail
                    // price as a sale.
                    if (!TextUtils.isEmpty(item2.getLimitedTimeWeekOfferTitle())) {
                        sales = item2.getLimitedTimeWeekOfferTitle();
                        isWeeklyDeal = true;
                    } else if (!TextUtils.isEmpty(item2.getLimitedPriceLabel())) {
                        sales = item2.getLimitedPriceLabel();
                        isWeeklyDeal = true;
                    }
                    // Entries with a price name are written to priceDoubleText as the retail line,
                    // and entries without one are written to priceText as the selling price. Each
                    // write replaces the text, so the last entry of each kind wins.
                    for (int i = 0; i < item2.getProdPriceList().size(); i++) {
                        ProdPrice prodPrice = (ProdPrice) item2.getProdPriceList().get(i);
                        if (prodPrice != null) {
                            // The sub-text size depends on lastPosition from the base adapter, and
                            // a value of 8 also switches the retail line to gray at that pixel
                            // size.
                            int size = ProductUtils.getPriceSubTextSize(this.context, this.lastPosition);
                            if (this.lastPosition == 8) {
                                viewHolder.priceDoubleText.setTextColor(this.context.getColor(R.color.double_price_color_gray));
                                viewHolder.priceDoubleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                            }
                            if (!TextUtils.isEmpty(prodPrice.getPriceName())) {
                                String retail = prodPrice.getPrice1();
                                // isSale and hasEmptyRetail are never reset inside the loop, so
                                // once one entry sets them they stay true for the later entries.
                                if (!TextUtils.isEmpty(prodPrice.getSaleStartDate()) && !isWeeklyDeal) {
                                    isSale = true;
                                }
                                if (TextUtils.isEmpty(retail)) {
                                    hasEmptyRetail = true;
                                }
                                if (viewHolder.priceDoubleText != null) {
                                    boolean canSpan = false;
                                    // A retail price without the arrow gets a space and the arrow
                                    // appended. canSpan then ends up true whenever both the retail
                                    // price and the arrow are non-empty, and false if either is
                                    // empty.
                                    if (!TextUtils.isEmpty(retail) && !TextUtils.isEmpty(arrow)) {
                                        canSpan = retail.contains(arrow);
                                        if (!canSpan) {
                                            canSpan = true;
                                            retail = StringUtils.concat(retail, " ", arrow);
                                        }
                                    }
                                    // The strike-through setup uses the computed size, the sale
                                    // state gathered so far and whether the text carries the
                                    // arrow.
                                    viewHolder.priceDoubleText.updateStrike(size, isSale, canSpan);
                                }
                                AppUtils.setText(viewHolder.priceDoubleText, AppUtils.formatText(this.context, retail));
                                viewHolder.priceDoubleText.setFallbackLineSpacing(false);
                            } else {
                                // Price
                                String priceSpan = "";
                                // saleTypeDiv is compared with the string "5". When it matches,
                                // the monthly prefix resource is placed before price1.
                                if (TextUtils.equals(String.valueOf(5), prodPrice.saleTypeDiv)) {
                                    priceSpan = this.context.getString(R.string.price_prefix_monthly);
                                }
                                String price = priceSpan + prodPrice.getPrice1();
                                int textSize = size;
                                // This size applies only to the tax part of the selling price; a
                                // lastPosition of 8 swaps in the 11dp dimension.
                                if (this.lastPosition == 8) {
                                    textSize = this.context.getResources().getDimensionPixelSize(R.dimen.text_size_11_dp);
                                }
                                if (TextUtils.isEmpty(price)) {
                                    viewHolder.priceText.setVisibility(View.GONE);
                                } else {
                                    String tax = prodPrice.getPriceName2();
                                    if (tax == null) {
                                        tax = "";
                                    }
                                    String price2 = price;
                                    int color = R.color.double_price_color_black_normal;
                                    // Red is chosen only when the list has more than one entry and
                                    // no retail entry read so far had an empty price. For example,
                                    // a retail entry of "1,000" followed by a selling entry of
                                    // "800" gives red, and a single selling entry stays black.
                                    if (item2.getProdPriceList().size() > 1 && !hasEmptyRetail) {
                                        color = R.color.red_E4007F;
                                    }
                                    // The span ranges split this text at price2.length().
                                    // Everything before that offset is the price and takes the
                                    // chosen color, and everything after it is the formatted tax,
                                    // which gets its own size and color spans.
                                    SpannableStringBuilder stringBuilder = new SpannableStringBuilder(StringUtils.concat(price2, AppUtils.formatText(this.context, tax)));
                                    if (!TextUtils.isEmpty(stringBuilder)) {
                                        // price color
                                        stringBuilder.setSpan(new ForegroundColorSpan(MyApplication.context.getColor(color)), 0, price2.length(), 33);
                                        // tax color
                                        stringBuilder.setSpan(new ForegroundColorSpan(this.context.getColor(R.color.double_price_color_gray)), price2.length(), stringBuilder.length(), 33);
                                        // apply tax size
                                        stringBuilder.setSpan(new AbsoluteSizeSpan(textSize,false), price2.length(), stringBuilder.length(), 33);

                                        // tax color
                                        stringBuilder.setSpan(new ForegroundColorSpan(this.context.getColor(R.color.double_price_color_black_normal)), price2.length(), stringBuilder.length(), 33);

                                        // This style span covers the whole text, both the price
                                        // and the tax.
                                        stringBuilder.setSpan(new StyleSpan(1),0,stringBuilder.length(),33);
                                        viewHolder.priceText.setText(stringBuilder);
                                        viewHolder.priceText.setVisibility(View.VISIBLE);
                                        int paddingLeftRight3 = context2.getResources().getDimensionPixelSize(R.dimen.recommend_item_padding) + context2.getResources().getDimensionPixelSize(R.dimen.recommend_item_padding);
                                        // The price width is recomputed with the same formula as
                                        // the thumbnail width so the text lines up with the image.
                                        viewHolder.priceText.getLayoutParams().width = RecommendView.calcContentWidth(context2) - paddingLeftRight3;
                                        viewHolder.priceText.setFallbackLineSpacing(false);
                                    }
                                }
                            }
                        }
                    }
                    // The label and off-rate text are set once after the loop, using the values
                    // gathered before it.
                    AppUtils.setText(viewHolder.limitedText, sales);
                    viewHolder.limitedText.setFallbackLineSpacing(false);
                    AppUtils.setText(viewHolder.offRateText, beforePrice2);
                    viewHolder.offRateText.setFallbackLineSpacing(false);
                }

                // limitedText is hidden on every bind, and offRateText stays visible only when
                // lastPosition is 8. For the other positions the text set above is kept but not
                // shown.
                viewHolder.limitedText.setVisibility(View.GONE);
                if (this.lastPosition != 8) {
                    viewHolder.offRateText.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public final Object getItem(int position) {
        // The return type is Object, so the cast only checks that the element matches viewType and
        // throws ClassCastException on a mismatch.
        switch (viewType){
            case 0:
                return (ProdDetailSsvGgvItem) super.getItem(position);
            default:
                return (ProdInfo) super.getItem(position);
        }
    }
}
