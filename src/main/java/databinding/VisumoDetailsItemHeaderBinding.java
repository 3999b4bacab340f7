package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/** The views of fenbetro_details_item_header: the description bar at the top of the posts feed. */
public final class VisumoDetailsItemHeaderBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView imageViewFenbetroDescriptionBar;

    public VisumoDetailsItemHeaderBinding(LinearLayout rootView, ImageView imageViewFenbetroDescriptionBar) {
        this.rootView = rootView;
        this.imageViewFenbetroDescriptionBar = imageViewFenbetroDescriptionBar;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
