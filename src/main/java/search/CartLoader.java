/*
 * Loads the cart for the cart screen, tracks which server requests are still outstanding, and
 * writes the results into the screen's fields and views. refresh, deleteProdInCart and
 * resumePending each check pendingFlags under its lock and refuse to start while any bit is set.
 * Otherwise they record requestType, set the bits for the new work and send the request through
 * requestCart or a delete call. requestRelatedProducts ORs in one more bit for the
 * related-products call. updateView reads cartInfo, recommendSet, recommendProds, error and
 * reloadPending, which are public fields, and then shows an error dialog, a login prompt or the
 * cart. When it stops on an error or a login, it saves the outstanding bits in completedFlags so
 * resumePending can restart the interrupted work.
 */
package search;

import app.listeners.CartClickListener;
import app.listeners.ProductListCallback;
import app.listeners.SwitchDispatcher;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import app.ui.MultiItemAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicInteger;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.E01CartActivity;
import jp.bravevel.shopchannel.models.CartInfo;
import jp.bravevel.shopchannel.models.CartItem;
import jp.bravevel.shopchannel.models.ResponseError;
import jp.bravevel.shopchannel.models.json.product.ProductRecommendSetMultipleJson;
import jp.bravevel.shopchannel.params.DeleteProdInCartParams;
import jp.bravevel.shopchannel.params.ProdRelatedParams;
import jp.bravevel.shopchannel.views.RecommendView;

import org.json.JSONArray;
import org.json.JSONObject;

import app.common.AnalyticsEvents;
import app.util.LazyStream;
import app.network.ApiRequestTask;
import app.network.ApiTask;
import api.BravevelApiRequest;
import util.AppUtils;
import strings.StringUtils;

public final class CartLoader {

    // ローダー内で使うフィールド、状態
    public final Context context;
    /**
     * Screen whose public fields and views updateView writes directly; when it is null, updateView
     * only resets the loader state.
     */
    public final E01CartActivity activity;
    public CartInfo cartInfo;
    /**
     * Bit set of requests still outstanding, and also the lock object for refresh,
     * deleteProdInCart, resumePending and the error path of updateView; any nonzero value makes
     * those entry points return without sending anything.
     */
    public final AtomicInteger pendingFlags = new AtomicInteger();
    /**
     * Holds the copy of pendingFlags taken when updateView stopped on an error or a login prompt;
     * zero makes resumePending start a full refresh instead of resuming.
     */
    public int completedFlags;
    /**
     * Last operation started, compared by resumePending against M_REFRESH, M_EXTENSION and
     * M_PRODUCT_DELETE to choose how to restart.
     */
    public int requestType;
    /**
     * When true and error is null, updateView sends the user to login instead of showing the cart.
     */
    public boolean reloadPending;
    public ResponseError error;
    public ProductRecommendSetMultipleJson recommendSet = new ProductRecommendSetMultipleJson();
    /**
     * Handed to the screen by reference in updateView, so once that has happened, clearing it in
     * requestRelatedProducts also empties the list the screen holds as relatedItems.
     */
    public final ArrayList recommendProds;
    /**
     * Kept from the last deleteProdInCart call so resumePending can send the same delete again.
     */
    public DeleteProdInCartParams deleteParams;

    public static final int M_REFRESH = 1;        // カート中商品リスト取得
    /**
     * The three mode values are distinct bits, so resumePending can test each one against the
     * saved flags with a mask.
     */
    public static final int M_EXTENSION = 4;
    public static final int M_PRODUCT_DELETE = 8; // カート中商品削除

    /**
     * Bits set for a cart fetch: 0x23 is 35, which shares the 1 bit with M_REFRESH, while 0x23 & 4
     * and 0x23 & 8 are both 0, so a saved cart fetch alone never matches the delete or extension
     * masks in resumePending.
     */
    static final int CART_PRODUCT_INFO_FLAG = 0x23;
    /**
     * Lies outside both 0x23 and 8, so the related-products call can be marked without disturbing
     * the cart and delete bits.
     */
    static final int RELATED_PRODUCTS_FLAG = 0x40;

    public CartLoader(Context context, E01CartActivity activity) {
        this.recommendProds = new ArrayList();
        this.context      = context;
        this.activity     = activity;
    }

