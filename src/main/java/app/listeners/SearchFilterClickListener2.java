/*
 * Click listener for the search filter screen, where the mode picks the control it serves: toggles
 * for in-stock and review filtering, the button that returns the filter to the caller, pickers for
 * category, color, icon and brand that open another screen for a result, and a price range dialog.
 * Every mode first asks ViewFinder.isClickAllowed, passing 500 for the two toggles and 2000 for
 * the rest, and all modes but the return button also need filterContent. Picker results come back
 * through the screen's result launchers, while the price dialog works through
 * FilterDialogClickListener and FilterCancelListener.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

import util.AppUtils;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.B0603SearchFilterActivity;
import jp.bravevel.shopchannel.activity.B0702ChooseCategoryActivity;
import jp.bravevel.shopchannel.activity.B0704ChooseColorActivity;
import jp.bravevel.shopchannel.activity.B0705ChoosingIconActivity;
import jp.bravevel.shopchannel.activity.B0802CategoryBrandFilterActivity;
import jp.bravevel.shopchannel.models.B0603FilterContent;
import jp.bravevel.shopchannel.models.B0603SearchConditionItem;
import jp.bravevel.shopchannel.models.BrandCateList;
import jp.bravevel.shopchannel.models.CategoryChoosing;
import jp.bravevel.shopchannel.models.CategoryX;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.models.SearchProdFacetInfo;
import strings.StringUtils;
import app.text.span.ViewFinder;

public final class SearchFilterClickListener2 implements View.OnClickListener {
    public final int mode;
    public final B0603SearchFilterActivity activity;

    /**
     * Modes: 0 stock toggle, 1 return, 2 category, 3 price dialog, 4 color, 5 icon, 6 brand, any
     * other the review toggle.
     */
    public SearchFilterClickListener2(B0603SearchFilterActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // These locals are shared by the cases; selectedItem is assigned inside the null checks of
        // modes 5 and 6.
        String priceZoneName;
        ArrayList selectedItem;
        ArrayList<RootItem> rootItemList;
        ArrayList<BrandCateList> brandCateList;
        switch (this.mode) {
            case 0: {
                B0603SearchFilterActivity filterActivity = this.activity;
                int defaultValue = B0603SearchFilterActivity.DEFAULT_VALUE;
                filterActivity.getClass();
                if (ViewFinder.isClickAllowed(500L) && filterActivity.filterContent != null) {
                    // The view's selected state is the source of the new value, so view and
                    // filterContent flip together.
                    boolean isSelected = !filterActivity.stockToggleView.isSelected();
                    filterActivity.stockToggleView.setSelected(isSelected);
                    filterActivity.filterContent.setShowStock(isSelected);
                    return;
                }
                return;
            }
            case 1: {
                B0603SearchFilterActivity filterActivity = this.activity;
                int defaultValue = B0603SearchFilterActivity.DEFAULT_VALUE;
                if (!ViewFinder.isClickAllowed(2000L)) {
                    return;
                }
                // The intent is returned even when filterContent is null, just without the
                // EX_PROD_FILTER_CONTENT extra; -1 is RESULT_OK.
                Intent intent = new Intent();
                B0603FilterContent filterContent = filterActivity.filterContent;
                if (filterContent != null) {
                    intent.putExtra("EX_PROD_FILTER_CONTENT", filterContent);
                }
                filterActivity.setResult(-1, intent);
                filterActivity.finish();
                return;
            }
            case 2: {
                B0603SearchFilterActivity filterActivity = this.activity;
                int defaultValue = B0603SearchFilterActivity.DEFAULT_VALUE;
                if (ViewFinder.isClickAllowed(2000L) && filterActivity.filterContent != null) {
                    Intent intent = new Intent(filterActivity, B0702ChooseCategoryActivity.class);
                    CategoryChoosing categoryChoosing = filterActivity.filterContent.getCategoryChoosing();
                    if (categoryChoosing != null) {
                        ArrayList<RootItem> categorySelectedList = categoryChoosing.getCategorySelectedList();
                        String joinedId = null;
                        // The regrouping runs only when exactly one category is selected; it
                        // replaces that list on the CategoryChoosing object that the intent then
                        // carries.
                        if (categorySelectedList != null && categorySelectedList.size() == 1) {
                            // Split a combined id into two-character parent codes and their joined child ids
                            String categoryId = categorySelectedList.get(0).getId();
                            String[] split = categoryId.split(",");
                            ArrayList<RootItem> arrayList = new ArrayList<>();
                            String parentId = null;
                            for (int index = 0; index < split.length; index++) {
                                String part = split[index];
                                // A two-character part starts a new parent: the pending parent and
                                // the pending joined id are flushed first; a longer part is
                                // appended to the joined id, or starts one from the current
                                // parent, which then is no longer added on its own. E.g.
                                // "01,0101,0102,02" gives the joined id built from 01, 0101 and
                                // 0102, then the item 02.
                                if (part.length() == 2) {
                                    if (!TextUtils.isEmpty(parentId)) {
                                        arrayList.add(new RootItem(parentId, ""));
                                    }
                                    if (!TextUtils.isEmpty(joinedId)) {
                                        arrayList.add(new RootItem(joinedId, ""));
                                        joinedId = null;
                                    }
                                    parentId = part;
                                } else if (!TextUtils.isEmpty(joinedId)) {
                                    joinedId = StringUtils.concat(joinedId, ",", part);
                                } else {
                                    joinedId = StringUtils.concat(parentId, ",", part);
                                    parentId = null;
                                }
                                // After the last part, whatever is still pending is flushed and
                                // the new list is set, so e.g. "05" alone yields the one item 05.
                                if (index == split.length - 1) {
                                    if (!TextUtils.isEmpty(parentId)) {
                                        arrayList.add(new RootItem(parentId, ""));
                                    }
                                    if (!TextUtils.isEmpty(joinedId)) {
                                        arrayList.add(new RootItem(joinedId, ""));
                                    }
                                    categoryChoosing.setCategorySelectedList(arrayList);
                                }
                            }
                        }
                        intent.putExtra("EX_PROD_CATEGORY_CHOOSING", categoryChoosing);
                    }
                    SearchProdFacetInfo facetInfo = filterActivity.facetInfo;
                    if (facetInfo != null) {
                        ArrayList<CategoryX> categoryList = facetInfo.getCategoryList();
                        if (categoryList != null) {
                            intent.putExtra("EX_CATEGORY_LIST", categoryList);
                        }
                    }
                    // The not-specified entry is offered unless previewType is 1; the same rule
                    // uses 9 for icons and 2 for brands.
                    intent.putExtra("EX_DISPLAY_NOT_SPECIFIED_ITEM", filterActivity.previewType != 1);
                    intent.putExtra("EX_SEARCH_TYPE_ORIGINAL", filterActivity.previewType);
                    filterActivity.launchForResult(filterActivity.categoryResultLauncher, intent);
                    return;
                }
                return;
            }
            case 3: {
                B0603SearchFilterActivity filterActivity = this.activity;
                int defaultValue = B0603SearchFilterActivity.DEFAULT_VALUE;
                if (ViewFinder.isClickAllowed(2000L) && filterActivity.filterContent != null) {
                    SearchProdFacetInfo facetInfo = filterActivity.facetInfo;
                    if (facetInfo != null) {
                        rootItemList = facetInfo.getPriceAreaList();
                    } else {
                        rootItemList = null;
                    }
                    // Labels are one longer than the price areas, because index 0 is the
                    // not-specified entry; with no facet info the list holds only that entry.
                    int size = rootItemList != null ? rootItemList.size() + 1 : 1;
                    String[] priceLabels = new String[size];
                    priceLabels[0] = filterActivity.getString(R.string.Price_NotSpecified);
                    int checkedIndex = 0;
                    // A missing price zone counts as an empty id, which matches no area, so row 0
                    // stays checked.
                    RootItem priceZone = filterActivity.filterContent.getPriceZone();
                    if (priceZone != null) {
                        priceZoneName = priceZone.getId();
                    } else {
                        priceZoneName = "";
                    }
                    if (rootItemList != null) {
                        int matchedIndex = 0;
                        for (int index = 0; index < rootItemList.size(); index++) {
                            int position = index + 1;
                            priceLabels[position] = rootItemList.get(index).getName();
                            // The first area whose id equals the current price zone id sets the
                            // checked row; e.g. areas with ids p1 and p2 and zone p2 give
                            // checkedIndex 2, and an empty zone id leaves 0.
                            if (matchedIndex == 0 && !TextUtils.isEmpty(priceZoneName) && TextUtils.equals(priceZoneName, rootItemList.get(index).getId())) {
                                matchedIndex = position;
                            }
                        }
                        checkedIndex = matchedIndex;
                    }
                    TextView textView = new TextView(filterActivity);
                    textView.setText(R.string.B06_03_PriceRange);
                    // Unit 1 is dp, so the title is 18 dp; -16777216 is opaque black and gravity
                    // 51 is top-left.
                    textView.setTextSize(1, 18.0f);
                    textView.setTextColor(-16777216);
                    textView.setPadding(AppUtils.dpToPx(filterActivity, 22.0f), AppUtils.dpToPx(filterActivity, 18.0f), 0, 0);
                    textView.setGravity(51);
                    AlertDialog.Builder builder = new AlertDialog.Builder(filterActivity, R.style.Theme_Dialog_Search);
                    builder.setCustomTitle(textView);
                    // Tapping a row stores its index in filterMode, and the decision button reads
                    // filterMode to set the price zone, so row indexes must stay one ahead of the
                    // price-area indexes.
                    builder.setSingleChoiceItems(priceLabels, checkedIndex, new FilterDialogClickListener(filterActivity, 0));
                    builder.setPositiveButton((int) R.string.BUTTON_DECISION, new FilterDialogClickListener(filterActivity, 1));
                    // Seeding filterMode with the checked row means pressing the decision button
                    // without tapping a row reapplies the current zone.
                    filterActivity.filterMode = checkedIndex;
                    builder.setOnCancelListener(new FilterCancelListener(filterActivity));
                    // Page tracking switches to the price dialog here; the decision and cancel
                    // listeners switch it back to PrdSearch_Refine.
                    filterActivity.defaultPageName = "PrdSearch_Refine_PriceZone";
                    filterActivity.pageCategory = filterActivity.getString(R.string.SITE_CATALYST_B07_03);
                    filterActivity.sendPageTracking();
                    // builder.show() creates and shows the dialog; the screen keeps it in
                    // alertDialog2.
                    filterActivity.alertDialog2 = builder.show();
                    return;
                }
                return;
            }
            case 4: {
                B0603SearchFilterActivity filterActivity = this.activity;
                int defaultValue = B0603SearchFilterActivity.DEFAULT_VALUE;
                if (ViewFinder.isClickAllowed(2000L) && filterActivity.filterContent != null) {
                    Intent intent = new Intent(filterActivity, B0704ChooseColorActivity.class);
                    // Color picking sends the current selection and the facet colors but no
                    // not-specified flag.
                    ArrayList<RootItem> colorList = filterActivity.filterContent.getColorList();
                    if (colorList != null) {
                        intent.putExtra("EX_PROD_SELECTED_COLORS", colorList);
                    }
                    SearchProdFacetInfo facetInfo = filterActivity.facetInfo;
                    if (facetInfo != null) {
                        ArrayList<RootItem> facetColorList = facetInfo.getColorList();
                        if (facetColorList != null) {
                            intent.putExtra("EX_COLOR_LIST", facetColorList);
                        }
                    }
                    intent.putExtra("EX_SEARCH_TYPE_ORIGINAL", filterActivity.previewType);
                    filterActivity.launchForResult(filterActivity.colorResultLauncher, intent);
                    return;
                }
                return;
            }
            case 5: {
                B0603SearchFilterActivity filterActivity = this.activity;
                int defaultValue = B0603SearchFilterActivity.DEFAULT_VALUE;
                if (ViewFinder.isClickAllowed(2000L) && filterActivity.filterContent != null) {
                    Intent intent = new Intent(filterActivity, B0705ChoosingIconActivity.class);
                    B0603SearchConditionItem selectingIcons = filterActivity.filterContent.getSelectingIcons();
                    // Selected icons are sent only when both the condition item and its selected
                    // list exist.
                    if (!(selectingIcons == null || (selectedItem = selectingIcons.getSelectedItem()) == null)) {
                        intent.putExtra("EX_PROD_SELECTED_ICONS", selectedItem);
                    }
                    SearchProdFacetInfo facetInfo = filterActivity.facetInfo;
                    if (facetInfo != null) {
                        ArrayList<RootItem> iconList = facetInfo.getIconList();
                        if (iconList != null) {
                            intent.putExtra("EX_ICON_LIST", iconList);
                        }
                    }
                    intent.putExtra("EX_DISPLAY_NOT_SPECIFIED_ITEM", filterActivity.previewType != 9);
                    intent.putExtra("EX_SEARCH_TYPE_ORIGINAL", filterActivity.previewType);
                    filterActivity.launchForResult(filterActivity.iconResultLauncher, intent);
                    return;
                }
                return;
            }
            case 6: {
                B0603SearchFilterActivity filterActivity = this.activity;
                int defaultValue = B0603SearchFilterActivity.DEFAULT_VALUE;
                if (ViewFinder.isClickAllowed(2000L) && filterActivity.filterContent != null) {
                    Intent intent = new Intent(filterActivity, B0802CategoryBrandFilterActivity.class);
                    B0603SearchConditionItem selectingBrands = filterActivity.filterContent.getSelectingBrands();
                    // Same rule for brands; the brand facet is sent as EX_BRAND_CATEGORY_LIST only
                    // when present.
                    if (!(selectingBrands == null || (selectedItem = selectingBrands.getSelectedItem()) == null)) {
                        intent.putExtra("EX_PROD_SELECTED_BRAND_LIST", selectedItem);
                    }
                    SearchProdFacetInfo facetInfo = filterActivity.facetInfo;
                    if (!(facetInfo == null || (brandCateList = facetInfo.getBrandCateList()) == null)) {
                        intent.putExtra("EX_BRAND_CATEGORY_LIST", brandCateList);
                    }
                    intent.putExtra("EX_DISPLAY_NOT_SPECIFIED_ITEM", filterActivity.previewType != 2);
                    intent.putExtra("EX_SEARCH_TYPE_ORIGINAL", filterActivity.previewType);
                    filterActivity.launchForResult(filterActivity.brandResultLauncher, intent);
                    return;
                }
                return;
            }
            default: {
                B0603SearchFilterActivity filterActivity = this.activity;
                int defaultValue = B0603SearchFilterActivity.DEFAULT_VALUE;
                filterActivity.getClass();
                // The review toggle works like the stock toggle in mode 0, with the same 500
                // guard.
                if (ViewFinder.isClickAllowed(500L) && filterActivity.filterContent != null) {
                    boolean isSelected = !filterActivity.reviewFilterToggleView.isSelected();
                    filterActivity.reviewFilterToggleView.setSelected(isSelected);
                    filterActivity.filterContent.setFilterReview(isSelected);
                    return;
                }
                return;
            }
        }
    }
}
