/*
 * Shows a product's color row and size row, each backed by a C02ColorSizeLayout, and keeps them
 * consistent as the user picks a position. A position change arrives through onPositionChanged and
 * is forwarded to partCPendingListener. Then updateSelection looks up the picked entry in
 * colorItems or sizeItems, filters allItems to the variants sharing its code, and has
 * populateLayout rebuild the other row so that matching entries are visible and the rest are
 * hidden. populateLayout copies the rebuilt list and statuses into that row's layout and shows or
 * hides the row. getSelectedItem combines both rows' selections into one variant from allItems.
 */
package jp.bravevel.shopchannel.views;

import app.product.ProductUtils;

import app.listeners.ClickHandler;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.bravevel.shopchannel.utils.AppLog;

import java.util.ArrayList;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ProdDetailInfo;
import jp.bravevel.shopchannel.models.SubProdInfo;

import app.callbacks.SelectionListener;

public class C02PartCNormalLayout extends LinearLayout implements SelectionListener {

    public static final int DEFAULT_MODE = 0;
    public final TextView colorLabel;
    public final TextView sizeLabel;
    public final LinearLayout colorContainer;
    public final LinearLayout sizeContainer;
    public final LinearLayout normalContentContainer;
    public final C02ColorSizeLayout colorSizeLayout;
    public final C02ColorSizeLayout sizeSizeLayout;
    public final TextView sizeText;
    /**
     * Every variant, read as SubProdInfo; searched by color design code and size code to pair a
     * color with a size.
     */
    public final ArrayList allItems = new ArrayList();
    /**
     * Entries of the size row, indexed by the position passed to updateSelection; replaced in
     * place by populateLayout.
     */
    public final ArrayList sizeItems = new ArrayList();
    public final ArrayList colorItems = new ArrayList();
    /**
     * Status lists refilled from each row layout's getStatus() and pushed back into that layout's
     * statuses.
     */
    public final ArrayList colorStatuses = new ArrayList();
    public final ArrayList sizeStatuses = new ArrayList();
    public ProdDetailInfo productDetail;
    /**
     * Receives showOutOfStockDialog from updateSelection; when null, no dialog is shown.
     */
    public C02ProductPartC partCListener;
    /**
     * Notified of every position change before this view rebuilds its rows.
     */
    public C02ProductPartC partCPendingListener;
    public final int unselectedIndex = -1;
    public int selectedIndex = -1;

