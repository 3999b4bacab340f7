/*
 * Drives the product detail screen's network loads: product detail, related and recommended
 * products, shop info, banners, cart lookup, adding to cart and notification registration. Each
 * start method takes the lock on busyCount and refuses to run while busyCount is nonzero. It then
 * records its kind in requestType, sets busyCount to a bit mask and launches background requests
 * through AppUtils.execute, each with a callback bound to this loader. deliverResult reports the
 * outcome to the listener and normally returns busyCount to 0. When a load fails or is stopped,
 * deliverResult saves the unfinished bits in pendingState, and dispatchPending later replays the
 * matching step.
 */
package search;

import app.listeners.ProductDetailBaseActivity;

import okhttp3.OkHttpClient;

import android.content.Context;
import android.text.TextUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import jp.bravevel.shopchannel.models.BottomBanners;
import jp.bravevel.shopchannel.models.ProdDetailInfo;
import jp.bravevel.shopchannel.models.ProdDetailSsvGgv;
import jp.bravevel.shopchannel.models.ProductReview;
import jp.bravevel.shopchannel.models.ResponseError;
import jp.bravevel.shopchannel.models.json.product.ProductRecommendSetMultipleJson;
import jp.bravevel.shopchannel.params.ProdDetailParams;
import jp.bravevel.shopchannel.params.ProdRelatedParams;
import jp.bravevel.shopchannel.params.RegisterProdNotificationParams;
import jp.bravevel.shopchannel.params.RegisterProdToCartParams;

import api.BaseResponseParser;
import api.BottomBannersRequest;
import api.ProdDetailParser;
import api.ProdDetailSsvGgvRequest;
import api.ShopApiRequest;
import api.BravevelApiRequest;
import com.bumptech.glide.d_2;
import app.common.ImageLoader;
import app.common.HttpMethod;
import app.network.ApiRequestTask;
import app.network.ApiTask;
import app.dialog.ApiResponseCallback;
import app.dialog.StringParamMap;
import util.AppUtils;

public final class ProductDetailLoader
{
  /**
   * Default displayMode, sent with the recommend request and restored by fetchCart.
   */
  static final int DISP_PROD_DETAIL_CATCH_COMMENT_RECOMMEND_PROD = 2;
  /**
   * Values of requestType that dispatchPending switches on; ADD_TO_CART, DELETE_PROD_NOTIFICATION
   * and FETCH_CART_ID also serve as bits in busyCount and pendingState.
   */
  static final int LOAD_TYPE_ADD_TO_CART                         = 1024;
  static final int LOAD_TYPE_DELETE_PROD_NOTIFICATION            = 256;
  static final int LOAD_TYPE_FETCH_CART_ID                       = 1;
  static final int LOAD_TYPE_LOAD_PROD_DETAIL                    = 32768;
  static final int LOAD_TYPE_LOAD_RECOMMEND_PROD                 = 65536;
  public final Context                                    context;
  public final ProductDetailBaseActivity                  detailListener;

  public ProductRecommendSetMultipleJson recommendSet;

  /**
   * Bit mask of outstanding work and the lock every start method synchronizes on; zero means idle.
   */
  public final AtomicInteger           busyCount = new AtomicInteger(0);
  public BottomBanners         bottomBanners;
  public RegisterProdToCartParams cartParams;
  public int                  displayMode = DISP_PROD_DETAIL_CATCH_COMMENT_RECOMMEND_PROD;
  public ProdDetailInfo       prodDetailInfo;
  public String               prodNo;
  public RegisterProdNotificationParams notificationParams;

  /**
   * Snapshot of busyCount taken by deliverResult on an error or stop; dispatchPending reads it to
   * tell which stage of a load still has to run, then zeroes it.
   */
  public int                  pendingState;

  /**
   * When true, deliverResult reports onLoadStopped instead of onLoadFinished; it is cleared after
   * each delivery.
   */
  public boolean              resultPending = false;

