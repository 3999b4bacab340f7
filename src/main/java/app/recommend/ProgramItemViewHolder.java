/*
 * Holder for one program row's child views. ProgramRecommendAdapter.getView fills it once per
 * inflated row and keeps it in the row's tag, so recycled rows skip the view lookups.
 */
package app.recommend;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class ProgramItemViewHolder {
    public TextView dateView;

    public TextView timeView;

    public ImageView imageView;

    public ProgressBar progressBar;

    public TextView nameView;

    public Button registerButton;

    public LinearLayout mainLayout;
}
