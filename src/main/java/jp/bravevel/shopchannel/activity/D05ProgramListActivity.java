/*
 * Shows a program list for one search condition (broadcast weekday, category, keyword, guest or
 * cast), grouped under date header rows, and lets the user register that condition as a notice
 * keyword. onCreate inflates the layout and builds binding6. loadFirstPage reads the intent and
 * calls applySearchFilter, which records selectedId, keyKind and searchKey, fills the header
 * labels and starts a load on listAdapter. showResults rebuilds resultItems from each result
 * batch, and clearResultItems binds or refreshes the adapter and scrolls to the first day not
 * before today. onLoadFinished sets the no-result text and arms pendingFlush, so
 * sendSiteCatalystPageView sends one page view; buildSiteCatalystInfo picks that page view's
 * events from the no-result text's visibility.
 */
package jp.bravevel.shopchannel.activity;

import androidx.activity.OnBackPressedCallback;
import app.listeners.BaseProgramSearchActivity;
import app.listeners.ProgramListClickListener;
import app.listeners.ParamMap;

import app.shared.ProfileFollowBinding;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.text.span.ViewFinder;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Calendar;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ProgramInfo;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.models.SiteCatalystInfo;
import jp.bravevel.shopchannel.params.ProgramSearchParams;
import jp.bravevel.shopchannel.params.RegisterProgramNoticeParams;
import jp.bravevel.shopchannel.views.EditKeyWordLayout;
import jp.bravevel.shopchannel.views.RecommendView;

import app.databinding.SuggestionLayoutBinding;

import search.ProgramSearchLoader;

import app.analytics.AnalyticsTracker;

import app.notification.list.DateListRow;
import app.notification.list.ProgramInfoRow;

import app.common.DateUtils;


import app.ui.MenuAdapter;

/**
 *
 * 促销案内-节目列表的视图执行类
 *
 */
public class D05ProgramListActivity extends BaseProgramSearchActivity {

    /**
     * As used here, view2 is the no-result text, view3 the search condition and view4 the search
     * type label; the field stays null until onCreate builds it.
     */
    public ProfileFollowBinding binding6;

    /**处理的类型 0:按周几 1:按品类 6:按关键字*/
    public int searchType = -1;

    /** 节目的显示开始位置 */
    public int initialSelection;

    /**当前选择的条件ID */
    public String selectedId;

    /** 注册关键字种别 */
    public int keyKind;

    /**搜索关键字*/
    public String searchKey;

    /** 是否有待发送的SC页面浏览 */
    public boolean pendingFlush;


    @Override
    public final boolean isNotSearchResultPage() {
        return true;
    }

    /**
     * 刷新标题栏
     * */
    @Override
    public final void refreshTitleBar() {
        super.refreshTitleBar();

        //初始化SC tracking信息
        defaultPageName = "ProgramProdSearchShowSearch";
        pageCategory    = getString(R.string.SITE_CATALYST_D05_01);

        //设置头部的文字
        updateTopBar(1, getString(R.string.D05_01_NavTitle));
        // Made visible on every refresh; applySearchFilter hides the button and divider again for
        // weekday (type 0) searches, so the order of the two calls decides what shows.
        registerKeywordButton.setVisibility(View.VISIBLE);
        horizontalDivider.setVisibility(View.VISIBLE);
        findViewById(R.id.d05_keyword_ll).setVisibility(View.VISIBLE); // 关键字输入框
        if (resultListView != null) {
            resultListView.setVisibility(View.VISIBLE);
        }

        final View btnRegisteredKeyword = findViewById(R.id.d05_register_keyword_btn);
        // Taps register whatever selectedId, keyKind and searchKey the latest applySearchFilter or
        // keyword search left behind.
        btnRegisteredKeyword.setOnClickListener(this::onRegisterKeyword);
    }

    @Override
    public final void loadFirstPage() {
        final Intent intent = getIntent();
        if (intent != null) {
            final Bundle extras     = intent.getExtras();
            // Bundle.getInt gives 0 for a missing key, which applySearchFilter treats as a weekday
            // search.
            searchType              = extras.getInt("EX_SEARCH_TYPE");
            final RootItem filter   = (RootItem) intent.getSerializableExtra("EX_SELECTED_PROGRAM_FILTER_OBJECT");
            // A null filter object makes applySearchFilter do nothing, so the list stays as it
            // was.
            applySearchFilter(searchType, filter);
        }
    }

