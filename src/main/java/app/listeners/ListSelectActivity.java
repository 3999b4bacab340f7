/*
 * Shows a list of RootItem entries from which the user picks one or several, and returns the picks
 * to the caller in an Intent. Subclasses fill items, and optionally selectedItems and itemIcons,
 * in loadItems. refreshTitleBar calls loadItems, copies preselected ids into selectedIds, inserts
 * an optional header row and builds a HighlightedItemAdapter. Clicks edit selectedIds and redraw.
 * A click in single-select mode, or showHistory in either mode, ends the screen through
 * finishWithSelection, which passes the chosen items to the subclass's putResultItems.
 */
package app.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashSet;

import app.ui.adapters.HighlightedItemAdapter;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.RootItem;

public abstract class ListSelectActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Holds ids rather than items, so selections keep matching after the header row shifts every
     * position by one.
     */
    public final HashSet selectedIds = new HashSet<>();
    public HighlightedItemAdapter adapter;
    public ArrayList items;
    public ArrayList selectedItems;
    public ArrayList itemIcons;
    public String headerLabel = "";
    /**
     * Only the value 9 has an effect: it stops the last remaining id from being deselected in
     * multi-select mode.
     */
    public int selectionType = -1;
    public boolean multiSelect = true;
    public int requestCode = 1;
    public String searchKeyword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_lv_activity);
    }

    public abstract void loadItems();

    @Override
    public final boolean isNotSearchResultPage() {
        return false;
    }

    @Override
    public final void refreshTitleBar() {
        super.refreshTitleBar();
        loadItems();
        // For each item, the first selected entry with a non-empty, matching id not yet in the set
        // is added, and the inner loop stops there. Ids in selectedItems that match no item are
        // never added.
        if (selectedItems != null && selectedItems.size() > 0 && items != null && items.size() > 0) {
            for (Object item : items) {
                if (item != null) {
                    for (Object selected : selectedItems) {
                        if (selected != null && !TextUtils.isEmpty(((RootItem) selected).getId())
                                && TextUtils.equals(((RootItem) item).getId(), ((RootItem) selected).getId())
                                && !selectedIds.contains(((RootItem) selected).getId())) {
                            selectedIds.add(((RootItem) selected).getId());
                            break;
                        }
                    }
                }
            }
        }
        if (items == null) {
            items = new ArrayList<>();
        }
        // The header is inserted at position 0 after the id scan. A -1 icon placeholder keeps a
        // non-empty itemIcons aligned with the shifted rows.
        if (!TextUtils.isEmpty(headerLabel)) {
            items.add(0, new RootItem("", headerLabel));
        }
        if (itemIcons != null && itemIcons.size() > 0) {
            itemIcons.add(0, -1);
        }
        if (titleBarView != null) {
            trackTitleBar(requestCode, searchKeyword);
            titleBarView.setTextButtonText(getString(R.string.BUTTON_DECISION));
        }
        ListView listView = findViewById(R.id.base_lv_result);
        listView.setOnItemClickListener(this);
        if (items == null) {
            return;
        }
        adapter = new HighlightedItemAdapter(getApplicationContext(), items, selectedIds, !TextUtils.isEmpty(headerLabel));
        adapter.iconResIds = itemIcons;
        adapter.emptyIconRes = R.drawable.img_list_white;
        listView.setAdapter(adapter);
    }

    @Override
    public final void onItemClick(AdapterView parent, View v, int position, long id) {
        if (selectedIds == null || items == null || items.size() <= position) {
            return;
        }
        // Example: with selectionType 9 and a single id selected, clicking that row again leaves
        // the set unchanged, so one choice always stays.
        boolean shouldDeselect = !(selectionType == 9 && selectedIds.size() == 1);
        // Clicking the header only clears the selection; no id is ever added for it.
        if (position == 0 && !TextUtils.isEmpty(headerLabel)) {
            if (selectedIds.size() > 0) {
                selectedIds.clear();
            }
        } else {
            String idString = ((RootItem) items.get(position)).getId();
            if (!selectedIds.contains(idString)) {
                // Single-select clears before adding, so the set holds at most one id. Clicking
                // the already chosen row keeps it, because removal requires multiSelect.
                if (!multiSelect) {
                    selectedIds.clear();
                }
                selectedIds.add(idString);
            } else {
                if (multiSelect && shouldDeselect) {
                    selectedIds.remove(idString);
                }
            }
        }
        adapter.notifyDataSetChanged();
        if (!multiSelect) {
            finishWithSelection();
        }
    }

    public final void finishWithSelection() {
        // With nothing selected, putResultItems receives null rather than an empty list. Results
        // follow the order of items, not the order of clicks.
        ArrayList<RootItem> selected = null;
        if (selectedIds.size() > 0) {
            selected = new ArrayList<>();
            for (Object item : items) {
                if (selectedIds.contains(((RootItem) item).getId())) {
                    selected.add((RootItem) item);
                }
            }
        }
        Intent data = new Intent();
        putResultItems(data, selected);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    public abstract void putResultItems(Intent intent, ArrayList<RootItem> selected);

    @Override
    public final void showHistory() {
        finishWithSelection();
    }
}
