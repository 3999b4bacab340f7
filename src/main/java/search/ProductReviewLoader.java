/*
 * Single requests share the loadingStates mask: each claims its own bit (4 reviewer info, 8
 * delete, 16 review detail), stores the same value in loadType and refuses to start while any bit
 * is set, and ReviewCallback clears that bit when the response arrives. The review list goes
 * through the FavoriteListLoader paging calls, and getNextPage and onClear derive page numbers
 * from how many reviews are stored. reload first runs the base reload, then resends the single
 * request named by loadType if the loader is idle.
 */
package search;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import jp.bravevel.shopchannel.models.ReviewGetData;
import jp.bravevel.shopchannel.models.ReviewerInfo;
import jp.bravevel.shopchannel.models.UserReviewItem;
import jp.bravevel.shopchannel.params.ReviewDeleteParams;
import jp.bravevel.shopchannel.params.ReviewGetParams;
import jp.bravevel.shopchannel.params.ReviewListGetParams;

import api.ShopApiRequest;
import app.network.ApiRequestTask;
import jp.bravevel.shopchannel.utils.AppLog;
import callbacks.RetryListener;
import util.AppUtils;

/**
 * Loads a user's review list and runs single review requests
 * (review detail, reviewer info, review deletion).
 */
public final class ProductReviewLoader extends FavoriteListLoader
{
  /**
   * Review targeted by deleteReview; startDelete sets it.
   */
  public UserReviewItem reviewItem;
  /**
   * Kept so reload can resend the same review detail request.
   */
  public ReviewGetParams reviewGetParams;
  /**
   * Reviews from every loaded page; ReviewCallback appends each page and onClear trims it.
   */
  public ArrayList reviews;
  public ReviewerInfo reviewer;
  public String reviewerName;
  /**
   * When false, onClear empties the list; when true, it keeps the pages before the requested one.
   */
  public boolean hasMore2;
  public ReviewGetData reviewGetData;
  /** The base's loading state, under the name this loader and ReviewCallback use. */
  public final AtomicInteger loadingStates = loadingState;

  public ProductReviewLoader(final Context context, final RetryListener listener)
  {
    super(context, listener);
  }

  /**
   * Runs after startDelete has claimed the 8 bit; the response goes to ReviewCallback kind 3,
   * which clears that bit.
   */
  public final void deleteReview()
  {
    AppLog.d("m", "delete review");
    if (reviewItem != null && !TextUtils.isEmpty(reviewItem.getReviewID()))
    {
      final ReviewDeleteParams params = new ReviewDeleteParams(reviewItem.getReviewID());
      final ShopApiRequest request = new ShopApiRequest(context, params, 10);
      AppUtils.execute(new ApiRequestTask(context, request, new ReviewCallback(this, 3)), new ReviewDeleteParams[0]);
    }
  }

  /**
   * Pages are numbered from 1 and hold MAX_DATA_ITEM items, so the next page is the count divided
   * by 20, plus one. Both 40 and 45 stored reviews give page 3, and a null list gives 0.
   */
  @Override
  public final int getNextPage()
  {
     return (reviews != null ? reviews.size() / MAX_DATA_ITEM + 1 : 0);
  }

  @Override
  public final int getPageSize()
  {
    return MAX_DATA_ITEM;
  }

  /**
   * Trims reviews before a page is requested again. Example: requested page 3 keeps the first
   * (3-1)*20 = 40 items. If fewer than 40 are stored, or the page is 0 (giving -20), the list is
   * emptied. Nothing happens when hasMore2 is true and pendingParams is null.
   */
  @Override
  public final void onClear()
  {
    if (reviews != null)
    {
      if (!hasMore2)
      {
        reviews.clear();
      }
      else if (pendingParams != null)
      {
        // Keep only the items of the pages before the requested one
        ArrayList<UserReviewItem> reviewsTmp = new ArrayList<UserReviewItem>();
        AppLog.e("m", "current page downloader= " + ((ReviewListGetParams)requestParams).getPageNumber());
        final int numberItemKeep = (((ReviewListGetParams) requestParams).getPageNumber()-1)* MAX_DATA_ITEM;
        AppLog.e("m","number item keep downloader: "+numberItemKeep);
        if (numberItemKeep>=0 && numberItemKeep<= reviews.size())
        {
          for (int idx = 0; idx < numberItemKeep ; idx++)
          {
            reviewsTmp.add((UserReviewItem)reviews.get(idx));
          }
          reviews.clear();
          reviews.addAll(reviewsTmp);
        }
        else
        {
          reviews.clear();
        }
      }
    }
  }

