package jp.bravevel.shopchannel.activity;

import app.listeners.BaseActivity;
import app.listeners.MultiItemClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.common.AnalyticsEvents;

import app.notification.list.DateListRow;
import app.notification.list.NoticeRow;

import app.ui.MenuAdapter;

import listeners.LoadListener;

import handlers.ResultHandler;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.NoticeInfo;
import jp.bravevel.shopchannel.models.ResponseError;
import jp.bravevel.shopchannel.params.NoticeUnreadParams;

import search.TopLoader;
import search.TypedListLoader;

/**
 * お知らせ情報一覧を表示します。<br/>
 */
public class J0101NoticeInfoListActivity extends BaseActivity implements LoadListener {

    public ListView listView;
    public boolean fromNotification =false;

    public MenuAdapter noticeAdapter;
    public TypedListLoader noticeLoader;
    /**
     * Holds mixed rows: DateListRow date headers and NoticeRow entries.
     */
    public final ArrayList noticeData =new ArrayList();
    public View footerView;
    /**loadingFlag*/
    public final AtomicBoolean loadingFlag =new AtomicBoolean();
    public TextView emptyView;

    /** {@inheritDoc} */
    @Override
    public final void initViews() {
       super.initViews();
       titleBarView.setTitle(this, 1, getString(R.string.J01_01_NavigatorTitle));
       listView = (ListView)findViewById(R.id.base_lv_result);
       emptyView = (TextView)findViewById(R.id.j0101_tv_empty);

       listView.setOnItemClickListener(new MultiItemClickListener(this, 0));
       // The footer is added here, before refreshAdapter sets the adapter, and starts hidden.
       footerView = getLayoutInflater().inflate(R.layout.progress_load_more_view, null);
       listView.addFooterView(footerView);
       footerView.setVisibility(View.INVISIBLE);
    }

    /**
     * 
     * @b 説　　明：お知らせ情報一覧をロード
     */
    public final void loadNotices() {
      if (noticeLoader == null) {
         noticeLoader = new TypedListLoader(getApplicationContext(),this, 1);
         NoticeUnreadParams params = new NoticeUnreadParams();
         noticeLoader.startLoad(params);

      } else {
         dismissDialog();
         noticeData.clear();
         refreshAdapter();
         noticeLoader.reload();
      }
    }

    /**
     * 
     * @b 説　　明：list
     */
    public final void refreshAdapter() {
      if (noticeData != null) {
         if (noticeAdapter == null) {
            noticeAdapter = new MenuAdapter(getApplicationContext(),noticeData, 2);
            listView.setAdapter(noticeAdapter);

         } else {
            noticeAdapter.notifyDataSetChanged();
         }
         if (noticeData.isEmpty() && footerView != null) {
            footerView.setVisibility(View.INVISIBLE);
         }
      }
    }

    public final void fetchNoticeOnce() {
      synchronized (loadingFlag) {
         // While loadingFlag is set, further calls return at once, so TopLoader is started only
         // once per run of the flag. The lock makes the check-and-set atomic.
         if (loadingFlag.get()) {
            return;
         }
         loadingFlag.set(true);
         TopLoader.getInstance( new ResultHandler(this,13), getApplicationContext()).startLoading();
      }
    }

    /** {@inheritDoc} */
    @Override
    public final void onLoadStarted() {
        if (isDestroyed) {
           return;
        }
        if (footerView != null) {
           footerView.setVisibility(View.INVISIBLE);
        }
        clearDisplayState();
        cartEnabled = true;
        launchLoginForResult();
    }

    /** {@inheritDoc} */
    @Override
    public final void onLoadError( ResponseError error) {
        if (isDestroyed) {
           return;
        }
        clearDisplayState();
        if (footerView != null) {
          footerView.setVisibility(View.INVISIBLE);
        }
        // cartEnabled reflects whether the error counts as retryable.
        cartEnabled = isRetryableError(error, null);
    }

