/*
 * A title bar inflated from a layout whose eight controls all send their clicks to this view.
 * applyFlags must be called first: it stores the BaseActivity that receives actions, shows or
 * hides each control by one bit of the flag, and sets the title; until then onClick does nothing.
 * onClick throttles repeated taps and maps the tapped view's id to one activity method.
 * typeViewList picks the type-view icon, both in applyFlags and in setTypeView.
 */
package jp.bravevel.shopchannel.views;

import app.listeners.BaseActivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;

/**
 * 矢印ボタン付きタイトルバー
 */
public class TitleBarView
		extends LinearLayout
		implements View.OnClickListener
{

	////
	////	メンバ変数
	////


	public final View menuFrame;
	public final View backButton;
	public final View divider;
	public final TextView titleText;
	public final ImageView rightButton;
	public final ImageView topButton;
	public final ImageView typeViewButton;
	public final ImageView searchButton;
	public final TextView textButton;
	public final Button titleBarButton;
	
	
	public BaseActivity listener;
	
	// true=リスト表示、false=グリッド表示
	public boolean typeViewList = true;
	
	
	
	////
	////	コンストラクタ
	////
	
	
	
	public TitleBarView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.title_bar, this);
		
		menuFrame = (View) findViewById(R.id.title_bar_fr_menu);
		backButton = (View) findViewById(R.id.title_bar_iv_back);
		divider = findViewById(R.id.title_bar_devider);
		titleText = (TextView) findViewById(R.id.title_bar_tv_title);
		rightButton = (ImageView) findViewById(R.id.imageViewButton);
		topButton = (ImageView) findViewById(R.id.title_bar_iv_top);
		typeViewButton = (ImageView) findViewById(R.id.title_bar_iv_type_view);
		searchButton = (ImageView) findViewById(R.id.title_bar_iv_epg_search);
		textButton = (TextView) findViewById(R.id.title_bar_tv_text_button);
		titleBarButton = (Button) findViewById(R.id.buttonTitleBar);
		
		// Each of these views must exist in the layout, because a missing id leaves a null field
		// and the call here throws, failing construction.
		menuFrame.setOnClickListener(this);
		backButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		topButton.setOnClickListener(this);
		typeViewButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		textButton.setOnClickListener(this);
		titleBarButton.setOnClickListener(this);
	}
	
	
	
	////
	////	メソッド
	////
	
	/**
	 * 表示設定　受信フラグをセットして初期化します
	 * 
	 * @param activity クリック通知先
	 * @param flag 設定フラグ
	 * @param title 画面タイトル
	 */
	public final void applyFlags(BaseActivity activity, int flag, String title)
	{
		// パラメータをリスナにも記録
		listener = activity;
		
		// ---***flag***--- //
		// メニューボタンの表示 0bit目     0表示しない, 1表示する
		// 戻るボタンの表示 1bit目    0表示しない, 1表示する
		// 右ボタンの表示  2bit目       0表示しない, 1表示する
		// トップボタンの表示  3bit目    0表示しない, 1表示する
		// リスト表示 / グリッド表示  4bit目     0表示しない, 1表示する
		// 検索ボタンの表示  5bit目     0表示しない, 1表示する
		// テキストボタンの表示  6bit目     0表示しない, 1表示する
		// ボタンの表示  7bit目     0表示しない, 1表示する
		
		
		// 機能ボタンの可視／不可視をセット
		// メニューボタン
		if ((flag & 1) == 1) {
			// Each bit is tested on its own. Example: flag 6 (binary 110) hides the menu frame,
			// shows the back and right buttons, hides the rest, and shows the divider because bit
			// 1 is set.
			menuFrame.setVisibility(View.VISIBLE);
		}else{
			menuFrame.setVisibility(View.GONE);
		}
		
		// 戻るボタン
		if ((flag & 2) == 2) {
			backButton.setVisibility(View.VISIBLE);
		}else{
			backButton.setVisibility(View.GONE);
		}

		// The divider shows when either the menu bit or the back bit is set, so flag 0 hides it
		// along with every button.
		if ((flag & 1) == 1 || (flag & 2) == 2) {
			divider.setVisibility(View.VISIBLE);
		} else {
			divider.setVisibility(View.GONE);
		}

		if ((flag & 4) == 4) {
			rightButton.setVisibility(View.VISIBLE);
		}else{
			rightButton.setVisibility(View.GONE);
		}
		
		if ((flag & 8) == 8) {
			topButton.setVisibility(View.VISIBLE);
		}else{
			topButton.setVisibility(View.GONE);
		}

		// TYPE_VIEW　true=リスト表示、false=グリッド表示
		if ((flag & 16) == 16) {
			typeViewButton.setVisibility(View.VISIBLE);
			// The icon follows the stored typeViewList, so a setTypeView call made while the
			// button was hidden still decides the icon.
			if (typeViewList) {
				typeViewButton.setImageResource(R.drawable.actionbar_icon_list);
			} else {
				typeViewButton.setImageResource(R.drawable.actionbar_grid);
			}
		}else{
			typeViewButton.setVisibility(View.GONE);
		}
		
		if ((flag & 32) == 32) {
			searchButton.setVisibility(View.VISIBLE);
		}else{
			searchButton.setVisibility(View.GONE);
		}
		
		if ((flag & 64) == 64) {
			textButton.setVisibility(View.VISIBLE);
		}else{
			textButton.setVisibility(View.GONE);
		}
		
		if ((flag & 128) == 128) {
			titleBarButton.setVisibility(View.VISIBLE);
		}else{
			titleBarButton.setVisibility(View.GONE);
		}
		
		// タイトルをセット
		titleText.setText(title);
	}
	
	

	////
	////	リスナ
	////
	
	
	
	@Override
	public final void onClick(View view)
	{
		// Clicks that arrive before applyFlags has set listener are dropped.
		if (view == null || listener == null) {
			return;
		}
		
		synchronized (view)
		{
			// Dispatch happens only when MyApplication.throttleClick returns true for this view,
			// and it runs inside a lock on the view itself.
			if (MyApplication.throttleClick(view))
			{
				final int id = view.getId();
				
				if (id == R.id.title_bar_fr_menu) {
					listener.startMenuActivity(view);
				}
				
				else if (id == R.id.title_bar_iv_back) {
					listener.goBack();
				}
				
				else if (id == R.id.imageViewButton) {
					listener.showWishList();
				}
				
				else if (id == R.id.title_bar_iv_top) {
					listener.showMenu();
				}
				
				else if (id == R.id.title_bar_iv_type_view) {
					listener.showCart();
				}
				
				else if (id == R.id.title_bar_iv_epg_search) {
					listener.showSale();
				}
				
				else if (id == R.id.title_bar_tv_text_button || id == R.id.title_bar_iv_icon_bell) {
					listener.showHistory();
				}
				
				else if (id == R.id.buttonTitleBar) {
					listener.showSearch();
				}

			}
		}
	}
	
	
	
	////
	////	ゲッター / セッター
	////
	
	
	
	/**
	 * タイトルを設定します。
	 */
	public void setTextTitle(String title) {
		// A null title is ignored and leaves the current text, whereas applyFlags passes its title
		// straight to setText.
		if (titleText != null && title != null) {
			titleText.setText(title);
		}
	}
	
	
	
	/**
	 * タイトルのグラビティ値を設定します。
	 */
	public void setGravityTvTitle(int gFlag) {
		if (titleText != null) {
			// Negative values are skipped, while 0 and up go to setGravity unchanged.
			if (gFlag > -1)
				titleText.setGravity(gFlag);
		}
	}
	
	
	
	/**
	 * typeView ボタン表示切換
	 */
	public void setInvisibleTypeView(boolean invisible) {
    	if (typeViewButton == null) return;
    	// INVISIBLE keeps the button's space in the bar, unlike the GONE that applyFlags uses, and
    	// this does not check bit 16.
    	if (invisible)
    		typeViewButton.setVisibility(View.INVISIBLE);
    	else
    		typeViewButton.setVisibility(View.VISIBLE);
	}
	
	
	
	/**
	 * typeView ボタンのアイコンを設定します。
	 */
	public void setTypeView(boolean typeViewList) {
		// The choice is stored before the null check, so a later applyFlags with bit 16 set still
		// uses it.
		this.typeViewList = typeViewList;
		
		if (typeViewButton == null) return;
		
		if (typeViewList) {
			typeViewButton.setImageResource(R.drawable.actionbar_icon_list);
		}
		else {
			typeViewButton.setImageResource(R.drawable.actionbar_grid);
		}
	}
	
	
	
	
	/**
	 * テキストボタンのテキストを変更します。
	 */
	public void setTextButtonText(String buttonText) {
		if (textButton != null) {
			textButton.setText(buttonText);
		}
	}
	
	
	
	/**
	 * テキストボタンのイメージを変更します。
	 */
	public void setTextButtonImage(int resId)
	{
		if (textButton != null) {
			// The resource replaces the text button's background, so the text set by
			// setTextButtonText stays in place.
			textButton.setBackgroundResource(resId);
		}
	}
	
	
}
