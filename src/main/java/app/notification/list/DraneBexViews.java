/*
 * Plain holder of one program detail row's views, with no logic of its own. DraneBexListOpener and
 * DraneBexLoadCallback read these fields and toggle the sections' visibility.
 */
package app.notification.list;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.shared.ProfileFollowBinding;
import jp.bravevel.shopchannel.views.RecommendView;

/**
 * 番組の各種UI.
 */
public final class DraneBexViews {

    public FrameLayout bannerLayout;

    /**
     * Its view3 is cast to LinearLayout and hidden together with the styling and movie sections
     * when the detail collapses or has no product ids.
     */
    public ProfileFollowBinding pageModel;

    public TextView titleText;

    public TextView subtitleText;

    public TextView dateText;

    public TextView timeText;

    public ImageView arrowIcon;

    public TextView countText;

    public ImageView thumbnail;

    public RecommendView recommendTop;

    public RecommendView recommendBottom;

    /** スタイリングのセクション. */
    public LinearLayout stylingSection;

    /** スタイリングのリスト. */
    public RecyclerView stylingList;

    /**
     * The styling list is bound to a StaffStylingListAdapter and the movie list to a
     * MovieListAdapter by DraneBexLoadCallback.
     */
    public Button stylingMoreButton;

    /** 動画のセクション. */
    public LinearLayout movieSection;

    /** 動画のリスト. */
    public RecyclerView movieList;

    public Button movieMoreButton;

    public ImageView shareIcon;

    public ImageView playIcon;

    public ProgressBar progressBar;

    public View divider;

    public LinearLayout performerSection;

    public LinearLayout detailSection;

    public TextView emptyText;

    public FrameLayout adLayout;

    public TextView label;

    public LinearLayout badgeSection;

}