  /**
   * Kind of the last started load; deliverResult passes it to onLoadFinished, and dispatchPending
   * uses it to pick the step to replay.
   */
  public int                  requestType    = 0;

  /**
   * Checked before resultPending, so an error outranks a stop; it is cleared after each delivery.
   */
  public ResponseError        responseError;

  public String               pendingText;

  public final ProductDetailBaseActivity listener;

  public ProdDetailSsvGgv     ssvGgvCache;
  public ProdDetailSsvGgv     ssvGgvDetail;
  public ProductReview        productReview;
  public final ArrayList items;
  
  /**
   * recommendSet starts as a new instance rather than null.
   */
  public ProductDetailLoader(final Context context, final ProductDetailBaseActivity listener, final ProductDetailBaseActivity detailListener)
  {
    this.context = context;
    this.listener = listener;
    this.detailListener = detailListener;
    items = new ArrayList<>();

    recommendSet = new ProductRecommendSetMultipleJson();

  }

  /**
   * Requests related products for prodNo and does nothing when prodNo is null or empty. It takes
   * the busyCount lock but ignores the busy state, because loadRecommend calls it while holding
   * the lock with busyCount already set.
   */
  public final void loadRelatedProds()
  {
    if (TextUtils.isEmpty(prodNo)) { return; }
    synchronized (busyCount)
    {
      final ProdRelatedParams params = new ProdRelatedParams();
      params.setProdNo(prodNo);
      AppUtils.execute(new ApiRequestTask(context, new BravevelApiRequest(context,
          params), new ProductDetailCallback(this, 10)), new ProdRelatedParams[0]);
    }
  }

  /**
   * Load the product detail.
   * 
   * @param prodId to request
   */
  public final void loadProdDetail(final String prodId)
  {
    // Has no busy check of its own; startLoadDetail calls it after reserving busyCount, so the
    // request runs inside that busy period. The web view flag and parser type 2 are the same for
    // every detail request.
    final ProdDetailParams params = new ProdDetailParams();
    params.setReqPrNo(prodId);
    params.setSpMsgWebViewFlg("1");
    final BaseResponseParser parser = new ProdDetailParser(context, params);
    parser.type = 2;
    AppUtils.execute(new ApiTask(context, parser, new ProductDetailCallback(this,
        5)), new ProdDetailParams[0]);
  }

  /**
   * loadShopInfo and loadBanners build the same ProdDetailSsvGgvRequest and differ only in its
   * boolean argument and callback kind (8 or 9). Both skip the request when prodNo is empty.
   */
  public final void loadShopInfo()
  {
    if (TextUtils.isEmpty(prodNo)) { return; }
    synchronized (busyCount)
    {
      final ProdDetailSsvGgvRequest parser = new ProdDetailSsvGgvRequest(
          context, false);
      AppUtils.execute(new ApiTask(context, parser, new ProductDetailCallback(this,
          8)), new Void[0]);
    }
  }

  public final void loadBanners()
  {
    if (TextUtils.isEmpty(prodNo)) { return; }
    synchronized (busyCount)
    {
      final ProdDetailSsvGgvRequest parser = new ProdDetailSsvGgvRequest(
          context, true);
      AppUtils.execute(new ApiTask(context, parser, new ProductDetailCallback(this, 9)), new Void[0]);
    }
  }

  /**
   * Null params do nothing. busyCount becomes 3072, the sum of the 1024 and 2048 bits that
   * dispatchPending tests in pendingState, so a failed add can resume at either stage. The params
   * are kept in cartParams so dispatchPending can send them again.
   */
  public final void addToCart(final RegisterProdToCartParams cartParams)
  {
    if (cartParams == null) { return; }

    synchronized (busyCount)
    {
      if (busyCount.get() > 0) { return; }
      requestType = LOAD_TYPE_ADD_TO_CART;
      busyCount.set(3072);
      if (listener != null)
      {
        listener.showLoadingIndicator();
        this.cartParams = cartParams;
        AppUtils.execute(new ApiRequestTask(context, new ShopApiRequest(context,
            cartParams, 8),
            new ProductDetailCallback(this, 0)), new RegisterProdToCartParams[0]);
      }
    }
  }

