/*
 * Shows the sort options for one of three lists, chosen by the "sortKind" intent extra: 0 for
 * stylings, 1 for movies, 2 for profiles. onCreate inflates a layout holding one required
 * recycler, reports the matching analytics state and keeps the caller's current choice in
 * selectedSortCondition. It then registers a listener for the JSON error dialog and loads the
 * options list, with the same sortKind picking its URL; DraneBexLoadCallback with selector 2
 * receives the response.
 */
package jp.bravevel.shopchannel.activity.dranebex;

import app.listeners.BaseActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.common.HttpMethod;
import app.common.ImageLoader;
import app.databinding.MovieStylingBinding;
import app.notification.list.DraneBexLoadCallback;
import app.galsaza.ParamMap2;
import app.galsaza.DraneBexSortFinishListener;
import app.text.span.ViewFinder;

import java.util.AbstractMap;

import jp.bravevel.shopchannel.models.json.dranebex.DraneBexSortJson;

import app.analytics.AnalyticsTracker;

public class DraneBexSortActivity extends BaseActivity {

    public final ImageLoader requester;

    /**
     * Starts as an empty DraneBexSortJson, so it is not null before the response arrives.
     */
    public DraneBexSortJson sortData;

    public String selectedSortCondition;

    /**
     * hashCode keeps the tag distinct for each instance, and the tag also serves as the key for
     * the fragment result listener registered in onCreate.
     */
    public final String jsonErrorDialogTag;

    public MovieStylingBinding binding;

    public static final int DEFAULT_VALUE = 0;

    public DraneBexSortActivity() {
        super();
        ImageLoader requester = new ImageLoader(this);

        this.requester = requester;
        DraneBexSortJson sortJson = new DraneBexSortJson();

        sortData = sortJson;
        jsonErrorDialogTag = "jsonErrorDialog" + hashCode();
    }

    @Override
    public final void refreshTitleBar() {
        super.refreshTitleBar();
        trackTitleBar(1, getString(jp.bravevel.shopchannel.R.string.staff_start_sort_title));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View view = getLayoutInflater().inflate(jp.bravevel.shopchannel.R.layout.staff_start_sort_activity, null, false);
        RecyclerView sortListRecycler = (RecyclerView) ViewFinder.findChildViewById(jp.bravevel.shopchannel.R.id.recyclerViewSortList, view);
        if (sortListRecycler == null) {
            String resourceName = view.getResources().getResourceName(jp.bravevel.shopchannel.R.id.recyclerViewSortList);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        LinearLayout layout;
        // The recycler is the only view checked, so it is the only one that can trigger the
        // missing-view exception.
        binding = new MovieStylingBinding(layout = (LinearLayout) view, sortListRecycler, 2);
        setContentView(layout);
        Intent intent = getIntent();
        AbstractMap abstractMap;
        // A missing extra defaults to 0, which reports the styling-list state. Any other value
        // matches no case, so no state is sent.
        switch (intent.getIntExtra("sortKind", 0)) {
            case 0:
                abstractMap = new ParamMap2();
                abstractMap.put("channel", "ap/SS_stylinglist_Sort/");
                abstractMap.put("prop1", "SS 投稿一覧並び替え");
                abstractMap.put("prop2", "/SS_stylinglist_Sort/");
                AnalyticsTracker.trackState("ap/SS_stylinglist_Sort/", abstractMap);
                break;
            case 1:
                abstractMap = new ParamMap2();
                abstractMap.put("channel", "ap/SS_movielist_Sort/");
                abstractMap.put("prop1", "SS ショート動画一覧並び替え");
                abstractMap.put("prop2", "/SS_movielist_Sort/");
                AnalyticsTracker.trackState("ap/SS_movielist_Sort/", abstractMap);
                break;
            case 2:
                abstractMap = new ParamMap2();
                abstractMap.put("channel", "ap/SS_profilelist_Sort/");
                abstractMap.put("prop1", "SS プロフィール一覧並び替え");
                abstractMap.put("prop2", "/SS_profilelist_Sort/");
                AnalyticsTracker.trackState("ap/SS_profilelist_Sort/", abstractMap);
                break;
        }
        // May be null when the caller supplies no current choice.
        selectedSortCondition = intent.getStringExtra("selectedSortCondition");

        getSupportFragmentManager().setFragmentResultListener(jsonErrorDialogTag, this, new DraneBexSortFinishListener(this));

        int sortKind = getIntent().getIntExtra("sortKind", 0);
        // Same mapping as the switch above: 2 gives the profile sort list, 1 the movie list and 0
        // the styling list. Any other value leaves the URL empty.
        String url = sortKind != 2 ? sortKind != 1 ? sortKind != 0 ? "" : "https://www.retail-app.example/sn/ss/stylingSort.json" : "https://www.retail-app.example/sn/ss/movieSort.json" : "https://www.retail-app.example/sn/ss/profileSort.json";

        dismissFragmentDialogs();

        HttpMethod type = DraneBexSortJson.TYPE;
        DraneBexLoadCallback callback = new DraneBexLoadCallback(this, 2);

        // No query parameters are sent; the response goes to DraneBexLoadCallback with selector 2.
        requester.sendWithType(this, type, url, null, callback);
    }

    @Override
    public final void onResume() {
        super.onResume();
        clearDisplayState();
    }
}
