/*
 * Reacts to results returned to the staff profile list screen. For the sort and filter screens it
 * resets the paging state, merges the chosen values into activity.queryParams and reloads both the
 * browse history and the list. Fragment results either reload the list or close the screen.
 */
package app.galsaza;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.appbar.AppBarLayout;


import android.app.Activity;
import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;

import java.util.HashMap;

import jp.bravevel.shopchannel.activity.dranebex.DraneBexProfileListActivity;

public final class ProfileListResultHandler implements ActivityResultCallback<ActivityResult>, FragmentResultListener {
    public final int mode;
    public final DraneBexProfileListActivity activity;

    public ProfileListResultHandler(DraneBexProfileListActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult activityResult) {
        final var activity = this.activity;
        switch (mode) {
            // sort condition selected
            case 0: {
                // A result without data, or with any code other than RESULT_OK, leaves the current
                // list untouched.
                if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
                    ((AppBarLayout) activity.binding.appBarLayout).setExpanded(true);
                    // Clearing profiles and initialized makes ProfileListCallback treat the next
                    // page as a first page and rebuild the adapter.
                    activity.initialized = false;
                    activity.profiles.clear();
                    activity.sortCondition = activityResult.getData().getStringExtra("selectedSortCondition");
                    // The sort value is kept both on the activity and as the sort entry of
                    // queryParams.
                    activity.queryParams.put("sort", activity.sortCondition);
                    activity.loadBrowseHistory();
                    activity.loadProfileList();
                }
                break;
            }
            // filter conditions selected
            default: {
                if (activityResult.getResultCode() == Activity.RESULT_OK && activityResult.getData() != null) {
                    ((AppBarLayout) activity.binding.appBarLayout).setExpanded(true);
                    activity.initialized = false;
                    activity.profiles.clear();
                    activity.filterConditions = (HashMap<String, String>) activityResult.getData().getSerializableExtra("selectedFilterConditions");
                    // putAll adds or replaces keys but never removes them, so a filter key absent
                    // from the new selection keeps its earlier value in queryParams.
                    activity.queryParams.putAll(activity.filterConditions);
                    activity.loadBrowseHistory();
                    activity.loadProfileList();
                }
                break;
            }
        }
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle extra) {
        final var activity = this.activity;
        // Mode 2 reloads the list without clearing it first; every other mode finishes the
        // activity.
        switch (mode) {
            case 2 -> activity.loadProfileList();
            default -> activity.finish();
        }
    }
}
