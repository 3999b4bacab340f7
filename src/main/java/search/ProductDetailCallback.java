/*
 * Routes the completion callbacks of the product-detail network requests into one shared
 * ProductDetailLoader, with the mode value choosing which request a given instance answers. Each
 * request owns one bit in the loader's busyCount mask. A handler stores its parsed result or
 * records an error, clears its bit, and calls deliverResult, usually only once isIdle() allows it.
 * Some handlers chain further requests through new instances over the same loader: the now-on-air
 * result (mode 4) starts the detail load, the detail result (mode 5) launches the stock request
 * (mode 3) and the review request (mode 6), and mode 0 launches mode 1. All shared state is read
 * and written while holding the busyCount object's monitor. Once resultPending or responseError is
 * set, the data handlers for modes 5 to 10 and the banner default stop storing new results.
 */
package search;

import android.text.TextUtils;

import java.util.ArrayList;

import api.BaseResponseParser;
import api.ShopApiRequest;
import api.BravevelApiRequest;
import app.core.AppHelpers;
import jp.bravevel.shopchannel.models.BottomBanners;
import jp.bravevel.shopchannel.models.NowOnAirInfo;
import jp.bravevel.shopchannel.models.ProdDetailInfo;
import jp.bravevel.shopchannel.models.ProdDetailSsvGgv;
import jp.bravevel.shopchannel.models.ProdIcon;
import jp.bravevel.shopchannel.models.ProdRelated;
import jp.bravevel.shopchannel.models.ProdRelatedItem;
import jp.bravevel.shopchannel.models.ProductReview;
import jp.bravevel.shopchannel.models.SetConfigDetail;
import jp.bravevel.shopchannel.models.SetConfigDisplay;
import jp.bravevel.shopchannel.models.SubProdInfo;
import jp.bravevel.shopchannel.models.TopProdItem;
import jp.bravevel.shopchannel.params.ProdStockParams;
import jp.bravevel.shopchannel.params.ProductReviewParams;
import app.network.ActivityHooks;
import app.network.ApiRequestTask;
import app.network.ApiTask;
import app.product.ProductUtils;
import util.AppUtils;

public final class ProductDetailCallback implements ActivityHooks {

   /**
    * Loader shared by every chained callback of one load; its busyCount serves both as the lock
    * and as the bit mask that handlers clear as their requests complete.
    */
   public final ProductDetailLoader state;
   /**
    * Selects the request this instance answers: 0 to 10 pick explicit branches in the three
    * callbacks, and any other value is handled as the bottom-banner request (bit 0x40).
    */
   public final int mode;

   /**
    * Chained requests pass this same loader to each new instance, so all of them clear bits in one
    * mask and deliver from one place.
    */
   public ProductDetailCallback(ProductDetailLoader loader, int mode) {
      super();
      this.mode = mode;
      this.state = loader;
   }

   /**
    * Mode 10 retry path: overwrites responseError with this response's error, clears bit 0x10, and
    * delivers only if isIdle() returns true afterwards; a null response changes nothing.
    */
   private void handleError(BaseResponseParser response) {
      if(response == null) {
         return;
      }

      synchronized(this.state.busyCount) {
         // -17 is ~0x10, so only bit 0x10 is cleared; for example, a mask of 0x12 becomes 0x02.
         this.state.busyCount.set(this.state.busyCount.get() & -17);
         this.state.responseError = response.error;
         if(!this.state.isIdle()) {
            return;
         }

         this.state.deliverResult();
      }
   }

