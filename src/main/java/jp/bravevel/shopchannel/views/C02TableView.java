/*
 * Renders a table from three public lists that the caller must set before calling a build method.
 * measurementNames holds the headings. rowNames holds the label of the row-name column at index 0,
 * then one name per content row. contents holds one list of cell strings per content row. Each
 * build call takes up to three or four headings, and the same number of cells from each content
 * row, removing what it places. It then calls itself while headings remain, so a wide table
 * becomes stacked blocks that each repeat the row structure.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.ui2.TableCellTextView;

import java.util.ArrayList;

/**
 * 見出し行と内容行からなる表を表示するView
 */
public class C02TableView extends LinearLayout {

    /**
     * The build methods read rowNames.size() - 1 content rows, so contents must hold at least that
     * many lists.
     */
    public ArrayList rowNames;
    public ArrayList contents;
    public ArrayList measurementNames;

    private LinearLayout getNewLayoutRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Both build methods put four cells in every row, which matches this weight sum of 4.
        row.setWeightSum(4);
        return row;
    }

    /**
     * 行名の列と3列のセルからなる行を追加します。見出しが残っていれば繰り返します
     */
    public final void buildThreeColumnRows() {

        // The heading row and the row-name column are created with true, and content cells with
        // false.
        TableCellTextView tableCellTextView = new TableCellTextView(this.getContext(), true);
        LinearLayout row = getNewLayoutRow();

        tableCellTextView.setTextForRow((String) rowNames.get(0));
        row.addView(tableCellTextView);

        // When headings run out, the remaining cells are still added, left blank, so every row
        // keeps four cells.
        int cellIndex = 3;

        while (cellIndex != 0) {
            tableCellTextView = new TableCellTextView(this.getContext(), true);
            if (!measurementNames.isEmpty()) {
                tableCellTextView.setTextForRow((String) measurementNames.get(0));
                measurementNames.remove(0);
            }
            row.addView(tableCellTextView);
            cellIndex--;
        }

        addView(row);
        // Example with 7 headings: the first block shows headings 0–2 and the first three cells of
        // each row. The recursion shows 3–5, then 6 with two blank cells. Each block repeats the
        // row names.
        for (int rowI = 0, count = rowNames.size() - 1; rowI < count; rowI++) {
            // contents.get throws if there are fewer content lists than row names after the label.
            ArrayList rowContentList = (ArrayList) contents.get(rowI);

            tableCellTextView = new TableCellTextView(this.getContext(), true);
            tableCellTextView.setTextForRow((String) rowNames.get(rowI + 1));

            row = getNewLayoutRow();
            row.addView(tableCellTextView);
            cellIndex = 3;
            while (cellIndex != 0) {
                tableCellTextView = new TableCellTextView(this.getContext(), false);
                if (!rowContentList.isEmpty()) {
                    tableCellTextView.setTextForRow((String) rowContentList.get(0));
                    rowContentList.remove(0);
                }
                row.addView(tableCellTextView);
                cellIndex--;
            }
            addView(row);
        }
        // If measurementNames starts empty, only one block of blank headings is built. Content
        // cells beyond the number of headings are never shown.
        if (!measurementNames.isEmpty()) {
            buildThreeColumnRows();
        }
    }

    /**
     * 4列のセルからなる行を追加します。見出しが残っていれば繰り返します
     */
    public final void buildFourColumnRows() {
        // There is no row-name column, so each block carries four headings and rows start at
        // content cell 0.
        LinearLayout row = getNewLayoutRow();

        int cellIndex = 4;
        while (cellIndex != 0) {
            TableCellTextView tableCell2 = new TableCellTextView(this.getContext(), true);
            if (!measurementNames.isEmpty()) {
                tableCell2.setTextForRow((String) measurementNames.get(0));
                measurementNames.remove(0);
            }
            row.addView(tableCell2);
            cellIndex--;
        }

        addView(row);

        for (int rowI = 0, count = rowNames.size() - 1; rowI < count; rowI++) {
            // Row rowI takes its next four cells. Example: with 6 headings, the second block shows
            // headings 4–5 plus two blanks, and cells 4–5 of each row.
            ArrayList<String> rowContentList = (ArrayList<String>) contents.get(rowI);

            row = getNewLayoutRow();
            cellIndex = 4;
            while (cellIndex != 0) {
                final TableCellTextView tableCell2 = new TableCellTextView(this.getContext(), false);
                if (!rowContentList.isEmpty()) {
                    tableCell2.setTextForRow(rowContentList.get(0));
                    rowContentList.remove(0);
                }
                row.addView(tableCell2);
                cellIndex--;
            }
            addView(row);
        }
        if (!measurementNames.isEmpty()) {
            buildFourColumnRows();
        }
    }

    /**
     * This constructor does not create the lists, so callers assign all three before building.
     */
    public C02TableView(Context context) {
        super(context);
    }

    /**
     * The XML constructor starts rowNames and contents empty, while measurementNames stays null
     * until assigned.
     */
    public C02TableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rowNames = new ArrayList();
        contents = new ArrayList();
    }
}
