/*
 * Shows the user's browsing-history products and pages further results in as the list is scrolled
 * to its end. loadData starts a TypedListLoader on the first call and reloads it on later calls.
 * The loader reports back through onLoadStarted, onLoadFinished, onLoadError and onLoadStopped.
 * These copy its dataList into prodList, build or refresh the adapter, and switch between the
 * footer spinner, the list and the empty-message view. Tapping a row opens the product detail
 * screen, and the favorite button sends a registration request once per product number. The login
 * and retry hooks decide whether to reload, load the next page or resend ids held in
 * pendingFavoriteIds.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.BaseActivity;
import app.listeners.ClickHandler;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import app.common.AnalyticsEvents;

import app.network.ApiTask;

import api.BravevelApiRequest;

import app.ui.ProductListAdapter;

import listeners.LoadListener;

import jp.bravevel.shopchannel.utils.AppLog;

import handlers.ResultHandler;

import java.util.ArrayList;
import java.util.HashSet;

import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ProdInfo;
import jp.bravevel.shopchannel.models.ResponseError;
import jp.bravevel.shopchannel.models.SiteCatalystInfo;
import jp.bravevel.shopchannel.params.FavoriteParams;
import jp.bravevel.shopchannel.params.HistoryProdInfoParams;

import search.TypedListLoader;

import util.AppUtils;

/**
 * 
 * @b 概　　要：閲覧履歴表示リスト画面を表示します。<br/>
 * @b 説　　明：HistoryProdInfoList<br/>
 */
public class I0101HistoryActivity extends BaseActivity implements LoadListener, AbsListView.OnScrollListener {

    /**
     * Idle load state. onScroll refuses to page while loadState is 1 or 2, and onLoadError stores
     * the error dialog's result here.
     */
    public static final int INITIAL_STATE = 0;
    public ListView listView;
    public ProductListAdapter adapter;
    public int loadState = INITIAL_STATE;
    /**お気に入り商品一覧リスト(セット)*/
    public final HashSet favoriteProdNos =new HashSet();
    /**
     * Gate for sendSiteCatalystPageView. onLoadFinished sets it just before the call and the call
     * clears it, so any other call sends nothing.
     */
    public boolean loadMorePending =false;
    /**
     * Reset to 1 on reload and raised in onLoadFinished when a non-empty list grew. It is reported
     * as prop10.
     */
    public int pageNo = 1; // 表示するページ番号（1〜）
    public ArrayList prodList; //商品一覧List
    /**
     * Created together with the adapter on the first non-empty result, so it stays null until
     * then; every use checks for null.
     */
    public View footerView;
    public TypedListLoader historyLoader;
    /**データ取得中の商品NO*/
    public final HashSet favoriteInFlight =new HashSet();
    /**お気に入りの商品IDリスト*/
    public final ArrayList pendingFavoriteIds =new ArrayList();
    public TextView errorView;
    /**Retryの際、データをもう一度再読み込みをすべきかどうか**/
    public boolean needsReload =false;

    /** {@inheritDoc} */
    @Override
    public final void initViews() {
        super.initViews();

        defaultPageName = "BrowseHistoryList";// デフォルトのページ名を設定する
        pageCategory = getString(R.string.SITE_CATALYST_I01_01);

        trackTitleBar(1, getString(R.string.I01_01_NaviTitleText));
        prodList = new ArrayList();

        listView = (ListView)findViewById(R.id.base_lv_result);
        // The scroll callbacks drive paging through onScroll.
        listView.setOnScrollListener(this);

        errorView =(TextView)findViewById(R.id.i0101_tv_error);

    }

    /** {@inheritDoc} */
    @Override
    public final SiteCatalystInfo buildSiteCatalystInfo() {
        SiteCatalystInfo info = super.buildSiteCatalystInfo();

        if (info != null) {
         // prop10 carries the current page, for example "2" after one successful load-more.
         info.setProp10(String.valueOf(pageNo));
        }
        return info;
    }

    /** {@inheritDoc} */
    @Override
    public final void sendSiteCatalystPageView() {
        // Without this check, page views would also be sent outside a just-finished load.
        if (!loadMorePending) {
            return;
        }
        super.sendSiteCatalystPageView();
        loadMorePending = false;
    }


