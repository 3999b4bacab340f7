/*
 * Shows a product comparison table. The layout is inflated once in the constructor, and setData
 * fills in the title, a note made by joining the table's note lines with newlines, and the
 * C02TableView.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ProdDetailInfo;
import jp.bravevel.shopchannel.utils.ViewUtils;

public class C02ProductPartDSheet3 extends C02ProductPartDSheetBase {

	private Context context;
	private ProdDetailInfo prodDetailInfo;

	private C02TableView tableView;
	private TextView titleView;
	private TextView noteView;

	public C02ProductPartDSheet3(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public C02ProductPartDSheet3(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	private void initViews() {
		if (context == null) {
			return;
		}
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.c02_part_d_sheet3, this);
		tableView = (C02TableView) findViewById(R.id.c02_part_d_sheet3_tbv);
		titleView = (TextView) findViewById(R.id.c02_part_d_tv_prodCompTblTitle);
		noteView = (TextView) findViewById(R.id.c02_part_d_tv_note);
	}

	/**
	 * Title and note are written before the has-table check, so they are set even when
	 * doesNotHaveProdCompTbl is true.
	 */
	private void bindData() {
		if (prodDetailInfo == null || context == null) {
			return;
		}
		ViewUtils.setText(titleView, prodDetailInfo.getProdCompTblTitle());
		String note = ViewUtils.joinWith(prodDetailInfo.getProdCompTbl().getNote(), "\n");
		ViewUtils.setText(noteView, note);
		if (!prodDetailInfo.doesNotHaveProdCompTbl()) {
			// Old rows are removed before setProdCompTbl, so calling setData again replaces the
			// table instead of adding to it.
			if (tableView != null) {
				tableView.removeAllViews();
			}
			tableView.setProdCompTbl(prodDetailInfo.getProdCompTbl());
		}
	}

	@Override
	public void setData(ProdDetailInfo prod, C02ProductPartD.SheetListener listener) {
		if (prod == null) {
			return;
		}
		this.prodDetailInfo = prod;
		bindData();
	}
}