    @Override
    public final void showResults(final ArrayList list) {
        // Unchecked view of the raw list; every element is used as a ProgramInfo, so any other
        // element type fails with a ClassCastException in the loop.
        final ArrayList<ProgramInfo> results = list;
        if (resultItems != null) {
            // Reset on every call; a scroll position is picked below only when resultItems was
            // empty before this call, so later batches leave it at -1 and clearResultItems does
            // not jump.
            initialSelection = -1;
            final String today = DateUtils.toDateString(Calendar.getInstance().getTime());
            // Captured before the clear, because after clear() the list is always empty and the
            // first-batch test would be lost.
            final boolean isEmptyResult = resultItems.isEmpty();
            resultItems.clear();
            if (!results.isEmpty()) {
                // pageNumber advances only when rows existed before this call, so the first batch
                // after applySearchFilter cleared the list does not count.
                if (!isEmptyResult) {
                    pageNumber++;
                }

                // ヘッダー追加
                String lastDay = results.get(0).getBroadcastDay();
                // The first header is added before the loop and lastDay already equals the first
                // program's day, so the loop adds no second header for it.
                resultItems.add(0, new DateListRow(getLayoutInflater(), results.get(0), 0));
                // Here size()-1 is 0, so the list opens at the top when the first day is today or
                // later. Days are compared as strings, so this relies on getBroadcastDay and
                // DateUtils.toDateString sharing one sortable text format.
                if (isEmptyResult && (initialSelection < 0) && (today.compareTo(lastDay) <= 0)) initialSelection = resultItems.size() - 1;
                for (final ProgramInfo res : results) {
                    // A new header goes in each time the broadcast day changes. Example: programs
                    // on days D1, D1, D2 with today equal to D2 give rows [header D1, P, P, header
                    // D2, P], and initialSelection becomes 3, the D2 header. Days are matched
                    // ignoring case but ordered with a case-sensitive compareTo.
                    if (!lastDay.equalsIgnoreCase(res.getBroadcastDay())) {
                        resultItems.add(new DateListRow(getLayoutInflater(), res, 0));
                        lastDay = res.getBroadcastDay();
                        if (isEmptyResult && (initialSelection < 0) && (today.compareTo(lastDay) <= 0)) initialSelection = resultItems.size() - 1;
                    }
                    final ProgramInfoRow row = new ProgramInfoRow(getBaseContext(), getLayoutInflater(), res);
                    // Each row gets its own listener bound to this activity.
                    row.listener = new ProgramListClickListener(this, 1);
                    resultItems.add(row);
                }
            }
        }
    }

    /**
     * Binds resultItems to a new MenuAdapter on first use and later only notifies it of changes.
     * It also hides the progress footer when nothing is listed and scrolls to initialSelection
     * when showResults picked one.
     */
    @Override
    public final void clearResultItems() {
        // Adapater是否已初始化
        if (resultItems != null) {
            if (recommendAdapter == null) {
                recommendAdapter = new MenuAdapter(getBaseContext(), resultItems, 1);
                resultListView.setAdapter(recommendAdapter);
            } else {
                recommendAdapter.notifyDataSetChanged();
            }

            if (resultItems.isEmpty() && (progressFooter != null)) {
                progressFooter.setVisibility(View.INVISIBLE);
            }
        }

        // -1 means no day was picked, so the current scroll position stays.
        if (initialSelection != -1) {
            resultListView.setSelection(initialSelection);
        }
    }
    /**
     * 搜索时的筛选处理
     * @param type 筛选类型
     * @param object 筛选条件对象
     */

