/*
 * Shows the basic information page for a product passed in the EX_PROD_DETAIL extra. onCreate
 * tracks an analytics state when the product has a reqprno. It then fills each text view from
 * ProdDetailInfo through the ProductUtils builders and shows the stone table only when the product
 * lists stones. Without the extra, only the title is set and the layout keeps its inflated
 * contents.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.ParamMap;
import app.listeners.BaseActivity;

import app.product.ProductUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.common.AnalyticsEvents;

import java.util.AbstractMap;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ProdDetailInfo;
import jp.bravevel.shopchannel.views.StoneTableView;

import app.analytics.AnalyticsTracker;

import views.ViewInflater;

import util.AppUtils;

public class ProductDetailBasicInfoActivity extends BaseActivity
{
    @Override
    public final boolean isNotSearchResultPage() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.product_detail_basic_info_activity);
        this.trackTitleBar(1, this.getString(R.string.c02_title_name));
        Intent intent = this.getIntent();
        ProdDetailInfo prodDetailInfo = (ProdDetailInfo) intent.getSerializableExtra("EX_PROD_DETAIL");
        if (prodDetailInfo != null) {
            // Tracking needs the product number: the state name and prop2 are both built from it
            // with different prefixes, while channel and prop1 stay fixed.
            if (!TextUtils.isEmpty(prodDetailInfo.reqprno)) {
                final String infos = ViewInflater.concat("ap/ProdDetailShow_BasicInformation/reqprno=", prodDetailInfo.reqprno);
                var title = ViewInflater.concat("/ProdDetailShow_BasicInformation/reqprno=", prodDetailInfo.reqprno);
                final AbstractMap appendData = new ParamMap();
                appendData.put("channel", "ap/ProdDetailShow_BasicInformation/");
                appendData.put("prop1", "商品　基本情報詳細");
                appendData.put("prop2", title);
                AnalyticsTracker.trackState(infos, appendData);
            }
            String prodName = prodDetailInfo.getProdName();
            // Only a non-empty name is wrapped in the description format string; an empty or null
            // name goes to AppUtils.setText unchanged.
            if (!TextUtils.isEmpty(prodName)) {
                prodName = this.getString(R.string.c02_dialog_tv_product_description, prodName);
            }
            AppUtils.setText((TextView)this.findViewById(R.id.c0501_basic_detail_tv_prodName), prodName);
            // The caption variable is reused for each builder's output; each result is written to
            // its own view before the next builder overwrites it.
            String caption = ProductUtils.buildCaption(prodDetailInfo,false);
            AppUtils.setText((TextView)this.findViewById(R.id.c0501_basic_detail_tv_prodCaption2), caption);
            caption = ProductUtils.buildShopNotices(prodDetailInfo);
            AppUtils.setText((TextView)this.findViewById(R.id.c0501_basic_detail_tv_shopOrg), caption);
            caption = ProductUtils.buildParentCaption(prodDetailInfo,false,"");
            AppUtils.setText((TextView)this.findViewById(R.id.c0501_basic_detail_tv_prodCaption1), caption);
            caption = ProductUtils.buildUseStoneText(prodDetailInfo);
            AppUtils.setText((TextView)this.findViewById(R.id.c0501_basic_detail_tv_useStone), caption);
            // The stone title and table appear only for a non-empty stone list; otherwise both
            // stay as the layout defines them.
            if (prodDetailInfo.getStoneList() != null && prodDetailInfo.getStoneList().size() > 0) {
                this.findViewById(R.id.c0501_basic_detail_tv_stoneTitle).setVisibility(View.VISIBLE);
                StoneTableView stoneTableView = (StoneTableView)this.findViewById(R.id.c0501_basic_detail_tab_stone);
                stoneTableView.addCategories(ProductUtils.buildStoneCategories(prodDetailInfo));
            }
            caption = ProductUtils.buildIndicatedSizeText(prodDetailInfo);
            AppUtils.setText((TextView)this.findViewById(R.id.c0501_basic_detail_tv_indSize), caption);
            caption = prodDetailInfo.getShoppingCreditIncPath();
            AppUtils.setText((TextView)this.findViewById(R.id.c0501_basic_detail_tv_shopIncPath), caption);
        }

    }

    @Override
	public final void onResume() {
		super.onResume();
		// Sends the screen view with fixed view and title names on every resume.
		AnalyticsEvents.trackViewTitle("prod_basicInfo", "商品基本情報");
	}

}