    /**
     * 
     * @b 説　　明：クラウドから閲覧履歴商品リストを取得
     */
    public final void loadData() {
        // The first call creates the loader and asks for page 1 with 20 items per page. Later
        // calls reuse the same loader.
        if (historyLoader == null) {
            historyLoader = new TypedListLoader(getApplicationContext(), this, 0);
            HistoryProdInfoParams params = new HistoryProdInfoParams();
            params.setPageNo(1);
            params.setViewCount(20);
            historyLoader.startLoad(params);
            AppLog.d("I0101HistoryActivity", "loadData");

        } else {
            // Clears the shown rows and hides the footer before the reload, so stale items are not
            // shown while it runs.
            if (prodList != null) {
                prodList.clear();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                if (footerView != null) {
                    footerView.setVisibility(View.INVISIBLE);
                }
            }
            pageNo = 1;
            AppLog.d("I0101HistoryActivity", "ReloadData");
            historyLoader.reload();
        }
    }

    /**
     * 
     * @b 説　　明：クラウドにお気に入り商品登録を登録
     */
    public final void registerFavorite( FavoriteParams params) {
       // Under the lock, a product number already in favoriteInFlight is skipped. The reply is
       // routed to ResultHandler with code 12.
       if (this.favoriteInFlight != null) {
             clearDisplayState();
          synchronized (this.favoriteInFlight) {
                // For example, two quick taps on the same product send one request, because the
                // first tap adds its number before the request is queued.
                if (!favoriteInFlight.contains(params.getProdNo())) {
                    cartEnabled = false;
                     AppLog.e("I0101HistoryActivity", "registerProdToFavorite: " + params.getProdNo());
                    favoriteInFlight.add(params.getProdNo());
                    BravevelApiRequest request = new BravevelApiRequest(getApplicationContext(), params,15);
                    AppUtils.execute(new ApiTask( getApplicationContext(),request,
                             new ResultHandler(this, 12)), new FavoriteParams[0]);
                }
          }
       }
    }

    /**
     * 
     * @b 説　　明：お気に入り商品実装します。。
     */
    public void onRegisterFavorite( View view) {
       if (view != null) {
          // The view tag holds the row's index in prodList. An index outside 0..size-1 is ignored.
          Integer index = (Integer)view.getTag();
          if (prodList != null && prodList.size() > index.intValue() && index.intValue() >= 0) {
             ProdInfo prodInfo = (ProdInfo)prodList.get(index);
             String prodId = prodInfo.getId();
             // A product without an id sends no request.
             if (!TextUtils.isEmpty(prodId)) {
                FavoriteParams params = new FavoriteParams();
                params.setProdNo(prodId);
                 registerFavorite(params);
             }
          }
       }
    }

    /** {@inheritDoc} */
    @Override
    public final void onLoadStopped() {
      // Callbacks arriving after destroy are ignored.
      if (destroyed) {
         return;
      }
       clearDisplayState();
      // Marks a reload as due, so onRetryRequired fetches again after the login screen that is
      // launched next.
      this.needsReload = true;
      this.loadState = INITIAL_STATE;
      cartEnabled = true;
       launchLoginForResult();
    }

    /** {@inheritDoc} */
    @Override
    public final void onLoadError( ResponseError error) {
      if (destroyed) {
         return;
      }
      if (footerView != null) {
         footerView.setVisibility(View.INVISIBLE);
      }
      this.needsReload = true;
       clearDisplayState();
      // The error dialog's return value becomes loadState. A value of 2 leaves cartEnabled true,
      // stops onScroll from paging and lets onLoadStarted show the footer.
      this.loadState = showErrorDialog(error, null);
      this.cartEnabled = this.loadState == 0x02;
    }

    /** {@inheritDoc} */
    @Override
    public final void onLoadStarted() {
      // The footer is shown when it is already visible, or when loadState is 2, the list is
      // non-empty and the loader can load more. In all other cases the loading indicator is
      // hidden.
      if (footerView == null || ((this.loadState != 0x02 || this.prodList.isEmpty() || !this.historyLoader.canLoadMore())
            && footerView.getVisibility() != View.VISIBLE)) {
         hideLoadingIndicator();
      } else {
         footerView.setVisibility(View.VISIBLE);
      }
    }

