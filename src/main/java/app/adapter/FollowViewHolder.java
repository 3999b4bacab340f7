/*
 * Holds a follow row's binding, rooted at its LinearLayout, plus the LoadRequest for the row
 * photo, which FollowListAdapter replaces on each bind and cancels on recycle.
 */
package app.adapter;

import android.widget.LinearLayout;

import app.common.LoadRequest;
import app.shared.ProfileFollowBinding;
import recycler.BaseViewHolder;

/**
 *
 * フォロー一覧ViewHolder
 */

public final class FollowViewHolder extends BaseViewHolder {
    public LoadRequest imageRequest;
    public final ProfileFollowBinding binding;

    public FollowViewHolder(ProfileFollowBinding binding)
    {
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
