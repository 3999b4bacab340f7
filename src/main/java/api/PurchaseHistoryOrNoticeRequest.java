/*
 * Requests either a purchase history or a registered notice list and parses the matching JSON; the
 * type given at construction chooses which. Type 0 uses the purchase history address and builds a
 * PurchaseHistoryInfo with today's orders, past orders and display terms, with the orders built by
 * parsePurchaseOrders. Any other type uses the notice address and returns a list of
 * NotificationItem. The public page field is shared state. The purchase branch stores the
 * response's current page there before parsing orders, and each order copies it. The notice branch
 * reads it to pick which list to parse and how to filter it. When the status code is not "0", both
 * branches set status and error and return null.
 */
package api;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.d_2;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.NotificationItem;
import jp.bravevel.shopchannel.models.PurchaseHistoryInfo;
import jp.bravevel.shopchannel.models.PurchaseItemInfo;
import jp.bravevel.shopchannel.models.PurchaseOrderItem;
import jp.bravevel.shopchannel.models.PurchaseTermItem;
import util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PurchaseHistoryOrNoticeRequest extends BaseResponseParser {
    /**
     * Fixed at construction. 0 selects purchase history for both the URL and the parsing; every
     * other value selects the notice list.
     */
    public final int type2;
    /**
     * Written by the purchase branch and read by parsePurchaseOrders and the notice branch.
     * Nothing in the notice branch assigns it, so for notices the caller must set it before
     * parseJson runs.
     */
    public int page;

    public PurchaseHistoryOrNoticeRequest(Context context, Object listener, int initType) {
        super(context, listener);
        type2 = initType;
    }

    @Override
    public final String getUrl() {
        switch (type2) {
            case 0:
                return "https://www.retailer.example/sn/PurchaseHistoryGetAPIExecute.jsn";
            default:
                return "https://www.retailer.example/sn/RegisterdNoticeListAPIExecute.jsn";
        }
    }

    @Override
    public final Object parseJson(JSONObject response) throws JSONException {
        switch (type2) {
            case 0:

                PurchaseHistoryInfo mPurchaseHistoryInfo = null;
                // The value is kept in the inherited statusCode field, so it stays readable after
                // parsing.
                statusCode = d_2.A(response, "statusCode");
                // TextUtils.equals treats null as unequal to "0", so a response without statusCode
                // takes the error branch.
                if (TextUtils.equals(statusCode, "0")) {

                    mPurchaseHistoryInfo = new PurchaseHistoryInfo();

                    mPurchaseHistoryInfo.setDisplayFrom(d_2.z(response, "displayFrom"));
                    mPurchaseHistoryInfo.setDisplayTo(d_2.z(response, "displayTo"));
                    mPurchaseHistoryInfo.setTotalCount(d_2.z(response, "totalCount"));
                    // Stored in the field before parsePurchaseOrders runs below, because that
                    // method stamps each order with this page. If this line ran after those calls,
                    // the orders would carry whatever page was left from an earlier call.
                    page=d_2.z(response, "currentPage");
                    mPurchaseHistoryInfo.setCurrentPage(page);
                    mPurchaseHistoryInfo.setTotalPage(d_2.z(response, "totalPage"));
                    mPurchaseHistoryInfo.setFromDate(d_2.A(response, "fromDate"));
                    mPurchaseHistoryInfo.setToDate(d_2.A(response, "toDate"));
                    mPurchaseHistoryInfo.setCustomerId(d_2.A(response, "customerId"));

                    // The same helper serves both lists, and the key passed in also decides each
                    // order's today flag.
                    mPurchaseHistoryInfo.setTodayOrders(parsePurchaseOrders(response, "todayOrderList"));
                    mPurchaseHistoryInfo.setPastOrders(parsePurchaseOrders(response, "pastOrderList"));

                    JSONArray displayTermJSONArray = d_2.y(response, "displayTermList");
                    ArrayList<PurchaseTermItem> displayTermItems = null;
                    // A missing term array leaves displayTermItems null, so setDisplayTerms
                    // receives null rather than an empty list.
                    if (displayTermJSONArray != null) {
                        displayTermItems = new ArrayList<PurchaseTermItem>();
                        for (int termIndex = 0; termIndex < displayTermJSONArray.length(); termIndex++) {
                            if (!d_2.P(displayTermJSONArray.get(termIndex))) {
                                JSONObject termJSONObject = displayTermJSONArray.getJSONObject(termIndex);
                                PurchaseTermItem termItem = new PurchaseTermItem();
                                termItem.setFromDate(d_2.A(termJSONObject, "fromDate"));
                                termItem.setToDate(d_2.A(termJSONObject, "toDate"));
                                termItem.setTermLabel(d_2.A(termJSONObject, "termLabel"));
                                displayTermItems.add(termItem);
                            }

                        }
                    }
                    mPurchaseHistoryInfo.setDisplayTerms(displayTermItems);

                } else {
                    status = 3;
                    error = d_2.H(response);
                }
                // This is null exactly when the status code was not "0".
                return mPurchaseHistoryInfo;


            default:
                // The notice branch reads statusCode through d_2.B, while the purchase branch uses
                // d_2.A.
                statusCode = d_2.B(response, "statusCode");
                if (TextUtils.equals(statusCode, "0")) {

                    ArrayList<NotificationItem> pgmArrayList = new ArrayList<NotificationItem>();
                    // Stays null when the chosen array is absent; the check before addAll then
                    // turns that case into an empty result list.
                    ArrayList<NotificationItem> CreatePgmNoticeList = null;

                    //start create NotificationItem
                    String pgmListKey = "";
                    // Page 1 reads "conditionNoticeList" and page 2 reads "prgmNoticeList". Any
                    // other page leaves the key unset by this switch.
                    switch (page) {
                        case 1: {
                            pgmListKey = "conditionNoticeList";
                            break;
                        }

                        case 2: {
                            pgmListKey = "prgmNoticeList";
                            break;
                        }
                    }

                    JSONArray CreatePgmNoticeJSONArray = d_2.y(response, pgmListKey);
                    if (CreatePgmNoticeJSONArray != null) {
                        CreatePgmNoticeList = new ArrayList<NotificationItem>();

                        for (int i = 0; i < CreatePgmNoticeJSONArray.length(); i++) {
                            if (!d_2.P(CreatePgmNoticeJSONArray.get(i))) {
                                JSONObject CreatePgmNoticeJSONObj = CreatePgmNoticeJSONArray.getJSONObject(i);
                                if (CreatePgmNoticeJSONObj != null) {

                                    NotificationItem mCreatePgmNoticeList = new NotificationItem();
                                    mCreatePgmNoticeList.setRegKeywordProgInfoSeq(d_2.B(CreatePgmNoticeJSONObj, "regKeywordProgInfoSeq"));
                                    mCreatePgmNoticeList.setPgmDateMMDD(d_2.B(CreatePgmNoticeJSONObj, "pgmDateMMDD"));
                                    mCreatePgmNoticeList.setPgmStartTimeHHMM(d_2.B(CreatePgmNoticeJSONObj, "pgmStartTimeHHMM"));
                                    mCreatePgmNoticeList.setPgmName(d_2.B(CreatePgmNoticeJSONObj, "pgmName"));
                                    mCreatePgmNoticeList.setCategoryName(d_2.B(CreatePgmNoticeJSONObj, "categoryName"));
                                    mCreatePgmNoticeList.setCastName(d_2.B(CreatePgmNoticeJSONObj, "castName"));
                                    mCreatePgmNoticeList.setTransitionEnableFlg(d_2.z(CreatePgmNoticeJSONObj, "transitionEnableFlg"));

                                    String regCondition = d_2.B(CreatePgmNoticeJSONObj, "regCondition");
                                    // Java matches case 2 even though default is written first.
                                    // Page 2 keeps every notice unfiltered, and any other page
                                    // keeps a notice only when its regCondition passes the keyword
                                    // check.
                                    switch (page) {
                                        default: {
                                            // Only conditions made of more than one keyword are kept
                                            if (!TextUtils.isEmpty(regCondition) && context != null) {
                                                // Splits on a separator taken from string resources.
                                                // A condition of two keywords joined by that
                                                // separator gives 2 parts and is kept; a single
                                                // keyword gives 1 part and is dropped.
                                                List<String> splitElems = AppUtils.split(regCondition, context.getString(R.string.d04_character_between_keyword));
                                                if (splitElems.size() > 1) {
                                                    mCreatePgmNoticeList.setRegCondition(regCondition);
                                                    CreatePgmNoticeList.add(mCreatePgmNoticeList);
                                                }
                                            }
                                            break;
                                        }
                                        case 2: {
                                            CreatePgmNoticeList.add(mCreatePgmNoticeList);
                                            break;
                                        }
                                    }

                                }
                            }
                        }
                    }
                    if (CreatePgmNoticeList != null) {
                        pgmArrayList.addAll(CreatePgmNoticeList);
                    }
                    // On status "0" the result is always a list, possibly empty, never null.
                    return pgmArrayList;

                } else {
                    error = d_2.H(response);
                    status = 3;
                }
                // Falls through to the final return, so every error path yields null.
                break;
        }
        return null;
    }

    /**
     * Builds a PurchaseOrderItem for each usable entry under orderListKey, with its nested item
     * list, today flag and the current page. It returns null when the array is absent and an empty
     * list when the array has no usable entries. It reads the page field, so it must run after
     * that field is set for this response.
     */
    public ArrayList parsePurchaseOrders(JSONObject response, String orderListKey) throws JSONException
    {
        JSONArray purchaseOrderJSONArray = d_2.y(response, orderListKey);
        ArrayList<PurchaseOrderItem> purchaseOrderItems = null;
        // Only the exact key "todayOrderList" marks orders as today's; every other key, such as
        // "pastOrderList", gives false.
        boolean isToday = TextUtils.equals(orderListKey, "todayOrderList");
        if (purchaseOrderJSONArray != null) {
            purchaseOrderItems = new ArrayList<PurchaseOrderItem>();
            for (int i = 0; i < purchaseOrderJSONArray.length(); i++) {
                // Entries rejected by d_2.P are skipped, so each order's position in the list need
                // not match its JSON index.
                if (!d_2.P(purchaseOrderJSONArray.get(i))) {
                    JSONObject purchaseOrderJSONItem = purchaseOrderJSONArray.getJSONObject(i);
                    PurchaseOrderItem mPurchaseOrderItem = new PurchaseOrderItem();

                    mPurchaseOrderItem.setOrderDate(d_2.A(purchaseOrderJSONItem, "orderDate"));
                    mPurchaseOrderItem.setDispOrderYMD(d_2.A(purchaseOrderJSONItem, "dispOrderYMD"));
                    mPurchaseOrderItem.setDispRcptNo(d_2.A(purchaseOrderJSONItem, "dispRcptNo"));
                    mPurchaseOrderItem.setRcptNo(d_2.A(purchaseOrderJSONItem, "rcptNo"));
                    mPurchaseOrderItem.setTotalAmount(d_2.A(purchaseOrderJSONItem, "totalAmount"));

                    JSONArray purchaseInfoJSONArray = d_2.y(purchaseOrderJSONItem, "itemList");
                    ArrayList<PurchaseItemInfo> purchaseInfoArrayList = null;
                    // A missing "itemList" leaves the order's item list null instead of empty.
                    if (purchaseInfoJSONArray != null) {
                        purchaseInfoArrayList = new ArrayList<PurchaseItemInfo>();
                        for (int j = 0; j < purchaseInfoJSONArray.length(); j++) {
                            if (!d_2.P(purchaseInfoJSONArray.get(j))) {
                                JSONObject purchaseInfoJSONItem = purchaseInfoJSONArray.getJSONObject(j);
                                PurchaseItemInfo purchaseInfo = new PurchaseItemInfo();

                                purchaseInfo.setOrderDetailSeq(d_2.A(purchaseInfoJSONItem, "orderDetailSeq"));
                                purchaseInfo.setDispOrderDetailSeq(d_2.A(purchaseInfoJSONItem, "dispOrderDetailSeq"));
                                purchaseInfo.setReqProductNo(d_2.A(purchaseInfoJSONItem, "reqProductNo"));
                                purchaseInfo.setReqProductSeqSubNos(d_2.A(purchaseInfoJSONItem, "reqProductSeqSubNos"));
                                purchaseInfo.setReqProductSeqNos(d_2.A(purchaseInfoJSONItem, "reqProductSeqNos"));
                                purchaseInfo.setShBsCd(d_2.A(purchaseInfoJSONItem, "shBsCd"));
                                purchaseInfo.setHbhsKbn(d_2.z(purchaseInfoJSONItem, "hbhsKbn"));
                                purchaseInfo.setProdName(d_2.A(purchaseInfoJSONItem, "prodName"));
                                purchaseInfo.setImgURL(d_2.A(purchaseInfoJSONItem, "imgURL"));
                                purchaseInfo.setBrandCd(d_2.A(purchaseInfoJSONItem, "brandCd"));
                                purchaseInfo.setDispStates(d_2.A(purchaseInfoJSONItem, "dispStates"));
                                purchaseInfo.setDispTaxIncludedSellPrice(d_2.A(purchaseInfoJSONItem, "dispTaxIncludedSellPrice"));
                                purchaseInfo.setQuantity(d_2.z(purchaseInfoJSONItem, "quantity"));
                                purchaseInfo.setInterchangeOrderDivision(d_2.z(purchaseInfoJSONItem, "interchangeOrderDivision"));
                                purchaseInfo.setNetOnlyFlg(d_2.z(purchaseInfoJSONItem, "netOnlyFlg"));
                                purchaseInfo.setReviewFlg(d_2.z(purchaseInfoJSONItem, "reviewFlg"));
                                purchaseInfo.setReviewID(d_2.A(purchaseInfoJSONItem, "reviewID"));

                                purchaseInfo.setOrderStatusCode1(d_2.A(purchaseInfoJSONItem, "orderStatusCode1"));
                                purchaseInfo.setOrderStatusCode3(d_2.A(purchaseInfoJSONItem, "orderStatusCode3"));
                                purchaseInfo.setBrandName(d_2.A(purchaseInfoJSONItem, "brandName"));
                                // These three fields are assigned directly rather than through
                                // setters, but they are read the same way as the others.
                                purchaseInfo.repurchaseFlg = d_2.A(purchaseInfoJSONItem, "repurchaseFlg");
                                purchaseInfo.setPurchaseLinkDiv(d_2.z(purchaseInfoJSONItem,"purchaseLinkDiv"));
                                purchaseInfo.setOvsCancelDiv(d_2.z(purchaseInfoJSONItem,"ovsCancelDiv"));
                                purchaseInfo.prodDetailViewFlg = d_2.A(purchaseInfoJSONItem, "prodDetailViewFlg");
                                purchaseInfo.prodDetailViewURL = d_2.A(purchaseInfoJSONItem, "prodDetailViewURL");
                                purchaseInfoArrayList.add(purchaseInfo);
                            }
                        }
                    }
                    mPurchaseOrderItem.setProdPurchaseInfos(purchaseInfoArrayList);

                    mPurchaseOrderItem.setPurchaseToday(isToday);
                    // Every order built from one response gets the same page value, the one stored
                    // from "currentPage" in parseJson.
                    mPurchaseOrderItem.setPage(page);

                    purchaseOrderItems.add(mPurchaseOrderItem);
                }
            }
        }
        return purchaseOrderItems;
    }

}