    /** {@inheritDoc} */
    @Override
    public final void ensureLogin() {
       // Closes any open dialog before the base class handles login.
       dismissDialog();
       super.ensureLogin();
    }

    /** {@inheritDoc} */
    @Override
    public final void onLoadFinished(final int type, final String familynames) {
        if(historyLoader == null || destroyed) {
           return;
        }
        clearDisplayState();
        cartEnabled = false;
        loadState = INITIAL_STATE;
        needsReload = false;
        if (footerView != null) {
          footerView.setVisibility(View.INVISIBLE);
        }
        if (prodList != null) {
           // prodList is replaced by the whole of dataList. pageNo rises only when an already
           // non-empty list grew: going from 20 to 40 items makes pageNo 2, while a first load
           // from 0 to 20 leaves it at 1.
           final int oldLen = prodList.size();
           prodList.clear();
           ArrayList tmpList = historyLoader.dataList;
           if (tmpList != null && tmpList.size() > 0) {
              prodList.addAll(tmpList);
           }
           if (oldLen < prodList.size() && oldLen > 0) {
              pageNo++;
           }
        }
        if (prodList != null) {
           boolean showErrorView = false;
           if (prodList.size() > 0) {
              // The first non-empty result builds the adapter and footer. The footer is added
              // before setAdapter, because older ListView versions accept footers only before an
              // adapter is set.
              if (adapter == null) {
                 adapter = new ProductListAdapter(getBaseContext() ,prodList, 5,
                          favoriteProdNos, false, true);
                 // Row clicks from the adapter go through ClickHandler with code 11.
                 adapter.clickListener = new ClickHandler(this, 11);
                 footerView = getLayoutInflater().inflate(R.layout.progress_load_more_view, null);
                 listView.addFooterView(footerView);
                 footerView.setVisibility(View.INVISIBLE);
                 listView.setAdapter(adapter);
              }
              else {
                 adapter.notifyDataSetChanged();
              }
           }
           else {
              showErrorView = true;
           }
           // One page view is sent per finished load, including an empty result.
           loadMorePending = true;
           sendSiteCatalystPageView();
           // An empty result hides the list and shows the loader's emptyMessage instead.
           if (showErrorView) {
              listView.setVisibility(View.GONE);
              errorView.setVisibility(View.VISIBLE);
              AppUtils.setText(errorView,(String) historyLoader.emptyMessage);
           }
           else {
              errorView.setVisibility(View.GONE);
              listView.setVisibility(View.VISIBLE);
           }
        }
    }

