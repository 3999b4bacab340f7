/*
 * Lets the user pick items from a list that a subclass loads, tracking the choice as a set of ids.
 * An optional "all" row at the top clears the selection. In single-select mode a tap submits at
 * once. In multi-select mode the title bar's right button submits. Submitting passes the chosen
 * items to the subclass's applyResult and finishes with RESULT_OK.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.BaseActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.adapter.ChoosingItemAdapter;
import jp.bravevel.shopchannel.models.RootItem;

public abstract class BaseChoosingItemActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    protected ArrayList<Integer> itemIcons;
    protected ArrayList<RootItem> items;
    protected ArrayList<RootItem> selectedItems;
    /**
     * The same set instance is handed to the adapter in setupView, so changes made here are what
     * the adapter is given on refresh.
     */
    protected Set<String> selectedIds = new HashSet<String>();
    protected boolean multiSelect = true;

    /**
     * An empty label means no "all" row; a non-empty one shifts every real item down one position.
     */
    protected String allItemsLabel = "";
    protected String categoryId;
    /**
     * Only the value 9 changes behaviour, in onItemClick.
     */
    protected int limitType = -1;
    protected int pageType = 1;

    protected ChoosingItemAdapter itemAdapter;


    /**
     * loadDataSource must fill items and, if wanted, selectedItems and itemIcons. Ids of
     * selectedItems that also occur in items are then added to selectedIds; others are ignored.
     * The "all" row gets an empty id and icon -1, keeping icons aligned with rows. For example [A,
     * B] with icons [a, b] becomes [All, A, B] with [-1, a, b].
     */
    private void prepareItems() {
        loadDataSource();

        // update selectedIds
        if (selectedItems != null && selectedItems.size() > 0) {
            if (items != null && items.size() > 0) {
                for (RootItem i : items) {
                    if (i == null) continue;

                    for (RootItem item : selectedItems) {
                        if (item == null || TextUtils.isEmpty(item.getId())) continue;

                        // if id match, add to the selectedIds
                        if (TextUtils.equals(i.getId(), item.getId()) &&
                                selectedIds.contains(item.getId()) == false) {

                            selectedIds.add(item.getId());
                            break;
                        }
                    }
                }
            }
        }

        if (items == null) items = new ArrayList<RootItem>();

        // add the 'all' item at the top
        if (!TextUtils.isEmpty(allItemsLabel)) {
            items.add(0, new RootItem("", allItemsLabel));
        }

        // add -1 at the top of the itemIcons
        if (!TextUtils.isEmpty(allItemsLabel) && itemIcons != null && itemIcons.size() > 0) {
            itemIcons.add(0, Integer.valueOf(-1));
        }
    }

    private void submitSelection() {
        ArrayList<RootItem> selections = null;

        // With nothing selected, applyResult receives null rather than an empty list; otherwise
        // selections follow the order of items.
        if (selectedIds.size() > 0) {
            selections = new ArrayList<RootItem>();
            for (RootItem item : items) {
                if (selectedIds.contains(item.getId())) {
                    selections.add(item);
                }
            }
        }

        Intent resultIntent = new Intent();
        applyResult(resultIntent, selections);

        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    abstract void loadDataSource();

    abstract void applyResult(Intent intent, ArrayList<RootItem> selections);


    @Override
    protected boolean shouldLoadData() {
        return false;
    }

    @Override
    protected void setupView() {
        super.setupView();

        // Items must be prepared before the adapter below is built; the title bar's right text
        // becomes the decision button that submits.
        prepareItems();

        // setup title bar
        if (titleBarView != null) {
            updateTitleBar(pageType, categoryId);

            titleBarView.setRightText(this.getString(R.string.BUTTON_DECISION));
        }

        ListView resultListView = (ListView) findViewById(R.id.base_lv_result);
        resultListView.setOnItemClickListener(this);

        if (items == null) return;

        itemAdapter = new ChoosingItemAdapter(getApplicationContext(), items, selectedIds, !TextUtils.isEmpty(allItemsLabel));
        itemAdapter.setIcons(itemIcons, R.drawable.img_list_white);
        resultListView.setAdapter(itemAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.base_lv_activity);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (selectedIds != null && items != null && items.size() > position) {
            // with limitType 9 the last selected item cannot be deselected
            int cnt = (limitType == 9 && selectedIds.size() == 1) ? 0 : 1;

            // Tapping the "all" row clears every selection.
            if (position == 0 && !TextUtils.isEmpty(allItemsLabel)) {
                if (selectedIds.size() > 0) {
                    selectedIds.clear();
                }
            } else {
                final String selectedId = items.get(position).getId();
                if (!selectedIds.contains(selectedId)) {

                    // In single-select mode a new tap replaces the previous choice. Tapping the
                    // already chosen item keeps it, and the selection is still submitted below.
                    if (!multiSelect) selectedIds.clear();
                    selectedIds.add(selectedId);
                } else {

                    if (multiSelect && cnt > 0) selectedIds.remove(selectedId);
                }
            }

            // refresh listview
            itemAdapter.notifyDataSetChanged();

            // submit result if single choice, jump back to the previous activity
            if (!multiSelect) {
                // Single-select submits after every valid tap, including the "all" row, which then
                // returns null selections.
                submitSelection();
            }
        }
    }

    // decide button event handler
    @Override
    public void onRightButtonClick() {
        // The right button submits in both modes, so multi-select results leave only through here.
        submitSelection();
    }
}
