/*
 * Pages through favorite products 20 at a time and deletes favorites, using loadingState,
 * requestParams and the listener from FavoriteListLoader. requestLoad sends the current page with
 * a kind-0 FavoriteCallback, which appends products and records their keys in prodKeys to drop
 * duplicates. getNextPage derives the next page from how many products are held. startDelete marks
 * bit 4 in loadingState and sends a delete whose kind-1 callback clears it, and reload resends
 * that delete when the last load was one. onClear decides how much of the held data survives a
 * reload.
 */
package search;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;

import jp.bravevel.shopchannel.models.ProdInfo;
import jp.bravevel.shopchannel.params.FavoriteParams;
import jp.bravevel.shopchannel.params.FavoriteProdInfoParams;

import api.BravevelApiRequest;
import app.core.AppHelpers;
import app.network.ApiTask;
import util.AppUtils;
import callbacks.RetryListener;

public final class FavoriteListLoader2 extends FavoriteListLoader {
    public static final int DEFAULT_STATE = 0;
    /**
     * onClear returns without clearing while any of these three lists is null, and the callback
     * only appends when this list is set.
     */
    public ArrayList<ProdInfo> favoriteProds;
    /**
     * Keys from keyOf for the products held, used to skip duplicates across pages.
     */
    public HashSet<String> prodKeys;
    public ArrayList wishListInfos;
    public FavoriteParams deleteParams;
    /**
     * When true, onClear keeps earlier pages and reload2 leaves the request parameters alone.
     */
    public boolean reloading = false;
    public FavoriteListLoader2(Context context, RetryListener listener) {
        super(context, listener);
    }

    /**
     * Outside a reload, every list is emptied; during a reload, what happens depends on whether an
     * earlier answer was stored.
     */
    @Override
    public final void onClear() {
        if (favoriteProds == null || prodKeys == null || wishListInfos == null) {
            return;
        }

        if (!reloading) {
            favoriteProds.clear();
            prodKeys.clear();
            wishListInfos.clear();
        } else {
            // With no earlier answer in pendingParams, a reload clears nothing.
            if (pendingParams != null) {
                // 現在のページより前のデータを保存する
                ArrayList<ProdInfo> prodKeepList = new ArrayList<>();
                jp.bravevel.shopchannel.utils.AppLog.e("xxx", "current page downloader= " + ((FavoriteProdInfoParams) requestParams).getPageNo());
                // Items before the requested page are kept: page 3 keeps (3 - 1) * 20 = 40 items.
                // A count below 0 or above the held size, such as page 3 with only 30 items,
                // clears everything instead; wishListInfos is kept only in the keep branch.
                int numOfProdKeep = (((FavoriteProdInfoParams) requestParams).getPageNo() - 1) * 20;
                jp.bravevel.shopchannel.utils.AppLog.e("xxx", "number item keep downloader: " + numOfProdKeep);
                if (numOfProdKeep >= 0 && numOfProdKeep <= favoriteProds.size()) {
                    for (int i = 0; i < numOfProdKeep; i++) {
                        prodKeepList.add(favoriteProds.get(i));
                    }

                    // 重複を避けるため一度クリアしてから追加し直す
                    favoriteProds.clear();
                    prodKeys.clear();

                    // The kept items are added back through keyOf, so prodKeys again covers only
                    // the kept products.
                    for (ProdInfo prod : prodKeepList) {
                        if (!prodKeys.contains(keyOf(prod))) {
                            String key = keyOf(prod);
                            if (!TextUtils.isEmpty(key)) {
                                prodKeys.add(key);
                            }
                            favoriteProds.add(prod);
                        }
                    }
                } else {
                    favoriteProds.clear();
                    prodKeys.clear();
                    wishListInfos.clear();
                }
            }
        }
    }

    @Override
    public final int getNextPage() {
        if (favoriteProds == null) {
            return 0;
        }
        // Example: 45 held products give 45 / 20 + 1 = 3, an empty list gives 1, and a null list
        // gives 0.
        return favoriteProds.size() / getPageSize() + 1;
    }

    @Override
    public final int getPageSize() {
        return 20;
    }

    @Override
    public final void requestLoad() {
        jp.bravevel.shopchannel.utils.AppLog.d("u", "load list favorite");
        if (requestParams == null) {
            return;
        }
        // hasMore is set back to true before each request; the callback later passes the received
        // count to updateHasMore.
        hasMore = true;

        ApiTask task = new  ApiTask(context, new BravevelApiRequest(context, (FavoriteProdInfoParams) requestParams, 14),
                new FavoriteCallback(this, 0));
        AppUtils.execute(task, new FavoriteProdInfoParams[0]);

    }

    @Override
    public final void requestPage(int pageNo) {
        // Page numbers of 0 or below leave the current page unchanged.
        if (requestParams != null && pageNo > 0) {
            ((FavoriteProdInfoParams) requestParams).setPageNo(pageNo);
        }
    }
    /**
     * Joins the id and the wish-list number with a space, so id 100 and number 7 give "100 7"; a
     * null product gives null.
     */
    public static String keyOf(ProdInfo prod) {
        return  prod != null ? prod.getId() + " " +  prod.getWishListRefNo() : null;
    }

    /**
     * After super.reload, nothing more is sent while any bit is set; otherwise a last load type of
     * 4 resends the stored delete.
     */
    @Override
    public final void reload() {
        super.reload();
        synchronized (loadingState) {
            if (loadingState.get() > DEFAULT_STATE) {
                return;
            }
            if (loadType == 4) {
                startDelete(deleteParams);
            }
        }
    }
    /**
     * Does nothing for null params or while any bit is set. State 4 is set before the listener
     * check; only with a listener are the params stored and the delete sent with a kind-1
     * callback, which clears bit 4.
     */
    public final void startDelete(FavoriteParams params) {
        if (loadingState != null && params != null) {
            // ロード中に再度呼ばれた場合は処理しない
            jp.bravevel.shopchannel.utils.AppLog.d("u", "startDeleteFavorite");

            synchronized (this.loadingState) {
                if (loadingState.get() > DEFAULT_STATE) {
                    return;
                }
                loadType = 4;
                loadingState.set(4);

                if (this.listener != null) {
                    ((RetryListener)this.listener).onLoadStarted();
                    this.deleteParams = params;

                    jp.bravevel.shopchannel.utils.AppLog.d("u", "delete favorite");
                    BravevelApiRequest apiRequest = new BravevelApiRequest(this.context, this.deleteParams, 13);
                    ApiTask task = new ApiTask(this.context, apiRequest, new FavoriteCallback(this, 1));
                    AppUtils.execute(task, new FavoriteParams[0]);

                }
            }
        }
    }
    /**
     * While reloading, the current page and list choice are kept; otherwise the request restarts
     * at page 1 with 20 per page and the list saved in preferences, or an empty string if none is
     * saved. The load starts in both cases.
     */
    public final void reload2() {
        if (requestParams != null && !reloading) {
            ((FavoriteProdInfoParams) requestParams).setPageNo(1);
            ((FavoriteProdInfoParams) requestParams).setViewCount(20);

            // 選択中のお気に入りリストも指定
            String selectedWishListId = AppHelpers.getStringPref(context, "PRE_WISH_INFO_SELECTED", "");
            ((FavoriteProdInfoParams) requestParams).setWishListRefNo(selectedWishListId);
        }
        startLoadFavorites(requestParams);
    }

}
