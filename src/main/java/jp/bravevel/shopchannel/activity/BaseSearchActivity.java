/*
 * Connects a keyword input box to a product search screen. A non-empty keyword from
 * onKeyWordSearch or onKeyWordSubmit goes to startSearch, which stores a new SearchProdParams in
 * searchParams. openSearchResults then reads searchParams and starts SearchProductActivity. The
 * input is hidden in onPause, shown in onResume, and dismissed when the menu opens. keyWordLayout
 * is never assigned in this class, so every use of it checks for null.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.BaseActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import jp.bravevel.shopchannel.params.SearchProdParams;
import jp.bravevel.shopchannel.utils.ViewUtils;
import jp.bravevel.shopchannel.views.EditKeyWordLayout;

public class BaseSearchActivity extends BaseActivity implements EditKeyWordLayout.EditKeyWordListener {

	/**
	 *	検索パラメータ
	 */
	private SearchProdParams searchParams = null;


	protected int previewCount=4;
	protected EditKeyWordLayout keyWordLayout;

	@Override
	protected void releaseView() {
		super.releaseView();
		
		// 検索ボックスの解放
		ViewUtils.release(keyWordLayout);
		
		
		// 検索パラメータ
		searchParams=null;
	}

	@Override
	protected void onMenuOpening() {
		if(keyWordLayout!=null){
			keyWordLayout.dismissInput();
		}
		super.onMenuOpening();
	}

	@Override
	protected void onShowHideKeyboard(boolean show) {
		if(!show){
			// キーボード表示から戻る時通常画面に戻す
			if(keyWordLayout!=null){
				keyWordLayout.requestFocus();
			}
		}
		super.onShowHideKeyboard(show);
	}

	/**
	 *	キーワードをクリアする
	 */
	public void clearKeyWord(){
		if(keyWordLayout!=null){
			keyWordLayout.setText("");
		}
	}
	
	/**
	 *	キーワード設定
	 */
	public void onKeyWordChange(String keyWord) {
		// サブクラスで限定する
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	protected void onPause() {
		
		// タイトルバー用検索クラスを非表示
		hideKeyWordLayout();
		
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		// タイトルバー用検索クラスを表示
		if(!isPaused){
			showKeyWordLayout();
		}
		super.onResume();
	}
	
	protected void hideKeyWordLayout(){
		if(keyWordLayout!=null){
			keyWordLayout.hideInput();
		}
	}
	
	public void onKeyWordFocus() {
		// サブクラスで限定する
	}

	/**
	 * This check repeats the one in startSearch, so an empty or null keyword returns before any
	 * params are built.
	 */
	public void onKeyWordSearch(String keyword) {
		// 空文字は処理しない
		if(TextUtils.isEmpty(keyword)){
			return;
		}
		startSearch(keyword);	
	}

	/**
	 *		@implements EditKeyWordLayout.EditKeyWordListener
	 */
	public void onKeyWordSubmit(String keyword) {
		// 空文字は処理しない
		if(TextUtils.isEmpty(keyword)){
			return;
		}
		startSearch(keyword);
	}
	
	public void onKeyWordCancel() {
		// サブクラスで限定する
		
	}
	
	protected void showKeyWordLayout(){
		if(keyWordLayout!=null&&!isDrawerOpen()){
			keyWordLayout.showInput();
		}
	}


	protected void startSearch(String keyword){
		// 空文字列の場合何もせずに戻る
		if(TextUtils.isEmpty(keyword)){
			return;
		}
		// 検索パラメータを作成
		searchParams=new SearchProdParams();
		searchParams.setKeyWord(keyword);
		// The preview count is fixed at 4 here and is not read from previewCount.
		searchParams.setPreview(4);
		
		// 検索結果画面へ遷移
		openSearchResults();
		
	}

	/**
	 * Reads searchParams, so it depends on startSearch having run; after releaseView the field is
	 * null again.
	 */
	protected void openSearchResults() {
		Intent sintent=new Intent(getApplicationContext(),SearchProductActivity.class);

		// 検索パラメータがある場合のみ設定
		if (searchParams != null) {
			sintent.putExtra("EX_SEARCH_PROD_PARAMS",
					searchParams);
		}
		startActivity(sintent);
	}

	
	
}