    public final void applySearchFilter(final int type, final RootItem object) {
        // Nothing happens, not even clearing the list, when the filter object or listAdapter is
        // null.
        if ((object != null) && (listAdapter != null)) {
            final String text = object.getName();
            final String keywordText;

            String typeString = "";
            // Weekday searches hide the register button and divider and show the day through
            // DateUtils.formatDate; every other type shows the button and the raw name.
            if (type == 0) {
                registerKeywordButton.setVisibility(View.GONE);
                horizontalDivider.setVisibility(View.GONE);
                keywordText = DateUtils.formatDate(getApplicationContext(), text);
            } else {
                registerKeywordButton.setVisibility(View.VISIBLE);
                horizontalDivider.setVisibility(View.VISIBLE);
                keywordText = text;
            }

            // The keyword case replaces this with the keyword text, since searchByKeyword passes a
            // RootItem with a null id.
            selectedId = object.getId();
            searchType = type;

            // Each case builds fresh default params, sets a proc division equal to the type as a
            // string and starts the load. A type with no case sets no label text and starts no
            // load, but the list is still cleared below.
            switch (type) {
                // 按周几
                case 0: {
                    typeString = getResources().getString(R.string.D05_01_OnAirDate);

                    final ProgramSearchParams params = ProgramSearchLoader.defaultParams();
                    params.setProcDiv("0");
                    params.setOnAirDay(text);
                    listAdapter.startLoad(params);

                    break;
                }
                // 按关键字
                case 6: {
                    typeString = getResources().getString(R.string.D05_01_Keyword);
                    keyKind = 1;
                    selectedId = text;
                    searchKey = text;

                    final ProgramSearchParams params = ProgramSearchLoader.defaultParams();
                    // Unlike the other cases, the keyword params are also stored in
                    // listAdapter.requestParams, and the adapter's old data is cleared before
                    // loading.
                    listAdapter.requestParams = params;
                    params.setProcDiv("6");
                    ((ProgramSearchParams) listAdapter.requestParams).setInputKeyword(text);
                    listAdapter.dataList.clear();
                    listAdapter.startLoad((ProgramSearchParams) listAdapter.requestParams);

                    break;
                }

                case 4: {
                    typeString = getResources().getString(R.string.D05_01_Guest);
                    keyKind = 5;

                    final ProgramSearchParams params = ProgramSearchLoader.defaultParams();
                    params.setProcDiv("4");
                    params.setRsrcSeqGuest(selectedId);
                    listAdapter.startLoad(params);
                    // searchKey has four underscore-separated slots with N as filler: the guest id
                    // fills the fourth slot, cast the third and category the first, while the
                    // keyword case uses the bare text. Example: category id C1 gives C1_N_N_N.
                    searchKey = "N_N_N_" + selectedId;

                    break;
                }

                case 1: {
                    typeString = getResources().getString(R.string.D05_01_Category);
                    keyKind = 4;

                    final ProgramSearchParams params = ProgramSearchLoader.defaultParams();
                    params.setProcDiv("1");
                    params.setCategoryCode(selectedId);
                    listAdapter.startLoad(params);

                    searchKey = selectedId + "_N_N_N";

                    break;
                }

                case 2: {
                    typeString = getResources().getString(R.string.D05_01_Cast);
                    keyKind = 2;

                    final ProgramSearchParams params = ProgramSearchLoader.defaultParams();
                    params.setProcDiv("2");
                    params.setRsrcSeqCast(selectedId);
                    listAdapter.startLoad(params);

                    searchKey = "N_N_" + selectedId + "_N";

                    break;
                }
            }

            // 头部的文字
            ((TextView) binding6.view4).setText(typeString);
            // 搜索条件
            ((TextView) binding6.view3).setText(keywordText);

            // Old rows are dropped and the adapter refreshed at once, so the previous result does
            // not linger while the new load runs.
            resultItems.clear();

            clearResultItems();
        }
    }


    @Override
    public final SiteCatalystInfo buildSiteCatalystInfo() {
        // Only category searches (type 1) report a category, and only keyword searches (type 6)
        // fill guestId, with the keyword; every other type sends empty strings.
        final String category1  = searchType == 1 ?  selectedId  : "";
        String guestId          = searchType == 6 ?  selectedId  : "";
        // Reset on each call, so it ends as category1=<id> for a category search, e.g.
        // category1=C1, and empty otherwise; it is set before the super call builds info.
        pageSubCategory         = "";
        if (!TextUtils.isEmpty(category1)) {
            if (!TextUtils.isEmpty(pageSubCategory)) {
                pageSubCategory += "/";
            }
            pageSubCategory += "category1=" + category1;
        }
        final SiteCatalystInfo info     = super.buildSiteCatalystInfo();
        if (info != null) {
            // Text form of this.pageNumber, the count that showResults advances.
            final String pageNumber         = String.valueOf(this.pageNumber);
            final String eventList;
            // This reads the no-result visibility, which onLoadFinished sets before it sends the
            // page view.
            if (((TextView) binding6.view2).getVisibility() == View.VISIBLE) {
                // No results add event11 and prefix the keyword with 0:, so keyword abc with
                // nothing found sends prop8 and prop9 as 0:abc; with results they carry abc.
                eventList = "event2,event10,event11,event13";
                if (!TextUtils.isEmpty(guestId)) {
                    guestId = "0:" + guestId;
                }
            } else {
                eventList = "event2,event10,event13";
            }
            info.setEvents(eventList);
            info.setProp5(category1);
            info.setProp8(guestId);
            info.setProp9(guestId);
            info.setProp10(pageNumber);
        }
        return info;
    }