    /**
     * Asks the server for products related to the cart's request numbers. With none, such as a
     * null or empty cart, it empties recommendProds and sends nothing, leaving pendingFlags
     * untouched. Otherwise it ORs in RELATED_PRODUCTS_FLAG first, so isIdle reports false until
     * the answer is handled, and sends the request with a handler of kind 4.
     */
    public static void requestRelatedProducts(CartLoader loader) {
        String reqPrNos = loader.getReqPrNos();
        if (TextUtils.isEmpty(reqPrNos)) {
            loader.recommendProds.clear();
            return;
        }
        AtomicInteger flags = loader.pendingFlags;
        flags.set(flags.get() | RELATED_PRODUCTS_FLAG);
        synchronized (loader.pendingFlags) {
            ProdRelatedParams params = new ProdRelatedParams();
            params.setProdNo(reqPrNos);
            Context context = loader.context;
            // 関連商品取得
            AppUtils.execute(new ApiRequestTask(context, new BravevelApiRequest(context, params), new ResultHandler(loader, 4)),
                    new ProdRelatedParams[0]);
        }
    }

    /**
     * An error takes priority over reloadPending, which takes priority over showing the cart; each
     * branch does nothing once the screen is destroyed. Whichever branch runs, and even with no
     * screen at all, error, pendingFlags and reloadPending are cleared at the end, so the loader
     * is idle afterwards.
     */
    public final void updateView() {
        ArrayList listCartProds;
        E01CartActivity s = activity;
        if (s != null) {
            if (error != null) {
                // Saves the bits still outstanding so resumePending can restart what the error
                // stopped.
                completedFlags = pendingFlags.get();
                E01CartActivity cartActivity = activity;
                ResponseError responseError = error;
                if (!cartActivity.destroyed) {
                    cartActivity.clearDisplayState();
                    // A dialog result of 2 keeps the saved bits and enables the cart; any other
                    // result empties completedFlags under the lock, so the next resumePending does
                    // a full refresh.
                    if (cartActivity.showErrorDialog(responseError, null) != 2) {
                        CartLoader loader = cartActivity.cartLoader;
                        synchronized (loader.pendingFlags) {
                            loader.completedFlags = 0;
                        }
                        cartActivity.cartEnabled = false;
                    } else {
                        cartActivity.cartEnabled = true;
                    }
                }

            } else if (reloadPending) {
                // Same snapshot as the error path, taken before the login screen is launched and
                // the next refresh is marked to be skipped.
                completedFlags = pendingFlags.get();
                E01CartActivity cartActivity = activity;
                if (!cartActivity.destroyed) {
                    cartActivity.clearDisplayState();
                    cartActivity.skipNextRefresh = true;
                    cartActivity.launchLoginForResult();
                    cartActivity.cartEnabled = true;
                }

            } else {
                // The screen's item list is cleared and refilled in place rather than replaced,
                // because the adapter built below holds this same list object and later calls only
                // notify it.
                listCartProds = s.cartItems;
                if (!s.destroyed) {
                    s.clearDisplayState();
                    s.cartEnabled = false;
                    CartLoader loader = s.cartLoader;
                    CartInfo info = loader.cartInfo;
                    s.recommendSetJson = loader.recommendSet;
                    s.relatedItems = loader.recommendProds;
                    listCartProds.clear();
                    if (info != null && info.getCartProdInfos() != null) {
                        listCartProds.addAll(info.getCartProdInfos());
                    }
                    // The list is filled only from info, so a non-empty list also means info is
                    // not null for the reads in this branch.
                    if (!listCartProds.isEmpty()) {
                        // The related-products row is shown only when getCartItemCount, which
                        // leaves out some rows, gives exactly one.
                        if (s.cartLoader.getCartItemCount() == 1) {
                            s.recommendView.setVisibility(View.VISIBLE);
                        } else {
                            s.recommendView.setVisibility(View.GONE);
                        }
                        s.emptyCartText.setVisibility(View.GONE);
                        s.dividerRecommend.setVisibility(View.GONE);
                        // 海外配送の商品があれば海外配送込みの金額を表示する
                        Iterator iterator = listCartProds.iterator();
                        // Shows the overseas-inclusive total as soon as one item has an overseas
                        // count of 1 or more; if the loop reaches the end without one, the layout
                        // is hidden.
                        while (true) {
                            if (!iterator.hasNext()) {
                                s.cancelPriceLayout.setVisibility(View.GONE);
                                break;
                            }
                            if (((CartItem) iterator.next()).getOvsCnt() >= 1) {
                                s.cancelPriceLayout.setVisibility(View.VISIBLE);
                                s.cancelPriceText.setText(info.getOvsInclPrdTtlAmtTaxIn());
                                break;
                            }
                        }
                        // A flag of 0 hides the order button area; any other value shows it.
                        if (info.getDispOrderBtnFlg() == 0) {
                            s.registerCartLayout.setVisibility(View.GONE);
                        } else {
                            s.registerCartLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // Empty cart: the empty text and the divider are shown, and the order
                        // area, overseas total and related row are hidden.
                        s.emptyCartText.setVisibility(View.VISIBLE);
                        s.registerCartLayout.setVisibility(View.GONE);
                        s.cancelPriceLayout.setVisibility(View.GONE);
                        s.recommendView.setVisibility(View.GONE);
                        s.dividerRecommend.setVisibility(View.VISIBLE);
                    }
                    BaseAdapter adapter = s.recommendSetHelper;
                    // The adapter is created and attached once around listCartProds; later calls
                    // just call notifyDataSetChanged because the list was refilled in place.
                    if (adapter == null) {
                        MultiItemAdapter newAdapter = new MultiItemAdapter(s, listCartProds, s.giftInstCodes, new ProductListCallback(s));
                        s.recommendSetHelper = newAdapter;
                        s.cartListView.setAdapter(newAdapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    if (info != null) {
                        // カート内容をJSONにまとめて通知する
                        try {
                            // Replaces the info's item list with the filtered items, so every
                            // later read of this cart info object, including the counts in the
                            // event below, sees only what the filter kept.
                            Iterator filtered = LazyStream.of(info.getCartProdInfos()).filter(new SwitchDispatcher(11)).iterator;
                            ArrayList filteredItems = new ArrayList<>();
                            while (filtered.hasNext()) {
                                filteredItems.add(filtered.next());
                            }
                            info.setCartProdInfos(filteredItems);
                            // The event carries the total parsed into a float, the number of kept
                            // items as quantity, status true when any remain, and one array per
                            // item attribute, each collected in list order.
                            JSONObject event = new JSONObject();
                            if (info.getCartProdInfos() != null) {
                                if (!TextUtils.isEmpty(info.getPrdTtlAmtTaxIn())) {
                                    event.put("price", AnalyticsEvents.parseDigitsToFloat(info.getPrdTtlAmtTaxIn()));
                                }
                                event.put("quantity", info.getCartProdInfos().size());
                                event.put("status", info.getCartProdInfos().size() > 0);
                                Iterator itemIterator = LazyStream.ofNullable(info.getCartProdInfos()).map(new SwitchDispatcher(18)).iterator;
                                JSONArray items = new JSONArray();
                                while (itemIterator.hasNext()) {
                                    items = items.put((JSONObject) itemIterator.next());
                                }
                                event.put("items", items);
                                Iterator idIterator = LazyStream.of(info.getCartProdInfos()).map(new SwitchDispatcher(19)).iterator;
                                JSONArray itemIds = new JSONArray();
                                while (idIterator.hasNext()) {
                                    itemIds = itemIds.put((String) idIterator.next());
                                }
                                event.put("item_ids", itemIds);
                                Iterator nameIterator = LazyStream.of(info.getCartProdInfos()).map(new SwitchDispatcher(8)).iterator;
                                JSONArray itemNames = new JSONArray();
                                while (nameIterator.hasNext()) {
                                    itemNames = itemNames.put((String) nameIterator.next());
                                }
                                event.put("item_prdNm", itemNames);
                                Iterator priceIterator = LazyStream.of(info.getCartProdInfos()).map(new SwitchDispatcher(9))
                                        .map(new SwitchDispatcher(10)).iterator;
                                JSONArray itemPrices = new JSONArray();
                                while (priceIterator.hasNext()) {
                                    itemPrices = itemPrices.put((Float) priceIterator.next());
                                }
                                event.put("item_prices", itemPrices);
                                Iterator quantityIterator = LazyStream.of(info.getCartProdInfos()).map(new SwitchDispatcher(12)).iterator;
                                JSONArray itemQuantities = new JSONArray();
                                while (quantityIterator.hasNext()) {
                                    itemQuantities = itemQuantities.put((Integer) quantityIterator.next());
                                }
                                event.put("item_quantities", itemQuantities);
                                Iterator sizeIterator = LazyStream.of(info.getCartProdInfos()).map(new SwitchDispatcher(13)).iterator;
                                JSONArray itemSizes = new JSONArray();
                                while (sizeIterator.hasNext()) {
                                    itemSizes = itemSizes.put((String) sizeIterator.next());
                                }
                                event.put("item_carrSizeDiv", itemSizes);
                            }
                            Iterator category1Iterator = LazyStream.of(info.getCartProdInfos()).map(new SwitchDispatcher(14)).iterator;
                            JSONArray categories1 = new JSONArray();
                            while (category1Iterator.hasNext()) {
                                categories1 = categories1.put((String) category1Iterator.next());
                            }
                            event.put("item_categories1", categories1);
                            Iterator category2Iterator = LazyStream.of(info.getCartProdInfos()).map(new SwitchDispatcher(15)).iterator;
                            JSONArray categories2 = new JSONArray();
                            while (category2Iterator.hasNext()) {
                                categories2 = categories2.put((String) category2Iterator.next());
                            }
                            event.put("item_categories2", categories2);
                            Iterator brandIterator = LazyStream.of(info.getCartProdInfos()).map(new SwitchDispatcher(16)).iterator;
                            JSONArray brands = new JSONArray();
                            while (brandIterator.hasNext()) {
                                brands = brands.put((String) brandIterator.next());
                            }
                            event.put("item_brand", brands);
                            Iterator skuIterator = LazyStream.of(info.getCartProdInfos()).map(new SwitchDispatcher(17)).iterator;
                            JSONArray skuIds = new JSONArray();
                            while (skuIterator.hasNext()) {
                                skuIds = skuIds.put((String) skuIterator.next());
                            }
                            event.put("item_sku_ids", skuIds);
                            analytics.EventSender.track(event, "cart");
                        } catch (Exception e) {
                            // Any exception while building or sending the event is printed and
                            // ignored, so the footer and totals below are still updated.
                            e.printStackTrace();
                        }
                    }
                    // フッターに関連商品とおすすめ商品を並べ直す
                    s.cartListView.removeFooterView(s.recommendContainer);
                    // The footer is detached and emptied before it is rebuilt and attached again,
                    // so repeated updateView calls do not stack duplicate footers or rows.
                    s.recommendContainer.removeAllViews();
                    s.recommendContainer.setOrientation(1);
                    s.recommendContainer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                            AbsListView.LayoutParams.WRAP_CONTENT));
                    View related = s.recommendView;
                    // The related row joins the footer only when the visibility rules above left
                    // it visible, which needs a non-empty cart whose counted items number exactly
                    // one.
                    if (related != null && related.getVisibility() == View.VISIBLE) {
                        s.recommendContainer.addView(s.recommendView);
                        s.recommendView.setItemsWithFeature(s.relatedItems, true, false);
                    }
                    // Adds one new row per recommendation set, titled with its label, with a
                    // divider, no second footer, horizontal scrolling and a click listener of kind
                    // 2.
                    for (ProductRecommendSetMultipleJson.RecommendProd prod : s.recommendSetJson.recommendProdList) {
                        RecommendView recommendView = new RecommendView(s);
                        s.recommendContainer.addView(recommendView);
                        recommendView.setOnClickListener(new CartClickListener(s, 2));
                        String recommendProdLabel = prod.recommendProdLabel;
                        recommendView.setDividerVisible(true);
                        recommendView.setTitle(recommendProdLabel);
                        recommendView.styleTitle();
                        recommendView.setFooter2Visible(false);
                        recommendView.setHorizontalScrollBarEnabled(true);
                        recommendView.setItemsWithFeature(prod.getProdRelatedItems(), false, false);
                    }
                    s.cartListView.addFooterView(s.recommendContainer);

                    String sumPriceStr = "";
                    if (info != null) {
                        // A non-empty errMsg2 switches the total to the cancel-case text, copies
                        // that text into the overseas total if it is visible, and shows errMsg2 in
                        // an alert; otherwise the total is the tax-inclusive product amount.
                        if (!TextUtils.isEmpty(info.getErrMsg2())) {
                            sumPriceStr = s.getString(R.string.E01_SumPrice_For_Cancel_Case);
                            if (s.cancelPriceText.getVisibility() == View.VISIBLE) {
                                s.cancelPriceText.setText(sumPriceStr);
                            }
                            s.showAlertDialog(s.getString(R.string.E01_Shop_Channel_Title),
                                    info.getErrMsg2(), null, null,
                                    s.getString(R.string.BUTTON_OK), null, true);
                        } else {
                            sumPriceStr = info.getPrdTtlAmtTaxIn();
                        }
                    }
                    // 金額合計
                    String sumPriceText = TextUtils.isEmpty(sumPriceStr) ? s.getString(R.string.E01_SumPrice_Empty) : sumPriceStr;
                    // An empty total, including the case where info is null, falls back to the
                    // empty-total text.
                    s.sumPriceText.setText(sumPriceText);
                    s.setCartCount();
                }
            }
        }

        // Runs after every branch, including a missing or destroyed screen, so the loader is left
        // idle for the next request.
        error = null;
        pendingFlags.set(0);
        reloadPending = false;
    }

    /**
     * Restarts work stopped by an error or a login. Example: with requestType M_PRODUCT_DELETE and
     * saved bits 0x2B (0x23 | 8), 0x2B & 8 is 8, so the stored delete is sent again; with saved
     * bits 0x23, 0x23 & 8 is 0, so only the cart is fetched again. The saved bits are cleared
     * after the switch, so a later call with no new interruption takes the full-refresh path.
     */
    public final void resumePending() {
        synchronized (pendingFlags) {
            if (pendingFlags.get() > 0) {
                // リクエスト実行中は何もしない
                return;
            }

            // 完了フラグがない場合は最初からリロードする
            if ((completedFlags == 0)) {
                // refresh takes the same lock again, which Java allows for the thread already
                // holding it.
                refresh();
                return;
            }

            // 中断したリクエストの種類に応じて再開する
            switch (requestType) {
                case M_REFRESH:
                    refresh();
                    break;
                case M_PRODUCT_DELETE:
                    if ((completedFlags & M_PRODUCT_DELETE) != M_PRODUCT_DELETE) {
                        if (activity != null) {
                            activity.hideLoadingIndicator();
                        }
                        // Sets the fetch bits directly instead of calling refresh, so requestType
                        // keeps the interrupted operation.
                        pendingFlags.set(CART_PRODUCT_INFO_FLAG);
                        requestCart();
                    }else {
                        // pendingFlags is zero here, so deleteProdInCart's busy check passes and
                        // it re-sends with the stored parameters; a null deleteParams makes it
                        // return without sending.
                        deleteProdInCart(deleteParams);
                    }
                    break;
                case M_EXTENSION:
                    // When the saved bits include 4, nothing is sent for this case and only the
                    // saved bits are cleared.
                    if ((completedFlags & M_EXTENSION) != M_EXTENSION) {
                        if (activity != null) {
                            activity.hideLoadingIndicator();
                        }
                        pendingFlags.set(CART_PRODUCT_INFO_FLAG);
                        requestCart();
                    }
                    break;
            }
            completedFlags = 0;
        }
    }

    /**
     * Starts a fresh cart fetch with the 0x23 bits set; if any request is outstanding, the call is
     * dropped rather than queued.
     */
    public final void refresh() {
        synchronized (pendingFlags) {
            if (pendingFlags.get() > 0) {
                // 前回のリクエスト実行中に後続のリクエスト要求が発行されたため処理を終了する
                return;
            }

            if (activity != null) {
                activity.hideLoadingIndicator();
            }
            requestType = M_REFRESH;
            pendingFlags.set(CART_PRODUCT_INFO_FLAG);
            requestCart();
        }
    }

    /**
     * Null params are ignored before the lock is taken. Marks 0x23 | 8 = 0x2B as outstanding,
     * keeps params for resumePending, then sends the delete with a handler of kind 3.
     */
    public final void deleteProdInCart(DeleteProdInCartParams params) {
        if (params == null) {
            return;
        }
        synchronized (pendingFlags) {
            if (pendingFlags.get() > 0) {
                // 前回のリクエスト実行中に後続のリクエスト要求が発行されたため処理を終了する
                return;
            }

            if (activity != null) {
                activity.hideLoadingIndicator();
            }
            requestType = M_PRODUCT_DELETE;
            pendingFlags.set(CART_PRODUCT_INFO_FLAG | M_PRODUCT_DELETE);
            deleteParams = params;

            final Context context = this.context;
            final BravevelApiRequest apiRequest = new BravevelApiRequest(context, params, 11);
            // カート中商品削除
            AppUtils.execute(new ApiTask(context, apiRequest, new ResultHandler(this, 3)), new DeleteProdInCartParams[0]);
        }
    }

    /**
     * Sends the cart fetch with a handler of kind 0. It neither locks nor touches pendingFlags, so
     * callers set the fetch bits before calling it.
     */
    public final void requestCart() {
        // リクエストを送信
        Context context = this.context;
        BravevelApiRequest apiRequest = new BravevelApiRequest(context, null, 3);
        final ResultHandler apiCallback = new ResultHandler(this, 0);
        // カート中商品リスト取得
        AppUtils.execute(new ApiTask(context, apiRequest, apiCallback), new Void[0]);
    }

    /**
     * Starts from the number of cart rows and subtracts each row whose HbHsKb is 3 to 6 and whose
     * row display division is 4. Example: five rows, two of them with HbHsKb 5 and rowDispDiv 4,
     * give 5 - 2 = 3. Returns 0 when there is no cart info or item list.
     */
    public final int getCartItemCount() {
        int itemCount = 0;

        if (cartInfo != null && cartInfo.getCartProdInfos() != null) {
            ArrayList<CartItem> items = cartInfo.getCartProdInfos();
            itemCount = items.size();
            for (CartItem aItem : items) {
                int dbHsKb = aItem.getHbHsKb();
                int rowDispDiv = aItem.getRowDispDiv();
                if ((dbHsKb == 3
                        || dbHsKb == 4
                        || dbHsKb == 5
                        || dbHsKb == 6)
                        && rowDispDiv == 4) {
                    itemCount--;
                }
            }
        }

        return itemCount;
    }

    /**
     * Builds a comma-separated list of distinct, non-empty request numbers in cart order. Example:
     * rows "12", "123", "12" first give ",12"; ",12," does not contain ",123,", so it becomes
     * ",12,123"; the third "12" is found and skipped; the result is "12,123". Returns an empty
     * string when there is no cart or no numbers.
     */
    public final String getReqPrNos() {
        String reqPrNos = "";

        if (cartInfo != null) {
            ArrayList<CartItem> cartProdInfos = cartInfo.getCartProdInfos();
            if (cartProdInfos != null && cartProdInfos.isEmpty() == false) {
                for (int i = 0; i < cartProdInfos.size(); i++) {
                    CartItem itemProd = cartProdInfos.get(i);
                    String reqPrNo = itemProd.getReqPrNo();
                    // Both sides are wrapped in commas so a number only matches a whole entry, and
                    // "12" is not found inside "123".
                    if (!TextUtils.isEmpty(reqPrNo) && !(reqPrNos + ",").contains("," + reqPrNo + ",")) {
                        reqPrNos = StringUtils.concat(reqPrNos, ",", reqPrNo);
                    }
                }
                if (!TextUtils.isEmpty(reqPrNos)) {
                    // Drops the separator that comes before the first number.
                    reqPrNos = reqPrNos.substring(1);
                }
            }
        }

        return reqPrNos;
    }

    /**
     * True only when no request bit is set, including the related-products bit.
     */
    public final boolean isIdle() {
        return pendingFlags.get() == 0;
    }
}
