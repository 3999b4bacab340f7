/*
 * Lets the user check categories in a tree of at most three levels and returns the choice as a
 * CategoryChoosing. Each node is keyed by a path label that the code builds from its ancestors'
 * ids and treats as comma-separated, splitting and trimming it at commas. refreshTitleBar loads
 * the root categories and the earlier selection, marks every ancestor of a selected label as
 * expanded, and walks the tree with collectTreeNodes to fill categoryById and the visible
 * treeNodes for ExpandableCategoryAdapter. showHistory collects the checked nodes in tree order
 * with collectSelectedIds and the deepest checked labels with collectLeafIds, then packs them into
 * names and per-level params.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.BaseActivity;
import app.listeners.ClickHandler;


import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import jp.bravevel.shopchannel.utils.AppLog;

import app.ui.ExpandableCategoryAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.CategoryChoosing;
import jp.bravevel.shopchannel.models.CategoryChossingParams;
import jp.bravevel.shopchannel.models.CategoryX;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.models.TreeNodeInfo;

import util.AppUtils;

public class B0702ChooseCategoryActivity extends BaseActivity {

    public ListView categoryListView;

    public ExpandableCategoryAdapter categoryAdapter;

    /**
     * Labels the user has checked, passed to the adapter; collectTreeNodes also adds the children
     * of every checked parent.
     */
    public final HashSet selectedIds = new HashSet();

    /**
     * Maps each path label to its category; filled during collectTreeNodes.
     */
    public HashMap categoryById = new HashMap();

    /**
     * Visible rows in depth-first order: the roots, plus the children of every expanded node.
     */
    public ArrayList treeNodes = new ArrayList();

    public ArrayList rootCategories;

    public CategoryChoosing categoryChoosing;

    /**
     * Set from EX_SEARCH_TYPE_ORIGINAL, -1 when absent; the value 1 makes showHistory refuse an
     * empty selection when the tree has rows.
     */
    public int originalSearchType = -1;

    /**
     * Levels 0 to maxLevel - 1 are kept; children below level 2 are dropped.
     */
    public final int maxLevel = 3;

    /**
     * The parameter selectedIds is the expanded set built in refreshTitleBar and shadows the
     * field, which holds the checked labels. The walk is depth-first, with parents handled before
     * their children.
     */
    public final void collectTreeNodes(HashSet selectedIds, CategoryX currentCategory,
            String parentLabel, int level) {

        if (currentCategory == null) {
            return;
        }

        String label = AppUtils.joinIds(parentLabel, currentCategory.getId());

        // A checked parent checks its child, and the change cascades down the recursion. Example:
        // with "1" checked, visiting child 5 adds "1,5", and then its children in turn.
        if (!TextUtils.isEmpty(parentLabel) && this.selectedIds.contains(parentLabel)
                && !this.selectedIds.contains(label)) {
            this.selectedIds.add(label);
        }

        // Any checked node is also expanded, so its children get rows.
        if (this.selectedIds.contains(label) && !selectedIds.contains(label)) {
            selectedIds.add(label);
        }

        categoryById.put(label, currentCategory);

        // A row is added for each root and for each child of an expanded node; the boolean records
        // whether this node is expanded.
        if (TextUtils.isEmpty(parentLabel) || selectedIds.contains(parentLabel)) {
            treeNodes.add(new TreeNodeInfo(label, level, selectedIds.contains(label)));
        }

        // The child list is set to null on the shared category object, so collectSelectedIds and
        // collectLeafIds later see at most three levels.
        if (level == maxLevel - 1) {
            currentCategory.setCategoryList(null);
            return;
        }

        ArrayList childCategories = currentCategory.getCategoryList();

        if (childCategories != null && childCategories.size() > 0) {
            for (Iterator iterator = childCategories.iterator(); iterator.hasNext();) {
                CategoryX childCategory = (CategoryX) iterator.next();
                collectTreeNodes(selectedIds, childCategory, label, level + 1);
            }
        }

    }

    /**
     * Returns a RootItem (label, name) for each checked node in this subtree, with a parent before
     * its children. Example: with "1" and "1,5" checked, the result is [("1", name1), ("1,5",
     * name5)]. A null category gives null.
     */
    public final ArrayList collectSelectedIds(String parentLabel, CategoryX category) {

        if (category == null) {
            return null;
        }

        ArrayList selectedIdList = new ArrayList();
        String label = AppUtils.joinIds(parentLabel, category.getId());

        if (this.selectedIds.contains(label)) {
            selectedIdList.add(new RootItem(label, category.getName()));
        }

        ArrayList childCategories = category.getCategoryList();

        if (childCategories != null && childCategories.size() > 0) {
            for (Iterator iterator = childCategories.iterator(); iterator.hasNext();) {
                CategoryX childCategory = (CategoryX) iterator.next();
                ArrayList childSelectedIds = collectSelectedIds(label, childCategory);
                if (childSelectedIds != null) {
                    selectedIdList.addAll(childSelectedIds);
                }
            }
        }

        return selectedIdList;

    }

    /**
     * Returns the deepest checked labels: a node's own label is kept only when it is checked and
     * none of its descendants was returned. Example: with "1" and "1,5" checked, the result is
     * ["1,5"]; with only "1" checked and no children, it is ["1"].
     */
    public final ArrayList collectLeafIds(String parentLabel, CategoryX category) {

        if (category == null) {
            return null;
        }

        String label = AppUtils.joinIds(parentLabel, category.getId());

        ArrayList selectedIdList = new ArrayList();
        ArrayList childCategories = category.getCategoryList();

        if (childCategories != null && childCategories.size() > 0) {
            for (Iterator iterator1 = childCategories.iterator(); iterator1.hasNext();) {
                CategoryX childCategory = (CategoryX) iterator1.next();
                ArrayList childSelectedIds = collectLeafIds(label, childCategory);
                if (childSelectedIds != null) {
                    selectedIdList.addAll(childSelectedIds);
                }
            }
        }

        if (selectedIdList.size() == 0 && this.selectedIds.contains(label)) {
            selectedIdList.add(label);
        }

        return selectedIdList;

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b0702_category_condition_activity);
    }

    /**
     * Drops the tree data and adapter references when the screen is torn down.
     */
    @Override
    public final void onDestroyCleanup() {
        categoryById = null;
        treeNodes = null;
        rootCategories = null;
        categoryAdapter = null;
        categoryChoosing = null;
    }

    @Override
    public final void refreshTitleBar() {

        super.refreshTitleBar();

        defaultPageName = "PrdSearch_Refine_CategoryCode";
        pageCategory = getString(R.string.SITE_CATALYST_B07_02);

        if (titleBarView != null) {
            trackTitleBar(65, getString(R.string.B07_02_NavTitle));
            titleBarView.setTextButtonText(getString(R.string.BUTTON_DECISION));
        }

        this.categoryListView = (ListView) findViewById(R.id.b0702_listview);

        // Stays false when there is no intent; with an intent, the extra defaults to true.
        boolean displayNotSpecified = false;

        Intent intent = getIntent();

        if (intent != null) {
            this.originalSearchType = intent.getIntExtra("EX_SEARCH_TYPE_ORIGINAL", -1);
            this.rootCategories =
                (ArrayList) intent.getSerializableExtra("EX_CATEGORY_LIST");
            displayNotSpecified =
                intent.getBooleanExtra("EX_DISPLAY_NOT_SPECIFIED_ITEM", true);
            if (this.rootCategories == null) {
                this.rootCategories = new ArrayList();
            }
            this.categoryChoosing =
                (CategoryChoosing) intent.getSerializableExtra("EX_PROD_CATEGORY_CHOOSING");
        }

        // The expanded set: each selected label plus every ancestor path, used only while the tree
        // is built.
        HashSet selectedIds = new HashSet();

        if (this.categoryChoosing != null && this.categoryChoosing.getCategorySelectedList() != null) {
            ArrayList rootItems = this.categoryChoosing.getCategorySelectedList();
            if (rootItems != null) {
                for (Iterator iterator = rootItems.iterator(); iterator.hasNext();) {
                    RootItem rootItem = (RootItem) iterator.next();
                    // The field receives only the raw selected ids; the ancestors go into the
                    // local expanded set.
                    this.selectedIds.add(rootItem.getId());
                    String label = rootItem.getId();
                    if (!(TextUtils.isEmpty(label))) {
                        selectedIds.add(label);
                        // Also mark every ancestor path of the selected id
                        for (int lastIndex = label.lastIndexOf(","); lastIndex > 0; lastIndex = label.lastIndexOf(",")) {
                            // Example: "12,34,56" adds "12,34" and then "12". The loop stops once
                            // no comma remains at an index above 0.
                            label = label.substring(0, lastIndex);
                            if (!selectedIds.contains(label)) {
                                selectedIds.add(label);
                            }
                        }
                    }
                }
            }
        }

        // The body is empty; collectTreeNodes runs in the update clause, once for each root in
        // list order, starting at level 0 with an empty parent label.
        for (Iterator iterator = this.rootCategories.iterator(); iterator.hasNext(); collectTreeNodes(selectedIds,
                (CategoryX) iterator.next(), "", 0)) {
        }

        // The adapter is built after treeNodes is filled, and the row padding comes from the
        // per-level dimension resource.
        categoryAdapter =
            new ExpandableCategoryAdapter(this.getApplicationContext(), this.treeNodes,
                this.selectedIds, this.categoryById,
                (int) getApplicationContext().getResources().getDimension(R.dimen.b0702_padding_for_one_level));

        // Optional "not specified" header row. Its check image is shown only while the adapter's
        // checked set is empty, and its click goes to the adapter through ClickHandler code 20.
        if (displayNotSpecified) {
            ListView listView = categoryListView;
            View headerView = categoryAdapter.inflater.inflate(R.layout.b0702_item, null);
            View contentView = headerView.findViewById(R.id.b0702_item_ll_content);
            TextView nameView = (TextView) headerView.findViewById(R.id.b0702_item_tv_name);
            ImageView checkView = (ImageView) headerView.findViewById(R.id.b0702_item_iv_check);
            categoryAdapter.selectAllView = checkView;
            checkView.setImageResource(((Set) categoryAdapter.checkedSet).isEmpty()
                    ? R.drawable.img_list_check : 0);
            nameView.setText(R.string.Category_NotSpecified);
            contentView.setOnClickListener(new ClickHandler(categoryAdapter, 20));
            listView.addHeaderView(headerView);
		}
        categoryListView.setAdapter(categoryAdapter);

    }

    @Override
    public final boolean isNotSearchResultPage() {

        return false;

    }

    @Override
    public final void showHistory() {

        ArrayList returnedSelectedCategoryIds = null;
        // When nothing is checked, returnedSelectedCategoryIds stays null.
        boolean noneSelected = this.selectedIds.isEmpty() || this.selectedIds.isEmpty();

        if (!noneSelected) {
            for (Iterator iterator = this.rootCategories.iterator(); iterator.hasNext();) {
                CategoryX category = (CategoryX) iterator.next();
                ArrayList selectedIds = collectSelectedIds("", category);
                if (selectedIds != null) {
                    if (returnedSelectedCategoryIds == null) {
                        returnedSelectedCategoryIds = new ArrayList();
                    }
                    returnedSelectedCategoryIds.addAll(selectedIds);
                }
            }
        }

        // When the original search type is 1, an empty selection over a non-empty tree shows an
        // alert and returns without finishing the screen.
        if (this.originalSearchType == 1
                && (returnedSelectedCategoryIds == null || returnedSelectedCategoryIds.isEmpty())) {
            if (this.treeNodes != null && !this.treeNodes.isEmpty()) {
                showAlertDialog(null, getString(R.string.B07_02_Please_Choose_Category),
                    null, null, getString(R.string.BUTTON_OK), null, true);
                return;
            }
        }

        // With nothing checked, this intent goes back with RESULT_OK and no category extra.
        Intent data = new Intent();

        if (returnedSelectedCategoryIds != null && !returnedSelectedCategoryIds.isEmpty()) {
            if (this.treeNodes != null && this.treeNodes.size() > 0) {
                // The display name is joined from the collected RootItems, in tree order.
                String categoryName = AppUtils.joinNames(returnedSelectedCategoryIds);
                AppLog.d(getClass().toString(), "selected category: " + categoryName);
                if (this.categoryChoosing == null) {
                    this.categoryChoosing = new CategoryChoosing();
                }
                this.categoryChoosing.setCategoryName(categoryName);
                this.categoryChoosing.setCategorySelectedList(returnedSelectedCategoryIds);
                CategoryChoosing categoryChossing = this.categoryChoosing;
                CategoryChossingParams categoryChossingParams = null;
                // The params are built from the deepest checked labels, so a checked parent with
                // checked descendants contributes only through those descendants.
                if (this.selectedIds != null && this.selectedIds.size() != 0
                        && this.rootCategories != null && this.categoryById != null) {
                    categoryChossingParams = new CategoryChossingParams();
                    Iterator iterator = this.rootCategories.iterator();
                    label51: while (true) {
                        CategoryX category;
                        do {
                            if (!iterator.hasNext()) {
                                break label51;
                            }
                            category = (CategoryX) iterator.next();
                        } while (category == null);
                        ArrayList collectedLeafIds = collectLeafIds(null, category);
                        if (collectedLeafIds != null && collectedLeafIds.size() > 0) {
                            for (Iterator iterator2 = collectedLeafIds.iterator(); iterator2.hasNext();) {
                                String leafId = (String) iterator2.next();
                                // A label is split into up to four level ids, and missing levels
                                // are passed as "". Example: "12,34" gives ("12", "34", "", "").
                                String[] splitIds = leafId.split(",");
                                int arraySize = splitIds.length;
                                if (arraySize > 0) {
                                    categoryChossingParams.addMoreCategoryParams(splitIds[0],
                                        (arraySize > 1 ? splitIds[1] : ""),
                                        (arraySize > 2 ? splitIds[2] : ""),
                                        (splitIds.length > 3 ? splitIds[3] : ""));
                                }
                            }
                        }
                    }
                }
                categoryChossing.setCategoryParams(categoryChossingParams);
            }
            if (this.categoryChoosing != null) {
                data.putExtra("EX_PROD_CATEGORY_CHOOSING", this.categoryChoosing);
            }
        }

        // Every path that gets here returns RESULT_OK; only the alert path above leaves the screen
        // open.
        setResult(RESULT_OK, data);
        finish();

    }

}
