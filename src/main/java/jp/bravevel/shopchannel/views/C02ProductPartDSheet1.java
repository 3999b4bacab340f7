/*
 * Shows a product's description in a sheet and handles the product's stones in one of two ways: it
 * appends the first stone's name to the text, or it shows a stone table under the text. setData
 * chooses by asking ProgramNavigator whether the full text, stone part included, is over length.
 * Taps on the sheet container reach the listener only after a temporary click lock check.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.models.ProdDetailInfo;
import jp.bravevel.shopchannel.models.Stone;
import jp.bravevel.shopchannel.models.StoneCategory;
import jp.bravevel.shopchannel.utils.ProgramNavigator;

public class C02ProductPartDSheet1 extends C02ProductPartDSheetBase implements
		View.OnClickListener {

	private Context context;
	private ProdDetailInfo prodDetailInfo;
	private C02ProductPartD.SheetListener listener;

	private TextView descriptionView;
	private LinearLayout sheetLayout;
	private StoneTableView stoneTable;

	public C02ProductPartDSheet1(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	public C02ProductPartDSheet1(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	/**
	 * When context is null nothing is inflated and every view field stays null.
	 */
	private void initViews() {
		if (context == null) {
			return;
		}
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		layoutInflater.inflate(R.layout.c02_part_d_sheet1, this);
		descriptionView = (TextView) findViewById(R.id.c02_part_d_tv_description);
		sheetLayout = (LinearLayout) findViewById(R.id.c02_part_d_ll_sheet_1);
		stoneTable = (StoneTableView) findViewById(R.id.c02_part_d_tab_stone);
		sheetLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		// A false result from MyApplication.disableClickTemporarily drops the tap, and only the
		// sheet container's id is passed on to the listener.
		synchronized (v) {
			if (!MyApplication.disableClickTemporarily(v)) {
				return;
			}
			int id = v.getId();
			if (id == R.id.c02_part_d_ll_sheet_1) {
				if (listener != null) {
					listener.onSheet1Click();
				}
			}
		}
	}

	public void setListener(C02ProductPartD.SheetListener listener) {
		this.listener = listener;
	}

	@Override
	public void setData(ProdDetailInfo prod, C02ProductPartD.SheetListener listener) {
		if (prod == null) {
			return;
		}
		this.prodDetailInfo = prod;
		this.listener = listener;
		// text is the plain description. fullText also holds the stone title and the first stone's
		// name, and it is used only for the length check and the shortened form.
		String text = ProgramNavigator.getDescription(prodDetailInfo, true);
		String fullText = text;

		if (prodDetailInfo.getStoneList() != null
				&& prodDetailInfo.getStoneList().size() > 0) {
			fullText += "\n" + context.getString(R.string.c0501_stone_title) + "\n"
					+ ((Stone) prodDetailInfo.getStoneList().get(0)).getDetailName();
		}

		// Long case: the stone table is hidden and the first 114 characters of fullText plus a
		// suffix string are shown, so stone details appear only as text.
		if (ProgramNavigator.isOverLength(fullText, true)) {
			stoneTable.setVisibility(View.GONE);

			String descTemp = fullText.substring(0, 114)
					+ context.getString(R.string.common_v_v);
			descriptionView.setText(descTemp);
		} else {
			// Short case: the stone title goes under the description, or stands alone when the
			// description is empty. The table shows the first stone category, with its old rows
			// removed first so repeated setData calls do not stack them.
			if (prodDetailInfo.getStoneList() != null
					&& prodDetailInfo.getStoneList().size() > 0) {
				if (TextUtils.isEmpty(text)) {
					text += context.getString(R.string.c0501_stone_title);
				} else {
					text += "\n" + context.getString(R.string.c0501_stone_title);
				}
				stoneTable.setVisibility(View.VISIBLE);

				List<StoneCategory> list = ProgramNavigator.getStoneCategories(prodDetailInfo);
				if (list != null && list.size() > 0) {
					if (stoneTable != null) {
						stoneTable.removeAllViews();
						stoneTable.setStoneCategory(list.get(0));
					}
				}
			}

			descriptionView.setText(text);
		}
	}
}
