package jp.bravevel.shopchannel.activity;

import app.listeners.BaseActivity;

import android.os.Bundle;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ProdDetailInfo;
import jp.bravevel.shopchannel.views.C02ProductPartDSize;

/**
 * Shows the part D size row of the product passed in EX_PROD_DETAIL in full (opened from part D).
 */
public class ProductDetailSizeActivity extends BaseActivity
{
    @Override
    public final boolean isNotSearchResultPage() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.product_detail_size_activity);
        this.trackTitleBar(1, this.getString(R.string.c02_title_name));
        ((C02ProductPartDSize) this.findViewById(R.id.product_detail_size)).bindInfo((ProdDetailInfo) this.getIntent().getSerializableExtra("EX_PROD_DETAIL"));
    }
}
