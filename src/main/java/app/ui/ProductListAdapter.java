/*
 * Binds product entries to list rows built from product_list_item. getView inflates a row, stores
 * a ProductItemHolder in its tag, and fills the image, badge, number, name, icons, prices and
 * review area from the ProdInfo at that position. updateFavoriteState later reuses that holder and
 * the position tag on the favorite frame to refresh only the favorite mark. Prices are laid out
 * inline when layoutMode is 3 and by ProductUtils.bindPriceViews in every other mode. The content
 * box and the favorite frame both report taps to the single clickListener, which must be assigned
 * before rows are built to take effect.
 */
package app.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.listeners.ViewVisibilityCallback;
import app.product.ProductUtils;
import app.ui.adapters.ItemListAdapter;
import util.AppUtils;
import strings.StringUtils;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ProdInfo;
import jp.bravevel.shopchannel.models.ProdPrice;
import jp.bravevel.shopchannel.views.ProdIconLayout;
import jp.bravevel.shopchannel.views.TextViewStrike;

/**
 * 商品リストアダプタ
 *
 */
public final class ProductListAdapter extends ItemListAdapter {

    /**
     * リスト表示モード
     *
     */
    public final int layoutMode;

    /**
     * お気に入り登録済み商品ID
     *
     */
    public final Set favoriteIds;

    /**
     * 商品アイコン表示有無
     *
     */
    public final boolean showProdIcons;

    /**
     * 二重価格表示有無
     *
     */
    public final boolean showDoublePrice ;

    /**
     * クリックリスナ
     *
     */
    public View.OnClickListener clickListener;

    /**
     * 商品リストアダプタ
     *
     * @param context コンテキスト
     * @param items データ
     * @param layoutMode リスト表示モード
     * @param favoriteIds お気に入り登録済み商品ID
     * @param showProdIcons 商品アイコン表示有無
     * @param showDoublePrice 二重価格表示有無
     */
    public ProductListAdapter(
        Context context,
        ArrayList items,
        int layoutMode,
        HashSet favoriteIds,
        boolean showProdIcons,
        boolean showDoublePrice) {
        // The superclass keeps context and items; the getItem, inflater and context used below
        // come from ItemListAdapter.
        super(context, items);
        this.layoutMode = layoutMode;
        // The set is kept by reference, so ids the caller adds or removes show up on the next
        // getView or updateFavoriteState call; a null set marks no product as favorite.
        this.favoriteIds = favoriteIds;
        this.showProdIcons = showProdIcons;
        this.showDoublePrice = showDoublePrice;
    }

    /**
     * お気に入りの状態を変更する
     *
     * @param row リスト行
     */
    public final void updateFavoriteState(View row) {
        // A null row, or a row whose tag holds no holder, is ignored. Otherwise the position comes
        // from the Integer tag getView put on imageFrame, and the thumbnail is enabled exactly
        // when that product's id is in favoriteIds.
        if (row != null) {
            ProductItemHolder h = (ProductItemHolder)(row.getTag());
            if (h != null) {
                int position = (Integer)(h.imageFrame.getTag());
                ProdInfo info = (ProdInfo)(getItem(position));
                if (info != null) {
                    h.thumbnail.setEnabled(
                        (favoriteIds != null) &&
                        favoriteIds.contains(info.getId())
                    );
                }
            }
        }
    }

