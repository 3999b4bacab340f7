/*
 * Builds an apparel size sheet entirely in code, with no layout file. setData stores the product,
 * and buildSizeViews adds a top title to this vertical layout. It then adds, for each size entry,
 * a heading, an optional note, a C02TableView and two footer lines.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ApparelSize;
import jp.bravevel.shopchannel.models.ProdDetailInfo;

public class C02ProductPartDSheet2 extends C02ProductPartDSheetBase {

	private Context context;
	private ProdDetailInfo prodDetailInfo;

	public C02ProductPartDSheet2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
	}

	public C02ProductPartDSheet2(Context context) {
		super(context);
		this.context = context;
		setOrientation(LinearLayout.VERTICAL);
	}

	/**
	 * Views are appended to whatever children already exist; nothing here clears them first.
	 */
	private void buildSizeViews() {
		if (prodDetailInfo == null || context == null) {
			return;
		}
		// Side padding is applied before the size-list check, so it is set even when the product
		// has no sizes and the sheet stays empty.
		int paddingLeft = (int) (getResources().getDimension(R.dimen.c02_part_d_sheet_3_margin));
		int paddingTop = 0;
		int paddingRight = (int) (getResources().getDimension(R.dimen.c02_part_d_sheet_3_margin));
		int paddingBottom = 0;
		setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
		if (prodDetailInfo.doesNotHaveApparelSizeList()) {
			return;
		}
		TextView textViewTitle = getNewTitleTextView();
		textViewTitle.setText(prodDetailInfo.getApparelSizeTopTitle());
		addView(textViewTitle);
		for (ApparelSize item : prodDetailInfo.getApparelSizeList()) {
			// An entry with an empty detail name gets no heading, but it still gets its note,
			// table and footers.
			if (!TextUtils.isEmpty(item.getDetailName())) {
				String detailName = item.getDetailName();
				// Replaces the c02_part_d_left_2_character string with c02_part_d_left_character,
				// and likewise for the right-hand pair, in the heading only.
				detailName = detailName.replace(
						getResources().getString(R.string.c02_part_d_left_2_character),
						getResources().getString(R.string.c02_part_d_left_character));
				detailName = detailName.replace(
						getResources().getString(R.string.c02_part_d_right_2_character),
						getResources().getString(R.string.c02_part_d_right_character));
				TextView textView = getNewTitleTextView();
				textView.setText(detailName);
				addView(textView);
			}
			TextView textNote = getNewContentTextView();
			textNote.setText(item.getNote());
			// A note view is created for every entry but added only when its text is non-empty.
			if (!TextUtils.isEmpty(textNote.getText())) {
				addView(textNote);
			}
			C02TableView tableView = new C02TableView(context);
			tableView.setApparelSize(item);
			tableView.setPadding(0, 5, 0, 5);
			addView(tableView);

			// Both footer lines come from the product, not the entry, so the same two lines repeat
			// after every size table.
			TextView bottomTextView1 = getNewContentTextView();
			bottomTextView1.setText(prodDetailInfo.getApparelSizeBottomTitle1());
			addView(bottomTextView1);
			TextView bottomTextView2 = getNewContentTextView();
			bottomTextView2.setText(prodDetailInfo.getApparelSizeBottomTitle2());
			addView(bottomTextView2);
		}
	}

	/**
	 * Content and title rows differ only in text style; both get 5 px of padding above and below.
	 */
	private TextView getNewContentTextView() {
		TextView txt = new TextView(context);
		TextViewCompat.setTextAppearance(txt, R.style.c02_part_d_sheet2_text_content_value);

		int paddingLeft = 0;
		int paddingTop = 5;
		int paddingRight = 0;
		int paddingBottom = 5;
		txt.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

		return txt;
	}

	private TextView getNewTitleTextView() {
		TextView txt = new TextView(context);
		TextViewCompat.setTextAppearance(txt, R.style.c02_part_d_sheet2_text_title_value);

		int paddingLeft = 0;
		int paddingTop = 5;
		int paddingRight = 0;
		int paddingBottom = 5;
		txt.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);

		return txt;
	}

	@Override
	public void setData(ProdDetailInfo data, C02ProductPartD.SheetListener listener) {
		if (data == null) {
			return;
		}
		this.prodDetailInfo = data;
		buildSizeViews();
	}
}
