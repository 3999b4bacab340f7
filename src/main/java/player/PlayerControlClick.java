package player;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.ui.PlayerControlView;

import jp.bravevel.shopchannel.R;
import recycler.BaseViewHolder;

/**
 * A row of the player's settings list (exo_styled_settings_list_item): its title, subtitle and icon,
 * bound by BrandListAdapter's mode 2.
 */
public final class PlayerControlClick extends BaseViewHolder {
    public final PlayerControlView playerView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;

    public PlayerControlClick(PlayerControlView playerView, View itemView) {
        super(itemView);
        this.playerView = playerView;
        titleView = itemView.findViewById(R.id.exo_main_text);
        subtitleView = itemView.findViewById(R.id.exo_sub_text);
        iconView = itemView.findViewById(R.id.exo_icon);
    }
}
