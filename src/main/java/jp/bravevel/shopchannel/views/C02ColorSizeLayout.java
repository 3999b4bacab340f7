/*
 * Lays out selectable color and size options for a product as rows built from a ColorSizeAdapter,
 * and forwards selection events to an outer SelectionListener. setItems is the entry point: it
 * copies the list, builds a parallel statuses list of Boolean flags with the default index set,
 * stores the display type and calls refreshColorSize. That method decides whether the table is
 * shown, creates or updates the adapter, which shares the statuses list, and calls populateItems
 * to rebuild the rows. The onItemSelected and onPositionChanged callbacks rebuild the rows before
 * notifying the listener, and getSelectedItem reads the first true flag to return the matching
 * item.
 */
package jp.bravevel.shopchannel.views;

import app.product.ProductUtils;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import jp.bravevel.shopchannel.utils.AppLog;

import app.ui.ColorSizeAdapter;

import app.ui.adapters.ItemListAdapter;

import java.util.ArrayList;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.SubProdInfo;

import app.callbacks.SelectionListener;

import util.AppUtils;

/**
 * Layout hiển thị các mục màu, size
 */
public class C02ColorSizeLayout extends LinearLayout implements SelectionListener {

    /**
     * Container that populateItems clears and refills with one horizontal row per group of
     * columns.
     */
    public final LinearLayout colorSizeTable;

    /**
     * Color / size list
     */
    public final ArrayList items;

    /**
     * Color size status
     */
    public final ArrayList statuses;

    /** Index of color / size is selected as default */
    public int selectedIndex = -1;

    /** Size flag */
    public boolean sizeFlag;
    /**
     * Kept for building the adapter and rows and for reading screen width and dimensions.
     */
    public final Context context;

    /** Include all */
    public boolean includeAll;

    /**
     * Created on the first refresh that shows the table, then reused, with its fields updated on
     * later refreshes.
     */
    public ColorSizeAdapter adapter;

    /**
     * May be null; the selection callbacks then only rebuild the rows.
     */
    public SelectionListener listener;

    /** Single choice */
    public boolean singleChoice;

