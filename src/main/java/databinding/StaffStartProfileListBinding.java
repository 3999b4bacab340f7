package databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import jp.bravevel.shopchannel.views.common.TouchControllableRecyclerView;

/** The views of staff_start_profile_list_activity, set one by one by the screen after its lookups. */
public final class StaffStartProfileListBinding {
    public LinearLayout root;
    public AppBarLayout appBarLayout;
    public FrameLayout filterLayout;
    public FrameLayout sortLayout;
    public LinearLayout browseHistoryLayout;
    public LinearLayout searchConditionInfoLayout;
    public ProgressBar progressBar;
    public RecyclerView browseHistoryRecycler;
    public TouchControllableRecyclerView profileListRecycler;
    public RecyclerView searchConditionRecycler;
    public TextView itemCountText;
    public TextView errorText;

    /** kind tells which layout the views come from. */
    public StaffStartProfileListBinding(int kind) {
    }
}
