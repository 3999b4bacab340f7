/*
 * Applies the result of a filter-picker screen to the search filter: case 0 takes a category, case
 * 1 colors, case 2 brands and any other case icons. Each branch reads one serializable extra,
 * stores it on filterContent and then fills the matching label view. A branch that does not run
 * leaves both the filter and the label as they were.
 */
package app.listeners;

import java.util.ArrayList;

import jp.bravevel.shopchannel.activity.B0603SearchFilterActivity;
import jp.bravevel.shopchannel.models.CategoryChoosing;
import util.AppUtils;

/**
 * Handles results from filter selection activities on B0603SearchFilterActivity
 * - Category selection
 * - Color selection
 * - Brand selection
 * - Icon/condition selection
 */
public final class SearchFilterResultCallback implements androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult> {

    public final int caseIndex;
    public final B0603SearchFilterActivity activity;

    public SearchFilterResultCallback(B0603SearchFilterActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(androidx.activity.result.ActivityResult result) {

        switch (caseIndex) {
            // --- Category selected ---
            case 0:
                // Runs only for result code -1 (Activity.RESULT_OK), non-null result data and an
                // existing filterContent; getData() is checked before getSerializableExtra is
                // called on it.
                if (result.getResultCode() == -1
                        && result.getData() != null && activity.filterContent != null) {
                    CategoryChoosing choosing = (CategoryChoosing)
                            result.getData().getSerializableExtra("EX_PROD_CATEGORY_CHOOSING");
                    // A missing category extra stores null, which clears the category, and the
                    // label is then emptied.
                    activity.filterContent.setCategoryChoosing(choosing);
                    if (choosing != null) {
                        B0603SearchFilterActivity.setTextOrEmpty(
                                activity.categoryValueView,
                                choosing.getCategoryName());
                    } else {
                        B0603SearchFilterActivity.setTextOrEmpty(activity.categoryValueView, "");
                    }
                }
                break;

            // --- Color selected ---
            case 1:
                if (result.getResultCode() == -1
                        && result.getData() != null && activity.filterContent != null) {
                    // The stored color list is read back through getColorNames, so the label shows
                    // what filterContent holds.
                    activity.filterContent.setColorList(
                            (ArrayList) result.getData().getSerializableExtra("EX_PROD_SELECTED_COLORS"));
                    B0603SearchFilterActivity.setTextOrEmpty(
                            activity.colorValueView,
                            activity.filterContent.getColorNames());
                }
                break;

            // --- Brand selected ---
            case 2:
                if (result.getResultCode() == -1
                        && result.getData() != null && activity.filterContent != null) {
                    // An absent extra gives a null list, which is passed to joinIds and
                    // filterContent as is.
                    ArrayList brandList = (ArrayList)
                            result.getData().getSerializableExtra("EX_PROD_SELECTED_BRAND_LIST");
                    // The codes are joined before storing (the search posts them as brandCode); the
                    // label shows the list's names.
                    String brandNames = AppUtils.joinIds(brandList);
                    activity.filterContent.setSelectingBrands(brandList, brandNames);
                    B0603SearchFilterActivity.setTextOrEmpty(
                            activity.brandValueView,
                            activity.filterContent.getBrandNames());
                }
                break;

            // --- Icon / condition selected ---
            default:
                // Every caseIndex other than 0, 1 or 2 lands here.
                if (result.getResultCode() == -1
                        && result.getData() != null && activity.filterContent != null) {
                    ArrayList iconList = (ArrayList)
                            result.getData().getSerializableExtra("EX_PROD_SELECTED_ICONS");
                    // Same order as brands: join the codes, store list and codes together, then
                    // read the label back.
                    String iconNames = AppUtils.joinIds(iconList);
                    activity.filterContent.setSelectingIcons(iconList, iconNames);
                    B0603SearchFilterActivity.setTextOrEmpty(
                            activity.detailConditionValueView,
                            activity.filterContent.getIconNames());
                }
                break;
        }
    }
}