   /**
    * Mode 4 result: takes the product now on air and hands its id to startLoadDetail, or reports
    * to the listener that none is on air.
    */
   private void onNowOnAirLoaded(Object result, BaseResponseParser response) {
      NowOnAirInfo info = (NowOnAirInfo)result;
      if(response == null) {
         return;
      }

      // Every handler locks this same busyCount object, so the read-modify-write of the mask and
      // the field writes below never interleave between these callbacks.
      synchronized(this.state.busyCount) {
         // Status 3 keeps any earlier error, so the first one wins, and delivers at once without
         // clearing bit 0x1.
         if(response.status == 3) {
            if(this.state.responseError == null) {
               this.state.responseError = response.error;
            }

            this.state.deliverResult();
         }
         else if(response.status != 1 || info == null) {
            this.state.prodNo = "";
            this.state.detailListener.onNoProductOnAir();
            this.state.deliverResult();
         }
         else {
            ArrayList<TopProdItem> proList = info.getProList();
            if(proList != null && !proList.isEmpty()) {
               // Only the first list entry is used; if it is null, prodNo keeps whatever value it
               // already had, and that value is still passed to startLoadDetail.
               TopProdItem item = proList.get(0);
               if(item != null) {
                  this.state.prodNo = item.getId();
               }

               // -2 is ~0x1; the bit is cleared before startLoadDetail runs, still inside the
               // lock, so that call sees bit 0x1 already gone.
               this.state.busyCount.set(this.state.busyCount.get() & -2);
               this.state.startLoadDetail(this.state.prodNo);
            }
            else {
               this.state.prodNo = "";
               this.state.detailListener.onNoProductOnAir();
               this.state.deliverResult();
            }
         }
      }
   }

