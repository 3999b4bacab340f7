/*
 * Builds a vertical stack of apparel size tables from a ProdDetailInfo. bindInfo adds a top title,
 * then for each ApparelSize an optional detail heading, an optional note, a C02TableView of sizes
 * against measurements, and the two bottom titles. The detail heading has each two-character left
 * or right marker replaced by its one-character resource. Views are only appended and never
 * removed, so each call adds to what is already shown.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ApparelSize;
import jp.bravevel.shopchannel.models.ProdDetailInfo;

public class C02ProductPartDSize extends LinearLayout {
    public C02ProductPartDSize(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOrientation(VERTICAL);
    }

    /**
     * サイズ表とその見出し・注記を表示します
     */
    public final void bindInfo(ProdDetailInfo info) {
        // Nothing is added when info or its size list is null.
        if (info != null && info.getApparelSizeList() != null) {
            // size table
            TextView topTitle = getNewTitleTextView();
            topTitle.setText(info.getApparelSizeTopTitle());
            this.addView(topTitle);
            for (ApparelSize apparelSize : info.getApparelSizeList()) {
                String detailName = apparelSize.getDetailName();
                if (!TextUtils.isEmpty(detailName)) {
                    detailName = detailName
                            .replace(getResources().getString(R.string.c02_part_d_left_2_character), getResources().getString(R.string.c02_part_d_left_character)) // left
                            .replace(getResources().getString(R.string.c02_part_d_right_2_character), getResources().getString(R.string.c02_part_d_right_character));
                    TextView detailNameTextView = getNewTitleTextView();
                    detailNameTextView.setText(detailName);
                    this.addView(detailNameTextView);
                }
                String note = apparelSize.getNote();
                if (!TextUtils.isEmpty(note)) {
                    TextView noteTextView = getNewContentTextView();
                    noteTextView.setText(note);
                    this.addView(noteTextView);
                }
                // The one-argument constructor leaves rowNames and contents null, so they are
                // assigned here before the table is built.
                C02TableView apparelSizeTableView = new C02TableView(getContext());
                apparelSizeTableView.rowNames = new ArrayList();
                apparelSizeTableView.contents = new ArrayList();
                apparelSizeTableView.measurementNames = apparelSize.getMeasurementNameList();
                apparelSizeTableView.rowNames = apparelSize.getSizeNameList();
                // The size heading from resources goes in at index 0 as the label of the size-name
                // column. Each later entry names content row i - 1.
                apparelSizeTableView.rowNames.add(0, apparelSizeTableView.getResources().getString(R.string.c02_part_d_size));
                apparelSizeTableView.contents = apparelSize.getSizeEntryList();
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                apparelSizeTableView.setOrientation(VERTICAL);
                apparelSizeTableView.setLayoutParams(layoutParam);

                // 見出し以外のサイズ名が1つでもあればサイズ名列付きの表にする
                boolean hasSizeName = false;
                // Starting at 1 skips the heading added above, so only real size names count. For
                // example, rowNames of ["Size", "", ""] gives a four-column table.
                for (int i = 1; i < apparelSizeTableView.rowNames.size(); ++i) {
                    if (!((String) apparelSizeTableView.rowNames.get(i)).isEmpty()) {
                        hasSizeName = true;
                        break;
                    }
                }
                if (hasSizeName) {
                    apparelSizeTableView.buildThreeColumnRows();
                } else {
                    apparelSizeTableView.buildFourColumnRows();
                }

                // setPadding takes pixels, so this is a fixed 5 px above and below, not scaled by
                // density.
                apparelSizeTableView.setPadding(0, 5, 0, 5);
                this.addView(apparelSizeTableView);
                // Both bottom titles are added inside the loop, so they appear after every size
                // table, not once at the end.
                TextView bottomTitle1 = getNewContentTextView();
                bottomTitle1.setText(info.getApparelSizeBottomTitle1());
                this.addView(bottomTitle1);
                TextView bottomTitle2 = getNewContentTextView();
                bottomTitle2.setText(info.getApparelSizeBottomTitle2());
                this.addView(bottomTitle2);
            }
        }
    }

    /**
     * Each call returns a new TextView in the title style with 5 px vertical padding.
     * getNewContentTextView does the same with the content style.
     */
    private TextView getNewTitleTextView() {
        TextView textView = new TextView(getContext());
        textView.setTextAppearance(R.style.c02_part_d_sheet2_text_title_value);
        textView.setPadding(0, 5, 0, 5);
        return textView;
    }

    private TextView getNewContentTextView() {
        TextView textView = new TextView(getContext());
        textView.setTextAppearance(R.style.c02_part_d_sheet2_text_content_value);
        textView.setPadding(0, 5, 0, 5);
        return textView;
    }

}
