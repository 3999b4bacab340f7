/*
 * Base screen for a sectioned brand list with an alphabet index and a keyword filter field.
 * Subclasses implement loadData, which runs when login is reported as required or a retry is
 * allowed. The lists it fills feed ensureAdapter, which builds the adapter once and afterwards
 * only refreshes it. refreshTitleBar looks up listView, keyWordLayout and indexSelector, so it
 * must run before ensureAdapter or any keyword callback. Keyword input goes through onTextChanged
 * and onSuggest into the adapter's filter, and onReset restores the list saved in filterResults.
 */
package app.listeners;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.atomic.AtomicInteger;

import app.ui.ListFilter;
import app.ui.RootItemSectionAdapter;
import app.ui2.KeyWordListener;
import util.AppUtils;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.views.AlphabetIndexSelector;
import jp.bravevel.shopchannel.views.EditKeyWordLayout;

public abstract class BrandActivity
extends BaseActivity
implements AdapterView.OnItemClickListener,
KeyWordListener {
    /**
     * Brand entries handed to the adapter. Once onDestroyCleanup sets this to null, ensureAdapter
     * returns at once.
     */
    public ArrayList brandList;
    /**
     * Given to the adapter as its sectionPositions when it is first built.
     */
    public ArrayList brandList2;
    public RootItemSectionAdapter brandAdapter;
    public AlphabetIndexSelector indexSelector;
    public ListView listView;
    public EditKeyWordLayout keyWordLayout;
    public String keyWord = "";
    public final AtomicInteger pendingCount;
    /**
     * Handed to the adapter as its selection set when the adapter is built.
     */
    public final HashSet selectedSet;

    public BrandActivity() {
        this.brandList = new ArrayList();
        this.brandList2 = new ArrayList();
        this.selectedSet = new HashSet();
        this.pendingCount = new AtomicInteger(0);
    }

    @Override
    public final void onDestroyCleanup() {
        this.brandAdapter = null;
        this.brandList = null;
        this.brandList2 = null;
    }

    @Override
    public void onOpen() {
    }

    @Override
    public final void onCollapse() {
    }

    public abstract void loadData();

    @Override
    public final void refreshTitleBar() {
        super.refreshTitleBar();
        // The layout set in onCreate must contain base_lv_result, since listView is used without a
        // check below. The keyword layout and index selector are optional.
        this.listView = (ListView)this.findViewById(R.id.base_lv_result);
        this.keyWordLayout = (EditKeyWordLayout)this.findViewById(R.id.b04_filter_et);
        this.indexSelector = (AlphabetIndexSelector)this.findViewById(R.id.alphabetSelector);
        EditKeyWordLayout editKeyWordLayout = this.keyWordLayout;
        if (editKeyWordLayout != null) {
            editKeyWordLayout.setEditKeyWordListener(this);
        }
        if (this.titleBarView != null) {
            this.trackTitleBar(1, this.keyWord);
        }
        this.listView.setOnItemClickListener((AdapterView.OnItemClickListener)this);
        this.setupLayoutListener();
    }

    @Override
    public void hideCartLayout(boolean bl) {
        RootItemSectionAdapter rootItemSectionAdapter = this.brandAdapter;
        if (rootItemSectionAdapter != null) {
            rootItemSectionAdapter.setShortSectionNames(bl);
            AlphabetIndexSelector alphabetIndexSelector = this.indexSelector;
            if (alphabetIndexSelector != null) {
                alphabetIndexSelector.loadSections();
            }
        }
        if (!bl) {
            this.keyWordLayout.requestFocus();
        }
        super.hideCartLayout(bl);
        View view = this.indexSelector;
        if (view == null) return;
        // The params are changed in place and must be RelativeLayout params, or the cast throws.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)view.getLayoutParams();
        if (bl) {
            layoutParams.topMargin = 0;
            layoutParams.bottomMargin = 0;
            return;
        }
        layoutParams.topMargin = this.getResources().getDimensionPixelSize(R.dimen.index_alphabet_margin_top);
        layoutParams.bottomMargin = this.getResources().getDimensionPixelSize(R.dimen.index_alphabet_margin_bottom);
    }

    @Override
    public final void onReset() {
        this.keyWordLayout.setText("");
        RootItemSectionAdapter rootItemSectionAdapter = this.brandAdapter;
        if (rootItemSectionAdapter == null) return;
        ArrayList arrayList = rootItemSectionAdapter.filterResults;
        ArrayList items = rootItemSectionAdapter.items;
        if (items == null) return;
        items.clear();
        if (arrayList == null) return;
        if (arrayList.size() <= 0) return;
        rootItemSectionAdapter.items.addAll(arrayList);
        rootItemSectionAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onDialogCancel() {
        View view;
        // The keyboard is hidden only when isNotSearchResultPage returns true.
        this.dismissDialog();
        if (!this.isNotSearchResultPage()) return;
        EditKeyWordLayout editKeyWordLayout = this.keyWordLayout;
        if (editKeyWordLayout == null) return;
        if ((view = editKeyWordLayout.searchEditText) == null) return;
        AppUtils.hideKeyboard(view.getWindowToken());
    }

    public final void ensureAdapter() {
        // On the first call it builds the adapter. On later calls it only notifies the adapter of
        // data changes.
        if (this.brandList == null) return;
        BaseAdapter adapter = this.brandAdapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            return;
        }
        ArrayList list = this.brandList;
        ArrayList list2 = this.brandList2;
        RootItemSectionAdapter rootItemSectionAdapter = new RootItemSectionAdapter(this.getApplicationContext(), list, this.selectedSet, 2);
        rootItemSectionAdapter.filter = new ListFilter(rootItemSectionAdapter);
        rootItemSectionAdapter.filterResults = null;
        // filterResults gets its own ArrayList holding the current brandList entries, which
        // onReset copies back into items.
        if (list != null) {
            ArrayList arrayList;
            rootItemSectionAdapter.filterResults = arrayList = new ArrayList();
            arrayList.addAll(list);
        }
        rootItemSectionAdapter.setShortSectionNames(false);
        rootItemSectionAdapter.sectionPositions = list2;
        this.brandAdapter = rootItemSectionAdapter;
        this.listView.setAdapter(rootItemSectionAdapter);
        AlphabetIndexSelector alphabetIndexSelector = this.indexSelector;
        if (alphabetIndexSelector == null) return;
        // The index is bound to the list only here, when the adapter is first built.
        alphabetIndexSelector.setListView(this.listView);
    }

    @Override
    public final void ensureLogin() {
        // Skipped when returning from a result. scheduleCancelHide is called only if the keyword
        // field exists, the menu is closed and isNotSearchResultPage is false.
        if (this.resumingFromResult) return;
        this.checkAndLogin();
        EditKeyWordLayout editKeyWordLayout = this.keyWordLayout;
        if (editKeyWordLayout == null) return;
        if (this.isMenuOpen()) return;
        if (this.isNotSearchResultPage()) return;
        this.keyWordLayout.scheduleCancelHide();
    }

    @Override
    public final void onLoginRequired() {
        this.loadData();
    }

    @Override
    public final void onMenuPreOpen() {
        EditKeyWordLayout editKeyWordLayout = this.keyWordLayout;
        if (editKeyWordLayout == null) return;
        editKeyWordLayout.collapse();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.b04_brand_activity);
    }

    @Override
    public final void onPause() {
        View view;
        EditKeyWordLayout editKeyWordLayout = this.keyWordLayout;
        if (editKeyWordLayout != null && (view = editKeyWordLayout.searchEditText) != null) {
            AppUtils.hideKeyboard(view.getWindowToken());
        }
        super.onPause();
    }

    @Override
    public final void onRetryRequired() {
        // A retry reloads only while no login is in progress.
        if (this.isLoginInProgress()) return;
        this.loadData();
    }

    @Override
    public final void onSubmit(String string) {
    }

    @Override
    public final void onSuggest(String filterContent) {
        RootItemSectionAdapter rootItemSectionAdapter = this.brandAdapter;
        if (rootItemSectionAdapter == null) return;
        rootItemSectionAdapter.filter.filter((CharSequence)filterContent);
        View view = this.indexSelector;
        if (view == null) return;
        // The alphabet index is only shown while no filter text is entered
        int n = TextUtils.isEmpty((CharSequence)filterContent) ? 0 : 8;
        view.setVisibility(n);
    }

    @Override
    public final void onTextChanged(String string) {
        RootItemSectionAdapter rootItemSectionAdapter = this.brandAdapter;
        if (rootItemSectionAdapter == null) return;
        rootItemSectionAdapter.filter.filter((CharSequence)string);
    }
}
