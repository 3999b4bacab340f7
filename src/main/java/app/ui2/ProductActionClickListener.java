/*
 * Routes clicks from a C02ProductPartC to one of ten actions, chosen by the integer code given at
 * construction. The actions open the styling or movie list with analytics, add the product to the
 * cart, open a product search preview, show the out-of-stock or arrival dialog, place a one-tap
 * fast order, open a web guide page, open the dialer, or open a share chooser. Every branch acts
 * only when ViewFinder.canClick(2000L) returns true. The cart and fast-order branches read the
 * selection state held by the part view (productNo, productSubNo, selected series and sub codes,
 * normalLayout). They hand the result to the ProductDetailBaseActivity reached through
 * outOfStockDialog.activity, which owns the loader, the pending parameters and the login flow.
 */
package app.ui2;

import app.listeners.ProductDetailBaseActivity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import app.core.AppHelpers;
import app.text.span.ViewFinder;
import h0.ClickListener;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.M01WebViewActivity;
import jp.bravevel.shopchannel.activity.SearchProductActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexMovieListActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexStylingListActivity;
import jp.bravevel.shopchannel.models.SubProdInfo;
import jp.bravevel.shopchannel.params.RegisterProdToCartParams;
import jp.bravevel.shopchannel.params.SearchProdParams;
import jp.bravevel.shopchannel.views.C02ProductPartC;
import app.analytics.AnalyticsTracker;
import api.BravevelApiRequest;
import app.network.ApiTask;
import util.AppUtils;

/**
 * Pairs a fixed action code with the part view whose fields each branch reads at click time, so
 * the branch sees the selection current at that moment.
 */
public final class ProductActionClickListener implements View.OnClickListener {
    /**
     * Codes 0 to 8 select specific branches; any other value falls through to the share branch.
     */
    public final int action;
    public final C02ProductPartC productPart;