    /**
     * ビュー生成
     *
     * @param position 位置
     * @param row 行
     * @param parent 親ビュー
     * @return 生成された行
     */
    @Override
    public final View getView(int position, View row, ViewGroup parent) {

        // A new holder and a new row are made on every call; the row passed in is not reused.
        ProductItemHolder holder = new ProductItemHolder();
        row = inflater.inflate(R.layout.product_list_item, null);

        holder.leftBox
            = (LinearLayout)(row.findViewById(R.id.b0601_item_ll_content));
        holder.image
                = (ImageView)(row.findViewById(R.id.b0601_item_iv_thumb));
        holder.progressBar
            = (ProgressBar)(row.findViewById(R.id.b0601_item_progressbar));
        holder.imageFrame
            = (FrameLayout)(row.findViewById(R.id.b0601_item_fr_favorite));
        holder.thumbnail
            = (ImageView)(row.findViewById(R.id.b0601_item_iv_favorite));

        //ICON
        holder.topIcons
            = (ProdIconLayout)(row.findViewById(R.id.b0601_item_prod_icon_layout_line_1));
        holder.bottomIcons
            = (ProdIconLayout)(row.findViewById(R.id.b0601_item_prod_icon_layout_line_2));

        //商品ID
        holder.nameText
            = (TextView)(row.findViewById(R.id.b0601_item_tv_prod_no));

        //商品名
        holder.subText
            = (TextView)(row.findViewById(R.id.b0601_item_tv_title));

        // Holder field names differ from the views they hold: nameText shows the product number,
        // subText the title, priceText, pointText and colorText the views whose ids end in
        // price_2, price_3 and price_4, labelText the last-day message, stockText the
        // limited-price line, sizeText the sell-type words, titleText the wish-info name and
        // detailText the view-flag line.
        holder.priceText
            = (TextViewStrike)(row.findViewById(R.id.b0601_item_tv_price_2));

        holder.pointText
            = (TextView)(row.findViewById(R.id.b0601_item_tv_price_3));

        holder.colorText
            = (TextView)(row.findViewById(R.id.b0601_item_tv_price_4));

        holder.labelText
            = (TextView)(row.findViewById(R.id.b0601_item_tv_prod_limit_last_day_message));

        holder.stockText
            = (TextView)(row.findViewById(R.id.b0601_item_tv_limited_price));

        holder.sizeText
            = (TextView)(row.findViewById(R.id.b0601_item_tv_sell_type_div_words));

        holder.titleText
            = (TextView)(row.findViewById(R.id.b0601_item_tv_wish_info_name));

        holder.detailText
            = (TextView)(row.findViewById(R.id.b0601_item_tv_prod_view_flg));

        //レビュー
        holder.rightBox
            = (LinearLayout)(row.findViewById(R.id.b0601_ll_rating_area));
        holder.ratingBar
            = (RatingBar)(row.findViewById(R.id.b0601_rb_rating_bar));
        // countText and dateText are the rating total and rating info views; rightBox wraps the
        // rating bar and countText.
        holder.countText
            = (TextView)(row.findViewById(R.id.b0601_tv_rating_total));
        holder.dateText
            = (TextView)(row.findViewById(R.id.b0601_tv_rating_info));

        holder.badgeImage
            = (ImageView)(row.findViewById(R.id.ssv_prod_type_image_view));

        // updateFavoriteState depends on this tag to find the holder again.
        row.setTag(holder);

        // The content box and the favorite frame both carry the row position as their tag and
        // share clickListener, so the listener gets the tapped view and can read the position from
        // it.
        holder.leftBox.setTag(position);
        if (clickListener != null) {
            holder.leftBox.setOnClickListener(clickListener);
        }

        // お気に入り
        holder.imageFrame.setVisibility(View.VISIBLE);
        holder.imageFrame.setTag(position);
        if (clickListener != null) {
            holder.imageFrame.setOnClickListener(clickListener);
        }

        // データ取得
        ProdInfo info = (ProdInfo)(getItem(position));
        // When the position has no item, the row keeps only the click wiring and the layout's
        // defaults.
        if (info != null) {
            // The thumbnail's enabled state encodes favorite status, the same way
            // updateFavoriteState sets it.
            holder.thumbnail.setEnabled(
                (this.favoriteIds != null) &&
                this.favoriteIds.contains(info.getId())
            );


            //画像
            if (holder.image != null) {
                String image = info.getProdImg();
                // An empty image path shows the no-image drawable without starting a load.
                // Otherwise the path goes through AppUtils.toImageUrl, the progress bar is shown,
                // and ViewVisibilityCallback receives the holder while Glide loads into the image
                // view, falling back to the no-image drawable on error.
                if (TextUtils.isEmpty(image)) {
                    holder.image.setImageResource(R.drawable.pic_thumb_noimage);
                } else {

                    image = AppUtils.toImageUrl(image);

                    holder.progressBar.setVisibility(View.VISIBLE);

                    com.bumptech.glide.Glide
                        .with(context)
                        .load(image)
                        .error(R.drawable.pic_thumb_noimage)
                        .listener(new ViewVisibilityCallback(holder, 7))
                        .into(holder.image);
                }
            }

            //ssv_prod_type_image_view
            if (info.getSsvKind() == 0) {
                holder.badgeImage.setImageResource(R.drawable.weeklypush_banner);
            } else if (info.getSsvKind() == 1) {
                holder.badgeImage.setImageResource(R.drawable.img_list_ssv);
            } else if (info.getSsvKind() == 3) {
                holder.badgeImage.setImageResource(R.drawable.img_list_ggv);
            } else if (info.getSsvKind() == 7) {
                holder.badgeImage.setImageResource(R.drawable.img_list_netssv);
            } else if (info.getSsvKind() == 8) {
                holder.badgeImage.setImageResource(R.drawable.img_list_netggv);
            } else if (info.getSsvKind() == 9) {
                holder.badgeImage.setImageResource(R.drawable.sdays_banner);
            } else if (info.getSsvKind() == 11) {
                holder.badgeImage.setImageResource(R.drawable.ssv_advance_reservation_banner);
            } else if (info.getSsvKind() == 50) {
                holder.badgeImage.setImageResource(R.drawable.img_list_hpv);
            } else if (info.getSsvKind() == 51 ){
                holder.badgeImage.setImageResource(R.drawable.monthlypush_banner);
            } else {
                // Only the nine kind codes tested above (0, 1, 3, 7, 8, 9, 11, 50, 51) select a
                // badge; any other value clears the badge image.
                holder.badgeImage.setImageDrawable(null);
            }

            //商品ID
            if (holder.nameText != null) {
                String text = info.getId();
                // An empty id hides the number line; otherwise the id is formatted into the
                // product_no string.
                if (TextUtils.isEmpty(text)) {
                    holder.nameText.setVisibility(View.GONE);
                } else {
                    holder.nameText.setText(
                        context.getString(R.string.product_no, text)
                    );
                    holder.nameText.setVisibility(View.VISIBLE);
                }
            }

            // Each CRLF pair in the name becomes one space, so "Blue\r\nShirt" shows as "Blue
            // Shirt"; a lone \n or \r is kept. An empty name is passed on as null.
            String sub_text = info.getName();
            if(!TextUtils.isEmpty(sub_text)){
                // 商品名の改行を空白に置換
                sub_text = sub_text.replaceAll("\r\n"," ");
            } else {
                sub_text = null;
            }
            AppUtils.setText(holder.subText,sub_text );

            // With icons turned off, the two icon rows are not touched and keep their layout
            // content.
            if (showProdIcons) {
                holder.topIcons.setProdIcons(info.getIconList1());
                holder.bottomIcons.setProdIcons(info.getIconList2());
            }

            AppUtils.setText(holder.sizeText,info.getSellTypeDivWords());

            // 価格

            ArrayList<ProdPrice> prices = info.getProdPriceList();


            // どれか表示されたらそれを表示するんで，まずはオールインビジブルにする
            holder.labelText.setVisibility(View.GONE);
            holder.stockText.setVisibility(View.GONE);
            holder.priceText.setVisibility(View.GONE);
            holder.pointText.setVisibility(View.GONE);
            holder.colorText.setVisibility(View.GONE);

            // Mode 3 builds the price area here. Every other mode leaves it to
            // ProductUtils.bindPriceViews, which also receives showDoublePrice, a flag this branch
            // never reads.
            if (layoutMode == 3) {
                String offRate = info.getOffRate();
                String offRateText = info.getOffRateText();
                // The rate and its text are joined only when both are present, e.g. "30" and "OFF"
                // give "30OFF"; otherwise the rate alone, possibly empty, goes to colorText.
                if (!TextUtils.isEmpty(offRate) && !TextUtils.isEmpty(offRateText)) {
                    offRate = StringUtils.concat(offRate,offRateText );
                }

                TextView labelText = holder.labelText;
                TextView stockText = holder.stockText;
                TextViewStrike priceText= holder.priceText;
                TextView pointText = holder.pointText;
                TextView colorText = holder.colorText;

                String limitedTimePriceMessage = info.getLimitedTimePriceMessageLastDay();
                String limitedPriceLabel = info.getLimitedPriceLabel();
                String limitedTimeWeekOfferTitle = info.getLimitedTimeWeekOfferTitle();

                final String arrow;

                // Without a price list or a context the whole block is skipped, and all five price
                // views stay hidden.
                if (null != prices && null != context) {
                    arrow = context.getResources().getString(R.string.common_arrow);

                    String sub_limited_price_message;

                    boolean bAfter = false;

                    // Picks the header pair. A week-offer title wins and brings the last-day
                    // message as its sub line; failing that, the limited-price label becomes the
                    // title with no sub line. bAfter is true when either header exists. For
                    // example, an empty title with the label "X" gives stockText "X", an empty
                    // labelText and bAfter true.
                    if (!TextUtils.isEmpty(limitedTimeWeekOfferTitle)) {
                        bAfter = true;
                        if (!TextUtils.isEmpty(limitedTimePriceMessage)) {
                            sub_limited_price_message = limitedTimePriceMessage;
                        } else {
                            sub_limited_price_message = "";
                        }
                    } else {
                        if (!TextUtils.isEmpty(limitedPriceLabel)) {
                            bAfter = true;
                            limitedTimeWeekOfferTitle = limitedPriceLabel;
                        } else {
                            limitedTimeWeekOfferTitle = "";
                        }
                        sub_limited_price_message = "";
                    }



                    // 価格
                    boolean bPending = false;
                    // Becomes true once a named price with an empty first price is seen, and it
                    // only affects unnamed prices that come later in the list.
                    boolean bExistMultPrices = false;

                    // Named prices fill priceText and unnamed ones fill pointText. Each price
                    // overwrites the view its kind uses, so the last named price and the last
                    // unnamed price in the list are what show.
                    for (int i = 0; i < prices.size(); i++) {
                        ProdPrice price = prices.get(i);
                        if (null != price) {
                            int mini_size_price = ProductUtils.getPriceSubTextSize(context, 3);
                            if(!TextUtils.isEmpty(price.getPriceName())) {
                                String price1 = price.getPrice1();

                                // 保留
                                if(!TextUtils.isEmpty(price.getSaleStartDate())){
                                    // A price with a sale start date counts as pending only when
                                    // no offer header was found.
                                    if(bAfter == false){
                                        bPending = true;
                                    }
                                }

                                if (TextUtils.isEmpty(price1)) {
                                    bExistMultPrices = true;
                                }
                                if (null != priceText) {
                                    boolean haveArrow = false;
                                    // A non-empty price gets the arrow appended after a space
                                    // unless it already contains it, so "1,980" becomes "1,980 "
                                    // followed by the arrow. haveArrow is true in both cases and
                                    // false when either string is empty. updateStrike then
                                    // receives the small text size, the pending flag and
                                    // haveArrow.
                                    if (!TextUtils.isEmpty(price1) && !TextUtils.isEmpty(arrow)) {
                                        if (!price1.contains(arrow)) {
                                            price1 = StringUtils.concat(price1," ",arrow );
                                            haveArrow = true;
                                        } else {
                                            haveArrow = true;
                                        }
                                    }
                                    priceText.updateStrike(mini_size_price,bPending,haveArrow);
                                }
                                price1 = AppUtils.formatText(context,price1 );
                                AppUtils.setText(priceText,price1);
                            }else {
                                // A price whose saleTypeDiv equals "5" is prefixed with the
                                // price_prefix_monthly string, and the result is the main part of
                                // the line.
                                String price_text = (TextUtils.equals(String.valueOf(5),price.saleTypeDiv ) ? context.getString(R.string.price_prefix_monthly) : "")
                                    + price.getPrice1();

                                if (!TextUtils.isEmpty(price_text)) {
                                    String price_2 = price.getPriceName2();
                                    if(null == price_2)price_2 = "";
                                    int red_price_color = R.color.double_price_color_black_normal;
                                    // The main part is red_E4007F only when the list has more than
                                    // one price and no earlier named price lacked a first price;
                                    // otherwise it is black. With [unnamed, named with empty
                                    // price], the unnamed one is processed while the flag is still
                                    // false, so it is red.
                                    if (prices.size() > 1 && !bExistMultPrices)red_price_color = R.color.red_E4007F;
                                    price_2 = AppUtils.formatText(context,price_2);
                                    // The line is the main part followed by the second price name.
                                    // For a 5-character main part and a 4-character suffix, spans
                                    // on [0,5) set the chosen color and main size, spans on [5,9)
                                    // set the suffix colors and the smaller size, and bold covers
                                    // [0,9).
                                    SpannableStringBuilder sb_price = new SpannableStringBuilder(StringUtils.concat(price_text,price_2 ));
                                    int main_size_price = ProductUtils.getPriceMainSize(context, 3);

                                    if (!TextUtils.isEmpty(sb_price)) {
                                        sb_price.setSpan(new ForegroundColorSpan(context.getColor(red_price_color))
                                            , 0
                                            , price_text.length()
                                            , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        sb_price.setSpan(new AbsoluteSizeSpan(main_size_price,false)
                                            , 0
                                            , price_text.length()
                                            , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        sb_price.setSpan(new ForegroundColorSpan(context.getColor(R.color.double_price_color_gray))
                                            , price_text.length()
                                            , sb_price.length()
                                            , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        sb_price.setSpan(new AbsoluteSizeSpan(mini_size_price,false)
                                            , price_text.length()
                                            , sb_price.length()
                                            , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        sb_price.setSpan(new ForegroundColorSpan(context.getColor(R.color.double_price_color_black_normal))
                                            , price_text.length()
                                            , sb_price.length()
                                            , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                                        sb_price.setSpan(new StyleSpan(Typeface.BOLD)
                                            , 0
                                            , sb_price.length()
                                            , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                        pointText.setText(sb_price);
                                        pointText.setVisibility(View.VISIBLE);
                                    }
                                }else {
                                    // An empty main part hides the line.
                                    pointText.setVisibility(View.GONE);
                                }

                            }
                        }
                    }

                    // Headers and the discount are written after the loop, whatever the prices
                    // were.
                    AppUtils.setText(stockText,limitedTimeWeekOfferTitle);
                    AppUtils.setText(labelText,sub_limited_price_message);
                    AppUtils.setText(colorText,offRate);
                }
            } else {
                ProductUtils.bindPriceViews(context,
                    prices,
                    holder.labelText,
                    holder.stockText,
                    holder.priceText,
                    holder.pointText,
                    holder.colorText,
                    layoutMode,
                    info,
                    showDoublePrice);
            }


            // The view-flag line is always hidden and the wish-info name is always blanked.
            holder.detailText.setVisibility(View.GONE);

            String data = "";
            AppUtils.setText(holder.titleText,data);





            // レビューがある場合はレビュー情報を表示
            if (info.getReviewCount() > 0) {
                boolean hideRating = !TextUtils.isEmpty(null)
                    && info.getReviewCount() <= AppUtils.toInt(null);

                if (hideRating) {
                    holder.rightBox.setVisibility(View.GONE);
                    holder.dateText.setVisibility(View.VISIBLE);

                    AppUtils.setText(holder.dateText,
                        String.format(
                            context.getString(R.string.product_review_count_long),
                            String.valueOf(info.getReviewCount())));
                } else {
                    // The rating bar shows the average, and countText shows the review count in
                    // the short format.
                    holder.rightBox.setVisibility(View.VISIBLE);
                    holder.dateText.setVisibility(View.GONE);

                    // 点数を表示
                    holder.ratingBar.setRating(info.getReviewAverage());
                    AppUtils.setText(holder.countText,
                        String.format(
                            context.getString(R.string.product_review_count_short),
                            String.valueOf(info.getReviewCount())));
                }
            } else {
                // レビューなし
                holder.rightBox.setVisibility(View.GONE);
                // Without reviews, the long count text is hidden along with the rating area.
                holder.dateText.setVisibility(View.GONE);
            }
        }//if info

        return row;
    }
}