  /**
   * Reports in priority order: error, then stop, then success. On an error or stop, busyCount is
   * copied into pendingState first. Example: an add-to-cart stopped after its 1024 bit was cleared
   * leaves pendingState at 2048, so dispatchPending sends only the second request.
   */
  public final void deliverResult()
  {
    final AtomicInteger busyCount = this.busyCount;
    final ProductDetailBaseActivity listener = this.listener;
    if (listener != null)
    {
      if (responseError != null)
      {
        pendingState = busyCount.get();
        listener.onLoadError(responseError);
      }
      else if (resultPending)
      {
        pendingState = busyCount.get();
        listener.onLoadStopped();
      }
      else
      {
        listener.onLoadFinished(requestType);
      }
    }

    // A recommend load without error or refresh keeps its remaining bits here, so the loader stays
    // busy past this result. Otherwise, delivering the result ends the busy period.
    if (requestType != LOAD_TYPE_LOAD_RECOMMEND_PROD || responseError != null || resultPending)
    {
      busyCount.set(0);
    }

    // Both flags reset here so the next delivery is not reported as stopped or failed again.
    resultPending = false;
    responseError = null;
  }

  /**
   * Starts a cart ID lookup with busyCount 1, the bit dispatchPending checks to choose between
   * fetching the cart again and going on to startLoadDetail. It also resets displayMode to its
   * default before the request.
   */
  public final void fetchCart()
  {
    synchronized (busyCount)
    {
      if (busyCount.get() > 0) { return; }

      requestType = LOAD_TYPE_FETCH_CART_ID;
      busyCount.set(1);
      if (listener != null)
      {
        displayMode = DISP_PROD_DETAIL_CATCH_COMMENT_RECOMMEND_PROD;
        listener.showLoadingIndicator();

        final BaseResponseParser parser = new BravevelApiRequest(context, null, 26);
        parser.type = 2;

        final ProductDetailCallback callback = new ProductDetailCallback(
            this, 4);
        AppUtils.execute(new ApiTask(context, parser, callback), new Void[0]);
      }
    }
  }

  public final boolean isIdle()
  {
    return busyCount.get() == 0;
  }

  /**
   * Keeps requestType at FETCH_CART_ID when a cart lookup came first, so a later dispatchPending
   * still follows the cart branch. Two requests start under busyCount 6: the product detail and a
   * second BravevelApiRequest. prodNo is set only when a listener exists, and the prodNo checks in
   * loadShopInfo, loadBanners and loadRelatedProds depend on it.
   */
  public final void startLoadDetail(final String prodId)
  {

    synchronized (busyCount)
    {
      if (busyCount.get() > 0) { return; }

      if (requestType != LOAD_TYPE_FETCH_CART_ID)
      {
        requestType = LOAD_TYPE_LOAD_PROD_DETAIL;
      }
      busyCount.set(6);
      if (listener != null)
      {
        prodNo = prodId;
        listener.showLoadingIndicator();

        // PROD_DETAIL
        loadProdDetail(prodId);

        AppUtils.execute(new ApiTask(context, new BravevelApiRequest(context,
            10), new ProductDetailCallback(
            this, 7)), new Void[0]);
      }
    }

  }

