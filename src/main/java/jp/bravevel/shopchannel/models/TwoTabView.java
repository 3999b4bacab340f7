/*
 * Builds a two-tab strip by inflating a layout into this LinearLayout and wiring a click handler
 * onto each of the two tab views. A click, or a call to changeTabPosition, runs changeTab, which
 * shows the pointer and underline inside the chosen tab, hides them in the other, then notifies
 * the registered listener. Titles are set per tab, and setTabCanSelect turns clicking and focus
 * off or on for both tabs together while keeping the choice for getTabCanSelect.
 */
package jp.bravevel.shopchannel.models;

import Y6.g_2;
import Y6.h_2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import n7.TabChangeListener;

/**
 * 2つタブを配置するタブレイアウト
 * */
public class TwoTabView extends LinearLayout {

    private final View mFirstTabView;
    private final View mSecondTabView;
    private TabChangeListener mOnTabChangeListener;
    /**
     * Only records the last value passed to setTabCanSelect; changeTab and changeTabPosition do
     * not read it.
     */
    private boolean mTabsCanSelect = true;

    public TwoTabView(Context context) {
        this(context, null);
    }

    public TwoTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwoTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(h_2.t2, this);

        mFirstTabView = findViewById(g_2.oa);
        mSecondTabView = findViewById(g_2.gh);
        mFirstTabView.setOnClickListener(v -> changeTab(TwoTabPosition.FirstTab));
        mSecondTabView.setOnClickListener(v -> changeTab(TwoTabPosition.SecondTab));
    }

    private void changeTab(TwoTabPosition tabPosition) {
        // Both tab views contain children with the same ids, so each lookup is scoped to its own
        // tab view rather than to this whole layout.
        final View firstTabPointer = mFirstTabView.findViewById(g_2.th);
        final View firstTabUnderLine = mFirstTabView.findViewById(g_2.sh);

        final View secondTabPointer = mSecondTabView.findViewById(g_2.th);
        final View secondTabUnderLine = mSecondTabView.findViewById(g_2.sh);

        if (tabPosition == TwoTabPosition.FirstTab) {
            firstTabPointer.setVisibility(VISIBLE);
            firstTabUnderLine.setVisibility(VISIBLE);

            // INVISIBLE rather than GONE keeps the hidden markers taking up their space in the
            // layout.
            secondTabPointer.setVisibility(INVISIBLE);
            secondTabUnderLine.setVisibility(INVISIBLE);

        } else if (tabPosition == TwoTabPosition.SecondTab) {
            firstTabPointer.setVisibility(INVISIBLE);
            firstTabUnderLine.setVisibility(INVISIBLE);

            secondTabPointer.setVisibility(VISIBLE);
            secondTabUnderLine.setVisibility(VISIBLE);
        }

        // Fires on every call, also when the already selected tab is chosen again, and only after
        // the markers have been updated.
        if (mOnTabChangeListener != null) {
            mOnTabChangeListener.onTabChanged(tabPosition);
        }
    }

    /**
     * Selects a tab from code; this still works after setTabCanSelect(false), because only
     * clicking and focus are turned off there.
     */
    public void changeTabPosition(TwoTabPosition tabPosition) {
        changeTab(tabPosition);
    }

    public boolean getTabCanSelect() {
        return mTabsCanSelect;
    }

    /**
     * 第一Tabの文字 セット
     *
     * @param upper 上の文字
     * @param lower 下の文字
     */
    public void setFirstTabTitles(String upper, String lower) {
        final TextView upperTextView = mFirstTabView.findViewById(g_2.uh);
        final TextView lowerTextView = mFirstTabView.findViewById(g_2.uj);

        upperTextView.setText(upper);
        lowerTextView.setText(lower);
    }

    public void setOnTabChangeListener(TabChangeListener onTabChangeListener) {
        mOnTabChangeListener = onTabChangeListener;
    }

    /**
     * 第二Tabの文字 セット
     *
     * @param upper 上の文字
     * @param lower 下の文字
     */
    public void setSecondTabTitles(String upper, String lower) {
        final TextView upperTextView = mSecondTabView.findViewById(g_2.uh);
        final TextView lowerTextView = mSecondTabView.findViewById(g_2.uj);

        upperTextView.setText(upper);
        lowerTextView.setText(lower);
    }

    /**
     * tabをクリックできるかセット
     */
    public void setTabCanSelect(boolean isCanSelect) {
        mFirstTabView.setClickable(isCanSelect);
        mFirstTabView.setFocusable(isCanSelect);

        mSecondTabView.setClickable(isCanSelect);
        mSecondTabView.setFocusable(isCanSelect);

        mTabsCanSelect = isCanSelect;
    }
}