    /**
     * The fields are final, so every child view must be looked up here, after the inflate has
     * added the children to this layout.
     */
    public C02PartCNormalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.c02_part_c_normal, this);
        this.colorLabel = findViewById(R.id.c02_part_c_tv_color);
        this.sizeLabel = findViewById(R.id.c02_part_c_tv_size);
        this.colorContainer = findViewById(R.id.c02_part_c_ll_color);
        this.sizeContainer = findViewById(R.id.c02_part_c_ll_size);
        this.normalContentContainer = findViewById(R.id.c02_part_c_ll_normal_content);
        this.colorSizeLayout = findViewById(R.id.c02_part_c_ll_color_normal);
        this.sizeSizeLayout = findViewById(R.id.c02_part_c_ll_size_normal);
        this.sizeText = findViewById(R.id.textViewShowSize);
    }

    @Override
    public final void onItemSelected(SubProdInfo subProdInfo) {
    }

    @Override
    public final void onPositionChanged(int pos, boolean isColor) {
        AppLog.e("colorsize", "pos atC02PartCNormalLayout: " + pos);
        if (this.partCPendingListener != null) {
            this.partCPendingListener.onPositionChanged(pos, isColor);
        }
        updateSelection(pos, isColor);

    }

    /**
     * Returns the variant matching both visible rows, or the single visible row's pick; with
     * ignoreStockOut true, any result with stock status 3 becomes null.
     */
    public final SubProdInfo getSelectedItem(boolean ignoreStockOut) {
        SubProdInfo whichSelectedItemColor = null;
        SubProdInfo whichSelectedItemSize = null;
        SubProdInfo whichSelectedItem = null;
        // A row's selection is read only while its container is VISIBLE, so a hidden row counts as
        // no selection.
        if (!(this.colorContainer == null || this.colorContainer.getVisibility() != View.VISIBLE || this.colorSizeLayout == null)) {
            whichSelectedItemColor = this.colorSizeLayout.getSelectedItem();
        }
        if (!(this.sizeContainer == null || this.sizeContainer.getVisibility() != View.VISIBLE || this.sizeSizeLayout == null)) {
            whichSelectedItemSize = this.sizeSizeLayout.getSelectedItem();
        }
        if (whichSelectedItemColor != null && this.colorContainer != null && this.colorContainer.getVisibility() == View.VISIBLE) {
            if (this.sizeContainer != null && this.sizeContainer.getVisibility() == View.VISIBLE) {
                if (whichSelectedItemSize != null) {
                    // Returns early on the size pick alone, before the variant lookup runs.
                    if (whichSelectedItemSize.getStockStatus() == 3 && ignoreStockOut) {
                        return null;
                    }
                    String color = whichSelectedItemColor.getColorDesignCode();
                    String size = whichSelectedItemSize.getSizeCode();
                    // With no variants or an empty code, the lookup is skipped and the result
                    // stays null.
                    if (!(this.allItems == null || this.allItems.size() <= 0 || TextUtils.isEmpty(color) || TextUtils.isEmpty(size))) {
                        for (int i = 0; i < this.allItems.size(); i++) {
                            SubProdInfo subProdInfo = (SubProdInfo) this.allItems.get(i);
                            if (subProdInfo != null) {
                                String sizeCode = subProdInfo.getSizeCode();
                                String colorCode = subProdInfo.getColorDesignCode();
                                if (sizeCode.equals(size) && colorCode.equals(color)) {
                                    whichSelectedItem = subProdInfo;
                                    break;
                                }
                            }
                        }
                    }
                }
            } else {
                // Only the color row is shown
                whichSelectedItem = whichSelectedItemColor;
            }
        } else if (whichSelectedItemSize == null || (this.colorContainer != null && this.colorContainer.getVisibility() == View.VISIBLE)) {
            whichSelectedItem = null;
        } else {
            whichSelectedItem = whichSelectedItemSize;
        }
        if (whichSelectedItem == null || whichSelectedItem.getStockStatus() != 3 || !ignoreStockOut) {
            return whichSelectedItem;
        }
        return null;
    }



    /**
     * Index out of range or negative leaves subProdInfo null, so neither the labels, rows nor
     * dialog change.
     */
    public final void updateSelection(int selection, boolean isColor) {
        SubProdInfo subProdInfo = null;
        ArrayList sizeList = this.sizeItems;
        ArrayList colorList = this.colorItems;
        if (selection >= 0) {
            if (isColor) {
                if (colorList.size() > selection) {
                    subProdInfo = (SubProdInfo) colorList.get(selection);
                }
            } else if (sizeList.size() > selection) {
                subProdInfo = (SubProdInfo) sizeList.get(selection);
            }
        }
        if (subProdInfo != null) {
            // The label and code come from the dimension just picked: the color name and design
            // code, or the size name and code.
            String labelText = subProdInfo.getColorName();
            String code = subProdInfo.getColorDesignCode();
            if (!isColor) {
                labelText = subProdInfo.getSizeName();
                code = subProdInfo.getSizeCode();
            }
            // An empty label skips rebuilding the other row, but the stock check below still runs.
            if (!TextUtils.isEmpty(labelText)) {
                ArrayList allList = this.allItems;
                ArrayList filteredItems = null;
                if (allList != null && allList.size() > 0 && !TextUtils.isEmpty(code)) {
                    filteredItems = new ArrayList();
                    ArrayList addedCodes = new ArrayList();
                    for (int i = 0; i < allList.size(); i++) {
                        SubProdInfo candidate = (SubProdInfo) allList.get(i);
                        if (candidate != null) {
                            String colorCode = candidate.getColorDesignCode();
                            String sizeCode = candidate.getSizeCode();
                            // Swapped so colorCode always holds the picked dimension's code and
                            // sizeCode the other dimension's code.
                            if (!isColor) {
                                colorCode = candidate.getSizeCode();
                                sizeCode = candidate.getColorDesignCode();
                            }
                            // Keeps the first variant per other-dimension code. E.g. allItems
                            // (red,S),(red,M),(blue,M) with red picked gives visible copies of
                            // (red,S) and (red,M).
                            if (!TextUtils.isEmpty(sizeCode) && TextUtils.equals(code, colorCode) && !addedCodes.contains(sizeCode)) {
                                addedCodes.add(sizeCode);
                                SubProdInfo newItem = new SubProdInfo();
                                newItem.copySubProdInfo(candidate);
                                newItem.setVisibleItem(true);
                                filteredItems.add(newItem);
                            }
                        }
                    }
                }
                // The row opposite the pick is rebuilt, so a color pick rebuilds sizeItems with
                // sizeStatuses and sizeSizeLayout.
                if (isColor) {
                    this.colorLabel.setText(labelText);
                    populateLayout(sizeList, filteredItems, this.sizeStatuses, isColor, this.sizeSizeLayout);
                } else {
                    this.sizeLabel.setText(labelText);
                    populateLayout(colorList, filteredItems, this.colorStatuses, isColor, this.colorSizeLayout);
                }
            }
            int arrivalReserveKb = subProdInfo.getArrivalReserveKb();
            if (arrivalReserveKb == 1 || arrivalReserveKb == 2) {
                // Needs arrival reserve value 1 or 2 and stock status 3, with the pick made on the
                // size row or the size row not visible; getSelectedItem(false) keeps a status-3
                // variant so it can be shown.
                if ((!isColor || this.sizeContainer == null || this.sizeContainer.getVisibility() != View.VISIBLE) && this.partCListener != null && subProdInfo.getStockStatus() == 3) {
                    subProdInfo = getSelectedItem(false);
                    if (subProdInfo != null) {
                        this.partCListener.showOutOfStockDialog(subProdInfo);
                    }
                }
            }
        }
    }

    /**
     * prodInfos is the row opposite the pick, and filteredItems holds the picked code's variants.
     * Each entry becomes visible if a filtered variant shares its code, else hidden.
     */
    public final void populateLayout(ArrayList prodInfos, ArrayList filteredItems, ArrayList statusList, boolean isColor, C02ColorSizeLayout layout) {
        int i;
        String toCompareDesign;
        String toCompareCode;
        SubProdInfo newItem;
        // filteredItems is null when allItems is empty or the picked code is empty, so nothing is
        // rebuilt then.
        if (prodInfos != null && filteredItems != null && statusList != null && layout != null) {
            ArrayList codesList = new ArrayList();
            ArrayList newList = new ArrayList();
            for (i = 0; i < prodInfos.size(); i++) {
                SubProdInfo subProdInfo = (SubProdInfo) prodInfos.get(i);
                if (subProdInfo != null) {
                    // Starts as a hidden copy; it turns visible only if a filtered variant matches
                    // below.
                    newItem = new SubProdInfo();
                    newItem.copySubProdInfo(subProdInfo);
                    newItem.setVisibleItem(false);
                    for (int j = 0; j < filteredItems.size(); j++) {
                        SubProdInfo allItem = (SubProdInfo) filteredItems.get(j);
                        if (allItem != null) {
                            // The comparison key is the dimension of prodInfos: design code when a
                            // size was picked, size code when a color was picked.
                            if (!isColor) {
                                toCompareDesign = subProdInfo.getColorDesignCode();
                                toCompareCode = allItem.getColorDesignCode();
                            } else {
                                toCompareDesign = subProdInfo.getSizeCode();
                                toCompareCode = allItem.getSizeCode();
                            }
                            if (!TextUtils.isEmpty(toCompareDesign) && TextUtils.equals(toCompareDesign, toCompareCode)) {
                                newItem.copySubProdInfo(allItem);
                                newItem.setVisibleItem(true);
                                String toAddItemSS = newItem.getSizeCode();
                                if (!isColor) {
                                    toAddItemSS = newItem.getColorDesignCode();
                                }
                                // codesList keeps one entry per code, first one wins, across both
                                // the matched and unmatched adds.
                                if (!codesList.contains(toAddItemSS)) {
                                    codesList.add(toAddItemSS);
                                    newList.add(newItem);
                                }
                            }
                        }
                    }
                    String sizeCode = newItem.getSizeCode();
                    if (!isColor) {
                        sizeCode = newItem.getColorDesignCode();
                    }
                    // Unmatched entries stay in the row, hidden, unless their code was already
                    // added.
                    if (!codesList.contains(sizeCode)) {
                        codesList.add(sizeCode);
                        newList.add(newItem);
                    }
                }
            }
            // Changed in place so the sizeItems or colorItems field itself holds the rebuilt list.
            prodInfos.clear();
            prodInfos.addAll(newList);
            statusList.clear();
            // Statuses are taken from the layout before its items are replaced below.
            ArrayList<Boolean> sub_statuses = layout.getStatus();
            if (sub_statuses != null) {
                statusList.addAll(sub_statuses);
            }
            if (isColor) {
                newList = this.sizeItems;
                // The row is shown only when ProductUtils reports displayable entries, otherwise
                // it is set GONE.
                if (ProductUtils.hasDisplayableItems(newList, false)) {
                    this.sizeContainer.setVisibility(View.VISIBLE);
                    if (this.sizeSizeLayout != null) {
                        ArrayList allSizeItems = this.sizeSizeLayout.items;
                        ArrayList sizeStatuses = this.sizeSizeLayout.statuses;
                        // The layout's own items and statuses lists are overwritten and then
                        // redrawn by refreshColorSize.
                        if (!(newList == null || this.sizeStatuses == null || allSizeItems == null || sizeStatuses == null)) {
                            allSizeItems.clear();
                            sizeStatuses.clear();
                            allSizeItems.addAll(newList);
                            sizeStatuses.addAll(this.sizeStatuses);
                            this.sizeSizeLayout.refreshColorSize();
                        }
                    }
                } else {
                    this.sizeContainer.setVisibility(View.GONE);
                }
                // Returns so the color-row branch below runs only when a size was picked.
                updateVisibility();
                return;
            }
            newList = this.colorItems;
            if (ProductUtils.hasDisplayableItems(newList, true)) {
                this.colorContainer.setVisibility(View.VISIBLE);
                if (this.colorSizeLayout != null) {
                    ArrayList allColorItems = this.colorSizeLayout.items;
                    ArrayList colorStatus = this.colorSizeLayout.statuses;
                    if (!(newList == null || this.colorStatuses == null || allColorItems == null || colorStatus == null)) {
                        allColorItems.clear();
                        colorStatus.clear();
                        allColorItems.addAll(newList);
                        colorStatus.addAll(this.colorStatuses);
                        this.colorSizeLayout.refreshColorSize();
                    }
                }
            } else {
                this.colorContainer.setVisibility(View.GONE);
            }
            updateVisibility();

        }
    }

    /**
     * Hides the whole content only when both rows are GONE; an INVISIBLE row still keeps it shown.
     */
    public final void updateVisibility() {
        if (this.colorContainer.getVisibility() == View.GONE && this.sizeContainer.getVisibility() == View.GONE) {
            this.normalContentContainer.setVisibility(View.GONE);
        } else {
            // productDetail is read only when the size row is VISIBLE, so it must be set before
            // that case.
            if (this.sizeContainer.getVisibility() != View.VISIBLE || this.productDetail.getApparelSizeList() == null) {
                this.sizeText.setVisibility(View.GONE);
            } else {
                this.sizeText.setVisibility(View.VISIBLE);
                // The size text gets a ClickHandler built from this view and 23 each time it is
                // shown.
                this.sizeText.setOnClickListener(new ClickHandler(this, 23));
            }
            this.normalContentContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Stores the index and passes it straight to the size row's layout; the color row is not
     * touched.
     */
    public void setSelectedSize(int selectedSize) {
        this.selectedIndex = selectedSize;
        this.sizeSizeLayout.setSelectedItem(this.selectedIndex);
    }
}
