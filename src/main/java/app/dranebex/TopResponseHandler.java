/*
 * Turns an HTTP response into top-screen UI. It decodes the body into a JSON model, then shows or
 * hides a section of the fragment's binding depending on whether the model reports status "0" with
 * a non-empty list. A null or non-200 status, an empty body or a parse failure falls back to a
 * freshly built model, so later checks run against an object rather than null. The recommended-SKU
 * path copies each entry into ProdRelatedItem objects for the recommend view. The other path
 * stores the model on the fragment, hands its contents to a FenbetroDetailAdapter and reveals the
 * pending section when pending has entries.
 */
package app.dranebex;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function4;
import app.common.LoadRequest;
import app.json.JsonParser;
import jp.bravevel.shopchannel.models.ProdPrice;
import jp.bravevel.shopchannel.models.ProdRelatedItem;
import jp.bravevel.shopchannel.models.json.product.ProductRecommendSetSkuJson;
import jp.bravevel.shopchannel.models.json.fenbetro.FenbetroListJson;
import fenbetro.detail.FenbetroDetailAdapter;

/**
 * Handles two responses. Action 0 is the recommended-SKU result; any other value is the Fenbetro
 * list. The arguments are the request, status code, body and exception.
 */
public final class TopResponseHandler implements Function4 {
    /**
     * Fragment whose binding is updated and, on the list path, whose fenbetroList is replaced.
     */
    public final TopFragment fragment;
    /**
     * Selects the response kind; any value other than 0 is treated as the list response.
     */
    public final int action;