   /**
    * Mode 3 result: folds the freshly loaded stock view into the detail already held in
    * prodDetailInfo instead of replacing it. Icons are appended, config displays get a computed
    * key and replace the held list, the rest count and total stock status are overwritten,
    * sub-products are updated in place by sub code, and child info goes through
    * ProductUtils.mergeStockInfo.
    */
   private void mergeProductDetail(Object result, BaseResponseParser response) {
      ProdDetailInfo info = (ProdDetailInfo)result;
      if(response == null) {
         return;
      }

      synchronized(this.state.busyCount) {
         // Status 3 only records the first error; bit 0x200 is still cleared below, whatever the
         // status.
         if(response.status == 3) {
            if(this.state.responseError == null) {
               this.state.responseError = response.error;
            }
         }
         else if(response.status == 1 && info != null && this.state.prodDetailInfo != null) {
            if(info.getProdIconListLine1() != null && !info.getProdIconListLine1().isEmpty()) {
               // Items are appended one by one to the held line-1 list; if that list is null, the
               // loaded list is installed whole and the loop stops. For example, held [a] plus
               // loaded [b, c] gives [a, b, c], while a null held list gives [b, c].
               for(int index = 0; index < info.getProdIconListLine1().size(); ++index) {
                  if(this.state.prodDetailInfo.getProdIconListLine1() != null) {
                     this.state.prodDetailInfo.getProdIconListLine1().add((ProdIcon)info.getProdIconListLine1().get(index));
                  }
                  else {
                     this.state.prodDetailInfo.setProdIconListLine1(info.getProdIconListLine1());
                     break;
                  }
               }
            }

            if(info.getProdIconListLine2() != null && !info.getProdIconListLine2().isEmpty()) {
               for(int index = 0; index < info.getProdIconListLine2().size(); ++index) {
                  if(this.state.prodDetailInfo.getProdIconListLine2() != null) {
                     this.state.prodDetailInfo.getProdIconListLine2().add((ProdIcon)info.getProdIconListLine2().get(index));
                  }
                  else {
                     this.state.prodDetailInfo.setProdIconListLine2(info.getProdIconListLine2());
                     break;
                  }
               }
            }

            ArrayList<SetConfigDisplay> configDisplayList = info.getConfigDisplayList();
            if(configDisplayList != null && !configDisplayList.isEmpty()) {
               for(int index = 0; index < configDisplayList.size(); ++index) {
                  SetConfigDisplay display = configDisplayList.get(index);
                  ArrayList<SetConfigDetail> configDetailList = display.getConfigDetailList();
                  // Sequence key: series number + sub code of each detail, joined by "-"
                  StringBuilder builder = new StringBuilder();
                  for(int detailIndex = 0; detailIndex < configDetailList.size(); ++detailIndex) {
                     builder.append(configDetailList.get(detailIndex).getProdSeriesNo());
                     builder.append(configDetailList.get(detailIndex).getProdNoSubCd());
                     // The separator goes only between details, so details (series 100, sub 01)
                     // and (series 200, sub 02) give "10001-20002" with no trailing dash.
                     if(detailIndex != configDetailList.size() - 1) {
                        builder.append("-");
                     }
                  }

                  display.setSalcnfgSeqNum(builder.toString());
               }

               // The loaded display list, now carrying the keys, replaces the held one; a null or
               // empty loaded list leaves the held list untouched.
               this.state.prodDetailInfo.setConfigDisplayList(configDisplayList);
            }

            this.state.prodDetailInfo.setRestNum(info.getRestNum());
            this.state.prodDetailInfo.setTotalStockStatus(info.getTotalStockStatus());
            ArrayList<SubProdInfo> currentSubProds = this.state.prodDetailInfo.getSubProdInfoList();
            ArrayList<SubProdInfo> loadedSubProds = info.getSubProdInfoList();
            // Stock is copied by matching prodNoSubCd with TextUtils.equals, which treats two
            // nulls as equal. Only the first match for each held entry is used, and held entries
            // with no match keep their old stock values. The order and membership of the held list
            // never change.
            if(currentSubProds != null && loadedSubProds != null) {
               for(int index = 0; index < currentSubProds.size(); ++index) {
                  SubProdInfo current = currentSubProds.get(index);
                  for(int loadedIndex = 0; loadedIndex < loadedSubProds.size(); ++loadedIndex) {
                     SubProdInfo loaded = loadedSubProds.get(loadedIndex);
                     if(current != null && loaded != null && TextUtils.equals(current.getProdNoSubCd(), loaded.getProdNoSubCd())) {
                        current.setStockStatus(loaded.getStockStatus());
                        current.setStockNum(loaded.getStockNum());
                        current.setArrivalReserveKb(loaded.getArrivalReserveKb());
                        break;
                     }
                  }
               }

               this.state.prodDetailInfo.setSubProdInfoList(currentSubProds);
            }

            // Child stock is combined by ProductUtils.mergeStockInfo from the held and loaded
            // child info, and its return value replaces the held child info.
            ArrayList childProdInfo = ProductUtils.mergeStockInfo(this.state.prodDetailInfo.getChildProdInfo(), info.getChildProdInfo());
            this.state.prodDetailInfo.setChildProdInfo(childProdInfo);
         }

         // -513 is ~0x200, the stock request's bit that onProductDetailLoaded set before launching
         // it; it is cleared on every outcome, including status 3.
         this.state.busyCount.set(this.state.busyCount.get() & -513);
         if(this.state.isIdle()) {
            this.state.deliverResult();
         }
      }
   }

