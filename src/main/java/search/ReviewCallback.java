/*
 * Turns review responses into ProductReviewLoader state, always while holding the loadingStates
 * lock. Each kind stores its result or the first error, clears the loadingStates bit it owns and
 * calls finishLoading. Kind 1 clears the bit from getLoadFlag on success. Kinds 2 and 3 clear the
 * fixed bits 4 and 8 on success, and kind 0 clears 16 on any response; these match
 * startLoadReviewer, startDelete and startLoadReview. onFinishLoading and onRetryResult ignore
 * results and only flag the loader or record the error before finishing.
 */
package search;

import android.text.TextUtils;

import java.util.ArrayList;

import jp.bravevel.shopchannel.models.ReviewGetData;
import jp.bravevel.shopchannel.models.ReviewerInfo;
import jp.bravevel.shopchannel.models.UserReviewItem;
import jp.bravevel.shopchannel.models.UserReviewListInfo;

import app.network.ActivityHooks;
import api.BaseResponseParser;
import jp.bravevel.shopchannel.utils.AppLog;

/**
 * Callback for review requests.
 * 0. Review detail
 * 1. Review list
 * 2. Reviewer info
 * 3. Review deletion
 */
public final class ReviewCallback implements ActivityHooks
{
  public final int kind;
  public final ProductReviewLoader loader;


  public ReviewCallback(ProductReviewLoader loader, int kind)
  {
    this.kind = kind;
    this.loader = loader;
  }

  /**
   * Every kind does the same here: mark the loader as waiting, then finish. A null loadingStates
   * returns without doing anything.
   */
  @Override
  public final void onFinishLoading(BaseResponseParser parser)
  {
    switch(kind)
    {
      case 0:
        if (loader.loadingStates == null) { return; }
        synchronized (loader.loadingStates)
        { 
          loader.isWaitingLoad = true;
          loader.finishLoading();
        }
        break;
      case 1: //request in list review
        if (loader.loadingStates == null) { return; }
        synchronized (loader.loadingStates)
        { 
          loader.isWaitingLoad = true;
          loader.finishLoading();
        }
        break;
      case 2:
        if (loader.loadingStates == null) { return; }
        synchronized (loader.loadingStates)
        { 
          loader.isWaitingLoad = true;
          loader.finishLoading();
        }
        break;
      default:
        if (loader.loadingStates == null) { return; }
        synchronized (loader.loadingStates)
        { 
          loader.isWaitingLoad = true;
          loader.finishLoading();
        }
        break;
    }
  }

  // status 1: done, status 3: API error
  @Override
  public final void onResult(Object ret, BaseResponseParser parser)
  {
    switch (kind)
    {
      // The 16 bit is cleared whatever the status, so any response ends the pending detail
      // request; only the first error is kept.
      case 0:
        final ReviewGetData out = (ReviewGetData) ret;
        if (parser == null) { break; }
        if (loader.loadingStates == null) { return; }
        synchronized (loader.loadingStates)
        {
          int status = parser.status;
          if (status == 3 && loader.error == null)
          {
            loader.error = parser.error;
          }
          else if (status == 1 && out != null)
          {
            loader.reviewGetData = out;
          }
          loader.loadingStates.set(loader.loadingStates.get() & ~0x10);
          loader.finishLoading();
        }
        break;
      case 1:
        final UserReviewListInfo outPut = (UserReviewListInfo) ret;
        if (parser == null) { break; }
        if (loader.loadingStates == null) { return; }
        synchronized (loader.loadingStates)
        { 
          int status = parser.status;
          if (status == 1 && outPut != null)
          {
            // Setting pendingParams here is what lets onClear keep earlier pages on the next load.
            loader.pendingParams = outPut;
            // Copy and store review data.
            ArrayList<UserReviewItem> reviews = outPut.getReviewList();
            int itemCount = 0;
            if (reviews != null && !reviews.isEmpty())
            {
              itemCount = reviews.size();
              if (loader.reviews != null)
              {
                loader.reviews.addAll (reviews);
              }
            }
            AppLog.i("LOAD MORE PRODUCT REVIEW ", "number of item: " + loader.reviews.size());
            //we have more data when current page lower than last page
            if (outPut.getCurrentPage() >= outPut.getLastPage()){
              loader.hasMore = false;
            }
            if (loader.hasMore)
            {
              loader.updateHasMore(itemCount);
            }
            loader.loadingStates.set(loader.loadingStates.get() & ~loader.getLoadFlag());
            // finishLoading runs only once every bit is clear.
            if (loader.isIdle())
            {
              loader.finishLoading();
            }

            
          }
          else if (status == 3)
          {
            // A later error is ignored without finishing again; statuses other than 1 and 3 do
            // nothing.
            if (loader.error == null) // First arrival only
            {
              loader.error = parser.error;
              loader.finishLoading();
            }
          }
        }
        break;
      case 2:
        final ReviewerInfo outInfo = (ReviewerInfo)ret;
        if (parser == null) { break; }
        if (loader.loadingStates == null) { return; }
        synchronized (loader.loadingStates)
        { 
          int status = parser.status;
          if (status == 1 && outInfo != null)
          {
            loader.loadingStates.set(loader.loadingStates.get() & ~4); 
            loader.reviewer = outInfo;
            if (loader.isIdle())
            {
              loader.finishLoading();
            }
          }
          else if (status == 3)
          {
            if (loader.error == null) // First arrival only
            {
              loader.error = parser.error;
            }
            // Unlike the list, every error finishes, though only the first error is stored.
            loader.finishLoading();
          }
        }

        break;
      default:
          final String name = (String) ret;
          if (parser == null) { break; }
          if (loader.loadingStates == null) { return; }
          synchronized (loader.loadingStates)
          { 
            int status = parser.status;
            // Kind 3, the delete, reads its result as a String; a success with an empty name is
            // handled like an error.
            if (status == 1 && !TextUtils.isEmpty(name))
            {
              loader.reviewerName = name;
              loader.loadingStates.set(loader.loadingStates.get() & ~8);
              if (loader.isIdle())
              {
                loader.finishLoading();
              }
            }
            else
            {
              if (loader.error == null) // First arrival only
              {
                loader.error = parser.error;
              }
              loader.finishLoading();
            }
          }
        break;
    }
  }

  /**
   * Every kind here overwrites error, not just the first one, and then finishes; kind 0 falls to
   * the default branch.
   */
  @Override
  public final void onRetryResult(BaseResponseParser parser)
  {
    switch (kind)
    {
    case 1:
      if (parser == null) { break; }
      if (loader.loadingStates == null) { return; }
      synchronized (loader.loadingStates)
      { 
        loader.error = parser.error;
        loader.finishLoading();
      }
      break;
    case 2:
        if (parser == null) { break; }
        if (loader.loadingStates == null) { return; }
        synchronized (loader.loadingStates)
        { 
          loader.error = parser.error;
          loader.finishLoading();
        }
        break;
    default:
        if (parser == null) { break; }
        if (loader.loadingStates == null) { return; }
        synchronized (loader.loadingStates)
        {
          loader.error = parser.error;
          loader.finishLoading();
        }
    break;
    }
  }
}
