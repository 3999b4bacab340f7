/*
 * Holds one row's views so BaseItemAdapter can rebind a recycled row; inflateItemView fills every
 * field except statusText.
 */
package app.ui.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ItemViewHolder {
    public TextView sectionText;
    public View contentLayout;
    public ImageView leftIcon;
    public TextView titleText;
    public ImageView rightIcon;
    public View divider;
    public TextView statusText;
}
