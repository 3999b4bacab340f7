/*
 * A two-tab header inflated from a layout, where each tab's click goes to a TabClickListener built
 * with this view and the tab index 0 or 1. selectTab marks the chosen tab by showing both
 * selected-separator views inside it and hiding those in the other tab. It then reports the choice
 * to the registered TabChangeListener. setTabCanSelect turns clicking and focus on or off for both
 * tabs at once.
 */
package jp.bravevel.shopchannel.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import app.ui2.TwoTabType;
import app.ui2.TabClickListener;

import jp.bravevel.shopchannel.R;

import app.callbacks.TabChangeListener;

public class TwoTabView extends LinearLayout 
{
	public static final int DEFAULT_TAB = 0; 
	
	public final View firstTab;
	public final View secondTab;
	public boolean tabCanSelect = true;
	
	
	public TabChangeListener tabChangeListener;

	
	public TwoTabView(Context context, AttributeSet attrs) 
	{
		super(context, attrs, 0);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.two_tab_view, this);
		
		firstTab = findViewById(R.id.first_tab);
		secondTab = findViewById(R.id.second_tab);
		
		firstTab.setOnClickListener(new TabClickListener(this, 0));
		secondTab.setOnClickListener(new TabClickListener(this, 1));
	}
	
	
	
	////
	////	メソッド
	////

	
	
	
	public boolean getTabCanSelect() { return tabCanSelect; }
	
	
	
	public void setTabCanSelect(boolean select)
	{
		// Only taps are blocked: selectTab called from code still switches tabs, and tabCanSelect
		// is just recorded for getTabCanSelect.
		firstTab.setClickable(select);
		firstTab.setFocusable(select);
		secondTab.setClickable(select);
		secondTab.setFocusable(select);

		tabCanSelect = select;
	}
	
	
	
	public final void selectTab(TwoTabType tabType)
	{
		// The same ids are looked up within each tab's own subtree, so each tab's layout must
		// contain both separators, or setVisibility below throws.
		View separatorSelectedRightFromFirstTab = firstTab.findViewById(R.id.tab_separator_selected_right);
		View separatorSelectedLeftFromFirstTab = firstTab.findViewById(R.id.tab_separator_selected_left);
		
		View separatorSelectedRightFromSecondTab = secondTab.findViewById(R.id.tab_separator_selected_right);
		View separatorSelectedLeftFromSecondTab = secondTab.findViewById(R.id.tab_separator_selected_left);
		
		/**
		 * 選択されたタブを選択状態にする
		 */
		if (tabType == TwoTabType.FirstTab)
		{
			// Only the two known types change the separators. Any other value, including null,
			// skips both branches yet still reaches the listener.
			separatorSelectedRightFromFirstTab.setVisibility(View.VISIBLE);
            separatorSelectedLeftFromFirstTab.setVisibility(View.VISIBLE);
			
			separatorSelectedRightFromSecondTab.setVisibility(View.INVISIBLE);
            separatorSelectedLeftFromSecondTab.setVisibility(View.INVISIBLE);
		}
		else if (tabType == TwoTabType.SecondTab)
		{
			separatorSelectedRightFromFirstTab.setVisibility(View.INVISIBLE);
            separatorSelectedLeftFromFirstTab.setVisibility(View.INVISIBLE);
			
			separatorSelectedRightFromSecondTab.setVisibility(View.VISIBLE);
            separatorSelectedLeftFromSecondTab.setVisibility(View.VISIBLE);
		}
		
		// リスナに選択されたタブを通知する
		if (tabChangeListener != null)
			tabChangeListener.onTabChange(tabType);
	}



	public void setOnTabChangeListener(TabChangeListener listener)
	{
		tabChangeListener = listener;
	}

}
