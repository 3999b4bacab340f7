/*
 * Groups typed references to the views of one list screen so callers can reach them as fields
 * instead of looking each one up. The constructor is the only way to set them. It copies each
 * argument into the field of the same name, and because every field is final, nothing is
 * reassigned afterward.
 */
package app.databinding;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import jp.bravevel.shopchannel.views.common.TouchControllableRecyclerView;

/** The views of fenbetro_list_activity: the tag buttons, the description bar, the posts grid and its texts. */
public final class ActivityBinding {
    public final LinearLayout root;
    public final Button buttonTagNone;
    public final ImageButton imageButtonTagBeauty;
    public final ImageButton imageButtonTagFashion;
    public final ImageButton imageButtonTagGourmet;
    public final ImageButton imageButtonTagHome;
    public final ImageView imageViewFenbetroDescriptionBar;
    public final ProgressBar progressBarFenbetroList;
    public final TouchControllableRecyclerView recyclerViewFenbetroList;
    public final TextView textViewFenbetroListError;
    public final Space viewCartSpace;

    /**
     * Four ImageButton parameters come one after another. Swapping two of them still compiles but
     * binds one tag field to another tag's view, so keep the argument order matching the field
     * order.
     */
    public ActivityBinding(LinearLayout root, Button buttonTagNone, ImageButton imageButtonTagBeauty,
            ImageButton imageButtonTagFashion, ImageButton imageButtonTagGourmet, ImageButton imageButtonTagHome,
            ImageView imageViewFenbetroDescriptionBar, ProgressBar progressBarFenbetroList,
            TouchControllableRecyclerView recyclerViewFenbetroList, TextView textViewFenbetroListError,
            Space viewCartSpace) {
        // No argument is checked here. A null passed in stays null in its field and fails only
        // when a caller first uses it.
        this.root = root;
        this.buttonTagNone = buttonTagNone;
        this.imageButtonTagBeauty = imageButtonTagBeauty;
        this.imageButtonTagFashion = imageButtonTagFashion;
        this.imageButtonTagGourmet = imageButtonTagGourmet;
        this.imageButtonTagHome = imageButtonTagHome;
        this.imageViewFenbetroDescriptionBar = imageViewFenbetroDescriptionBar;
        this.progressBarFenbetroList = progressBarFenbetroList;
        this.recyclerViewFenbetroList = recyclerViewFenbetroList;
        this.textViewFenbetroListError = textViewFenbetroListError;
        this.viewCartSpace = viewCartSpace;
    }
}
