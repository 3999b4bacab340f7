package jp.bravevel.shopchannel.activity;

import app.listeners.BaseActivity;

import android.os.Bundle;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ProdDetailInfo;
import jp.bravevel.shopchannel.views.C02ProductPartDComponentTable;

/**
 * Shows the part D component table row of the product passed in EX_PROD_DETAIL in full (opened from part D).
 */
public class ProductDetailComponentTableActivity extends BaseActivity
{
    @Override
    public final boolean isNotSearchResultPage() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.product_detail_component_table_activity);
        this.trackTitleBar(1, this.getString(R.string.c02_title_name));
        ((C02ProductPartDComponentTable) this.findViewById(R.id.product_detail_component_table)).bindInfo((ProdDetailInfo) this.getIntent().getSerializableExtra("EX_PROD_DETAIL"));
    }
}