    /** {@inheritDoc} */
    @Override
    public final void onLoadStopped() {
        // 0 is View.VISIBLE. The loading indicator is hidden unless the footer spinner is showing.
        if (footerView == null || footerView.getVisibility() != 0) {
           hideLoadingIndicator();
        }
    }

    /** {@inheritDoc} */
    @Override
    public final void onLoadFinished(final int type, final String familynames) {
        if (isDestroyed) {
            return;
        }
        if (noticeLoader != null && noticeData != null) {
          clearDisplayState();
          cartEnabled = false;
          if (footerView != null) {
            footerView.setVisibility(View.INVISIBLE);
          }
          noticeData.clear();
          final ArrayList tmpNotices = noticeLoader.cachedData;
          if (tmpNotices != null) {
              String dateDisplay = "";
              // A date header is added whenever a notice's date differs from the previous header's
              // date, compared case-insensitively. Dates d1, d1, d2 give five rows: header d1,
              // notice, notice, header d2, notice. Only consecutive notices are grouped.
              for (final Object obj : tmpNotices) {
                  final NoticeInfo noticeInfo = (NoticeInfo) obj;
                   if (!noticeInfo.getDateNoticePublicStDttm().equalsIgnoreCase(dateDisplay)) {
                      final LayoutInflater inflater = getLayoutInflater();
                       final DateListRow dateListRow = new DateListRow(inflater, noticeInfo, 1);
                      dateDisplay = noticeInfo.getDateNoticePublicStDttm();
                      noticeData.add(dateListRow);
                   }
                  final LayoutInflater inflater = getLayoutInflater();
                   final NoticeRow noticeRow = new NoticeRow();
                   noticeRow.noticeInfo = noticeInfo;
                   noticeRow.inflater = inflater;
                   noticeData.add(noticeRow);
              }
          }
          refreshAdapter();
          // With no rows, the list is hidden and the loader's empty message is shown.
          if (noticeData.isEmpty()) {
              emptyView.setVisibility(View.VISIBLE);
              emptyView.setText((String) noticeLoader.emptyMessage);
              listView.setVisibility(View.GONE);
          }
          else {
              emptyView.setVisibility(View.GONE);
              listView.setVisibility(View.VISIBLE);
          }
        }
    }

    /** {@inheritDoc} */
    @Override
    public final void onCreate(final Bundle bundle) {
       super.onCreate(bundle);
       setContentView(R.layout.j0101_notice_info_list_activity);
       defaultPageName = "NoticeList";// デフォルトのページ名を設定する
       pageCategory = getString(R.string.SITE_CATALYST_J01_01);
       final Intent intent = getIntent();
       if (intent.getBooleanExtra("EX_IS_FROM_NOTIFICATION", false)) {
           performLogin();
           final TopLoader topLoader = TopLoader.instance;
           final ArrayList objects;
           if (topLoader == null) {
              objects = null;
           } else {
              objects = (ArrayList) topLoader.objects;
           }
           // When opened from a notification before TopLoader holds any objects, loading goes
           // through fetchNoticeOnce instead of loadNotices.
           if (objects == null || objects.size() == 0) {
              fromNotification = true;
           }
       }
    }

    /** {@inheritDoc} */
    @Override
    public final void onResume() {
       super.onResume();
       AnalyticsEvents.trackViewTitle(getString(R.string.J0101_view_name), getString(R.string.J0101_title));
       // No session start is flagged when the screen is in that notification path.
       this.sessionStartPending = !fromNotification;
    }

    /** {@inheritDoc} */
    @Override
    public final void onLoginRequired() {
      if (fromNotification) {
         fetchNoticeOnce();
      } else {
         loadNotices();
      }
    }

    /** {@inheritDoc} */
    @Override
    public final void onRetryRequired() {
       if (!isLoginInProgress()) {
           if (fromNotification) {
               fetchNoticeOnce();
           } else if (noticeData != null && noticeData.size() == 0) {
               loadNotices();
           }
       }
    }

}
