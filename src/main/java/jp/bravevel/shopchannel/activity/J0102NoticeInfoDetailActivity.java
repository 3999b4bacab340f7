/*
 * Shows one notice's detail, requested by the number passed in the "NoticeInfoNumber" extra.
 * loadDetail runs on onLoginRequired, and on onRetryRequired when no login is in progress. It
 * builds a BravevelApiRequest of type 23 whose result goes to ResultHandler with code 14.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import app.common.AnalyticsEvents;

import app.network.ApiTask;

import api.BravevelApiRequest;

import handlers.ResultHandler;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.params.NoticeInfoDetailParams;

import util.AppUtils;

/**
 * お知らせ情報詳細を表示します。<br/>
 */
public class J0102NoticeInfoDetailActivity extends BaseActivity {
    /**noticeNumber*/
    public String noticeNumber;
    public TextView titleView;
    public TextView timeView;
    public TextView contentView;

    public static final int DEFAULT_PAGE =0;

    /** {@inheritDoc} */
    @Override
    public final void initViews() {
       super.initViews();
       defaultPageName = "NoticeList_Detail";// デフォルトのページ名を設定する
       pageCategory = getString(R.string.SITE_CATALYST_J01_02);
       trackTitleBar(1, getString(R.string.J01_02_NavigatorTitle));
       Intent intent = getIntent();
       if (intent != null) {
          // noticeNumber stays null when there is no intent or extra, and loadDetail sends it as
          // is.
          noticeNumber = intent.getStringExtra("NoticeInfoNumber");
       }
       titleView = (TextView)findViewById(R.id.j0102_title_display_tv);
       timeView = (TextView)findViewById(R.id.j0102_time_tv);
       contentView = (TextView)findViewById(R.id.j0102_content_tv);
    }

    /**
     *
     * @b 説　　明：データ取得
     */
    public final void loadDetail() {
      hideLoadingIndicator();
      final NoticeInfoDetailParams params = new NoticeInfoDetailParams();
      params.setNoticeRefNo(noticeNumber);
      // cartEnabled is set true before the request is queued.
      cartEnabled = true;
      ApiTask ospdata = new ApiTask( getApplicationContext(),new BravevelApiRequest(getApplicationContext(),
            params,23),new ResultHandler(this,14));
      // The task is started through AppUtils.execute with an empty params array, because the
      // request already carries its parameters.
      AppUtils.execute(ospdata, new NoticeInfoDetailParams[0]);
    }

    /** {@inheritDoc} */
    @Override
    public final void onCreate(final Bundle bundle) {
       super.onCreate(bundle);
       setContentView(R.layout.j0102_notice_info_detail_activity);
    }

    /** {@inheritDoc} */
    @Override
    public final void onResume() {
       super.onResume();
       AnalyticsEvents.trackViewTitle(getString(R.string.J0102_view_nam), getString(R.string.J0102_title));
    }

    /** {@inheritDoc} */
    @Override
    public final void onLoginRequired() {
       loadDetail();
    }

    /** {@inheritDoc} */
    @Override
    public final void onRetryRequired() {
      // While a login is still running, the retry does nothing.
      if (!isLoginInProgress()) {
         loadDetail();
      }
    }

}
