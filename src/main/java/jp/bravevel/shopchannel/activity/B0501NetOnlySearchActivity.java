/*
 * Lists NetOnlyItem entries and opens the product search for the tapped one. refreshTitleBar binds
 * the list view and starts with an empty items list. requestNetOnlyItems sends the request and
 * hands the response to ResultHandler with mode 5. onLoginRequired issues that request at most
 * once through loadingFlag, while onRetryRequired repeats it whenever no login is in progress.
 */
package jp.bravevel.shopchannel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.listeners.BaseActivity;
import app.ui.adapters.BaseItemAdapter;
import app.network.ApiTask;
import api.BaseResponseParser;
import api.BravevelApiRequest;
import handlers.ResultHandler;
import util.AppUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.NetOnlyItem;
import jp.bravevel.shopchannel.params.SearchProdParams;

/**
 * 网店检索画面
 * 
 */
public class B0501NetOnlySearchActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	public static final int DEFAULT_LIST = 0;

	public ListView resultListView;
	// 页面状态位
	public final AtomicBoolean loadingFlag = new AtomicBoolean();

	public ArrayList items;
	public BaseItemAdapter listAdapter;

	// 清空adapter和数据
	@Override
	public final void onDestroyCleanup() {
		// With both cleared, a late tap fails the null check in onItemClick and is ignored.
		this.listAdapter = null;
		this.items = null;
	}

	@Override
	public final void refreshTitleBar() {
		super.refreshTitleBar();
		// findViewById
		this.resultListView = (ListView) findViewById(R.id.base_lv_result);

		// Items start empty, so taps made before the response arrives fail the size check.
		items = new ArrayList();
		trackTitleBar(1, getString(R.string.B05_01_NavTitle));
		resultListView.setOnItemClickListener(this);
	}

	// 从网络获取网店数据
	public final void requestNetOnlyItems() {
		this.cartEnabled = true;
		hideLoadingIndicator();
		BaseResponseParser adapter = new BravevelApiRequest(getApplicationContext(), null, 22);
		adapter.type = 2;
		ApiTask RR = new ApiTask(getApplicationContext(), adapter, new ResultHandler(this, 5));
		AppUtils.execute(RR, new Void[0]);
	}

	// 列表单击事件
	@Override
	public final void onItemClick(AdapterView parent, View v, int position,
			long id) {
		// A tap at or past the end of items, or after onDestroyCleanup, does nothing.
		if (this.items != null && this.items.size() > position) {
			final NetOnlyItem item = (NetOnlyItem) this.items.get(position);

			// 作成跳转页面
			Intent intent = new Intent(getApplicationContext(),
					SearchProductActivity.class);
			// 画面タイトル
			if (!TextUtils.isEmpty(item.getName())) {
				intent.putExtra("EX_TITLE_BAR", item.getName());
			}

			final SearchProdParams params = new SearchProdParams();
			params.setPreview(0);
			// Without a webcondId the search carries only preview 0 and, if present, the title.
			if (!TextUtils.isEmpty(item.getWebcondId())) {
				params.setWebcondId(item.getWebcondId());
			}
			intent.putExtra("EX_SEARCH_PROD_PARAMS", params);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			startActivity(intent);

		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.base_lv_activity);
		this.defaultPageName = "ProdDetailSearch_Netonly";
		this.pageCategory = getString(R.string.SITE_CATALYST_B05_01);

		// 从通知启动的场合
		final Intent intent = getIntent();
		final boolean isFromPush = intent.getBooleanExtra(
				"EX_IS_FROM_NOTIFICATION", false);
		// When started from a notification, the screen performs a login first.
		if (isFromPush) {
			performLogin();
		}

	}

	// 只加载一次
	@Override
	public final void onLoginRequired() {
		// The check and the set happen under one lock, so two calls can't both start the request.
		// The flag is never reset here, so later loads come only through onRetryRequired.
		synchronized (this.loadingFlag) {
			if (!this.loadingFlag.get()) {
				dismissDialog();
				loadingFlag.set(true);
				requestNetOnlyItems();
			}
		}

	}

	@Override
	public final void onRetryRequired() {
		if (!isLoginInProgress()) {
			requestNetOnlyItems();
		}

	}

}