    public TopResponseHandler(final TopFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(
        final Object p0,
        final Object p1,
        final Object p2,
        final Object p3
    ) {
        final LoadRequest loadRequest = (LoadRequest) p0;
        // Boxed status, so it can be null; the check below guards the unboxing in the == 200
        // comparison.
        final Integer statusCode = (Integer) p1;
        final String data = (String) p2;
        final Exception exception = (Exception) p3;
        switch (action) {
            case 0:
                ProductRecommendSetSkuJson json;
                // Comparing a null Integer with == 200 would throw when unboxing, so null is
                // tested first.
                if (statusCode != null
                        && statusCode == 200) {
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            // Any parse exception is swallowed and replaced by an empty model, so
                            // a bad body hides the section instead of failing.
                            json = (ProductRecommendSetSkuJson) new JsonParser().parse(ProductRecommendSetSkuJson.class, data);
                        } catch (final Exception e2) {
                            json = new ProductRecommendSetSkuJson();
                        }
                    } else {
                        json = new ProductRecommendSetSkuJson();
                    }
                } else {
                    json = new ProductRecommendSetSkuJson();
                }
                // "0".equals tolerates a null statusCode. Both a success status and at least one
                // product are needed to show the view.
                if ("0".equals(json.statusCode)
                        && !json.recommendProdList.isEmpty()) {
                    final ArrayList recommendItems = new ArrayList<>();
                    for (final ProductRecommendSetSkuJson.RecommendProd itemList: json.recommendProdList) {
                        final ProdRelatedItem prodRelatedItem =
                                new ProdRelatedItem();
                        prodRelatedItem.relatedProdNo = itemList.prodNo;
                        prodRelatedItem.prodName = itemList.prodName;
                        // The JSON price is stored as the item's includeTax value.
                        prodRelatedItem.includeTax = itemList.price;
                        prodRelatedItem.relatedProdImg = itemList.prdImage;
                        prodRelatedItem.limitedPriceLabel = itemList.limitedPriceLabel;
                        prodRelatedItem.offRate = itemList.offRate;
                        prodRelatedItem.rqid = itemList.rqid;
                        prodRelatedItem.spec = itemList.spec;
                        // Each item gets its own new price list, filled from the entry's prices in
                        // order.
                        prodRelatedItem.prodPriceList = new ArrayList<>();
                        for (ProductRecommendSetSkuJson.ProdPrice prodPrice1 : itemList.prodPriceList) {
                            final ProdPrice prodPrice2 = new ProdPrice();
                            try {
                                // The display division arrives as text. "2" becomes 2, while null,
                                // empty or non-numeric text becomes 0 through the catch.
                                prodPrice2.dispPriceDiv = Integer.parseInt(prodPrice1.dispPriceDiv);
                            } catch (final Exception e3) {
                                prodPrice2.dispPriceDiv = 0;
                            }
                            prodPrice2.priceName = prodPrice1.priceName;
                            prodPrice2.price1 = prodPrice1.price1;
                            prodPrice2.priceName2 = prodPrice1.priceName2;
                            prodRelatedItem.prodPriceList.add(prodPrice2);
                        }
                        prodRelatedItem.limitedTimePriceMessageLastDay = itemList.limitedTimePriceMessageLastDay;
                        prodRelatedItem.limitedTimeWeekOfferTitle = itemList.limitedTimeWeekOfferTitle;
                        prodRelatedItem.colorCd = itemList.colorCd;
                        recommendItems.add(prodRelatedItem);
                    }
                    // The label and view are made visible before the items are set.
                    fragment.binding.thirdRecommendView.setVisibility(View.VISIBLE);
                    fragment.binding.firstText.setVisibility(View.VISIBLE);
                    fragment.binding.firstText.setText(json.recommendProdLabel);
                    // Clicks go to action 2, which reads the RecommendTag from the clicked view.
                    fragment.binding.thirdRecommendView.setOnClickListener(new TopClickListener(fragment, 2));
                    fragment.binding.thirdRecommendView.setDividerVisible(true);
                    fragment.binding.thirdRecommendView.setItemsWithFeature(recommendItems, false, false);
                    fragment.binding.thirdRecommendView.titleView.setVisibility(View.GONE);
                    fragment.binding.thirdRecommendView.setHorizontalScrollBarEnabled(true);
                    // Leaving here skips the two hide calls below, which run only on failure or an
                    // empty list.
                    break;
                }
                fragment.binding.firstText.setVisibility(View.GONE);
                fragment.binding.thirdRecommendView.setVisibility(View.GONE);
                break;
            default:
                // Hidden before parsing, so the spinner goes away on every outcome, including
                // errors.
                fragment.binding.progressBar.setVisibility(View.GONE);
                FenbetroListJson json2;
                if (statusCode != null
                        && statusCode == 200) {
                    if (!TextUtils.isEmpty(data)) {
                        try {
                            json2 = (FenbetroListJson) new JsonParser().parse(FenbetroListJson.class, data);
                        } catch (final Exception e4) {
                            json2 = new FenbetroListJson();
                        }
                    } else {
                        json2 = new FenbetroListJson();
                    }
                } else {
                    json2 = new FenbetroListJson();
                }
                // Stored even on failure, so after this callback fenbetroList holds an object,
                // possibly empty.
                fragment.fenbetroList = json2;
                final String isValid = json2.statusCode;
                if ("0".equals(isValid)
                        && !json2.contentsInfoList.isEmpty()) {
                    fragment.binding.thirdLinearLayout.setVisibility(View.VISIBLE);
                    // Built from the just-stored model, so its list is the same one that was
                    // checked as non-empty above.
                    final FenbetroDetailAdapter detailAdapter = new FenbetroDetailAdapter(fragment.fenbetroList.contentsInfoList, "ss_top_vsm_detail");
                    fragment.binding.ninthRecyclerView.setAdapter(detailAdapter);
                } else {
                    fragment.binding.thirdLinearLayout.setVisibility(View.GONE);
                }
                // The pending section is only ever shown here, never hidden, so a null or empty
                // list keeps its earlier visibility.
                final List list = fragment.pending;
                if (list != null
                        && !list.isEmpty()) {
                    fragment.binding.secondLinearLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
        // Function4 needs a return value; callers always get null.
        return null;
    }
}
