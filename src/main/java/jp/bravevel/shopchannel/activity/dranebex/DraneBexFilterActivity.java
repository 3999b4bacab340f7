/*
 * Shows the refine-search screen for one of three listing kinds, chosen by the "filterKind" extra.
 * onCreate binds and checks the layout, sends a page-state analytics event for kind 0, 1 or 2,
 * reads the caller's selected conditions, and passes the matching filter URL to jsonLoader with a
 * FilterCallback. buildFilterViews turns each keyed filter in filterData into its own vertical
 * RecyclerView, preselecting the value stored for that key in selectedConditions. showSearch
 * writes each filter's clear value back into selectedConditions and rebuilds the list from
 * scratch. Both build paths use binding and selectedConditions, so onCreate must have set them
 * first.
 */
package jp.bravevel.shopchannel.activity.dranebex;

import app.listeners.BaseActivity;
import app.listeners.ClickHandler;
import app.listeners.ResultListener;
import app.listeners.TaskDispatcher;


import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.galsaza.ParamMap;

import app.common.ImageLoader;

import app.text.span.ViewFinder;

import app.adapter.FilterAdapter;

import app.galsaza.FilterCallback;

import app.analytics.AnalyticsTracker;

import chain.ChainNode;

import java.util.AbstractMap;
import java.util.HashMap;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexFilterJson;


/**
 * 一覧検索画面絞り込み
 */
public class DraneBexFilterActivity extends BaseActivity {

    /** DEFAULT = 投稿一覧 */
    public static final int DEFAULT_FILTER_KIND = 0;
    /**
     * Created with this activity; it carries the filter request started at the end of onCreate.
     */
    public final ImageLoader jsonLoader = new ImageLoader(this);
    /**
     * The hashCode suffix gives each activity instance its own tag, so the fragment result
     * listener registered in onCreate is keyed to this instance's error dialog.
     */
    public final String jsonErrorDialogTag = "jsonErrorDialog" + hashCode();
    // 検索条件
    public HashMap selectedConditions;
    // 絞り込み
    public DraneBexFilterJson filterData = new DraneBexFilterJson();

    public ChainNode binding;

    /**
     * {@inheritDoc}
     */
    @Override
    public final void refreshTitleBar() {
        // The base title-bar setup runs first, and this screen's title and button label are then
        // set on top of it.
        super.refreshTitleBar();
        trackTitleBar(129, getString(R.string.staff_start_filter_title));
        titleBarView.titleBarButton.setText(R.string.staff_start_filter_condition_clear);
    }

