/*
 * Holds the four views of one color or size cell, kept in the row's tag.
 */
package app.ui;

import android.widget.ImageView;
import android.widget.TextView;

public final class ColorSizeViewHolder {
    public ImageView colorImage;
    public TextView colorName;
    public ImageView transparentOverlay;
    public TextView stockStatus;
}
