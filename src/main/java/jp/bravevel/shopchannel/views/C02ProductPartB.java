/*
 * Shows the upper part of a product detail screen: number, name, sale type, icon rows, prices,
 * return and cancel notes, and the review rating. The constructor inflates the layout and caches
 * the child views. bindProduct first hides several views, then fills each one from a
 * ProdDetailInfo and an optional ProductReview, and calls setupComparisonPriceAndIncludeTax for
 * the price block. That helper reads the productDetailInfo field, so bindProduct must store the
 * field before calling it. Price messages that arrive as HTML are drawn in WebViews through
 * loadHtml, and plain ones go into TextViews.
 */
package jp.bravevel.shopchannel.views;

import app.listeners.IconFilterPredicate;
import app.listeners.ProductDetailBaseActivity;
import app.listeners.WebContentHolder;
import app.listeners.LongClickTrap;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.ImageResponseCallback;
import jp.bravevel.shopchannel.utils.AppLog;

import app.ui2.ProductPartBClickListener;

import java.util.ArrayList;
import java.util.List;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ProdDetailInfo;
import jp.bravevel.shopchannel.models.ProdIcon;
import jp.bravevel.shopchannel.models.ProdPriceDetail;
import jp.bravevel.shopchannel.models.ProductReview;
import jp.bravevel.shopchannel.models.SubProdInfo;

import strings.StringUtils;
import views.ViewInflater;
import util.AppUtils;

public class C02ProductPartB extends LinearLayout {

  /**
   * Index of the first combined-discount condition: the join loop in bindProduct starts from this
   * entry and appends the rest from index 1.
   */
  public static final int DEFAULT_INDEX = 0;
  public ProductDetailBaseActivity productListener;
  /**
   * Set by bindProduct before any price setup runs; setupComparisonPriceAndIncludeTax reads its
   * icon lists from here, so the field is null until the first non-null bind.
   */
  public ProdDetailInfo productDetailInfo;
  /**
   * Kept from the constructor; bindProduct returns early without touching any view if it is null.
   */
  public final Context context;

  public final TextView prodNoText;
  public final TextView prodNameText;
  public final TextView sellTypeText;
  public final TextView limitedTimeLastDayText;
  public final TextView limitedTimePriceText;
  public final LinearLayout includeTaxLayout;
  public final TextView priceIncludeTaxText;
  public final TextView includeTaxLabelText;
  public final TextView priceOtherText;
  public final TextView ageLimitedText;
  public final TextView combinedMsgText;
  public final TextView noReturnText;
  public final TextView sendingDivText;
  public final TextView combDiscountConditionText;
  public final TextView combDiscountAttentionText;
  public final TextView orderConditionNumText;
  public final TextView deliveryIntervalText;
  public final TextView cancelIncText;
  public final TextView cancelDisableIncText;
  public final TextView priceOffText;
  public final TextView totalRatingText;
  public final LinearLayout prodIconLayout;
  public final LinearLayout priceOtherLayout;
  public final LinearLayout prodRatingLayout;
  public final TextViewStrike priceOtherStrike;
  public final RatingBar ratingBar;