  /**
   * Starts the recommend batch under busyCount 4336: related products, the recommend set URL and
   * parameters handed to d_2.q, bottom banners, shop info and banners. The nested
   * loadRelatedProds, loadShopInfo and loadBanners calls take the busyCount lock again, which Java
   * allows for the thread already holding it.
   */
  public final void loadRecommend()
  {
    synchronized (busyCount)
    {
      if (busyCount.get() > 0) { return; }
      requestType = LOAD_TYPE_LOAD_RECOMMEND_PROD;
      busyCount.set(4336);
      if (listener != null)
      { 
        loadRelatedProds();

        // Recommended product sets
        final Context context = this.context;
        final HttpMethod type = ProductRecommendSetMultipleJson.TYPE;
        final AbstractMap map = new StringParamMap();
        map.put("displayMode", displayMode);
        map.put("prodNoList", prodNo);
        final ApiResponseCallback callback = new ApiResponseCallback(this, 1);
        final OkHttpClient imageOptions = ImageLoader.client;
        d_2.q(context, type, "https://api.retail.example/product/recommendset/multiple", map, null,
            callback);

        AppUtils.execute(new ApiTask(this.context, new BottomBannersRequest(this.context,
            "https://%s/sn/bnr/prod_detail_banners.json"), new ProductDetailCallback(this, 11)), new Void[0]);

        loadShopInfo();
        loadBanners();
      }
    }
  }

  /**
   * Replays the load named by requestType, and only while idle. Branches that call a start method
   * leave dispatched false because that method shows the loading indicator itself; only the 2048
   * add-to-cart step and loadRecommend rely on the indicator shown at the end. pendingState is
   * zeroed last so the same snapshot is not replayed twice.
   */
  public final void dispatchPending()
  {
    synchronized (busyCount)
    {
      if (busyCount.get() > 0) { return; }
      boolean dispatched = true;
      switch (requestType)
      {
        case LOAD_TYPE_FETCH_CART_ID:
          // Bit 1 still set means the cart lookup never finished; otherwise the lookup is done and
          // the detail load is what remains.
          if ((pendingState & LOAD_TYPE_FETCH_CART_ID) == LOAD_TYPE_FETCH_CART_ID)
          {
            fetchCart();
          }
          else
          {
            startLoadDetail(prodNo);
          }
          dispatched = false;
          break;
        case LOAD_TYPE_ADD_TO_CART:
          // The 1024 bit means the add itself must be sent again. With only 2048 left, just the
          // follow-up request is sent, under busyCount 2048.
          if ((pendingState & LOAD_TYPE_ADD_TO_CART) == LOAD_TYPE_ADD_TO_CART)
          {
            addToCart(cartParams);
            dispatched = false;
          }
          else if ((pendingState & 2048) == 2048)
          {
            busyCount.set(2048);
            AppUtils.execute(new ApiTask(context, new BravevelApiRequest(context,
                null, 9),
                new ProductDetailCallback(this, 1)), new Void[0]);
          }
          else
          {
            dispatched = false;
          }
          break;
        case LOAD_TYPE_DELETE_PROD_NOTIFICATION:
          // Sends the saved notificationParams again; a null value makes registerNotification
          // return without doing anything.
          registerNotification(notificationParams);
          dispatched = false;
          break;
        case LOAD_TYPE_LOAD_PROD_DETAIL:
          startLoadDetail(prodNo);
          dispatched = false;
          break;
        case LOAD_TYPE_LOAD_RECOMMEND_PROD:
          loadRecommend();
          break;
        default:
          dispatched = false;
      }

      if (listener != null && dispatched)
      {
        listener.showLoadingIndicator();
      }

      pendingState = 0;
    }
  }

  /**
   * The DELETE_PROD_NOTIFICATION value serves as both requestType and the busyCount mask. The
   * params are saved so dispatchPending can send them again.
   */
  public final void registerNotification(final RegisterProdNotificationParams notificationParams)
  {
    if (notificationParams == null) { return; }

    synchronized (busyCount)
    {
      if (busyCount.get() > 0) { return; }
      requestType = LOAD_TYPE_DELETE_PROD_NOTIFICATION;
      busyCount.set(LOAD_TYPE_DELETE_PROD_NOTIFICATION);
      if (listener != null)
      {
        listener.showLoadingIndicator();
        this.notificationParams = notificationParams;
        AppUtils.execute(new ApiRequestTask(context, new ShopApiRequest(context,
            notificationParams, 7),
            new ProductDetailCallback(this, 2)), new RegisterProdNotificationParams[0]);
      }
    }
  }

}