    public C02ColorSizeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.c02_part_c_color_size, this);
        this.context = context;
        items = new ArrayList();
        statuses = new ArrayList();
        colorSizeTable = (LinearLayout) findViewById(R.id.c02_part_c_tbl_color_size);
    }

    @Override
    public final void onItemSelected(SubProdInfo subProdInfo) {
        // Rows are rebuilt first so the shown state matches before the outer listener reacts.
        populateItems(adapter, colorSizeTable);
        if (listener != null) listener.onItemSelected(subProdInfo);
    }

    @Override
    public final void onPositionChanged(int postion, boolean select) {
        AppLog.e("position", "" + postion);
        populateItems(adapter, colorSizeTable);
        if (listener != null) {
            AppLog.e("sizecolor", "atC02ColorSizeLayout = " + postion);

            listener.onPositionChanged(postion,select);
        }
    }

    /** Display type */
    public int displayType;

    /**
     * Refresh color size
     */
    public final void refreshColorSize() {
        if (items == null || statuses == null) {
            return;
        }

        boolean hasSelection = ProductUtils.hasSelection(items, singleChoice);
        //warn only all SizeColor items is existed value
        if (displayType == 3 || displayType == 4) {
            // For display types 3 and 4 the table is shown only if every item has a color or size
            // name; e.g. 4 items with one lacking both give count 3 < 4 and the table is hidden,
            // and an empty list is hidden as well.
            if (items.size() != 0) {
                int count = 0;
                for (int i = 0; i < items.size(); i++) {
                    SubProdInfo item = (SubProdInfo) items.get(i);
                    if (!TextUtils.isEmpty(item.getColorName()) || !TextUtils.isEmpty(item.getSizeName()))
                        count++;
                }
                if (count >= items.size())
                    hasSelection = true;
                else
                    hasSelection = false;
            } else {
                hasSelection = false;
            }
        }
        if (hasSelection) {
            colorSizeTable.setVisibility(View.VISIBLE);

            // Set default
            if ((selectedIndex != -1) && (items.size() > selectedIndex)) {
                ((SubProdInfo) items.get(selectedIndex)).setSelected(true);
            }

            if (adapter == null) {
                adapter = new ColorSizeAdapter(context, items);
                adapter.selectedName = "";
                adapter.ellipsis = "";
                adapter.selectedFlags = statuses;
                adapter.colorSizeLayout = this;
                adapter.imageMode = singleChoice;
                adapter.displayMode = displayType;
                // Flags are copied from the items only when both lists have the same length, so
                // index i refers to the same option in each.
                if ((displayType == 3
                    || displayType == 4)
                    && (statuses.size() == items.size())) {
                    // Set status
                    for (int i = 0; i < items.size(); i++) {
                        SubProdInfo item = (SubProdInfo) items.get(i);
                        // adapter.selectedFlags is the statuses list itself, so this writes
                        // straight into statuses.
                        adapter.selectedFlags.set(i, item.isSelected());
                    }
                }
                adapter.stockHidden = includeAll;
                adapter.hideLabel = sizeFlag;
                adapter.ellipsis = context.getString(R.string.common_v_v);
            } else {
                // The adapter is reused here; its settings are refreshed from the current fields
                // and it is told the data changed before the rows are rebuilt.
                adapter.selectedFlags = statuses;
                adapter.imageMode = singleChoice;
                adapter.displayMode = displayType;
                adapter.stockHidden = includeAll;
                adapter.hideLabel = sizeFlag;
                adapter.notifyDataSetChanged();
            }

            populateItems(adapter, colorSizeTable);
        } else {
            // No selection to offer: the table is hidden and the adapter is not touched.
            colorSizeTable.setVisibility(View.GONE);
        }
    }


    /**
     * Populate items to table
     *
     * @param adapter
     */
    public final void populateItems(ItemListAdapter adapter, LinearLayout table) {
        // Each cell takes the item dimension plus 10 pixels, matching the 5-pixel margin on each
        // side. Example: screen 1080 and cells 300 give 3 columns, fewer than 4, so 4 columns are
        // forced; with paddings of 40 each, rowWidth is 1000 and each view is 1000 / 4 - 10 = 240
        // wide.
        if (adapter == null || table == null) {
            return;
        }
        table.removeAllViews();
        int itemWidth = getResources().getDimensionPixelSize(R.dimen.c02_item_size_width);
        itemWidth += 10;
        int maxColumn = AppUtils.getScreenWidth(context) / itemWidth;

        int rowWidth = 0;
        int vWidth = itemWidth - 10;
        boolean expand = false;
        if (4 > maxColumn && maxColumn > 0) {
            expand = true;
            maxColumn = 4;
        }
        if (maxColumn > 0) {
            rowWidth = itemWidth*maxColumn;
            if (expand) {
                rowWidth = AppUtils.getScreenWidth(context) - context.getResources().getDimensionPixelSize(R.dimen.c02_padding_left)
                    -context.getResources().getDimensionPixelSize(R.dimen.c02_padding_right);
                vWidth = rowWidth/maxColumn - 10;
            }
        }
        // When one cell is wider than the screen, no rows are added and the table stays empty
        // after removeAllViews.
        if (maxColumn <= 0) {
            return;
        }
        LinearLayout tableRow = null;
        int currentColumn = 0;

        for (int i = 0; i < adapter.getCount(); i++) {
            // A new row starts every maxColumn added views; currentColumn only advances for
            // non-null views, so a missing view leaves no gap.
            if (currentColumn % maxColumn == 0) {
                tableRow = new LinearLayout(context);
				//horizontal
                LinearLayout.LayoutParams tableRowParms = new LinearLayout.LayoutParams(
                        rowWidth,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 3);
                tableRow.setOrientation(LinearLayout.HORIZONTAL);
                // Each row's id is the index of its first item.
                tableRow.setId(i);
                tableRow.setLayoutParams(tableRowParms);
                table.addView(tableRow);

            }

            // Views are built fresh with no recycled view, and the adapter must return
            // LinearLayout instances.
            LinearLayout view = (LinearLayout) adapter.getView(i, null, null);
            if (view != null) {

                LinearLayout.LayoutParams viewParms = new LinearLayout.LayoutParams(vWidth,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
                viewParms.setMargins(5, 5, 5, 5);
                view.setLayoutParams(viewParms);
                tableRow.addView(view);
                currentColumn++;
            }

        }
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // A drawing exception is logged and the table is rebuilt through refreshColorSize instead
        // of being thrown.
        try {
            super.dispatchDraw(canvas);
        } catch (Exception e) {
            final String tag = "C02ColorSizeLayout";
            String err = "error onDraw part C C02ColorSizeLayout " + "\n" + Log.getStackTraceString(e);
            AppLog.e(tag, err);
            refreshColorSize();
        }
    }

    /**
     * Set items for Color - Size section
     *
     * @param list  items which will be added
     * @param flag  flag of singe mode
     * @param value display type
     */
    public final void setItems(ArrayList list, boolean flag, int value, boolean includedAll, boolean flagSize) {
        // A null or empty list only hides the table; the previous items, flags and settings are
        // kept.
        if (list == null || list.size() == 0) {
            colorSizeTable.setVisibility(View.GONE);
            return;
        }
        sizeFlag = flagSize;
        this.includeAll = includedAll;
        this.singleChoice = flag;
        colorSizeTable.setVisibility(View.VISIBLE);
        // Items are copied so later changes to the caller's list do not affect this layout, and
        // statuses gets one false flag per item before the default index is applied.
        items.clear();
        statuses.clear();
        items.addAll(list);
        for (int i = 0; i < items.size(); i++) {
            statuses.add(false);
        }
        // Set selected
        if ((selectedIndex != -1) && (statuses.size() > selectedIndex)) {
            statuses.set(selectedIndex, true);
        }

        // Set display type
        displayType = value;
        // Runs after every field above is set, because refreshColorSize reads all of them.
        refreshColorSize();
    }

    /**
     * Get color<br/>between<br/>size is selected for case include all
     *
     * @return string
     */
    public String getColorSizeTextSelected() {
        // Returns null until the first refresh has created the adapter.
        if (adapter == null) {
            return null;
        }

        return adapter.selectedName;
    }


    /**
     * Get selected item
     *
     * @return {@link SubProdInfo}
     */
    public SubProdInfo getSelectedItem() {
        // Get selected item
        int selectedIndex = -1;
        // The first true flag wins; with no true flag, selectedIndex stays -1 and null is
        // returned.
        if (statuses != null && statuses.size() > 0) {
            for (int i = 0; i < statuses.size(); i++) {
                if ((Boolean) statuses.get(i)) {
                    selectedIndex = i;
                    break;
                }
            }
        }

        // Get sub product info
        SubProdInfo subProdInfo = null;
        if ((items != null) && (items.size() > selectedIndex) && (selectedIndex >= 0)) {
            subProdInfo = (SubProdInfo) items.get(selectedIndex);
        }
        return subProdInfo;
    }

    /**
     * Returns the live list, which the adapter also shares, not a copy.
     */
    public ArrayList<Boolean> getStatus() {
        return statuses;
    }

    /**
     * Set listener
     *
     * @param listener
     */
    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }


    /**
     * Set selected item
     *
     * @param index
     */
    public void setSelectedItem(int index) {
        // Stored so a later setItems also applies this default. Only the given index is marked;
        // other flags are left as they are, and the table is not rebuilt here.
        selectedIndex = index;

        if (index >= 0) {
            // Select status
            if ((statuses != null) && (statuses.size() > index)) {
                statuses.set(index, true);
            }

            // Select item
            if ((items != null) && (items.size() > index)) {
                ((SubProdInfo) items.get(index)).setSelected(true);
            }
        }
    }
}
