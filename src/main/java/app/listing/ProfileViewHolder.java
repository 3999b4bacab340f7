/*
 * Holds a profile row's view binding; the root, cast to LinearLayout, becomes the row's item view.
 */
package app.listing;

import android.widget.LinearLayout;

import recycler.BaseViewHolder;
import app.shared.ProfileFollowBinding;

public final class ProfileViewHolder extends BaseViewHolder {
    public final ProfileFollowBinding binding;

    public ProfileViewHolder(ProfileFollowBinding binding) {
        super((LinearLayout) binding.root);
        this.binding = binding;
    }
}