  public C02ProductPartB(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Inflates into this view itself, so every findViewById below resolves against the inflated
    // children; the lookups must come after this call.
    LayoutInflater.from(context).inflate(R.layout.c02_part_b, this);
    this.context = context;

    prodNoText = findViewById(R.id.c02_part_b_tv_prod_no);
    prodNameText = findViewById(R.id.c02_part_b_tv_prod_name);
    sellTypeText = findViewById(R.id.c02_part_b_tv_sell_type_div_words);
    limitedTimeLastDayText = findViewById(R.id.c02_part_b_tv_prod_limit_last_day_message);
    limitedTimePriceText = findViewById(R.id.c02_part_b_tv_limited_time_price_msg);
    includeTaxLayout = findViewById(R.id.linearLayoutIncludeTax);
    priceIncludeTaxText = findViewById(R.id.c02_part_b_tv_price_include_tax);
    includeTaxLabelText = findViewById(R.id.textViewIncludeTaxLabel);
    priceOtherText = findViewById(R.id.c02_part_b_tv_price_other);
    ageLimitedText = findViewById(R.id.c02_part_b_tv_age_limited_msg);
    combinedMsgText = findViewById(R.id.c02_part_b_tv_msg_about_combined);
    noReturnText = findViewById(R.id.c02_part_b_tv_customer_no_return_text);
    sendingDivText = findViewById(R.id.c02_part_b_tv_sending_div);
    combDiscountConditionText = findViewById(R.id.c02_part_b_tv_comb_discount_condition_list);
    combDiscountAttentionText = findViewById(R.id.c02_part_b_tv_comb_discount_attention);
    orderConditionNumText = findViewById(R.id.c02_part_b_tv_order_condition_num);
    deliveryIntervalText = findViewById(R.id.c02_part_b_tv_delivery_interval_attention);
    cancelIncText = findViewById(R.id.c02_part_b_tv_cancel_inc);
    cancelDisableIncText = findViewById(R.id.c02_part_b_tv_cancel_disable_inc);
    priceOffText = findViewById(R.id.c02_part_b_tv_price_off);
    totalRatingText = findViewById(R.id.c02_part_b_tv_total_rating);
    prodIconLayout = findViewById(R.id.c02_part_b_prod_icon_ll);
    priceOtherLayout = findViewById(R.id.c02_part_b_ll_price_other);
    prodRatingLayout = findViewById(R.id.c02_part_b_ll_prod_rating);
    priceOtherStrike = findViewById(R.id.c02_part_b_tv_price_other_strike);
    ratingBar = findViewById(R.id.c02_part_b_rb_rating_bar);

    // These two final fields are declared below the constructor, but Java still requires them to
    // be assigned here.
    prodIconLayoutLine1 = findViewById(R.id.c02_part_b_prod_icon_layout_line_1);
    prodIconLayoutLine2 = findViewById(R.id.c02_part_b_prod_icon_layout_line_2);

  }

  public final ProdIconLayout prodIconLayoutLine1;

  public final ProdIconLayout prodIconLayoutLine2;

