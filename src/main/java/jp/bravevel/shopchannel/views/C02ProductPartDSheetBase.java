/*
 * Common parent for the product detail sheets, so callers can give any sheet a product and a
 * listener through setData; this base version ignores both.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import jp.bravevel.shopchannel.models.ProdDetailInfo;

public class C02ProductPartDSheetBase extends LinearLayout {

	public C02ProductPartDSheetBase(Context context) {
		super(context);
	}

	public C02ProductPartDSheetBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(ProdDetailInfo data, C02ProductPartD.SheetListener listener) {

	}
}