  /**
   * hasMore is set before sending so the list callback can clear it when the last page arrives.
   */
  @Override
  public final void requestLoad()
  {
    AppLog.d(TAG,"load list result");
    if (requestParams == null) { return; }
    hasMore = true;
    final ReviewListGetParams params = (ReviewListGetParams)requestParams;
    final ShopApiRequest request = new ShopApiRequest(context, params, 12);
    AppUtils.execute(new ApiRequestTask(context, request, new ReviewCallback(this, 1)), new ReviewListGetParams[0]);
  }

  /**
   * A page of 0 or less, or missing params, leaves the current page number unchanged.
   */
  @Override
  public final void requestPage(final int page)
  {
    if (page > 0 && requestParams != null)
    {
      ((ReviewListGetParams)requestParams).setPageNumber(page);
    }
  }

  /**
   * Cases match the loadType values set by startLoadReviewer, startDelete and startLoadReview; any
   * other value replays nothing here.
   */
  @Override
  public final void reload()
  {
    super.reload();

    synchronized (loadingStates)
    {
      if (loadingStates.get() > 0) { return; }
      switch (loadType)
      {
        case 4:
          startLoadReviewer();
          break;
        case 8:
          startDelete(reviewItem);
          break;
        case 16:
          startLoadReview(reviewGetParams);
          break;
        default:
          break;
      }
    }
  }

  public final void startDelete(final UserReviewItem reviewItem)
  {
    if (loadingStates == null) { return; }
    AppLog.d("m", "startDeleteReview");
    synchronized (loadingStates)
    {
      if (loadingStates.get() > 0) { return; }

      loadType = 8;
      loadingStates.set(loadType);
      if (listener != null)
      {
        ((RetryListener)listener).onLoadStarted();
        this.reviewItem = reviewItem;
        deleteReview();
      }
    }
  }

  /**
   * Creates default list params on first use and keeps them, so page numbers set by requestPage
   * carry over to later loads.
   */
  public final void startLoadList()
  {
    if (requestParams == null)
    {
      requestParams = new ReviewListGetParams();
    }
    AppLog.e("m", "start load list");
    startLoadFavorites(requestParams);
  }

  /**
   * The params are kept so reload can resend the same request.
   */
  public final void startLoadReview(final ReviewGetParams reviewGetParams)
  {
    if (loadingStates == null || reviewGetParams == null) { return; }
    AppLog.d("m", "startLoadReviewGet");
    synchronized (loadingStates)
    {
      if (loadingStates.get() > 0) { return; }

      loadType = 16;
      loadingStates.set(loadType);
      if (listener != null)
      {
        ((RetryListener)listener).onLoadStarted();
        this.reviewGetParams = reviewGetParams;
        final ShopApiRequest request = new ShopApiRequest(context, this.reviewGetParams, 11);
        AppUtils.execute(new ApiRequestTask(context, request, new ReviewCallback(this, 0)), new ReviewGetParams[0]);
      }
    }
  }

  public final void startLoadReviewer()
  {
    if (loadingStates == null) { return; }
    AppLog.d("m", "startLoadReviewerInfo");
    synchronized (loadingStates)
    {
      if (loadingStates.get() > 0) { return; }
      loadType = 4;
      loadingStates.set(loadType);
      if (listener != null)
      {
        ((RetryListener)listener).onLoadStarted();
        final ShopApiRequest request = new ShopApiRequest(context, null, 14);
        AppUtils.execute(new ApiRequestTask(context, request, new ReviewCallback(this, 2)), new Void[0]);
      }
    }
  }

  /**
   * Page size used by getNextPage and by the trim in onClear.
   */
  private static final int MAX_DATA_ITEM = 20;

  /** The bit of the request in flight, as ReviewCallback clears it. */
  public final int getLoadFlag()
  {
    return getLoadingType();
  }

}
