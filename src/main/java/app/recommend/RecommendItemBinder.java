/*
 * Binds one recommended product row. It copies tracking fields into the RecommendTag and attaches
 * it to the icon frame, sizes the thumbnail and text views to a square cell width derived from
 * RecommendView.calcContentWidth, loads the thumbnail with Glide, and shows a banner over the
 * thumbnail for two product types. It then picks a secondary price message from the item's price
 * map, appends the arrow text to it, and builds a styled main price with a smaller suffix. Unlike
 * the base RelatedItemBinder, it binds no icon images, builds the main price from
 * ProductUtils.getPriceText, and falls back to the raw includeTax text instead of calling
 * bindIncludeTax.
 */
package app.recommend;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;

import app.ui.adapters.RelatedItemViewHolder;
import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ProdPrice;
import jp.bravevel.shopchannel.models.ProdRelatedItem;
import jp.bravevel.shopchannel.models.RecommendTag;
import jp.bravevel.shopchannel.views.RecommendView;
import app.product.ProductUtils;
import strings.StringUtils;
import app.task.TaskRunner;
import util.AppUtils;

/**
 * Replaces the base bindItem entirely and never calls it, so edits to RelatedItemBinder.bindItem
 * do not reach these rows; rows are inflated from recommend_item instead of related_item.
 */
public final class RecommendItemBinder extends RelatedItemBinder {

    public RecommendItemBinder(final Context context, final ArrayList arrayList, final boolean showKindIcon, final boolean highlightEnabled) {
        super(context, arrayList, showKindIcon, highlightEnabled);
    }