    /**
     * 絞り込みView作成
     */
    public final void buildFilterViews() {
        // Filters whose key is null or empty get no view. A key missing from selectedConditions
        // gets "" as its preselected value.
        for (DraneBexFilterJson.Filter f : filterData.filterList) {
            if (TextUtils.isEmpty(f.key)) {
                continue;
            }

            String selectedValue = "";
            // selectedConditions must be non-null here. It comes from the
            // "selectedFilterConditions" extra, and getSerializableExtra returns null when that
            // extra is absent.
            if (selectedConditions.containsKey(f.key)) {
                selectedValue = (String) selectedConditions.get(f.key);
            }
            RecyclerView view = new RecyclerView(this, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(params);
            // Inner scrolling is turned off so the lists do not scroll on their own and the outer
            // NestedScrollView scrolls them together.
            view.setNestedScrollingEnabled(false);
            LinearLayoutManager manager = new LinearLayoutManager(this);
            manager.setOrientation(LinearLayout.VERTICAL);
            view.setLayoutManager(manager);
            view.setAdapter(new FilterAdapter(f, selectedValue, new TaskDispatcher(5, this, f)));
            ((LinearLayout) binding.secondView).addView(view);
        }

        ((Button) binding.firstView).setOnClickListener(new ClickHandler(this, 18));
    }

    @Override
    public final void showSearch() {
        // Every filter, keyed or not, gets its clear value. The old views are removed before
        // buildFilterViews appends new ones, so a clear never leaves two copies of each list.
        for (DraneBexFilterJson.Filter f : filterData.filterList) {
            selectedConditions.put(f.key, f.getClearValue());
        }

        ((LinearLayout) binding.secondView).removeAllViews();
        buildFilterViews();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent. A NullPointerException naming the resource is thrown if
        // either required view is missing, and the root must be a NestedScrollView for the cast
        // below.
        View rootView = getLayoutInflater().inflate(R.layout.staff_start_filter_activity, null, false);
        int id;
        Button buttonResearch = (Button) ViewFinder.findChildViewById(R.id.buttonResearch, rootView);
        if (buttonResearch != null) {
            id = R.id.linearLayoutFilterList;
            LinearLayout linearLayoutFilterList = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
            if (linearLayoutFilterList != null) {
                NestedScrollView scrollView = (NestedScrollView) rootView;
                binding = new ChainNode(scrollView, buttonResearch, linearLayoutFilterList, 29);
                setContentView(scrollView);
            } else {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            }
        } else {
            throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.buttonResearch)));
        }

        Intent intent = getIntent();
        // Only kinds 0, 1 and 2 send a page-state event, each with its own channel; any other kind
        // sends none.
        int itemDataKind = intent.getIntExtra("filterKind", DEFAULT_FILTER_KIND);
        switch (itemDataKind) {
            case 0: {
                AbstractMap params = new ParamMap();
                params.put("channel", "ap/SS_stylinglist_Refine/");
                params.put("prop1", "SS 投稿一覧絞り込み");
                params.put("prop2", "/SS_stylinglist_Refine/");
                AnalyticsTracker.trackState("ap/SS_stylinglist_Refine/", params);
                break;
            }
            case 1: {
                AbstractMap params = new ParamMap();
                params.put("channel", "ap/SS_movielist_Refine/");
                params.put("prop1", "SS ショート動画一覧絞り込み");
                params.put("prop2", "/SS_movielist_Refine/");
                AnalyticsTracker.trackState("ap/SS_movielist_Refine/", params);
                break;
            }
            case 2: {
                AbstractMap params = new ParamMap();
                params.put("channel", "ap/SS_profilelist_Refine/");
                params.put("prop1", "SS プロフィール一覧絞り込み");
                params.put("prop2", "/SS_profilelist_Refine/");
                AnalyticsTracker.trackState("ap/SS_profilelist_Refine/", params);
                break;
            }
        }

        // The caller's map is kept as-is, and showSearch later writes clear values into this same
        // object.
        selectedConditions = (HashMap) intent.getSerializableExtra("selectedFilterConditions");
        // レスポンスがエラーだった時のエラーダイアログ
        FragmentManager supportManager = getSupportFragmentManager();
        ResultListener callback = new ResultListener(this, 26);
        supportManager.setFragmentResultListener(jsonErrorDialogTag, this, callback);

        // The kind is read again with the same default, so the URL choice matches the analytics
        // branch above; an unknown kind gets an empty URL.
        int kind = getIntent().getIntExtra("filterKind", DEFAULT_FILTER_KIND);
        String url;
        switch (kind) {
            case 0:
                url = "https://www.retailer.example/sn/ss/stylingFilter.json";
                break;
            case 1:
                url = "https://www.retailer.example/sn/ss/movieFilter.json";
                break;
            case 2:
                url = "https://www.retailer.example/sn/ss/profileFilter.json";
                break;
            default:
                url = "";
                break;
        }

        // Any open fragment dialogs are dismissed before the filter request is handed to
        // jsonLoader with a FilterCallback.
        dismissFragmentDialogs();
        jsonLoader.sendWithType(this, DraneBexFilterJson.TYPE, url, null, new FilterCallback(this));
    }

    @Override
    public final void onResume() {
        super.onResume();
        clearDisplayState();
    }
}
