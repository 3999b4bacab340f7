/*
 * Handles results and clicks for DraneBexStylingListActivity, with kind picking the behavior. A
 * fragment result reloads the list for kind 2 and finishes the activity otherwise. An activity
 * result with RESULT_OK and data is treated as a sort choice for kind 0 and as filter conditions
 * for any other kind. Either way the app bar expands, paused clears, items empties, requestParams
 * is updated and loadStylingList runs. A list click records an analytics action and opens the
 * styling details screen.
 */
package app.galsaza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentResultListener;

import app.adapter.StylingItemClickListener;
import app.analytics.AnalyticsTracker;
import app.text.span.ViewFinder;

import java.util.HashMap;

import jp.bravevel.shopchannel.activity.dranebex.DraneBexStylingDetailsActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexStylingListActivity;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexStylingListJson;

public final class StylingListCallback implements ActivityResultCallback<ActivityResult>, FragmentResultListener, StylingItemClickListener  {


     public final DraneBexStylingListActivity activity;
            
            public final int kind;

    public StylingListCallback(DraneBexStylingListActivity activity, int kind)
    {
        super();
        this.kind = kind;
        this.activity = activity;
    }



    @Override
    public void onFragmentResult(String str, Bundle bundle){
        switch (kind)
        {
            case 2:
            activity.loadStylingList();
            return;

            default:
            activity.finish();
            return;

        }
    }

    @Override
    public void onActivityResult(final ActivityResult o)
    {
        switch (kind)
        {
            case 0:
            ActivityResult activityResult = o;
            int resultCode = activityResult.getResultCode();
            Intent data = activityResult.getData();
            // -1 is Activity.RESULT_OK; a cancelled result or one without data leaves the list
            // untouched.
            if(resultCode == -1 && data != null)
            {
                activity.binding.appBar.setExpanded(true);
                activity.paused = false;
                // Emptied first so loadStylingList starts from an empty items list.
                activity.items.clear();
                activity.sortCondition = data.getStringExtra("selectedSortCondition");
                activity.requestParams.put("sort", activity.sortCondition);
                activity.loadStylingList();
            }
            return;

            default:
            ActivityResult result2 = o;
            DraneBexStylingListActivity activity2 = activity;

            final Intent data2 = result2.getData();
            if (result2.getResultCode() == Activity.RESULT_OK && data2 != null) {
                activity2.binding.appBar.setExpanded(true);
                activity2.paused = false;
                activity2.items.clear();
                // putAll only adds or overwrites keys, so a key absent from the new filter map
                // keeps its earlier value in requestParams; e.g. an earlier {size=M} plus a new
                // {color=red} leaves both.
                activity2.filterConditions = (HashMap) data2.getSerializableExtra("selectedFilterConditions");
                activity2.requestParams.putAll(activity2.filterConditions);
                activity2.loadStylingList();
            }
            return;
        }
    }

    @Override
    public void onPositionClick(int position){
        // Nothing happens when ViewFinder.canClick(2000L) returns false.
        if (ViewFinder.canClick(2000L)) {
            ExtraParams analyticsParams = new ExtraParams();
            analyticsParams.put("prop37", "ss_stylinglist_list");
            analyticsParams.put("prop38", "ss_styling");
            AnalyticsTracker.trackAction("ss_stylinglist_list", analyticsParams);
            // position indexes items directly, and the element there is cast to StylingInfo to
            // read its stylingId.
            activity.startActivity(new Intent(activity, DraneBexStylingDetailsActivity.class)
                    .putExtra("stylingId", ((DraneBexStylingListJson.StylingInfo) activity.items.get(position)).stylingId));
        }
    }



}