  /**
   * Fills the limited-time message, the comparison price and the tax-inclusive price from one
   * ProdPriceDetail. Each of the first two blocks uses either an HTML WebView or plain TextViews
   * and hides the other side. isPriceSale is set in the first block and changes how the strike
   * text is drawn in the second.
   */
  private void setupComparisonPriceAndIncludeTax(ProdPriceDetail price) {
    WebView limitedTimeWeb = findViewById(R.id.c02_part_b_wv_limited_time_price_msg);
    String priceTargetStr = "";
    boolean isPriceSale = false;
    // An HTML term message wins over every plain message: it is wrapped in a fixed page skeleton
    // and loaded into the WebView, and both plain limited-time texts are hidden.
    if (!TextUtils.isEmpty(price.getComparisonPriceTermMessageInc())) {
      String content =
          "<body>\n" +
              "<div id=\"document\" class=\"float\" style=\"padding-top:0;\">\n" +
              "<section id=\"basicInfo\" style=\"padding: 0;\">\n" +
              "<div class=\"price-area\" style=\"margin-bottom:0; padding-bottom:0; border-bottom:0;\">\n" +
              "<div class=\"wprice-wrap\">\n" +
              "<span>\n" + ImageResponseCallback.fetchIncludeHtml(price.getComparisonPriceTermMessageInc()) + "</span>\n" +
              "</div>\n" +
              "</div>\n" +
              "</section>\n" +
              "</div>\n" +
              "</body>";
      loadHtml(limitedTimeWeb, ImageResponseCallback.htmlOrEmpty(content));
      limitedTimeWeb.setVisibility(VISIBLE);
      limitedTimeLastDayText.setVisibility(GONE);
      limitedTimePriceText.setVisibility(GONE);
    } else {
      String priceTraStr = "";
      String lastDayStr = "";
      // For the plain text, the weekly offer title comes first, then the limited-time message,
      // then the sale start date; only the weekly title brings a last-day line with it.
      if (!TextUtils.isEmpty(price.getLimitedTimeWeekOfferTitle())) { // 今週の特別価格
        // replaceFirst moves the first broadcast-date label onto its own line and swallows any run
        // of half-width or ideographic spaces before it. For example, a title with two spaces
        // before 放送日 gets both spaces replaced by one line break.
        priceTraStr =  price.getLimitedTimeWeekOfferTitle().replaceFirst("( |\u3000)*放送日", "\n放送日");
        if (!TextUtils.isEmpty(price.getLimitedTimePriceMessageLastDay())) {
          lastDayStr = price.getLimitedTimePriceMessageLastDay();
        }
      } else if (!TextUtils.isEmpty(price.getLimitedTimePriceMessage())) {
        priceTraStr =  price.getLimitedTimePriceMessage().replaceFirst("( |\u3000)*放送日", "\n放送日");
      } else  {
        // isPriceSale becomes true only when the sale start date is the chosen text; updateStrike
        // later uses it to change how the comparison price is drawn.
        priceTraStr = price.getSaleStartDate();
        if (!TextUtils.isEmpty(priceTraStr)) {
          isPriceSale = true;
        }
      }
      AppUtils.setText(limitedTimePriceText, priceTraStr);
      AppUtils.setText(limitedTimeLastDayText, lastDayStr);
      limitedTimeWeb.setVisibility(GONE);
    }

    WebView priceOtherWeb = findViewById(R.id.c02_part_b_wv_price_other);
    // The comparison price is the first non-empty value among six candidates, in this order; if
    // none is set, priceTargetStr stays empty.
    if (!TextUtils.isEmpty(price.getAfterTomorrow())) {
      priceTargetStr = price.getAfterTomorrow();
    } else if (!TextUtils.isEmpty(price.getBeforeSale())) {
      priceTargetStr = price.getBeforeSale();
    } else if (!TextUtils.isEmpty(price.getManufacturerSrp())) { // メーカー希望小売価格
      priceTargetStr = price.getManufacturerSrp();
    } else if (!TextUtils.isEmpty(price.getImporterSrp())) { // 輸入元希望小売価格
      priceTargetStr = price.getImporterSrp();
    } else if (!TextUtils.isEmpty(price.getUsual())) { // 当社通常価格
      priceTargetStr = price.getUsual();
    } else if (!TextUtils.isEmpty(price.getAfterPeriod())) { // 期間終了後
      priceTargetStr = price.getAfterPeriod();
    }
    // Taken before the yen split below shortens priceTargetStr, so it records whether any
    // candidate was present; it decides the tax price color.
    boolean hasComparisonPrice = !TextUtils.isEmpty(priceTargetStr);
    // As with the term message, an HTML comparison message replaces both plain comparison views.
    if (!TextUtils.isEmpty(price.getComparisonPriceMessageInc())) {
      String content =
          "<body>\n" +
              "<div id=\"document\" class=\"float\" style=\"padding-top:0;\">\n" +
              "<section id=\"basicInfo\" style=\"padding: 0;\">\n" +
              "<div class=\"price-area\" style=\"margin-bottom:0; padding-bottom:0; border-bottom:0;\">\n" +
              "<dl class=\"jsc-display-box\">\n" +
              "<dt>\n" + ImageResponseCallback.fetchIncludeHtml(price.getComparisonPriceMessageInc()) + "</dt>\n" +
              "</dl>\n" +
              "</div>\n" +
              "</section>\n" +
              "</div>\n" +
              "</body>";
      loadHtml(priceOtherWeb, ImageResponseCallback.htmlOrEmpty(content));
      priceOtherWeb.setVisibility(VISIBLE);
      priceOtherStrike.setVisibility(GONE);
      priceOtherText.setVisibility(GONE);
    } else {
      if (!TextUtils.isEmpty(priceTargetStr)) {
        String priceSale = "";
        String yen = getResources().getString(R.string.money_yen);
        String yenFull = getResources().getString(R.string.money_yen_full_width);
        // The half-width yen string is tried before the full-width one. If neither occurs, the
        // text is shown whole and the strike view is left untouched.
        if (priceTargetStr.contains(yen)) {
          priceSale = yen;
        } else if (priceTargetStr.contains(yenFull)) {
          priceSale = yenFull;
        }
        if (!TextUtils.isEmpty(priceSale)) {
          // String.split takes a regex and drops trailing empty strings. For "X<yen>Y" the parts
          // are ["X", "Y"], so the plain text becomes X and the strike text gets Y combined with
          // the yen string. For "X<yen>" only ["X"] remains and no strike text is set. Any parts
          // after the second are ignored.
          String[] priceValues = priceTargetStr.split(priceSale);
          if (priceValues.length > 0) {
            priceTargetStr = priceValues[0];
            if (priceValues.length > 1) {
              String priceVal = priceValues[1];
              if (!TextUtils.isEmpty(priceVal)) {
                priceVal = StringUtils.concat(priceSale, priceVal);
              }
              String arrowKey = getResources().getString(R.string.common_arrow);
              boolean isWithArrow = false;
              // The arrow flag needs a non-empty amount, a non-empty arrow resource, and the arrow
              // inside the part before the yen.
              if (!TextUtils.isEmpty(priceVal)
                  && !TextUtils.isEmpty(arrowKey)
                  && priceTargetStr.contains(arrowKey)) {
                isWithArrow = true;
              }
              // The strike view is configured from the sale text size, the sale-date flag and the
              // arrow flag before its text is set.
              priceOtherStrike.updateStrike(
                  getContext().getResources().getDimensionPixelOffset(
                      R.dimen.c02_tv_sale_size), isPriceSale, isWithArrow);
              AppUtils.setText(priceOtherStrike, priceVal);
            }
          }
        }
      }
      AppUtils.setText(priceOtherText, priceTargetStr);
      priceOtherWeb.setVisibility(GONE);
    }

    // The tax-inclusive row appears only when both the amount and its label are non-empty;
    // otherwise the whole row is hidden.
    if (!TextUtils.isEmpty(price.getIncludingTax()) && !TextUtils.isEmpty(price.getIncludingTaxLabel())) {
      includeTaxLayout.setVisibility(VISIBLE);

      String tax = price.getIncludingTax();
      priceIncludeTaxText.setText(tax);

      boolean iconFlag = false;
      List<ProdIcon> prodIconList = productDetailInfo.getProdIconListLine1();
      if (prodIconList != null) {
        iconFlag = prodIconList.stream().anyMatch(new IconFilterPredicate(7));
      }
      if (!iconFlag) {
        prodIconList = productDetailInfo.getProdIconListLine2();
        if (prodIconList != null) {
          iconFlag = prodIconList.stream().anyMatch(new IconFilterPredicate(8));
        }
      }
      // With neither a comparison price nor a matching icon, the text keeps the first color.
      // Either one switches it to the second color, which is also used for the non-returnable
      // notes in bindProduct.
      if (!hasComparisonPrice && !iconFlag) {
        priceIncludeTaxText.setTextColor(Color.parseColor("#434343"));
      } else {
        priceIncludeTaxText.setTextColor(Color.parseColor("#E4007F"));
      }
      includeTaxLabelText.setText(price.getIncludingTaxLabel());
    } else {
      includeTaxLayout.setVisibility(GONE);
    }
  }

