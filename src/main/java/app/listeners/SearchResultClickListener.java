/*
 * Routes clicks on the product search screen to `SearchProductActivity`, with the behaviour chosen
 * by a kind fixed at construction. Kind 0 expands or collapses the profile search list. Kind 1
 * fills the filter content from the current search parameters and facet data, then opens the
 * filter screen, and kind 2 opens the sort screen, each with extras taken from the activity's
 * fields. Kinds 3 and up split by the clicked view's id between opening an item, toggling a
 * favorite and opening a product image.
 */
package app.listeners;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

import app.text.span.ViewFinder;
import util.AppUtils;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.SearchProductActivity;
import jp.bravevel.shopchannel.activity.B0602SearchSortActivity;
import jp.bravevel.shopchannel.activity.B0603SearchFilterActivity;
import jp.bravevel.shopchannel.models.B0603FilterContent;
import jp.bravevel.shopchannel.models.CategoryChoosing;
import jp.bravevel.shopchannel.models.CategoryChossingParams;
import jp.bravevel.shopchannel.models.CategoryX;
import jp.bravevel.shopchannel.models.RootItem;

public final class SearchResultClickListener implements View.OnClickListener {

    public final int clickKind;
    public final SearchProductActivity activity;

    public SearchResultClickListener(SearchProductActivity activity, int kind) {
        this.clickKind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int kind = this.clickKind;
        SearchProductActivity a = this.activity;

        switch (kind) {
            case 0: {
                // Profile search result toggle
                if (a.initialized) {
                    // `initialized` acts as the expanded flag: true collapses the list and resets
                    // the borders to -1, which is white as an ARGB int.
                    a.initialized = false;
                    a.profileBorderLeft.setBackgroundColor(-1);
                    a.profileBorderRight.setBackgroundColor(-1);
                    a.profileSearchList.setVisibility(View.GONE);
                    a.profileExpandText.setText(R.string.b0601_staff_start_profile_search_open);
                    a.profileExpandIcon.setImageResource(R.drawable.add);
                } else {
                    a.initialized = true;
                    a.profileBorderLeft.setBackgroundColor(a.getColor(R.color.b0601_staff_start_profile_search_border));
                    a.profileBorderRight.setBackgroundColor(a.getColor(R.color.b0601_staff_start_profile_search_border));
                    a.profileSearchList.setVisibility(View.VISIBLE);
                    a.profileExpandText.setText(R.string.b0601_staff_start_profile_search_close);
                    a.profileExpandIcon.setImageResource(R.drawable.remove);
                }
                break;
            }
            case 1: {
                // Open filter screen
                if (!ViewFinder.isClickAllowed(2000)) {
                    return;
                }

                // Set selecting icons if search params have icon
                if (a.searchParams != null
                        && !TextUtils.isEmpty(a.searchParams.getIcon())
                        && a.filterContent != null
                        && a.filterContent.getSelectingIcons() == null
                        && a.facetInfo != null) {
                    String iconParam = a.searchParams.getIcon();
                    ArrayList filteredIcons = AppUtils.filterByName(a.facetInfo.getIconList(), iconParam);
                    a.filterContent.setSelectingIcons(filteredIcons, a.searchParams.getIcon());
                }

                // Set category choosing if category1 exists
                if (a.searchParams != null
                        && !TextUtils.isEmpty(a.searchParams.getCategory1())
                        && a.filterContent != null
                        && a.filterContent.getCategoryChoosing() == null
                        && a.facetInfo != null) {

                    // The category tree is flattened by depth, whatever the parent: a root A with
                    // children B and C gives level1 [A] and level2 [B, C].
                    ArrayList<CategoryX> categoryTree = a.facetInfo.getCategoryList();
                    if (categoryTree != null && categoryTree.size() > 0) {
                        ArrayList<RootItem> level1Items = new ArrayList<>();
                        ArrayList<RootItem> level2Items = new ArrayList<>();
                        ArrayList<RootItem> level3Items = new ArrayList<>();
                        ArrayList<RootItem> level4Items = new ArrayList<>();

                        for (CategoryX category1 : categoryTree) {
                            level1Items.add(new RootItem(category1.getId(), category1.getName()));
                            // Collect level 2
                            for (CategoryX category2 : category1.getCategoryList()) {
                                level2Items.add(new RootItem(category2.getId(), category2.getName()));
                                // Collect level 3
                                for (CategoryX category3 : category2.getCategoryList()) {
                                    level3Items.add(new RootItem(category3.getId(), category3.getName()));
                                    // Collect level 4
                                    for (CategoryX category4 : category3.getCategoryList()) {
                                        level4Items.add(new RootItem(category4.getId(), category4.getName()));
                                    }
                                }
                            }
                        }

                        // Each non-empty category parameter is matched by `AppUtils.filterByName`
                        // against the items of its own depth, in order from level 1 to level 4.
                        ArrayList<RootItem> selectedCategories = new ArrayList<>();
                        if (!TextUtils.isEmpty(a.searchParams.getCategory1())) {
                            selectedCategories.addAll(AppUtils.filterByName(level1Items, a.searchParams.getCategory1()));
                        }
                        if (!TextUtils.isEmpty(a.searchParams.getCategory2())) {
                            selectedCategories.addAll(AppUtils.filterByName(level2Items, a.searchParams.getCategory2()));
                        }
                        if (!TextUtils.isEmpty(a.searchParams.getCategory3())) {
                            selectedCategories.addAll(AppUtils.filterByName(level3Items, a.searchParams.getCategory3()));
                        }
                        if (!TextUtils.isEmpty(a.searchParams.getCategory4())) {
                            selectedCategories.addAll(AppUtils.filterByName(level4Items, a.searchParams.getCategory4()));
                        }

                        if (selectedCategories.size() > 0) {
                            // The last non-empty name wins. Matches at level 1 and level 2 give
                            // the level 2 name, because level 2 matches are added later.
                            String selectedName = "";
                            for (RootItem item : selectedCategories) {
                                if (!TextUtils.isEmpty(item.getName())) {
                                    selectedName = item.getName();
                                }
                            }

                            CategoryChoosing choosing = new CategoryChoosing();
                            choosing.setCategoryName(selectedName);

                            CategoryChossingParams params = new CategoryChossingParams();
                            params.setCategory1(a.searchParams.getCategory1());
                            params.setCategory2(a.searchParams.getCategory2());
                            params.setCategory3(a.searchParams.getCategory3());
                            params.setCategory4(a.searchParams.getCategory4());
                            choosing.setCategoryParams(params);

                            ArrayList<RootItem> selectionList = new ArrayList<>();
                            // A single entry carries the ids of all matches, joined by
                            // `AppUtils.joinIds`, under the chosen name.
                            selectionList.add(new RootItem(AppUtils.joinIds(selectedCategories), selectedName));
                            choosing.setCategorySelectedList(selectionList);

                            a.filterContent.setCategoryChoosing(choosing);
                        }
                    }
                }

                Intent filterIntent = new Intent(a, B0603SearchFilterActivity.class);

                if (a.facetInfo != null) {
                    filterIntent.putExtra("EX_FACET_INFO", a.facetInfo);
                }
                if (a.filterContent != null) {
                    filterIntent.putExtra("EX_PROD_FILTER_CONTENT", a.filterContent);
                }
                // -1 means unset, so these extras are added only for values of 0 or more.
                if (a.reviewMaintenanceFlag > -1) {
                    filterIntent.putExtra("EX_REVIEW_MAINTENANCE_FLAG", a.reviewMaintenanceFlag);
                }
                if (a.showReviewFilter > -1) {
                    filterIntent.putExtra("EX_SHOW_REVIEW_FILTER", a.showReviewFilter);
                }
                filterIntent.putExtra("EX_SEARCH_TYPE", a.searchType);

                // The snapshot is taken on the first open only, so later opens pass the filter
                // content as it was then.
                if (a.savedFilterContent == null) {
                    a.savedFilterContent = new B0603FilterContent(a.filterContent);
                }
                filterIntent.putExtra("EX_PROD_FILTER_CONTENT_ORIGNAL", a.savedFilterContent);

                a.launchForResult(a.filterLauncher, filterIntent);
                break;
            }
            case 2: {
                // Open sort screen
                if (!ViewFinder.isClickAllowed(2000)) {
                    return;
                }

                Intent sortIntent = new Intent(a, B0602SearchSortActivity.class);

                // The current sort mode is sent only when it is set, meaning greater than -1.
                if (a.resultMode > -1) {
                    sortIntent.putExtra("EX_SORT_TYPE", a.resultMode);
                }
                if (a.reviewMaintenanceFlag > -1) {
                    sortIntent.putExtra("EX_REVIEW_MAINTENANCE_FLAG", a.reviewMaintenanceFlag);
                }
                if (a.showReviewFilter > -1) {
                    sortIntent.putExtra("EX_SHOW_REVIEW_FILTER", a.showReviewFilter);
                }
                sortIntent.putExtra("EX_SORT_PRIORITY_FLAG", a.sortPriority);

                a.launchForResult(a.sortLauncher, sortIntent);
                break;
            }
            case 3: {
                // Search result row: open the item or toggle favorite
                if (v.getId() == R.id.linearLayoutSearchResultItem) {
                    a.onItemClick(v);
                } else if (v.getId() == R.id.frameLayoutFavorite) {
                    a.onRegisterFavorite(v);
                }
                break;
            }
            case 4: {
                // Grid item: toggle favorite or open the product image
                if (v.getId() == R.id.b0601_item_fr_favorite_grid) {
                    a.onRegisterFavorite(v);
                } else if (v.getId() == R.id.b0601_item_vp_fr_content) {
                    a.onProductImageClick(v);
                }
                break;
            }
            default: {
                // Grid item: toggle favorite or open the product image
                if (v.getId() == R.id.b0601_item_fr_favorite_grid) {
                    a.onRegisterFavorite(v);
                } else if (v.getId() == R.id.b0601_item_vp_fr_content) {
                    a.onProductImageClick(v);
                }
                break;
            }
        }
    }
}