   /**
    * Mode 5 result: installs the loaded detail and, from it, launches the stock request answered
    * by mode 3 and the review request answered by mode 6.
    */
   private void onProductDetailLoaded(Object result, BaseResponseParser response) {
      ProdDetailInfo info = (ProdDetailInfo)result;
      if(response == null) {
         return;
      }

      synchronized(this.state.busyCount) {
         // Results arriving after an error or after resultPending was set are not stored, but bit
         // 0x2 is still cleared below.
         if(this.state.responseError == null && !this.state.resultPending) {
            if(response.status == 3) {
               this.state.responseError = response.error;
            }
            else if(response.status == 1 && info != null) {
               this.state.prodDetailInfo = info;
               // Bits 0x200 and 0x8 are the ones mergeProductDetail and onReviewLoaded clear.
               // Setting them here, before bit 0x2 is cleared below, keeps the mask nonzero
               // between launching the follow-ups and their replies. For example, a mask of 0x2
               // becomes 0x20A here and 0x208 after the clear.
               this.state.busyCount.set(this.state.busyCount.get() | 0x200 | 8);
               String stockParameter = this.state.prodDetailInfo.getStockParameter();
               ProdStockParams stockParams = new ProdStockParams();
               stockParams.setSubno(stockParameter);
               // The stock query is keyed by the loaded detail's own stock parameter as subno, and
               // its reply goes to a new mode-3 callback sharing this loader.
               BaseResponseParser stockRequest = new ShopApiRequest(this.state.context, stockParams, 0);
               stockRequest.type = 2;
               AppUtils.execute(new ApiRequestTask(this.state.context, stockRequest, new ProductDetailCallback(this.state, 3)), new ProdStockParams[0]);
               String prodNo = this.state.prodNo;
               // The review query uses the loader's current prodNo, not a field of the loaded
               // detail, with display mode 1; its reply goes to mode 6.
               ProductReviewParams reviewParams = new ProductReviewParams(prodNo);
               reviewParams.setDisplayMode(1);
               AppUtils.execute(new ApiRequestTask(this.state.context, new ShopApiRequest(this.state.context, reviewParams), new ProductDetailCallback(this.state, 6)), new ProductReviewParams[0]);
            }
            else {
               this.state.prodDetailInfo = null;
            }
         }

         // -3 is ~0x2, the detail request's bit.
         this.state.busyCount.set(this.state.busyCount.get() & -3);
         if(this.state.isIdle()) {
            this.state.deliverResult();
         }
      }
   }

   /**
    * Mode 6 result: a status 3 reply stores nothing and records no error, but still clears bit 0x8
    * (mask -9). Any other status stores the review on success and otherwise resets the held review
    * to null.
    */
   private void onReviewLoaded(Object result, BaseResponseParser response) {
      ProductReview review = (ProductReview)result;
      if(response == null) {
         return;
      }

      synchronized(this.state.busyCount) {
         if(this.state.responseError == null && !this.state.resultPending) {
            if(response.status != 3) {
               if(response.status == 1 && review != null) {
                  this.state.productReview = review;
               }
               else {
                  this.state.productReview = null;
               }
            }
         }

         this.state.busyCount.set(this.state.busyCount.get() & -9);
         if(this.state.isIdle()) {
            this.state.deliverResult();
         }
      }
   }

   /**
    * Mode 7 result: stores the returned string in pendingText by the same rules as the review
    * handler and clears bit 0x4 (mask -5); status 3 neither records an error nor touches the text.
    */
   private void onTextLoaded(Object result, BaseResponseParser response) {
      String text = (String)result;
      if(response == null) {
         return;
      }

      synchronized(this.state.busyCount) {
         if(this.state.responseError == null && !this.state.resultPending) {
            if(response.status != 3) {
               if(response.status == 1 && text != null) {
                  this.state.pendingText = text;
               }
               else {
                  this.state.pendingText = null;
               }
            }
         }

         this.state.busyCount.set(this.state.busyCount.get() & -5);
         if(this.state.isIdle()) {
            this.state.deliverResult();
         }
      }
   }

   /**
    * Mode 8 result: only a success with a payload replaces ssvGgvDetail, so a failure keeps
    * whatever was stored before; bit 0x80 (mask -129) is cleared on every outcome.
    */
   private void onSsvGgvLoaded(Object result, BaseResponseParser response) {
      ProdDetailSsvGgv ssvGgv = (ProdDetailSsvGgv)result;
      if(response == null) {
         return;
      }

      synchronized(this.state.busyCount) {
         if(this.state.responseError == null && !this.state.resultPending && response.status == 1 && ssvGgv != null) {
            this.state.ssvGgvDetail = ssvGgv;
         }

         this.state.busyCount.set(this.state.busyCount.get() & -129);
         if(this.state.isIdle()) {
            this.state.deliverResult();
         }
      }
   }

