/*
 * Binds a related-product row and is also the base binder that RecommendItemBinder overrides.
 * bindItem stores the product number in the RecommendTag on the icon frame, sizes the views to the
 * width from RecommendView.calcContentWidth less twice the item padding, and loads the thumbnail
 * and up to two icon images with Glide. It then builds the limited-offer label, a secondary price
 * message carrying the arrow text, and a styled main price. When there is no price map or no main
 * price, bindIncludeTax builds the price from the item's tax-included fields instead. The two
 * constructor flags switch on the kind-icon fallback and the highlight color of the price.
 */
package app.recommend;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;

import app.ui.adapters.RelatedItemAdapter;
import app.ui.adapters.RelatedItemViewHolder;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ProdPrice;
import jp.bravevel.shopchannel.models.ProdRelatedItem;
import jp.bravevel.shopchannel.models.RecommendTag;
import jp.bravevel.shopchannel.views.RecommendView;
import app.listeners.IconFilterPredicate;
import app.product.ProductUtils;
import strings.StringUtils;
import app.task.TaskRunner;
import text.TextBuilder;
import util.AppUtils;

public class RelatedItemBinder extends RelatedItemAdapter {

    /**
     * When true, an item with no icon URL but an ssvKind of zero or more shows the drawable that
     * AppUtils returns for that kind.
     */
    public final boolean showKindIcon;
    /**
     * When true, the main price is drawn in a fixed highlight color if the item's icon list has an
     * entry accepted by IconFilterPredicate(5), or IconFilterPredicate(6) in bindIncludeTax.
     */
    public final boolean highlightEnabled;

    public RelatedItemBinder(final Context context, final ArrayList arrayList, final boolean showKindIcon, final boolean highlightEnabled) {
        super(context, arrayList);
        this.showKindIcon = showKindIcon;
        this.highlightEnabled = highlightEnabled;
    }

    @Override
    public View createItemView() {
        // Inflating with a null parent means the layout_ attributes on the root view of
        // related_item are not applied at inflation.
        return inflater.inflate( R.layout.related_item, null);
    }

    @Override
    public void bindViewHolder(final RelatedItemViewHolder relatedItemViewHolder, final Object o, final RecommendTag tag) {
        // The row object must be a ProdRelatedItem; any other type throws ClassCastException here.
        this.bindItem(relatedItemViewHolder, (ProdRelatedItem)o, tag);
    }