    @Override
    public final void bindItem(final RelatedItemViewHolder entries, final ProdRelatedItem item, final RecommendTag recommendTag) {
        // With a null holder or item nothing is bound, and the row keeps whatever it showed
        // before.
        if (entries == null || item == null) return;
        // The tag carries this item's product number, rqid, spec, shbsCd and colorCd, and is set
        // as the view tag of iconFrame so code reading that tag gets the current item's values.
        if (recommendTag != null) {
            recommendTag.setProductNo(item.getRelatedProdNo());
            recommendTag.setRqid(item.getRqid());
            recommendTag.setSpec(item.getSpec());
            recommendTag.setShbsCd(item.getShbsCd());
            recommendTag.colorCd = item.colorCd;
            if (entries.iconFrame != null) {
                entries.iconFrame.setTag(recommendTag);
            }
        }
        final Context context = this.context;
        final int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.recommend_item_padding);
        // n is twice the item padding, one padding per side; with a content width of 360 px and a
        // padding of 8 px, n is 16 and both n2 and n3 are 344, so the thumbnail is a 344 px square
        // and the text views share the 344 px width.
        final int n = context.getResources().getDimensionPixelSize(R.dimen.recommend_item_padding) + dimensionPixelSize;
        final int n2 = RecommendView.calcContentWidth(context) - n;
        final int n3 = RecommendView.calcContentWidth(context) - n;
        if (entries.thumbImage != null) {
            entries.thumbImage.getLayoutParams().width = n2;
            entries.thumbImage.getLayoutParams().height = n3;
            // A recycled row drops the banner margins of its earlier item; a banner below sets them again.
            ((ViewGroup.MarginLayoutParams) entries.thumbImage.getLayoutParams()).setMargins(0, 0, 0, 0);
            if (!TextUtils.isEmpty(item.relatedProdImg)) {
                // The progress view is shown before the request starts; the listener gets the
                // holder and the value 2, and the error drawable is shown if the load fails.
                entries.thumbProgress.setVisibility(View.VISIBLE);
                ((RequestBuilder) Glide.with(context).load(AppUtils.toImageUrl(item.relatedProdImg)).error(R.drawable.pic_thumb_noimage)).listener(new HideViewCallback(entries, 2)).into(entries.thumbImage);
            }
            else {
                // Clearing cancels any pending Glide request on this recycled view, so an earlier
                // item's image cannot land on top of the placeholder set next.
                Glide.with(context).clear(entries.thumbImage);
                entries.thumbProgress.setVisibility(View.GONE);
                entries.thumbImage.setImageResource(R.drawable.pic_thumb_noimage);
            }
        }
        if (entries.productTypeImage != null) {
            final String ssvProdType = item.getSsvProdType();
            if (!TextUtils.isEmpty(ssvProdType)) {
                // Shifts the thumbnail 4dp from the left and 8dp from the top to make room for the
                // banner. Only the two banner values keep the shift.
                final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)entries.thumbImage.getLayoutParams();
                layoutParams.setMargins(AppUtils.dpToPx(context, 4.0f), AppUtils.dpToPx(context, 8.0f), 0, 0);
                // Only the exact strings "0" and "51" get a banner, selecting the weekly and the
                // monthly banner drawable respectively.
                if (ssvProdType.equals("0")) {
                    // setLayoutParams makes the view request a new layout with the shifted
                    // margins; the other branch resets the same params object without that call.
                    entries.thumbImage.setLayoutParams(layoutParams);
                    entries.productTypeImage.setVisibility(View.VISIBLE);
                    entries.productTypeImage.setImageResource(R.drawable.weeklypush_banner);
                }
                else if (ssvProdType.equals("51")) {
                    entries.thumbImage.setLayoutParams(layoutParams);
                    entries.productTypeImage.setVisibility(View.VISIBLE);
                    entries.productTypeImage.setImageResource(R.drawable.monthlypush_banner);
                }
                else {
                    layoutParams.setMargins(0, 0, 0, 0);
                    entries.productTypeImage.setVisibility(View.GONE);
                }
            }
            else {
                // An empty product type hides the banner, and the thumbnail keeps the zero margins
                // set when it was sized.
                entries.productTypeImage.setVisibility(View.GONE);
            }
        }
        if (entries.productNameText != null) {
            AppUtils.setText(entries.productNameText, item.prodName);
            // The TaskRunner is queued on the view's message queue, so it runs after this bind
            // returns and the new name text is already set.
            entries.productNameText.post(new TaskRunner(entries.productNameText, 11));
            entries.productNameText.getLayoutParams().width = n2;
        }
        if (entries.productNameFrame != null) {
            entries.productNameFrame.getLayoutParams().width = n2;
        }
        if (entries.limitDayText != null) {
            // The last-day message is shown only for items that have a week-offer title; otherwise
            // the view is hidden.
            if (!TextUtils.isEmpty(item.getLimitedTimeWeekOfferTitle())) {
                entries.limitDayText.getLayoutParams().width = n2;
                AppUtils.setText(entries.limitDayText, item.limitedTimePriceMessageLastDay);
            }
            else {
                entries.limitDayText.setVisibility(View.GONE);
            }
        }
        String limitedTimePriceMessage = "";
        if (entries.limitedText != null) {
            entries.limitedText.getLayoutParams().width = n2;
            String limitedTimeWeekOfferTitle;
            // A non-empty week-offer title takes precedence over the limited price label.
            if (!TextUtils.isEmpty(item.getLimitedTimeWeekOfferTitle())) {
                limitedTimeWeekOfferTitle = item.getLimitedTimeWeekOfferTitle();
            }
            else {
                limitedTimeWeekOfferTitle = item.getLimitedPriceLabel();
            }
            String replaceFirst = limitedTimeWeekOfferTitle;
            if (limitedTimeWeekOfferTitle != null) {
                // Breaks the line after the first full-width colon, so "A：B" becomes "A：" on one
                // line and "B" on the next; a null label skips this step.
                replaceFirst = limitedTimeWeekOfferTitle.replaceFirst("：", "：\n");
            }
            AppUtils.setText(entries.limitedText, replaceFirst);
            limitedTimePriceMessage = replaceFirst;
        }
        final String string = context.getResources().getString(R.string.common_arrow);
        final HashMap priceMap = ProductUtils.toPriceMap(item.getProdPriceList());
        if (priceMap != null) {
            // Type 3 wins over type 8; containsKey2 is also passed to updateStrike below.
            final boolean containsKey = priceMap.containsKey(8);
            final boolean containsKey2 = priceMap.containsKey(3);
            if (containsKey2) {
                limitedTimePriceMessage = ProductUtils.getPriceText(priceMap, 3);
            }
            else if (containsKey) {
                limitedTimePriceMessage = ProductUtils.getPriceText(priceMap, 8);
            }
            else {
                // Fall back to the first other price type that has text
                for (int n4 = 1; n4 < 9; n4++) {
                    // The loop tries types 1, 2, 4, 5, 6 and 7 in that order; if all of them are
                    // empty, the message is whatever type 7 returned.
                    if (n4 != 3 && n4 != 8) {
                        limitedTimePriceMessage = ProductUtils.getPriceText(priceMap, n4);
                        if (!TextUtils.isEmpty(limitedTimePriceMessage)) {
                            break;
                        }
                    }
                }
            }
            boolean hasArrow;
            // A non-empty message gets a space and the arrow text appended unless it already
            // contains the arrow; for "1,980" the result is "1,980", a space, then the arrow.
            // hasArrow is true in both of those cases.
            if (!TextUtils.isEmpty(limitedTimePriceMessage) && !TextUtils.isEmpty(string)) {
                hasArrow = limitedTimePriceMessage.contains(string);
                if (!hasArrow) {
                    limitedTimePriceMessage = StringUtils.concat(limitedTimePriceMessage, " ", string);
                    hasArrow = true;
                }
            }
            else {
                hasArrow = false;
            }
            // The strike style receives the 9dp text size, whether type 3 is present, and whether
            // the message carries the arrow text.
            entries.priceDoubleText.updateStrike(context.getResources().getDimensionPixelSize(R.dimen.text_size_9_dp), containsKey2, hasArrow);
            if (entries.priceDoubleText != null) {
                AppUtils.setText(entries.priceDoubleText, limitedTimePriceMessage);
            }
            // Type 0 holds the main price shown in priceText.
            final String priceText = ProductUtils.getPriceText(priceMap, 0);
            if (entries.priceText != null) {
                if (!TextUtils.isEmpty(priceText)) {
                    final int priceColorRes = ProductUtils.getPriceColorRes(priceMap);
                    final ProdPrice prodPrice = (ProdPrice) priceMap.get(0);
                    // Builds the price text followed by the formatted priceName2; for "1,980" and
                    // a suffix "(tax)" the text is "1,980(tax)", and spans over 0 to 5 style the
                    // price while spans from 5 to the end style the suffix.
                    final SpannableStringBuilder text = new SpannableStringBuilder(StringUtils.builderOf(priceText)
                            .append(prodPrice != null && !TextUtils.isEmpty(prodPrice.priceName2)
                            ? AppUtils.formatText(context, prodPrice.priceName2) : "").toString());
                    // A zero color resource means no price color, so the price part keeps the
                    // view's own text color.
                    if (priceColorRes != 0) {
                        text.setSpan(new ForegroundColorSpan(MyApplication.context.getColor(priceColorRes)), 0, priceText.length(), 33);
                    }
                    // Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge
                    // of a span is not covered by it; the price part is drawn at the 17dp size.
                    text.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_17_dp), false), 0, priceText.length(), 33);
                    final ForegroundColorSpan span = new ForegroundColorSpan(context.getColor(R.color.double_price_color_gray));
                    final int length = priceText.length();
                    // With no priceName2, length and length2 are equal and the suffix spans cover
                    // no characters.
                    final int length2 = text.length();
                    text.setSpan(span, length, length2, 33);

                    // The suffix is drawn at the smaller 11dp size.
                    text.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_11_dp), false), priceText.length(), text.length(), 33);
                    final ForegroundColorSpan span1 = new ForegroundColorSpan(context.getColor(R.color.black_434343));
                    final int length3 = priceText.length();
                    final int length4 = text.length();

                    text.setSpan(span1, length3, length4, 33);

                    // Bold applies to the whole text, price and suffix alike.
                    text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), 33);
                    entries.priceText.setText(text);
                    entries.priceText.setVisibility(View.VISIBLE);
                }
                else {
                    // Without a main price, the raw includeTax string is shown unstyled; only when
                    // that is empty as well are both price views hidden.
                    if (!TextUtils.isEmpty(item.includeTax)) {
                        entries.priceText.setText(item.includeTax);
                        entries.priceText.setVisibility(View.VISIBLE);
                    }
                    else {
                        entries.priceDoubleText.setVisibility(View.GONE);
                        entries.priceText.setVisibility(View.GONE);
                    }
                }
                // The width is set in every branch, including the one where priceText is hidden.
                entries.priceText.getLayoutParams().width = n2;
            }
        }
        if (entries.offRateText != null) {
            // The off rate is shown as given, without the suffix text that the base binder
            // appends.
            AppUtils.setText(entries.offRateText, item.offRate);
        }
    }

    @Override
    public final View createItemView() {
        // Inflating with a null parent means the layout_ attributes on the root view of
        // recommend_item are not applied at inflation.
        return inflater.inflate(R.layout.recommend_item, null);
    }

    @Override
    public final void bindViewHolder(final RelatedItemViewHolder relatedItemViewHolder, final Object o, final RecommendTag tag) {
        // The row object must be a ProdRelatedItem; any other type throws ClassCastException here.
        this.bindItem(relatedItemViewHolder, (ProdRelatedItem)o, tag);
    }
}