    @Override
    public final void onSubmit(final String keyword) {
        searchByKeyword(keyword);
    }

    @Override
    public final void onTextChanged(final String keyword) {
        // Every text change runs a full search, the same as submit; searchByKeyword ignores null
        // or empty text.
        searchByKeyword(keyword);
    }

    public final void searchByKeyword(final String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            // Goes through the keyword case of applySearchFilter, which starts the load and
            // records the keyword for registration.
            applySearchFilter(6, new RootItem(null, keyword));
            keywordLayout.collapse();
            keywordLayout.setText(keyword);

            final Resources resources = getResources();
            final String category = resources.getString(R.string.D05_01_Keyword);
            ((TextView) binding6.view4).setText(category);
        }
    }

    @Override
    public final void onSuggest(final String suggestion) {

    }
    /**
     * 注册关键字
     * @param view
     */
    public void onRegisterKeyword(final View view) {
        // Copies of the state left by the last applySearchFilter; before any filter they are null,
        // 0 and null.
        final String keyword = selectedId;
        final int kind = keyKind;
        final String sc = searchKey;

        final RegisterProgramNoticeParams reg = new RegisterProgramNoticeParams();
        reg.setMd(0);
        reg.setKeykb(kind);
        reg.setKeyword(keyword);
        // The notice params carry the bare id or keyword, while notificationKeyword gets the
        // underscore form from searchKey.
        notificationKeyword = sc;
        registerKeyword(reg, false);
    }

    @Override
    public final void sendSiteCatalystPageView() {
        // Sends at most one page view per pendingFlush, and only after onLoadFinished has set the
        // flag. Other calls are ignored.
        if (this.pendingFlush == false) {
            return;
        }
        super.sendSiteCatalystPageView();
        // Cleared after sending, so repeated calls send nothing until the next load finishes.
        this.pendingFlush = false;
    }
    @Override
    public final void onLoadFinished(final int state, final String message) {
        super.onLoadFinished(state, message);
        ((TextView) binding6.view2).setVisibility((listAdapter != null) && (listAdapter.dataList != null) && listAdapter.dataList.isEmpty() ? View.VISIBLE : View.GONE);
        // SC
         this.pendingFlush = true;
         // Arming the flag and sending straight away gives one page view per finished load.
         sendSiteCatalystPageView();
    }

    @Override
    public final void hideCartLayout(final boolean isHide) {

        // Focuses the keyword box when the cart layout is being shown, before the base class
        // handles the change.
        if (!isHide && (keywordLayout != null)) {
            keywordLayout.requestFocus();
        }

        super.hideCartLayout(isHide);
        if (isHide) {
            // When hidden, reports the keyword search state to AnalyticsTracker with fixed
            // channel, prop1 and prop2 values.
            final AbstractMap map = new ParamMap();
            map.put("channel", "ap/ProgramProdSearchShowSearch_KeyWord/");
            map.put("prop1", "\u756a\u7d44\u8868\u691c\u7d22\u7d50\u679c-\u30ad\u30fc\u30ef\u30fc\u30c9\u691c\u7d22");
            map.put("prop2", "/ProgramProdSearchShowSearch_KeyWord/");
            AnalyticsTracker.trackState("ap/ProgramProdSearchShowSearch_KeyWord/", map);

        }
    }


    @Override
    public final void onCreate(final Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Inflated without a parent; each view below is looked up with requireView, so a layout
        // lacking any of these IDs fails here with an exception.
        final View viewRoot = getLayoutInflater().inflate(R.layout.d02d05_program_list_activity, null, false);

        int id = R.id.d02_d05_bt_edit_search_condition ;
        LinearLayout condition        = (LinearLayout) requireView(viewRoot, id);

        id = R.id.d02_d05_ll_search_edit_keyword ;
        LinearLayout searchKeyword  = (LinearLayout) requireView(viewRoot, id);

        id = R.id.d02_d05_ll_top ;
        LinearLayout layoutTop        = (LinearLayout) requireView(viewRoot, id);

        id = R.id.d02_d05_search_edit_keyword_layout ;
        EditKeyWordLayout layout      = (EditKeyWordLayout) requireView(viewRoot, id);

        id = R.id.d02_d05_search_suggestion_layout ;
        View suggestionView           = requireView(viewRoot, id);
        SuggestionLayoutBinding layoutSug = new SuggestionLayoutBinding(null, suggestionView, (LinearLayout) suggestionView);

        id = R.id.d02_d05_viewpager ;
        ViewPager viewpager           = (ViewPager) requireView(viewRoot, id);

        id = R.id.d02_program_search_iv ;
        ImageView searchIv            = (ImageView) requireView(viewRoot, id);

        id = R.id.d05_horizontal_devider ;
        View devider                  = requireView(viewRoot, id);

        id = R.id.d05_keyword_ll ;
        LinearLayout keyWord          = (LinearLayout) requireView(viewRoot, id);

        id = R.id.d05_register_keyword_btn ;
        Button  register              = (Button) requireView(viewRoot, id);

        id = R.id.recommend_view_ll_new ;
        View recommendView            = requireView(viewRoot, id);

        // 推荐视图内的子视图
        ImageView arrowDown           = (ImageView) requireView(recommendView, R.id.recommend_view_arrow_down);
        ImageView btnDown             = (ImageView) requireView(recommendView, R.id.recommend_view_btn_down);
        LinearLayout layoutButton     = (LinearLayout) requireView(recommendView, R.id.recommend_view_layout_button);
        FrameLayout layoutDown        = (FrameLayout) requireView(recommendView, R.id.recommend_view_layout_down);
        View greyView                 = requireView(recommendView, R.id.recommend_view_ll_grey);
        LinearLayout scrollLayout     = (LinearLayout) requireView(recommendView, R.id.recommend_view_scroll_ll);
        LinearLayout scrollContain    = (LinearLayout) requireView(recommendView, R.id.recommend_view_scroll_ll_contain);
        RecommendView recommend       = (RecommendView) requireView(recommendView, R.id.recommend_view_scroll_ll_recommend);
        View cmdView                  = requireView(recommendView, R.id.view_cmd);

        FrameLayout recommendLayout   = (FrameLayout) recommendView;
        RelativeLayout rootLayout     = (RelativeLayout) viewRoot;

        id = R.id.textViewNoResult ;
        TextView tvNoResult           = (TextView) requireView(viewRoot, id);

        id =  R.id.textViewProgramSearchObject  ;
        TextView tvSearchObject       = (TextView) requireView(viewRoot, id);

        id =  R.id.textViewProgramSearchType  ;
        TextView tvSearchType         = (TextView) requireView(viewRoot, id);

        binding6  = new ProfileFollowBinding(rootLayout,devider,tvNoResult,tvSearchObject,tvSearchType,13);

        setContentView(rootLayout);

        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // An open suggestion list closes first; otherwise back goes on as usual.
                if (keywordLayout != null && keywordLayout.suggestionLayout != null && keywordLayout.suggestionLayout.getVisibility() == View.VISIBLE) {
                    keywordLayout.collapse();
                    return;
                }
                // Disabling this callback for the re-dispatch lets the next handler or the default
                // finish run instead of looping back here; it is enabled again for later presses.
                setEnabled(false);
                getOnBackPressedDispatcher().onBackPressed();
                setEnabled(true);
            }
        });
    }

    /**
     * 取得必需的子视图，不存在时抛出异常
     */
    private static View requireView(final View root, final int id) {
        final View view = ViewFinder.findChildViewById(id, root);
        // Throws a NullPointerException naming the resource when the view is absent;
        // getResourceName itself throws Resources.NotFoundException if the id is unknown.
        if (view == null) {
            final String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return view;
    }
}