    public ProductActionClickListener(C02ProductPartC productPartView, int action) {
        this.action = action;
        this.productPart = productPartView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        C02ProductPartC productPartView = this.productPart;
        switch (this.action) {
            // Logs the styling-all action with its prop37/prop38 pair, then opens the styling list
            // for this product, passing only reqprno inside a ParamMap under stylingListParams.
            case 0: {
                Context context = productPartView.context;
                if (ViewFinder.canClick(2000L)) {
                    ParamMap paramMap = new ParamMap();
                    paramMap.put("prop37", "ss_proddetail_styling_all");
                    paramMap.put("prop38", "ss_prodstyling_all");
                    AnalyticsTracker.trackAction("ss_proddetail_styling_all", paramMap);
                    Intent intent = new Intent(context, (Class<?>) DraneBexStylingListActivity.class);
                    ParamMap paramMap2 = new ParamMap();
                    paramMap2.put("reqprno", productPartView.productDetailInfo.getReqprno());
                    intent.putExtra("stylingListParams", paramMap2);
                    context.startActivity(intent);
                }
                return;
            }
            // Same flow as case 0 but for the movie list, with the movie tracking keys and the
            // movieListParams extra.
            case 1: {
                Context context = productPartView.context;
                if (ViewFinder.canClick(2000L)) {
                    ParamMap paramMap3 = new ParamMap();
                    paramMap3.put("prop37", "ss_proddetail_movie_all");
                    paramMap3.put("prop38", "ss_prodmovie_all");
                    AnalyticsTracker.trackAction("ss_proddetail_movie_all", paramMap3);
                    Intent intent2 = new Intent(context, (Class<?>) DraneBexMovieListActivity.class);
                    ParamMap paramMap4 = new ParamMap();
                    paramMap4.put("reqprno", productPartView.productDetailInfo.getReqprno());
                    intent2.putExtra("movieListParams", paramMap4);
                    context.startActivity(intent2);
                }
                return;
            }
            // Builds a cart request with quantity 1 and sends it through the activity's
            // productDetailLoader; an empty productNo makes the click do nothing.
            case 2: {
                if (ViewFinder.canClick(2000L)) {
                    Context context2 = productPartView.context;
                    if (!TextUtils.isEmpty(productPartView.productNo)) {
                        RegisterProdToCartParams registerProdToCartParams = new RegisterProdToCartParams();
                        registerProdToCartParams.setReqProductNo(productPartView.productNo);
                        registerProdToCartParams.setProductQtys(1);
                        // Sale types 6 and 7 take a ship interval from productSubNo; when it is
                        // empty the user is asked to choose one and the click stops there.
                        if (productPartView.productDetailInfo.getSaleType() == 6 || productPartView.productDetailInfo.getSaleType() == 7) {
                            if (!TextUtils.isEmpty(productPartView.productSubNo)) {
                                registerProdToCartParams.setShipInterval(productPartView.productSubNo);
                            } else if (productPartView.outOfStockDialog != null && context2 != null) {
                                productPartView.outOfStockDialog.show(context2.getString(R.string.c02_dialog_msg_ship_interval), false);
                                return;
                            }
                        }
                        // Without a visible selection area the first sub product is used
                        if ((productPartView.isSetSaleType()
                                && (productPartView.content345Layout == null || productPartView.content345Layout.getVisibility() != 0))
                                || productPartView.canAddToCart()) {
                            // Example: a set product whose content345Layout is hidden sends the
                            // series number and sub code of entry 0 of subProdInfoList; a null or
                            // empty list, or a null first entry, leaves both unset.
                            ArrayList<SubProdInfo> subProdInfoList = productPartView.productDetailInfo.getSubProdInfoList();
                            if (subProdInfoList != null && subProdInfoList.size() > 0) {
                                SubProdInfo subProdInfo = subProdInfoList.get(0);
                                if (subProdInfo != null) {
                                    registerProdToCartParams.setReqProductSeqNos(subProdInfo.getProdSeriesNo());
                                    registerProdToCartParams.setReqProductSeqSubNos(subProdInfo.getProdNoSubCd());
                                }
                            }
                        } else if (productPartView.isSetSaleType()) {
                            // Set products with a visible selection area need
                            // collectSelectedCodes() to return true, which supplies
                            // selectedSeriesNos and selectedSubCds; otherwise the
                            // select-size/color message is shown and the request is dropped.
                            if (productPartView.collectSelectedCodes()) {
                                registerProdToCartParams.setReqProductSeqNos(productPartView.selectedSeriesNos);
                                registerProdToCartParams.setReqProductSeqSubNos(productPartView.selectedSubCds);
                            } else if (productPartView.outOfStockDialog != null) {
                                productPartView.outOfStockDialog.show(context2.getString(R.string.c02_dialog_msg_select_size_color), false);
                                return;
                            }
                        } else if (productPartView.isSingleSaleType() || productPartView.productDetailInfo.getSaleType() == 7) {
                            // Single-sale and type-7 products use the item chosen in normalLayout;
                            // a missing layout or a null from getSelectedItem(true) triggers the
                            // same select-size/color message.
                            SubProdInfo selectedSubProdInfo = (productPartView.normalLayout != null ? productPartView.normalLayout.getSelectedItem(true) : null);
                            if (selectedSubProdInfo != null) {
                                registerProdToCartParams.setReqProductSeqNos(selectedSubProdInfo.getProdSeriesNo());
                                registerProdToCartParams.setReqProductSeqSubNos(selectedSubProdInfo.getProdNoSubCd());
                            } else if (productPartView.outOfStockDialog != null) {
                                productPartView.outOfStockDialog.show(context2.getString(R.string.c02_dialog_msg_select_size_color), false);
                                return;
                            }
                        }
                        // The request is only sent when the dialog exists and its activity has a
                        // productDetailLoader; the chosen sub code is also stored on the activity
                        // in subProdCode before sending.
                        if (productPartView.outOfStockDialog != null) {
                            ProductDetailBaseActivity productDetailBaseActivity2 = productPartView.outOfStockDialog.activity;
                            if (productDetailBaseActivity2.productDetailLoader != null) {
                                productDetailBaseActivity2.subProdCode = registerProdToCartParams.getReqProductSeqSubNos();
                                // A non-empty zRecommendId takes precedence; without one the
                                // recommend flag is sent instead, defaulting to "0" when empty.
                                if (!TextUtils.isEmpty(productDetailBaseActivity2.zRecommendId)) {
                                    registerProdToCartParams.setZ_recommend_id(productDetailBaseActivity2.zRecommendId);
                                } else {
                                    registerProdToCartParams.setRecommendFlag(TextUtils.isEmpty(productDetailBaseActivity2.recommendFlag) ? "0" : productDetailBaseActivity2.recommendFlag);
                                }
                                productDetailBaseActivity2.productDetailLoader.addToCart(registerProdToCartParams);
                            }
                        }
                    }
                }
                return;
            }
            // Opens a search preview for this product: sale type 1 maps to preview 8, type 2 to
            // preview 7 and any other type to -1.
            case 3: {
                ProductDetailBaseActivity productDetailBaseActivity = productPartView.outOfStockDialog.activity;
                if (ViewFinder.canClick(2000L)) {
                    // The activity's partA color-code cache is emptied before the search screen is
                    // started.
                    productDetailBaseActivity.partA.loadedColorCodes.clear();
                    int i = -1;
                    if (productDetailBaseActivity.prodDetailInfo.getSaleType() == 1) {
                        i = 8;
                    } else if (productDetailBaseActivity.prodDetailInfo.getSaleType() == 2) {
                        i = 7;
                    }
                    SearchProdParams searchProdParams2 = new SearchProdParams();
                    searchProdParams2.setPreview(i);
                    searchProdParams2.setReqprno(productDetailBaseActivity.prodNo);
                    // Search parameters travel under EX_SEARCH_PROD_PARAMS and the title comes
                    // from a string resource; setFlags replaces any flags the intent already had
                    // rather than adding to them.
                    productDetailBaseActivity.startActivity(new Intent(productDetailBaseActivity, (Class<?>) SearchProductActivity.class).putExtra("EX_SEARCH_PROD_PARAMS", searchProdParams2).putExtra("EX_TITLE_BAR", productDetailBaseActivity.getString(R.string.c02_target_product)).setFlags(67108864));
                }
                return;
            }
            case 4: {
                if (ViewFinder.canClick(2000L)) {
                    // Passes the stored arrivalReserveSubInfo to the part view's
                    // showOutOfStockDialog.
                    productPartView.showOutOfStockDialog(productPartView.arrivalReserveSubInfo);
                }
                return;
            }
            // Fast order: collects the same selection as the cart branch, but as string-keyed form
            // fields in a HashMap, then either runs API request 19 for a logged-in user or
            // launches login.
            case 5: {
                if (ViewFinder.canClick(2000L)) {
                    Context context3 = productPartView.context;
                    if (!TextUtils.isEmpty(productPartView.productNo)) {
                        HashMap hashMap = new HashMap();
                        hashMap.put("reqPrNo", productPartView.productNo);
                        // Without a visible selection area the first sub product is used
                        if ((productPartView.isSetSaleType()
                                && (productPartView.content345Layout == null || productPartView.content345Layout.getVisibility() != 0))
                                || productPartView.canAddToCart()) {
                            ArrayList<SubProdInfo> subProdInfoList2 = productPartView.productDetailInfo.getSubProdInfoList();
                            if (subProdInfoList2 != null && subProdInfoList2.size() > 0) {
                                SubProdInfo subProdInfo2 = subProdInfoList2.get(0);
                                if (subProdInfo2 != null) {
                                    hashMap.put("reqPrSNos", subProdInfo2.getProdSeriesNo());
                                    hashMap.put("reqPrSSubNos", subProdInfo2.getProdNoSubCd());
                                }
                            }
                        } else if (productPartView.isSetSaleType()) {
                            if (productPartView.collectSelectedCodes()) {
                                hashMap.put("reqPrSNos", productPartView.selectedSeriesNos);
                                hashMap.put("reqPrSSubNos", productPartView.selectedSubCds);
                            } else if (productPartView.outOfStockDialog != null) {
                                productPartView.outOfStockDialog.show(context3.getString(R.string.c02_dialog_msg_select_size_color), false);
                                return;
                            }
                        } else if (productPartView.isSingleSaleType() || productPartView.productDetailInfo.getSaleType() == 7) {
                            SubProdInfo selectedSubProdInfo2 = (productPartView.normalLayout != null ? productPartView.normalLayout.getSelectedItem(true) : null);
                            if (selectedSubProdInfo2 != null) {
                                hashMap.put("reqPrSNos", selectedSubProdInfo2.getProdSeriesNo());
                                hashMap.put("reqPrSSubNos", selectedSubProdInfo2.getProdNoSubCd());
                            } else if (productPartView.outOfStockDialog != null) {
                                productPartView.outOfStockDialog.show(context3.getString(R.string.c02_dialog_msg_select_size_color), false);
                                return;
                            }
                        }
                        // Quantity is always "1"; unlike the cart branch, the ship-interval check
                        // here runs after the selection checks, so a missing selection is reported
                        // first.
                        hashMap.put("quantities", "1");
                        if (productPartView.productDetailInfo.getSaleType() == 6 || productPartView.productDetailInfo.getSaleType() == 7) {
                            if (!TextUtils.isEmpty(productPartView.productSubNo)) {
                                hashMap.put("repeatSaleIntervalDays", productPartView.productSubNo);
                            } else if (productPartView.outOfStockDialog != null && context3 != null) {
                                productPartView.outOfStockDialog.show(context3.getString(R.string.c02_dialog_msg_ship_interval), false);
                                return;
                            }
                        }
                        // fastOrderFlg marks the request as a fast order; devDiv is then derived
                        // from the screen-size bits of the configuration.
                        hashMap.put("fastOrderFlg", "1");
                        if (context3 != null) {
                            // Masking with 15 keeps the low four bits of screenLayout; for
                            // example, a value of 4 gives devDiv "6", while a value of 2 or a null
                            // context gives "5".
                            int i2 = context3.getResources().getConfiguration().screenLayout & 15;
                            if (i2 == 3 || i2 == 4) {
                                hashMap.put("devDiv", "6");
                            } else {
                                hashMap.put("devDiv", "5");
                            }
                        } else {
                            hashMap.put("devDiv", "5");
                        }
                        hashMap.put("btnnm", "fastOrder");
                        // buildNo carries Build.DISPLAY, the platform's display build label.
                        hashMap.put("buildNo", Build.DISPLAY);
                        if (productPartView.outOfStockDialog != null) {
                            ProductDetailBaseActivity productDetailBaseActivity3 = productPartView.outOfStockDialog.activity;
                            // noticeMailPending is always set, but the params are stored in
                            // pendingParams only when nothing is pending yet, so an earlier stored
                            // map is kept rather than overwritten.
                            productDetailBaseActivity3.noticeMailPending = true;
                            if (productDetailBaseActivity3.pendingParams.isEmpty()) {
                                productDetailBaseActivity3.pendingParams = hashMap;
                            }
                            // With PRE_LOGIN_STATUS true, the loading indicator is hidden,
                            // cartEnabled is set and request 19 runs asynchronously with a
                            // ClickListener (code 8) holding the dialog and params; otherwise
                            // login is launched for a result.
                            if (AppHelpers.getBooleanPref(productDetailBaseActivity3, "PRE_LOGIN_STATUS", false)) {
                                productDetailBaseActivity3.hideLoadingIndicator();
                                productDetailBaseActivity3.cartEnabled = true;
                                BravevelApiRequest bravevelAPIRequest = new BravevelApiRequest(productDetailBaseActivity3, 19);
                                AppUtils.execute(new ApiTask(productDetailBaseActivity3, bravevelAPIRequest, new ClickListener(8, productPartView.outOfStockDialog, hashMap)), new Void[0]);
                            } else {
                                productDetailBaseActivity3.launchLoginForResult();
                            }
                        }
                    }
                }
                return;
            }
            case 6: {
                Context context = productPartView.context;
                if (ViewFinder.canClick(2000L)) {
                    // Opens a fixed guide page in M01WebViewActivity, passed under the EX_URL
                    // extra.
                    Intent intent3 = new Intent(context, (Class<?>) M01WebViewActivity.class);
                    intent3.putExtra("EX_URL", "https://www.store.example/sp/cmn/e/guide/13");
                    context.startActivity(intent3);
                }
                return;
            }
            case 7: {
                if (ViewFinder.canClick(2000L)) {
                    // ACTION_DIAL only opens the dialer with the fixed number filled in; it does
                    // not place the call.
                    productPartView.context.startActivity(new Intent("android.intent.action.DIAL", Uri.parse("tel:0120000000")));
                }
                return;
            }
            case 8: {
                // Shows the out-of-stock dialog with an empty message and a true flag; nothing
                // happens when the dialog is absent.
                if (ViewFinder.canClick(2000L) && productPartView.outOfStockDialog != null) {
                    productPartView.outOfStockDialog.show("", true);
                }
                return;
            }
            default: {
                // Share: logs event76 with the product number, then opens a chooser for a
                // plain-text SEND intent carrying the product name and its page link.
                if (ViewFinder.canClick(2000L)) {
                    String prodNo = productPartView.productDetailInfo.getReqprno();
                    ParamMap paramMap5 = new ParamMap();
                    // The products value is prefixed with a semicolon; for example, reqprno 12345
                    // gives ";12345".
                    paramMap5.put("&&products", ";" + prodNo);
                    paramMap5.put("&&events", "event76");
                    AnalyticsTracker.trackAction("Proddetail_Share", paramMap5);
                    Context context = productPartView.context;
                    Intent putExtra = new Intent().setAction("android.intent.action.SEND");
                    // Both the androidx and the older support-library extra keys are filled, so a
                    // receiver reading either name sees the calling package and activity.
                    putExtra.putExtra("androidx.core.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
                    putExtra.putExtra("android.support.v4.app.EXTRA_CALLING_PACKAGE", context.getPackageName());
                    putExtra.addFlags(524288);
                    Context baseContext = context;
                    Activity activity = null;
                    // Unwraps ContextWrapper layers until an Activity is found; reaching a context
                    // that is not a wrapper ends the loop with activity null, and the
                    // calling-activity extras are then skipped.
                    while (true) {
                        if (!(baseContext instanceof ContextWrapper)) {
                            break;
                        }
                        if (baseContext instanceof Activity) {
                            activity = (Activity) baseContext;
                            break;
                        }
                        baseContext = ((ContextWrapper) baseContext).getBaseContext();
                    }
                    if (activity != null) {
                        ComponentName componentName = activity.getComponentName();
                        putExtra.putExtra("androidx.core.app.EXTRA_CALLING_ACTIVITY", componentName);
                        putExtra.putExtra("android.support.v4.app.EXTRA_CALLING_ACTIVITY", componentName);
                    }
                    String prodName = productPartView.productDetailInfo.getProdName();
                    // Example: the name "Bag" with reqprno 12345 yields "Bag", a space, then the
                    // product page link with reqprno=12345 and cid=ap_sn_sha.
                    String shareUrl = "https://www.store.example/sp/product/proddetail?reqprno=" + prodNo + "&cid=ap_sn_sha";
                    putExtra.putExtra("android.intent.extra.TEXT", (CharSequence) (prodName + " " + shareUrl));
                    putExtra.setType("text/plain");
                    putExtra.setAction("android.intent.action.SEND");
                    // The stream extra and clip data are cleared so only the text is shared, and
                    // masking with -2 clears the lowest flag bit while keeping the rest.
                    putExtra.removeExtra("android.intent.extra.STREAM");
                    putExtra.setClipData(null);
                    putExtra.setFlags(putExtra.getFlags() & (-2));
                    // A null chooser title leaves the title to the platform's default.
                    context.startActivity(Intent.createChooser(putExtra, (CharSequence) null));
                }
                return;
            }
        }
    }
}
