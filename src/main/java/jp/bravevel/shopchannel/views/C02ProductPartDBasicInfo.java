/*
 * Inflates the basic-info layout into this view and exposes its description text and stone table
 * as fields; it sets no content itself.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.bravevel.shopchannel.R;

/**
 * 個別ページ商品情報-基本情報
 */
public class C02ProductPartDBasicInfo extends LinearLayout {

    public final TextView descriptionText;
    public final StoneTableView stoneTable;

    public C02ProductPartDBasicInfo(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(getContext()).inflate(R.layout.c02_part_d_basic_info, this);

        descriptionText = findViewById(R.id.c02_part_d_tv_description);
        stoneTable = findViewById(R.id.c02_part_d_tab_stone);
    }

}