   /**
    * Mode 9 result: follows the same rules as mode 8 but stores into ssvGgvCache and clears bit
    * 0x1000 (mask -4097).
    */
   private void onSecondSsvGgvLoaded(Object result, BaseResponseParser response) {
      ProdDetailSsvGgv ssvGgv = (ProdDetailSsvGgv)result;
      if(response == null) {
         return;
      }

      synchronized(this.state.busyCount) {
         if(this.state.responseError == null && !this.state.resultPending && response.status == 1 && ssvGgv != null) {
            this.state.ssvGgvCache = ssvGgv;
         }

         this.state.busyCount.set(this.state.busyCount.get() & -4097);
         if(this.state.isIdle()) {
            this.state.deliverResult();
         }
      }
   }

   /**
    * Mode 10 result: rebuilds state.items from the related groups by flattening each non-null
    * group's item list in order.
    */
   private void onRelatedLoaded(Object result, BaseResponseParser response) {
      ArrayList relatedList = (ArrayList)result;
      if(response == null) {
         return;
      }

      synchronized(this.state.busyCount) {
         if(this.state.responseError == null && !this.state.resultPending) {
            // items must already exist; the handler clears and refills it rather than creating it,
            // so a null items list means the result is not kept.
            if(response.status == 1 && this.state.items != null) {
               this.state.items.clear();
               // A null payload after a successful status leaves items empty, because the list was
               // cleared first.
               if(relatedList != null) {
                  ArrayList relatedItems = new ArrayList<>();
                  if(!relatedList.isEmpty()) {
                     for(int index = 0; index < relatedList.size(); ++index) {
                        ProdRelated related = (ProdRelated)relatedList.get(index);
                        if(related != null) {
                           ArrayList<ProdRelatedItem> prodRelatedItems = related.getProdRelatedItems();
                           if(prodRelatedItems != null) {
                              // Order follows the groups: groups with 2 and 3 items yield 5
                              // entries, with the first group's two first; null groups and null
                              // item lists are skipped.
                              relatedItems.addAll(prodRelatedItems);
                           }
                        }
                     }
                  }

                  this.state.items.addAll(relatedItems);
               }
            }
            else if(response.status == 3) {
               if(this.state.responseError == null) {
                  this.state.responseError = response.error;
               }
            }
         }

         // -17 is ~0x10, the same bit handleError clears on the retry path.
         this.state.busyCount.set(this.state.busyCount.get() & -17);
         if(this.state.isIdle()) {
            this.state.deliverResult();
         }
      }
   }

   /**
    * Mode 4 finish-loading path: sets resultPending and delivers at once without touching any busy
    * bit, so later data handlers that check resultPending stop storing results.
    */
   private void onAbortedNowOnAir(BaseResponseParser response) {
      synchronized(this.state.busyCount) {
         this.state.resultPending = true;
         this.state.deliverResult();
      }
   }

   /**
    * Mode 3 finish-loading path: unlike the other modes, it also clears stock bit 0x200 and
    * delivers only if isIdle() then holds.
    */
   private void onAbortedWithFlag(BaseResponseParser response) {
      synchronized(this.state.busyCount) {
         this.state.resultPending = true;
         this.state.busyCount.set(this.state.busyCount.get() & -513);
         if(!this.state.isIdle()) {
            return;
         }

         this.state.deliverResult();
      }
   }

   /**
    * The handlers for modes 5 to 10 are identical: each sets resultPending and calls deliverResult
    * regardless of its busy bit.
    */
   private void onAbortedDetail(BaseResponseParser response) {
      synchronized(this.state.busyCount) {
         this.state.resultPending = true;
         this.state.deliverResult();
      }
   }

