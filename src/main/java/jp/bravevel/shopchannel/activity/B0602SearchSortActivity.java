/*
 * Lets the user pick a sort order and returns it to the caller as EX_SORT_TYPE. refreshTitleBar
 * attaches a ClickHandler to the three option views, shows the review option only when the
 * maintenance flag is 0 and the display flag is 1, and marks the current sort type when it is 3, 8
 * or 10. onClick turns the tapped view's tag into a sort code, where 0 becomes 9 unless the
 * priority flag is 1, and then finishes.
 */
package jp.bravevel.shopchannel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.listeners.BaseActivity;
import app.listeners.ClickHandler;
import jp.bravevel.shopchannel.utils.AppLog;

import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;

import util.AppUtils;

public class B0602SearchSortActivity extends BaseActivity{
	
	// sort flag, -1 is default
	public int sortPriorityFlag = -1;
	// 減点メンテナンスフラグ
	public int reviewMaintenanceFlag = -1;
	// 减点信息表示flag
	public int showReviewFilter = -1;
	
	@Override
	public final void refreshTitleBar() {
		super.refreshTitleBar();
		trackTitleBar(1,
				getString(R.string.B06_02_NavTitle));
		//findViewById
		LinearLayout b0602_ll_sort_review = (LinearLayout) findViewById(R.id.b0602_ll_sort_review);
		View b0602_btn_default = findViewById(R.id.b0602_ll_sort_recommend);
		b0602_btn_default.setOnClickListener(new ClickHandler(this, 0));
		View b0602_btn_price_sale = findViewById(R.id.b0602_ll_sort_price_sale);
		b0602_btn_price_sale.setOnClickListener(new ClickHandler(this, 0));
        View b0602_ll_sort_review_inner = findViewById(R.id.b0602_ll_sort_review_inner);
        b0602_ll_sort_review_inner.setOnClickListener(new ClickHandler(this, 0));
        
        
        if(getIntent() != null){
        	Intent intent = getIntent();
        	int sortType = intent.getIntExtra("EX_SORT_TYPE", 0);
        	
        	// 获得优先 flag
        	sortPriorityFlag = intent.getIntExtra("EX_SORT_PRIORITY_FLAG", -1);
        	// 获得减点信息
        	reviewMaintenanceFlag = intent.getIntExtra("EX_REVIEW_MAINTENANCE_FLAG", -1);
        	// 获得减点信息表示flag
        	showReviewFilter = intent.getIntExtra("EX_SHOW_REVIEW_FILTER", -1);
        	AppLog.d("B0602SearchSortActivity", "reviewMaintenceFlag = " + reviewMaintenanceFlag);
        	AppLog.d("B0602SearchSortActivity", "showReviewFilter = " + showReviewFilter);
        	// Any flag left at its -1 default hides the review option.
        	if(reviewMaintenanceFlag == 0 && showReviewFilter == 1){
        		b0602_ll_sort_review.setVisibility(View.VISIBLE);
        	}else{
        		b0602_ll_sort_review.setVisibility(View.GONE);
        	}
        	
        	// sort类型
        	switch(sortType){
	        	// Only types 3, 8 and 10 have a marker, so any other type, including the default
	        	// 0, shows none.
	        	case 3:
	        		findViewById(R.id.b0602_sort_type3).setVisibility(View.VISIBLE);
	        		break;
	        	case 8:
	        		findViewById(R.id.b0602_sort_type8).setVisibility(View.VISIBLE);
	        		break;
	        	case 10:
	        		findViewById(R.id.b0602_sort_type10).setVisibility(View.VISIBLE);
	        		break;
        	}
        }
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.defaultPageName = "PrdSearch_Sort";
		this.pageCategory = getString(R.string.SITE_CATALYST_B06_02);
		this.setContentView(R.layout.b0602_search_sort_activity);
	}

	public void onClick(View root){
		if(root == null) return;
		synchronized (root) {
			// A throttled tap neither sets a result nor finishes the screen.
			if (MyApplication.throttleClick(root)) {
				final String option = (String) root.getTag();
				int command = AppUtils.toInt(option);
				
				// 根据推荐优先区分
        		if (command == 0){
					// Tag 0 gives 0 when sortPriorityFlag is 1 and 9 otherwise, including when the
					// flag is at its -1 default.
					if(sortPriorityFlag == 1){
						command = 0;
					}else{
						command = 9;
					}
        		}
				
				
				// A negative command finishes without setResult, so the caller receives
				// RESULT_CANCELED.
				if(command > -1 ){
					final Intent intent = new Intent();
					intent.putExtra("EX_SORT_TYPE",
							command);
					this.setResult(RESULT_OK, intent);
				}
				this.finish();
			}
		}
	}

	@Override
	public final boolean isNotSearchResultPage() {
		return false;
	}


}