    /** {@inheritDoc} */
    @Override
    public final void onCreate( Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.h0101_favorite_activity);
       // A launch from a notification starts login straight away.
       final boolean isFromNotification = getIntent().getBooleanExtra("EX_IS_FROM_NOTIFICATION", false);
       if (isFromNotification) {
          performLogin();
       }
    }

    /**
     * 
     * @b 説　　明：Item を click 後、Ｃ０２中に表示します。
     */
    public void onItemClick(View listView) {
       if (listView == null) {
          return;
       }
       // When MyApplication.throttleClick returns false, the tap is dropped.
       synchronized (listView) {
          if(!MyApplication.throttleClick(listView)) {
             return;
          }
          Integer index = (Integer)listView.getTag();
          if (prodList != null && prodList.size() > index.intValue() && index.intValue() >= 0) {
             Intent intent;
             if (prodList.get(index) != null) {
                intent = new Intent(getApplicationContext(), C02ProductDetailActivity.class);
                // The detail screen receives the product id as EX_PROD_NO.
                intent.putExtra("EX_PROD_NO",((ProdInfo)prodList.get(index.intValue())).getId());
                startActivity(intent);
             }
          }
       }
    }

    /** {@inheritDoc} */
    @Override
    public final void onResume() {
       super.onResume();
       AnalyticsEvents.trackViewTitle(getString(R.string.I0101_view_name), getString(R.string.I0101_title));
    }

    /** {@inheritDoc} */
    @Override
    public final void onScroll( AbsListView arg0, int firstVisiblePosition, int visibleItemCount, int totalItemCount) {
      // No paging while the footer is visible or loadState is 1 or 2. Because the footer is shown
      // before loadMore, scroll events during a load cannot start a second one.
      if (arg0.getVisibility() != View.GONE && historyLoader != null) {
         if (footerView == null || footerView.getVisibility() == View.VISIBLE ||
          this.loadState == 1 || this.loadState == 0x02) {
            return;
         }
         // Paging needs the last adapter position to be on screen. For example, first 15 plus
         // visible 6 equals a total of 21, which is 20 rows plus the footer.
         if (firstVisiblePosition + visibleItemCount == totalItemCount && totalItemCount != 0) {
            // Picks the last data row on screen (child count minus footers minus one) and pages
            // only when that row's bottom is inside the list.
            final View ll = listView.getChildAt(listView.getChildCount() - listView.getFooterViewsCount() - 1);
            final int listViewBottom = listView.getBottom();
            if (ll != null && ll.getBottom() <= listViewBottom) {
               if (!historyLoader.canLoadMore()) {
                  return;
               }
               AppLog.d("I0101HistoryActivity", "load more");
               if (historyLoader != null) {
                  if (footerView != null) {
                     footerView.setVisibility(View.VISIBLE);
                  }
                  historyLoader.loadMore();
               }
            }
         }
      }
    }

    /** {@inheritDoc} */
    @Override
    public final void onScrollStateChanged( AbsListView arg0, int arg1) {
       // Do nothing
    }

    /** {@inheritDoc} */
    @Override
    public final void onStop() {
       super.onStop();
       if (listView != null && adapter != null) {
          int first = listView.getFirstVisiblePosition();
          int last = listView.getLastVisiblePosition();
          for (int i = 0; i <= last - first; ++i) {
             listView.getChildAt(i);
          }
       }
    }

    /** {@inheritDoc} */
    @Override
    public final void onLoginRequired() {
       // A login request restarts the history from page 1.
       needsReload = false;
       pageNo = 1;
       loadData();
    }

    /** {@inheritDoc} */
    @Override
    public final void onRetryRequired() {
      if (!isLoginInProgress()) {
         if (this.pendingFavoriteIds != null && this.pendingFavoriteIds.size() > 0) {
            synchronized (this.pendingFavoriteIds) {
               // Iterates over a copy, because each pass removes its id from pendingFavoriteIds
               // before calling registerFavorite.
               ArrayList tmpList = new ArrayList();
               tmpList.addAll(this.pendingFavoriteIds);
               for (int i = 0; i < tmpList.size(); ++i) {
                  String prodNo = (String)tmpList.get(i);
                   FavoriteParams params = new FavoriteParams();
                   params.setProdNo(prodNo);
                   this.pendingFavoriteIds.remove(prodNo);
                   registerFavorite(params);
               }
            }
         }
          // If the loader already holds data, the next page is fetched; otherwise a full load is
          // run. The flag is cleared either way.
          if (this.needsReload) {
             if (this.historyLoader != null) {
                ArrayList cachedData = this.historyLoader.dataList;
                if (cachedData != null && cachedData.size() != 0) {
                   AppLog.d("I0101HistoryActivity", "load more");
                   if (historyLoader != null) {
                      if (footerView != null) {
                         footerView.setVisibility(View.VISIBLE);
                      }
                      historyLoader.loadMore();
                   }
                } else {
                   loadData();
                }
                needsReload = false;
             }
          }
      }
    }

    /** {@inheritDoc} */
    @Override
    public final void onLoginResult( int resultCode,  Intent data) {
       AppLog.i("I0101HistoryActivity", "onActivityResultLogin: " + resultCode);
       // -1 is Activity.RESULT_OK. Any other result drops the queued favorite ids, while success
       // clears needsReload and calls onLoginSuccess.
       if (resultCode != -0x01) {
            synchronized (this.pendingFavoriteIds) {
                this.pendingFavoriteIds.clear();
            }
       } else {
          this.needsReload = false;
          onLoginSuccess();
       }
    }

}