   private void onAbortedReview(BaseResponseParser response) {
      synchronized(this.state.busyCount) {
         this.state.resultPending = true;
         this.state.deliverResult();
      }
   }

   private void onAbortedText(BaseResponseParser response) {
      synchronized(this.state.busyCount) {
         this.state.resultPending = true;
         this.state.deliverResult();
      }
   }

   private void onAbortedSsv(BaseResponseParser response) {
      synchronized(this.state.busyCount) {
         this.state.resultPending = true;
         this.state.deliverResult();
      }
   }

   private void onAbortedSecondSsv(BaseResponseParser response) {
      synchronized(this.state.busyCount) {
         this.state.resultPending = true;
         this.state.deliverResult();
      }
   }

   private void onAbortedRelated(BaseResponseParser response) {
      synchronized(this.state.busyCount) {
         this.state.resultPending = true;
         this.state.deliverResult();
      }
   }

   /**
    * Mode 4 retry path: overwrites responseError even if an earlier error is stored, and delivers
    * without clearing bit 0x1 or checking isIdle().
    */
   private void onErrorSet(BaseResponseParser response) {
      if(response == null) {
         return;
      }

      synchronized(this.state.busyCount) {
         this.state.responseError = response.error;
         this.state.deliverResult();
      }
   }

   /**
    * Mode 3 retry path: records the error and clears stock bit 0x200; deliverResult runs only if
    * isIdle() holds afterwards.
    */
   private void onErrorClearFlag(BaseResponseParser response) {
      if(response == null) {
         return;
      }

      synchronized(this.state.busyCount) {
         this.state.responseError = response.error;
         this.state.busyCount.set(this.state.busyCount.get() & -513);
         if(!this.state.isIdle()) {
            return;
         }

         this.state.deliverResult();
      }
   }

   /**
    * Mode 5 retry path: overwrites responseError and clears detail bit 0x2; deliverResult runs
    * only if isIdle() then holds.
    */
   private void onErrorClearDetailFlag(BaseResponseParser response) {
      if(response == null) {
         return;
      }

      // Bit 0x2 is cleared before the idle check.
      synchronized(this.state.busyCount) {
         this.state.busyCount.set(this.state.busyCount.get() & -3);
         this.state.responseError = response.error;
         if(!this.state.isIdle()) {
            return;
         }

         this.state.deliverResult();
      }
   }

   /**
    * The retry paths for modes 6, 7, 8 and 9 share this pattern, with bits 0x8, 0x4, 0x80 and
    * 0x1000 respectively; the error is overwritten rather than kept first-wins.
    */
   private void onErrorClearReviewFlag(BaseResponseParser response) {
      if(response == null) {
         return;
      }

      synchronized(this.state.busyCount) {
         this.state.busyCount.set(this.state.busyCount.get() & -9);
         this.state.responseError = response.error;
         if(!this.state.isIdle()) {
            return;
         }

         this.state.deliverResult();
      }
   }

   private void onErrorClearTextFlag(BaseResponseParser response) {
      if(response == null) {
         return;
      }

      synchronized(this.state.busyCount) {
         this.state.busyCount.set(this.state.busyCount.get() & -5);
         this.state.responseError = response.error;
         if(!this.state.isIdle()) {
            return;
         }

         this.state.deliverResult();
      }
   }

   private void onErrorClearSsvFlag(BaseResponseParser response) {
      if(response == null) {
         return;
      }

      synchronized(this.state.busyCount) {
         this.state.busyCount.set(this.state.busyCount.get() & -129);
         this.state.responseError = response.error;
         if(!this.state.isIdle()) {
            return;
         }

         this.state.deliverResult();
      }
   }

   private void onErrorClearSecondSsvFlag(BaseResponseParser response) {
      if(response == null) {
         return;
      }

      synchronized(this.state.busyCount) {
         this.state.busyCount.set(this.state.busyCount.get() & -4097);
         this.state.responseError = response.error;
         if(!this.state.isIdle()) {
            return;
         }

         this.state.deliverResult();
      }
   }