  /** 既存製品表示 */
  public final void bindProduct(String viewCount, ProdDetailInfo prodDetailInfo,
      ProductReview productReview, String prodNo) {
    // A null product leaves every view as it was, including the views that the reset below would
    // hide.
    if (prodDetailInfo == null) {
      return;
    }

    // Reads the field captured at construction; a null context also stops the bind before anything
    // changes.
    Context context = this.context;
    if (context == null) {
      return;
    }

    // Must be stored before setupComparisonPriceAndIncludeTax runs, because that method reads this
    // field.
    productDetailInfo = prodDetailInfo;

    // These views are hidden first, so a view reused for another product does not keep the
    // previous product's messages, cancel note or order count when the new data lacks them.
    sellTypeText.setVisibility(GONE);
    limitedTimeLastDayText.setVisibility(GONE);
    priceOffText.setVisibility(GONE);
    combinedMsgText.setVisibility(GONE);
    findViewById(R.id.c02_part_b_wv_limited_time_price_msg)
        .setVisibility(GONE);
    limitedTimePriceText.setVisibility(GONE);
    findViewById(R.id.c02_part_b_wv_price_other)
        .setVisibility(GONE);
    priceOtherStrike.setVisibility(GONE);
    priceOtherText.setVisibility(GONE);
    priceOffText.setVisibility(GONE);
    combinedMsgText.setVisibility(GONE);
    orderConditionNumText.setVisibility(GONE);
    cancelIncText.setVisibility(GONE);

    // prod_no_str is reused below as a scratch variable for several unrelated values. Here an
    // empty or null product number gives an empty string instead of a formatted label.
    String prod_no_str = TextUtils.isEmpty(prodNo) == false
        ? context.getString(R.string.product_no, prodNo) : "";
    AppUtils.setText(prodNoText, prod_no_str);

    prod_no_str = productDetailInfo.getProdName();
    // Windows line breaks in the name become spaces so the name shows as one run; an empty name is
    // passed on as null.
    if (!TextUtils.isEmpty(prod_no_str)) {
      prod_no_str = prod_no_str.replaceAll("\r\n", " ");
    } else {
      prod_no_str = null;
    }
    AppUtils.setText(prodNameText, prod_no_str);

    // cnt holds the sale type and is reused below to choose which order-condition and attention
    // texts apply.
    int cnt = productDetailInfo.getSaleType();
    AppLog.e("C02ProductPartB", "sale type: " + cnt);
    String[] arrSellType =
    context.getResources().getStringArray(R.array.sell_type_div_words_array);
    // The sale type indexes the string array only when it is in range. For example, with three
    // entries a value of 3 or -1 skips the text, and the view stays hidden from the reset above.
    if (arrSellType != null && arrSellType.length > cnt && cnt >= 0) {
      AppLog.e("C02ProductPartB", "value: " + arrSellType[cnt]);
      AppUtils.setText(sellTypeText, arrSellType[cnt]);
    }

    prod_no_str = productDetailInfo.getSendingDiv();
    AppUtils.setText(sendingDivText, prod_no_str);

    // Each icon line gets its own list. The outer icon container is shown only if at least one
    // line layout is visible after setProdIcons.
    ArrayList<ProdIcon> prodIconList = productDetailInfo.getProdIconListLine1();
    ProdIconLayout prodIconLayout = prodIconLayoutLine1;
    prodIconLayout.setProdIcons(prodIconList);
    ArrayList<ProdIcon> prodIconListLine2 = productDetailInfo.getProdIconListLine2();
    prodIconLayout = prodIconLayoutLine2;
    prodIconLayout.setProdIcons(prodIconListLine2);
    if (prodIconLayoutLine1.getVisibility() == VISIBLE
        || prodIconLayoutLine2.getVisibility() == VISIBLE) {
      this.prodIconLayout.setVisibility(VISIBLE);
    } else {
      this.prodIconLayout.setVisibility(GONE);
    }
    ProdPriceDetail productPrice = productDetailInfo.getProdPrice();
    if (productPrice != null) {
      // Price views are filled only when a price object exists; otherwise they keep the GONE state
      // from the reset.
      setupComparisonPriceAndIncludeTax(productPrice);
      AppUtils.setText(priceOffText, productPrice.getOffRate());
      AppUtils.setText(combinedMsgText, productPrice.getCompPriceMsgAboutCombined());
    }
    ArrayList<String> combDisList = productDetailInfo.getCombDiscountConditionList();
    // Entries are joined by passing CRLF to the builder helper. While the running string is empty,
    // the next entry replaces it, so ["", "a", "b"] gives a and b joined with no leading
    // separator. A null or empty list hides the view.
    if (combDisList != null && combDisList.size() > 0) {
      String disStr = combDisList.get(DEFAULT_INDEX);
      for (int i = 1; i < combDisList.size(); i++) {
        if (!TextUtils.isEmpty(disStr)) {
          disStr = ViewInflater.newBuilder(disStr, "\r\n")
              .append(combDisList.get(i)).toString();
        } else {
          disStr = combDisList.get(i);
        }
      }
      AppUtils.setText(combDiscountConditionText, disStr);
    } else {
      (combDiscountConditionText).setVisibility(GONE);
    }
    // Only sale type 1 shows the order count, formatted into a resource string; an empty count is
    // passed through unformatted.
    if (cnt == 1) {
      prod_no_str = productDetailInfo.getOrderConditionNum();
      AppUtils.setText(orderConditionNumText, TextUtils.isEmpty(prod_no_str) == false ?
          context.getString(R.string.c02_tv_order_condition_num_format, prod_no_str) : prod_no_str);
    }
    // The attention text depends on the sale type: 1 uses the free-select note, 2 uses the
    // combined-discount note, and any other type gets an empty string.
    prod_no_str = "";
    if (cnt == 1) {
      prod_no_str = productDetailInfo.getFreeSelectAttention();
    } else if (cnt == 2) {
      prod_no_str = productDetailInfo.getCombDiscountAttention();
    }
    AppUtils.setText(combDiscountAttentionText, prod_no_str);

    prod_no_str = productDetailInfo.getAgeLimitMessage();
    AppUtils.setText(ageLimitedText, prod_no_str);
    // The grouping layout is hidden when all five texts it holds are GONE at this point, and shown
    // otherwise.
    if (ageLimitedText.getVisibility() == GONE
        && combinedMsgText.getVisibility() == GONE
        && combDiscountConditionText.getVisibility() == GONE
        && combDiscountAttentionText.getVisibility() == GONE
        && orderConditionNumText.getVisibility() == GONE) {
      priceOtherLayout.setVisibility(GONE);
    } else {
      priceOtherLayout.setVisibility(VISIBLE);
    }

    String customerNoReturnKb = productDetailInfo.getCustNoReturnKbn();
    // A switch on a String needs a non-null value, so getCustNoReturnKbn must not return null
    // here. Codes 1 to 3 map to fixed resource texts, and any other code falls back to the
    // product's own free text.
    switch (customerNoReturnKb) {
      case "1":
        noReturnText.setText(R.string.c02_return_product_able);
        noReturnText.setTextColor(Color.parseColor("#4D4C4C"));
        break;
      case "2":
        noReturnText.setText(R.string.c02_return_product_disable_after_opening);
        noReturnText.setTextColor(Color.parseColor("#E4007F"));
        break;
      case "3":
        noReturnText.setText(R.string.c02_return_product_disable);
        noReturnText.setTextColor(Color.parseColor("#E4007F"));
        break;
      default:
        prod_no_str = productDetailInfo.getCustNoReturnText();
        AppUtils.setText(noReturnText, prod_no_str);
        noReturnText.setTextColor(Color.parseColor("#E4007F"));
        break;
    }

    prod_no_str = productDetailInfo.getDeliveryIntervalAttention();
    AppUtils.setText(deliveryIntervalText, prod_no_str);

    // For sale type 0, the cancel note is shown only when at least one sub-product has stock
    // status 2 and the joined note is non-empty; the loop stops at the first match. The
    // sub-product list is iterated directly, so it must not be null for this type.
    if (productDetailInfo.getSaleType() == 0) {
      boolean stock = false;
      ArrayList<SubProdInfo> list = productDetailInfo.getSubProdInfoList();
      for (SubProdInfo subProd : list) {
        if (subProd.getStockStatus() == 2) {
          stock = true;
          break;
        }
      }
      String cancelInc = AppUtils.join(productDetailInfo.getCancelInc(), "\n");
      if (stock && !TextUtils.isEmpty(cancelInc)) {
        AppUtils.setText(cancelIncText, cancelInc);
      }
    }
    // Shown for every sale type, with entries joined by newlines.
    String cancelDisableInc = AppUtils.join(productDetailInfo.getCancelDisableInc(), "\n");
    AppUtils.setText(cancelDisableIncText, cancelDisableInc);

    // With no review object, the rating layout keeps whatever visibility it already had.
    if (productReview != null) {
        int relatedCount = 0;
        // A missing or non-numeric related count leaves the value at 0, because Integer.parseInt
        // throws NumberFormatException for null as well as for bad text.
        try {
          relatedCount = Integer.parseInt(productReview.getProdTotalRelatedReviewCounts());
        } catch (NumberFormatException e) {
          // ignore
        }
        // The product's own review count takes precedence; the related count is shown only when
        // the product has no reviews of its own.
        if (productReview.getProdTotalReviewCounts() > 0) {
          prodRatingLayout.setVisibility(VISIBLE);
          String underline = String.format(getResources().getString(R.string.c02_part_b_total_rating), productReview.getProdTotalReviewCounts());
          SpannableString content = new SpannableString(underline);
          // The underline spans the whole formatted count label.
          content.setSpan(new UnderlineSpan(), 0, underline.length(), 0);
          AppUtils.setText(totalRatingText, content);
          // クチコミ件数が指定件数以下の場合は評価の平均値を表示しない
          if (viewCount != null && productReview.getProdTotalReviewCounts() <= AppUtils.toInt(viewCount)) {
            // For example, with a viewCount of "5", five reviews hide the bar and six show it with
            // the average; a null viewCount always shows the bar.
            ratingBar.setVisibility(GONE);
          } else {
            ratingBar.setVisibility(VISIBLE);
            ratingBar.setRating(productReview.getProdRatingAverage());
          }
          // The listener gets index 0 for the product's own reviews and 1 for related reviews
          // below.
          prodRatingLayout.setOnClickListener(new ProductPartBClickListener(this, 0));
        } else if (relatedCount > 0) {
          prodRatingLayout.setVisibility(VISIBLE);
          String underline = String.format(getResources().getString(R.string.c02_part_b_total_rating_related), relatedCount);
          SpannableString content = new SpannableString(underline);
          content.setSpan(new UnderlineSpan(), 0, underline.length(), 0);
          AppUtils.setText(totalRatingText, content);
          ratingBar.setVisibility(GONE);
          prodRatingLayout.setOnClickListener(new ProductPartBClickListener(this, 1));
        } else {
          prodRatingLayout.setVisibility(GONE);
        }
      }
  }

  /**
   * Configures the WebView on every load: a WebContentHolder client, long presses blocked by both
   * a listener and setLongClickable(false), haptics off, and JavaScript plus DOM storage on.
   */
  public final void loadHtml(WebView webView, String content) {
    webView.setWebViewClient(new WebContentHolder(this, 2));
    webView.setOnLongClickListener(new LongClickTrap(1));
    webView.setLongClickable(false);
    webView.setHapticFeedbackEnabled(false);
    WebSettings webSetting = webView.getSettings();
    webSetting.setJavaScriptEnabled(true);
    webSetting.setDomStorageEnabled(true);
    // The markup is loaded with a fixed base URL so relative references inside it resolve against
    // that site; no history URL is passed.
    webView.loadDataWithBaseURL("https://www.store.example/", content, "text/html", "utf-8", null);
  }
}
