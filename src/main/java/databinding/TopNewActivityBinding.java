/*
 * Inflates the top screen's layout and looks up each view by id once, keeping the results in final
 * fields so the screen never has to search the tree again. inflate is the only way to build one.
 * The root it returns has no parent, so the screen must attach it, for example with
 * setContentView, before it is shown.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.viewpager.widget.ViewPager;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.views.EditKeyWordLayout;

/** The views of top_new_activity (the top screen), found by id. */
public final class TopNewActivityBinding {
    public final View root;
    public final Button menuButton;
    public final ImageView logoImage;
    public final EditKeyWordLayout editKeyWordLayout;
    public final TextView searchCancelButton;
    public final Button noticeButton;
    public final Button cartButton;
    public final Button accountButton;
    public final SmartTabLayout tabStrip;
    public final TextView topTabLabel;
    public final TextView featureTabLabel;
    public final TextView draneBexTabLabel;
    public final TextView noticeTabLabel;
    public final View noticeBadge;
    public final ViewPager viewPager;
    public final ViewGroup suggestionLayout;
    public final ViewFlipper bannerFlipper;

    /**
     * Private so that every binding comes from inflate. Each findViewById searches the whole
     * inflated tree. An id the layout lacks leaves its field null, and nothing here fails.
     */
    private TopNewActivityBinding(View root) {
        this.root = root;
        // findViewById is generic, so the field's type does the cast. A view of another class
        // under that id throws ClassCastException while this constructor runs.
        menuButton = root.findViewById(R.id.top_menu_button);
        logoImage = root.findViewById(R.id.top_logo_image);
        editKeyWordLayout = root.findViewById(R.id.top_edit_key_word_layout);
        searchCancelButton = root.findViewById(R.id.top_search_cancel_button);
        noticeButton = root.findViewById(R.id.top_notice_button);
        cartButton = root.findViewById(R.id.top_cart_button);
        accountButton = root.findViewById(R.id.top_account_button);
        tabStrip = root.findViewById(R.id.top_tab_strip);
        topTabLabel = root.findViewById(R.id.top_tab_label);
        featureTabLabel = root.findViewById(R.id.top_feature_tab_label);
        draneBexTabLabel = root.findViewById(R.id.top_drane_bex_tab_label);
        noticeTabLabel = root.findViewById(R.id.top_notice_tab_label);
        noticeBadge = root.findViewById(R.id.top_notice_badge);
        viewPager = root.findViewById(R.id.top_view_pager);
        suggestionLayout = root.findViewById(R.id.top_suggestion_layout);
        bannerFlipper = root.findViewById(R.id.top_banner_flipper);
    }

    public static TopNewActivityBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the tree detached. The root element's
        // layout_ attributes are then ignored until a parent supplies its own layout params.
        return new TopNewActivityBinding(inflater.inflate(R.layout.top_new_activity, null, false));
    }
}