   /**
    * Result entry point: modes 0, 1, 2 and the banner default are handled inline, and modes 3 to
    * 10 forward to the private handlers above.
    */
   @Override
   public final void onResult(Object result, BaseResponseParser response) {
      switch(this.mode) {
         case 0: {
            // Mode 0 result: only the presence of the Boolean is checked, not its value. A success
            // with a detail held clears bit 0x400 (mask -1025) and launches the request whose
            // Integer result mode 1 stores.
            Boolean ready = (Boolean)result;
            if(response == null) {
               return;
            }

            synchronized(this.state.busyCount) {
               // Delivery on this success branch is left to the mode-1 callback it launches.
               if(response.status == 1 && ready != null && this.state.prodDetailInfo != null) {
                  this.state.busyCount.set(this.state.busyCount.get() & -1025);
                  AppUtils.execute(new ApiTask(this.state.context, new BravevelApiRequest(this.state.context, null, 9), new ProductDetailCallback(this.state, 1)), new Void[0]);
               }
               else if(response.status == 3) {
                  if(this.state.responseError == null) {
                     this.state.responseError = response.error;
                  }

                  this.state.deliverResult();
               }
            }

            return;
         }
         case 1: {
            // Mode 1 result: a success stores the Integer under the PRE_COUNT_CART preference via
            // AppHelpers.putIntPref; any status other than 3 then clears bit 0x800 (mask -2049)
            // and delivers if idle.
            Integer count = (Integer)result;
            if(response == null) {
               return;
            }

            synchronized(this.state.busyCount) {
               // Status 3 keeps the first error and delivers at once without clearing bit 0x800.
               if(response.status == 3) {
                  if(this.state.responseError == null) {
                     this.state.responseError = response.error;
                  }

                  this.state.deliverResult();
               }
               else {
                  if(response.status == 1 && count != null) {
                     AppHelpers.putIntPref(this.state.context, count, "PRE_COUNT_CART");
                  }

                  this.state.busyCount.set(this.state.busyCount.get() & -2049);
                  if(this.state.isIdle()) {
                     this.state.deliverResult();
                  }
               }
            }

            return;
         }
         case 2: {
            // Mode 2 result: the payload is ignored and only the status matters. Success clears
            // bit 0x100 (mask -257) and delivers if idle; status 3 keeps the first error and
            // delivers at once.
            if(response == null) {
               return;
            }

            synchronized(this.state.busyCount) {
               if(response.status == 1) {
                  this.state.busyCount.set(this.state.busyCount.get() & -257);
                  if(this.state.isIdle()) {
                     this.state.deliverResult();
                  }
               }
               else if(response.status == 3) {
                  if(this.state.responseError == null) {
                     this.state.responseError = response.error;
                  }

                  this.state.deliverResult();
               }
            }

            return;
         }
         case 3: {
            this.mergeProductDetail(result, response);
            return;
         }
         case 4: {
            this.onNowOnAirLoaded(result, response);
            return;
         }
         case 5: {
            this.onProductDetailLoaded(result, response);
            return;
         }
         case 6: {
            this.onReviewLoaded(result, response);
            return;
         }
         case 7: {
            this.onTextLoaded(result, response);
            return;
         }
         case 8: {
            this.onSsvGgvLoaded(result, response);
            return;
         }
         case 9: {
            this.onSecondSsvGgvLoaded(result, response);
            return;
         }
         case 10: {
            this.onRelatedLoaded(result, response);
            return;
         }
         default: {
            // Any mode above 10 handles bottom banners: they are stored only on success with no
            // prior error or pending result, and bit 0x40 (mask -65) is cleared on every outcome.
            BottomBanners banners = (BottomBanners)result;
            if(response == null) {
               return;
            }

            synchronized(this.state.busyCount) {
               if(this.state.responseError == null && !this.state.resultPending) {
                  if(response.status == 3) {
                     this.state.responseError = response.error;
                  }
                  else if(response.status == 1 && banners != null) {
                     this.state.bottomBanners = banners;
                  }
               }

               this.state.busyCount.set(this.state.busyCount.get() & -65);
               if(this.state.isIdle()) {
                  this.state.deliverResult();
               }
            }

            return;
         }
      }
   }