    public void bindItem(final RelatedItemViewHolder entries, final ProdRelatedItem item, final RecommendTag recommendTag) {
        if (entries == null || item == null) return;
        if (recommendTag != null) {
            // Only the product number goes into the tag here; the recommend binder also copies
            // rqid, spec, shbsCd and colorCd.
            recommendTag.setProductNo(item.getRelatedProdNo());
            if (entries.iconFrame != null) {
                entries.iconFrame.setTag(recommendTag);
            }
        }

        final Context context = this.context;

        int dimensionPixelSize = context.getResources().getDimensionPixelSize(R.dimen.recommend_item_padding);
        int n = context.getResources().getDimensionPixelSize(R.dimen.recommend_item_padding) + dimensionPixelSize;
        // n is twice the item padding; with a content width of 360 px and a padding of 8 px, n is
        // 16 and the thumbnail becomes a 344 px square.
        int n2 = RecommendView.calcContentWidth(context) - n;
        int n3 = RecommendView.calcContentWidth(context) - n;
        if (entries.thumbImage != null) {
            entries.thumbImage.getLayoutParams().width = n2;
            entries.thumbImage.getLayoutParams().height = n3;

            if (!TextUtils.isEmpty(item.relatedProdImg)) {
                // The progress view is shown before the load; the listener receives the holder and
                // the value 4, and the error drawable is shown if the load fails.
                entries.thumbProgress.setVisibility( View.VISIBLE);

                ((RequestBuilder) Glide.with(context).load(AppUtils.toImageUrl(item.relatedProdImg)).error(R.drawable.pic_thumb_noimage)).listener(new HideViewCallback(entries, 4)).into(entries.thumbImage);
            }
            else {
                // Clearing cancels any pending Glide request on this recycled view, so an earlier
                // item's image cannot replace the placeholder.
                Glide.with(context).clear(entries.thumbImage);
                entries.thumbProgress.setVisibility(View.GONE);
                entries.thumbImage.setImageResource(R.drawable.pic_thumb_noimage);
            }
        }
        if (entries.iconImage != null) {
            // An icon URL takes precedence; the kind drawable is used only when there is no URL,
            // and the icon is hidden when neither applies.
            if (!TextUtils.isEmpty(item.getIconImg())) {
                entries.iconImage.setVisibility( View.VISIBLE);
                if (entries.iconProgress != null) {
                    entries.iconProgress.setVisibility( View.VISIBLE);
                }

                entries.iconImage.getLayoutParams().width = n2;

                Glide.with(context).load(AppUtils.toImageUrl(item.getIconImg())).listener(new HideViewCallback(entries, 5)).into(entries.iconImage);
            }
            else if (this.showKindIcon && item.getSsvKind() > -1) {
                final Drawable kindDrawable = AppUtils.getSsvKindDrawable(context, item.getSsvKind());
                if (kindDrawable != null) {
                    entries.iconImage.setVisibility(View.VISIBLE);
                    entries.iconProgress.setVisibility(View.GONE);
                    entries.iconImage.getLayoutParams().width = n2;
                    entries.iconImage.setImageDrawable(kindDrawable);
                }
                else {
                    entries.iconImage.setVisibility(View.GONE);
                }
            }
            else {
                entries.iconImage.setVisibility(View.GONE);
            }
        }

        // The second icon's frame is sized even when the second icon itself ends up hidden.
        if (entries.iconFrame2 != null) {
            entries.iconFrame2.getLayoutParams().width = n2;
        }
        if (entries.iconImage2 != null) {
            if (!TextUtils.isEmpty(item.getIconImg2())) {
                entries.iconImage2.setVisibility( View.VISIBLE);
                if (entries.iconProgress2 != null) {
                    entries.iconProgress2.setVisibility( View.VISIBLE);
                }
                // The second icon uses listener value 6 and has no error drawable.
                Glide.with(context).load(AppUtils.toImageUrl(item.getIconImg2())).listener(new HideViewCallback(entries, 6)).into(entries.iconImage2);
            }
            else {
                entries.iconImage2.setVisibility(View.GONE);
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

            if (!TextUtils.isEmpty(item.getLimitedTimeWeekOfferTitle())) {
                limitedTimePriceMessage = item.getLimitedTimeWeekOfferTitle();
            }
            else {
                limitedTimePriceMessage = item.getLimitedPriceLabel();
            }
            if (limitedTimePriceMessage != null) {
                // Breaks the line after the first full-width colon, so "A：B" becomes "A：" on one
                // line and "B" on the next; a null label skips this step.
                limitedTimePriceMessage = limitedTimePriceMessage.replaceFirst("：", "：\n");
            }
            AppUtils.setText(entries.limitedText, limitedTimePriceMessage);
        }

        String arrow = context.getResources().getString(R.string.common_arrow);

        HashMap priceMap = ProductUtils.toPriceMap(item.getProdPriceList());
        if (priceMap != null) {
            // Type 3 wins over type 8; containsKey2 is also passed to updateStrike below.
            boolean containsKey = priceMap.containsKey(8);
            boolean containsKey2 = priceMap.containsKey(3);
            if (containsKey2) {
                limitedTimePriceMessage = ProductUtils.getPriceText(priceMap, 3);
            }
            else if (containsKey) {
                limitedTimePriceMessage = ProductUtils.getPriceText(priceMap, 8);
            } else {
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
            // contains the arrow; hasArrow is true in both of those cases and false when the
            // message or the arrow is empty.
            if (!TextUtils.isEmpty(limitedTimePriceMessage) && !TextUtils.isEmpty(arrow)) {
                hasArrow = limitedTimePriceMessage.contains(arrow);
                if (!hasArrow) {
                    limitedTimePriceMessage = StringUtils.concat(limitedTimePriceMessage, " ", arrow);
                    hasArrow = true;
                }
            }
            else {
                hasArrow = false;
            }

            // The strike style receives the 9dp text size, whether type 3 is present, and whether
            // the message carries the arrow text.
            entries.priceDoubleText.updateStrike(context.getResources().getDimensionPixelSize(R.dimen.text_size_9_dp),
                                                 containsKey2, hasArrow);
            if (entries.priceDoubleText != null) {
                AppUtils.setText(entries.priceDoubleText, limitedTimePriceMessage);
            }

            if (entries.priceText != null) {
                // The main price is read straight from price1 of the type 0 entry rather than
                // through ProductUtils.getPriceText.
                ProdPrice prodPrice = (ProdPrice) priceMap.get(0);
                String price1;
                if (prodPrice != null) {
                    price1 = prodPrice.price1;
                }
                else {
                    price1 = null;
                }

                if (!TextUtils.isEmpty(price1)) {
                    String str;
                    // A saleTypeDiv equal to "5" puts the monthly price prefix in front of the
                    // price; any other value, null included, adds nothing.
                    if (TextUtils.equals(String.valueOf(5), prodPrice.saleTypeDiv)) {
                        str = context.getString(R.string.price_prefix_monthly);
                    }
                    else {
                        str = "";
                    }
                    String priceWithPrefix = TextBuilder.concat(str, price1, new StringBuilder());

                    // For a price "1,980" with no prefix and a suffix "(tax)", the text is
                    // "1,980(tax)", and priceWithPrefix.length(), here 5, splits the price part
                    // from the suffix part.
                    SpannableStringBuilder text = new SpannableStringBuilder(StringUtils.builderOf(priceWithPrefix).append(!TextUtils.isEmpty(prodPrice.priceName2) ? AppUtils.formatText(context, prodPrice.priceName2) : "").toString());

                    // The highlight color replaces the resource color only when highlighting is on
                    // and an icon passes IconFilterPredicate(5).
                    if (this.highlightEnabled && item.getIconList() != null && item.getIconList().stream().anyMatch(new IconFilterPredicate(5))) {
                        int parseColor = Color.parseColor("#E4007F");
                        text.setSpan(new ForegroundColorSpan(parseColor), 0, priceWithPrefix.length(), 33);
                    }
                    else {
                        // A zero color resource means no price color, so the price part keeps the
                        // view's own text color.
                        int priceColorRes = ProductUtils.getPriceColorRes(priceMap);
                        if (priceColorRes != 0) {
                            text.setSpan(new ForegroundColorSpan(context.getColor(priceColorRes)), 0, priceWithPrefix.length(), 33);
                        }
                    }

                    int parseColor = Color.parseColor("#434343");
                    // The suffix is drawn at 11dp in a fixed color; flag 33 is
                    // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at a span edge is not
                    // covered.
                    text.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_11_dp), false), priceWithPrefix.length(), text.length(), 33);
                    text.setSpan(new ForegroundColorSpan(parseColor), priceWithPrefix.length(), text.length(), 33);

                    text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), 33);
                    entries.priceText.setText(text);

                    entries.priceText.setVisibility(View.VISIBLE);
                    entries.priceText.getLayoutParams().width = n2;
                }
                else {
                    // A type 0 entry with an empty price1, or no type 0 entry at all, falls back
                    // to the tax-included price.
                    bindIncludeTax(entries, item);
                }
            }
        }
        else {
            // Without any price list, the secondary price message is never set, and bindIncludeTax
            // alone decides the price views.
            bindIncludeTax(entries, item);
        }

        if (entries.offRateText != null) {
            String offRateStr = item.getOffRate();

            // A non-empty off rate that lacks "OFF" gets the item's off-rate text appended; "30%"
            // becomes "30%" followed by that text, while "30%OFF" is shown unchanged.
            if (!TextUtils.isEmpty(offRateStr) && !offRateStr.contains("OFF")) offRateStr = StringUtils.builderOf(offRateStr)
                    .append(item.getOffRateText()).toString();
            AppUtils.setText(entries.offRateText, offRateStr);
        }
    }

    /**
     * Builds the main price from the item-level saleTypeDiv, the tax-included text and an optional
     * label, and hides the secondary price view. When the prefixed text is empty it returns at
     * once, and the price views keep their current state.
     */
    public final void bindIncludeTax(final RelatedItemViewHolder relatedItemViewHolder, final ProdRelatedItem prodRelatedItem) {
        final StringBuilder sb = new StringBuilder();
        String string;
        // A saleTypeDiv equal to "5" puts the monthly price prefix in front; any other value, null
        // included, adds nothing.
        if (TextUtils.equals(String.valueOf(5), prodRelatedItem.saleTypeDiv)) {
            string = this.context.getString(R.string.price_prefix_monthly);
        }
        else {
            string = "";
        }
        final String string2 = sb.append(string).append(prodRelatedItem.getIncludeTax()).toString();
        if (TextUtils.isEmpty(string2)) return;
        final int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(R.dimen.recommend_item_padding);
        // The final width is the content width less twice the item padding, the same value
        // bindItem uses for its views.
        final int n = this.context.getResources().getDimensionPixelSize(R.dimen.recommend_item_padding) + dimensionPixelSize;
        final int calcContentWidth = RecommendView.calcContentWidth(this.context);
        // A null label counts as empty, so the text is then only the prefixed price.
        final String includeTaxLabel = prodRelatedItem.getIncludeTaxLabel() != null ? prodRelatedItem.getIncludeTaxLabel() : "";
        final SpannableStringBuilder text = new SpannableStringBuilder(StringUtils.builderOf(string2).append(includeTaxLabel).toString());
        if (!TextUtils.isEmpty(text)) {
            int parseColor = Color.parseColor("#434343");
            // The price part uses the fixed highlight color when highlighting is on and an icon
            // passes IconFilterPredicate(6); otherwise it uses the same fixed color as the label.
            int n2 = this.highlightEnabled && prodRelatedItem.getIconList() != null && prodRelatedItem.getIconList().stream().anyMatch(new IconFilterPredicate(6))
                    ? Color.parseColor("#E4007F") : parseColor;
            text.setSpan(new ForegroundColorSpan(n2), 0, string2.length(), 33);
            // The label after the price is drawn at 11dp in the fixed color; with no label this
            // span and the next cover no characters.
            text.setSpan(new AbsoluteSizeSpan(context.getResources().getDimensionPixelSize(R.dimen.text_size_11_dp), false), string2.length(), text.length(), 33);
            text.setSpan(new ForegroundColorSpan(Color.parseColor("#434343")), string2.length() , text.length(), 33);
            text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), 33);
            relatedItemViewHolder.priceText.setText(text);
            relatedItemViewHolder.priceText.setVisibility(View.VISIBLE);
            // The secondary price view is hidden, because this path shows no secondary price
            // message.
            relatedItemViewHolder.priceDoubleText.setVisibility(View.GONE);
            relatedItemViewHolder.priceText.getLayoutParams().width = calcContentWidth - n;
        }
    }

    @Override
    public final Object getItem(final int n) {
        // The cast throws ClassCastException if the adapter's list holds anything other than a
        // ProdRelatedItem at this position.
        return (ProdRelatedItem)super.getItem(n);
    }
}
