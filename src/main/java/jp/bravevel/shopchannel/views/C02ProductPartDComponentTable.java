/*
 * Shows a product's component table: the constructor inflates a layout with a title, a note and a
 * C02TableView, and bindInfo fills all three from a ProdDetailInfo. The note has its newlines
 * turned into spaces. The table is given its headings, its row names and its content rows, then
 * built either with a row-name column (three cells per block) or as plain four-cell rows. A null
 * info changes nothing, and a missing component table leaves the table view as it was.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ProdComponentTable;
import jp.bravevel.shopchannel.models.ProdDetailInfo;

import util.AppUtils;

public class C02ProductPartDComponentTable extends LinearLayout {

    public final TextView titleText;
    public final TextView noteText;
    public final C02TableView table;

    public C02ProductPartDComponentTable(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.c02_part_d_component_table, this);
        titleText = findViewById(R.id.c02_part_d_tv_prodCompTblTitle);
        noteText = findViewById(R.id.c02_part_d_tv_note);
        table = findViewById(R.id.c02_part_d_sheet3_tbv);
    }

    /**
     * 構成表のタイトル・注記・表を表示します
     */
    public final void bindInfo (final ProdDetailInfo info) {
        if (info != null) {
            AppUtils.setText(titleText, info.getProdCompTblTitle());
            // The note is null when there is no component table, and that null is still passed to
            // setText.
            String note = info.getProdCompTbl() != null ? info.getProdCompTbl().getNote() : null;
            if (note != null) {
                note = note.replaceAll("\n", " ");
            }
            AppUtils.setText(noteText, note);
            if (info.getProdCompTbl() != null) {
                // Clearing first keeps a second bindInfo call from stacking a new set of rows
                // under the old ones.
                table.removeAllViews();
                ProdComponentTable prodComponentTable = info.getProdCompTbl();
                // The build methods remove headings and cells from these lists as they place them,
                // so the table drains whatever lists it is handed.
                table.measurementNames = prodComponentTable.getTitleList();
                table.rowNames = prodComponentTable.getProNameList();
                // Index 0 becomes the label over the row-name column, and entry i + 1 names
                // content row i. For example, two products give rowNames of size 3 and two content
                // rows.
                table.rowNames.add(0, prodComponentTable.getProdNameTitle());
                table.contents = prodComponentTable.getContentList();
                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                table.setOrientation(LinearLayout.VERTICAL);
                table.setLayoutParams(layoutParam);

                // 行名が1つでもあれば行名列付きの表にする
                for (int i = 0; i < table.rowNames.size(); ++i) {
                    if (!((String) table.rowNames.get(i)).isEmpty()) {
                        table.buildThreeColumnRows();
                        return;
                    }
                }

                // This is reached only when every entry, the heading included, is an empty string.
                table.buildFourColumnRows();
            }
        }
    }


}