   /**
    * Finish-loading entry point: every mode sets resultPending and delivers immediately, except
    * mode 3, whose handler also clears bit 0x200 and delivers only when isIdle() holds.
    */
   @Override
   public final void onFinishLoading(BaseResponseParser response) {
      switch(this.mode) {
         case 0: {
            synchronized(this.state.busyCount) {
               this.state.resultPending = true;
               this.state.deliverResult();
               return;
            }
         }
         case 1: {
            synchronized(this.state.busyCount) {
               this.state.resultPending = true;
               this.state.deliverResult();
               return;
            }
         }
         case 2: {
            synchronized(this.state.busyCount) {
               this.state.resultPending = true;
               this.state.deliverResult();
               return;
            }
         }
         case 3: {
            this.onAbortedWithFlag(response);
            return;
         }
         case 4: {
            this.onAbortedNowOnAir(response);
            return;
         }
         case 5: {
            this.onAbortedDetail(response);
            return;
         }
         case 6: {
            this.onAbortedReview(response);
            return;
         }
         case 7: {
            this.onAbortedText(response);
            return;
         }
         case 8: {
            this.onAbortedSsv(response);
            return;
         }
         case 9: {
            this.onAbortedSecondSsv(response);
            return;
         }
         case 10: {
            this.onAbortedRelated(response);
            return;
         }
         default: {
            synchronized(this.state.busyCount) {
               this.state.resultPending = true;
               this.state.deliverResult();
               return;
            }
         }
      }
   }

   /**
    * Retry entry point: the error of a non-null response always overwrites responseError. Modes 0,
    * 1, 2 and 4 deliver at once without clearing a bit; modes 3, 5 to 10 and the banner default
    * clear their own bit and deliver only if isIdle() holds.
    */
   @Override
   public final void onRetryResult(BaseResponseParser response) {
      switch(this.mode) {
         case 0: {
            if(response != null) {
               synchronized(this.state.busyCount) {
                  this.state.responseError = response.error;
                  this.state.deliverResult();
               }
            }

            return;
         }
         case 1: {
            if(response != null) {
               synchronized(this.state.busyCount) {
                  this.state.responseError = response.error;
                  this.state.deliverResult();
               }
            }

            return;
         }
         case 2: {
            if(response != null) {
               synchronized(this.state.busyCount) {
                  this.state.responseError = response.error;
                  this.state.deliverResult();
               }
            }

            return;
         }
         case 3: {
            this.onErrorClearFlag(response);
            return;
         }
         case 4: {
            this.onErrorSet(response);
            return;
         }
         case 5: {
            this.onErrorClearDetailFlag(response);
            return;
         }
         case 6: {
            this.onErrorClearReviewFlag(response);
            return;
         }
         case 7: {
            this.onErrorClearTextFlag(response);
            return;
         }
         case 8: {
            this.onErrorClearSsvFlag(response);
            return;
         }
         case 9: {
            this.onErrorClearSecondSsvFlag(response);
            return;
         }
         case 10: {
            this.handleError(response);
            return;
         }
         default: {
            if(response != null) {
               synchronized(this.state.busyCount) {
                  // -65 is ~0x40, the banner bit that the default result branch also clears.
                  this.state.busyCount.set(this.state.busyCount.get() & -65);
                  this.state.responseError = response.error;
                  if(this.state.isIdle()) {
                     this.state.deliverResult();
                  }
               }
            }

            return;
         }
      }
   }
}
