/*
 * Lets the user choose which wish lists the favorites screen shows and whether out-of-stock
 * products are shown, then returns that choice. onCreate reads the wish lists and the current
 * selection from intent extras into selectedIds. It then builds a ListView with a header, plus a
 * footer that holds the stock toggle and the apply button. Row clicks add or remove a wish list id
 * in selectedIds, and the toggle flips outOfStockFlag. applySettings saves all of this to
 * preferences and returns the chosen RootItems with RESULT_OK.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.ClickHandler;
import app.listeners.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import app.core.AppHelpers;

import app.ui.adapters.HighlightedItemAdapter;

import intents.IntentUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.models.SiteCatalystInfo;

import util.AppUtils;

public class H0102FavoriteSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Ids of the chosen wish lists. The adapter holds this same set, so changes made in
     * onItemClick show after notifyDataSetChanged.
     */
    public final HashSet selectedIds;
    public ArrayList iconList;
    public ListView listView;
    public HighlightedItemAdapter wishAdapter;
    public boolean outOfStockFlag;
    public View stockToggle;
    public ArrayList selectedWishInfos;
    public ArrayList wishInfoList;

    public H0102FavoriteSettingActivity() {
        selectedIds = new HashSet();
    }

    @Override
    public final void refreshTitleBar() {
        super.refreshTitleBar();
        defaultPageName = "WishList_Menu";
        pageCategory = getString(R.string.SITE_CATALYST_H01_02);

        // listView must be set here before onCreate reaches its adapter setup, which adds the
        // header, the footer and the adapter to it.
        final View v = this.findViewById(R.id.base_lv_result);
        this.listView = (ListView) v;
        this.listView.setOnItemClickListener(this);

        trackTitleBar(1, getString(R.string.H01_02_NaviTitleText));
    }

    @Override
    public final SiteCatalystInfo buildSiteCatalystInfo() {
        SiteCatalystInfo info = super.buildSiteCatalystInfo();
        if (info != null) {
            info.seteVar4();
        }
        return info;
    }

    /**
     * Marking settings as applied stops H0101 from selecting every wish list when the saved id
     * string is empty.
     */
    public final void applySettings() {
        AppHelpers.putBooleanPref(getApplicationContext(),
                "PRE_H01_IS_NOT_SETTING_YET",
                false);

        final Intent intent = new Intent();
        final ArrayList values = new ArrayList();
        HashSet ids = this.selectedIds;
        // Chosen items are collected in wishInfoList order, not click order. Ids without a
        // matching wish list are dropped, and nothing is chosen when either collection is empty.
        if (ids.size() > 0 && this.wishInfoList.size() > 0) {
            Iterator iter = this.wishInfoList.iterator();
            while (iter.hasNext()) {
                final RootItem item = (RootItem) iter.next();
                if (ids.contains(item.getId())) {
                    values.add(item);
                }
            }
        }

        // H0101 reads this back by splitting on commas and matching the ids against its wish
        // lists.
        AppHelpers.putStringPref(getApplicationContext(),
                "PRE_WISH_INFO_SELECTED",
                AppUtils.joinIds(values));

        // B.1 save the new settings:
        AppHelpers.putBooleanPref(getApplicationContext(),
                "PRE_WISH_INFO_OUT_STOCK",
                outOfStockFlag);

        // B.2 send a signal to the previous activity:
        intent.putExtra("EX_WISH_INFO_SELECTED", values);
        // The chosen RootItems go back under EX_WISH_INFO_SELECTED to the launcher in H0101.
        setResult(RESULT_OK, intent);

        finish();
    }

    public void onClick(final View view) {
        if (view == null) {
            return;
        }

        synchronized (view) {
            if (MyApplication.throttleClick(view)) {
                final int id = view.getId();
                // Only the stock toggle and the apply button act; any other id returns.
                // throttleClick gates repeated taps.
                if (id != R.id.h0102_toggbt_stock_value) {
                    if (id == R.id.h0102_bt_apply) {
                        applySettings();
                    }
                    return;
                }

                // The flag follows the toggle's new selected state and is saved only when apply is
                // pressed.
                this.outOfStockFlag = !this.stockToggle.isSelected();
                this.stockToggle.setSelected(this.outOfStockFlag);
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h0101_favorite_activity);

        // A. Load the intent data:
        Intent intent = getIntent();
        if (intent != null) {
            this.wishInfoList = (ArrayList) IntentUtils.getSerializableExtra(intent,
                    "EX_WISH_INFO_LIST", ArrayList.class);

            this.selectedWishInfos = (ArrayList) IntentUtils.getSerializableExtra(intent,
                    "EX_WISH_INFO_SELECTED", ArrayList.class);
        }

        // B. A wishInfo list and the preselected items:
        // PRE_WISH_INFO_OUT_STOCK
        this.outOfStockFlag = AppHelpers.getBooleanPref(getApplicationContext(),
                "PRE_WISH_INFO_OUT_STOCK",
                false);

        this.iconList = new ArrayList();
        // One folder icon is added per wish list, so iconList lines up by index with wishInfoList.
        if (this.wishInfoList != null) {
            for (int i = 0; i < this.wishInfoList.size(); i++) {
                this.iconList.add(R.drawable.img_list_folder);
            }
        }

        // The selection passed in becomes the initial selectedIds, and null entries are skipped.
        if (this.selectedWishInfos != null) {
            final HashSet ids = this.selectedIds;
            ids.clear();

            for (int i = 0; i < this.selectedWishInfos.size(); i++) {
                final RootItem item = (RootItem) this.selectedWishInfos.get(i);
                if (item != null) {
                    ids.add(item.getId());
                }
            }
        }

        // C. Setup the UI data:
        ArrayList wishInfos = this.wishInfoList;
        // Without wish lists, no adapter, header or footer is built, so the stock toggle and the
        // apply button never appear.
        if (wishInfos == null) {
            return;
        }

        HighlightedItemAdapter adapter = this.wishAdapter;
        if (adapter == null) {
            this.wishAdapter = new HighlightedItemAdapter(getApplicationContext(),
                    wishInfos,
                    this.selectedIds, false);
            LayoutInflater inflater = getLayoutInflater();

            // The header goes in before the footer and the adapter, and onItemClick subtracts the
            // header count to map row positions back to wishInfoList.
            View headerView = inflater.inflate(R.layout.h0102_header, null);
            this.listView.addHeaderView(headerView);

            View footerView = inflater.inflate(R.layout.h0102_footer, null);
            this.stockToggle = footerView.findViewById(R.id.h0102_toggbt_stock_value);
            this.stockToggle.setSelected(this.outOfStockFlag);
            this.stockToggle.setOnClickListener(new ClickHandler(this, 10));

            Button applyButton = (Button) footerView.findViewById(R.id.h0102_bt_apply);
            applyButton.setOnClickListener(new ClickHandler(this, 10));

            this.listView.addFooterView(footerView);
            this.wishAdapter.iconResIds = iconList;
            this.wishAdapter.emptyIconRes = R.drawable.img_list_folder;
            this.listView.setAdapter(wishAdapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final boolean isNotSearchResultPage() {
        return false;
    }

    @Override
    public final void onItemClick(AdapterView parent, View itemView, int position, long rowId) {
        // Example: with one header, tapping position 3 toggles wishInfoList index 2. The header
        // itself gives -1 and is ignored, as are footer positions past the end of the list.
        int realPosition = position - listView.getHeaderViewsCount();
        HashSet ids = selectedIds;
        if (ids == null) {
            return;
        } else if (realPosition >= 0 && wishInfoList != null && wishInfoList.size() > realPosition) {
            String id = ((RootItem) wishInfoList.get(realPosition)).getId();
            if (ids.contains(id)) {
                ids.remove(id);
                this.wishAdapter.notifyDataSetChanged();
            } else {
                ids.add(id);
                this.wishAdapter.notifyDataSetChanged();
            }
        }
    }
}
