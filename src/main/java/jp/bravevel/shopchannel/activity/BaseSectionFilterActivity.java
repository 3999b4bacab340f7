/*
 * Lists RootItem entries with keyword filtering, an alphabet index and optional single selection.
 * onCreate sets the b04_brand_activity layout, and setupView finds the list, keyword and selector
 * views and registers this class as the keyword and item-click listener. setupAdapter builds a
 * FilterableItemAdapter from items, sectionPositions and checkedKeys on its first call and
 * afterwards only notifies it, so it needs listView from setupView. Each keyword change filters
 * the adapter and hides the alphabet selector while the text is non-empty. Keyboard show and hide
 * events update the adapter, the selector scroll and the selector margins.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.BaseActivity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.adapter.FilterableItemAdapter;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.views.AlphabetIndexSelector;
import jp.bravevel.shopchannel.views.EditKeyWordLayout;

/**
 * リスト表示 絞込＆選択のベースActivity
 * 
 * @param <T> リスト項目の型
 */
public abstract class BaseSectionFilterActivity<T extends RootItem>
		extends BaseActivity implements AdapterView.OnItemClickListener,
		EditKeyWordLayout.EditKeyWordListener {

	/** 検索キーワード */
	protected String keyWord = "";

	/** 検索結果リスト */
	private ListView listView;

	/** アルファベット */
	protected AlphabetIndexSelector alphabetSelector;

	/** リスト用アダプタ */
	protected FilterableItemAdapter<T> adapter;

	/** キーワード入力レイアウト */
	protected EditKeyWordLayout keyWordLayout;

	/** リスト用アダプタ データ */
	protected ArrayList<T> items = new ArrayList<T>();

	/** セクション位置を保持する。 */
	protected ArrayList<Integer> sectionPositions = new ArrayList<Integer>();

	/** 選択可能なリストの場合はtrue */
	protected boolean singleSelect = false;

	/** 選択されたリスト */
	protected Set<String> checkedKeys = new HashSet<String>();

	/** リクエストカウンタ */
	protected AtomicInteger requestCounter = new AtomicInteger(0);

	
	@Override
	protected void loadDataScreen() {
		// After the base load, the abstract refreshSelector lets the subclass update the alphabet
		// selector state.
		super.loadDataScreen();
		
		// セレクターの状態を更新
		refreshSelector();
		
	};


	/**
	 * セレクターの状態を更新する
	 */
	abstract void refreshSelector();

	@Override
	protected void loadDataScreenRetry() {
		super.loadDataScreenRetry();
		
		// 読み込み中でない場合はここで状態の更新を行う
		if(!isLoading()){
			refreshSelector();
		}
	};

	/**
	 * リリース処理
	 */
	@Override
	protected void releaseView() {
		super.releaseView();

		// With items nulled, setupAdapter returns at once, and with the adapter null the keyword
		// callbacks no longer filter.
		adapter = null;
		items = null;
		sectionPositions = null;
	}

	/**
	 * @implements EditKeyWordLayout.EditKeyWordListener
	 */
	public void onKeyWordSubmit(String v) {
		// A submitted keyword filters the list the same way a typed change does.
		if (adapter != null) {
			// リストフィルタリング
			adapter.getFilter().filter(v);
		}
	}

	@Override
	protected void closeDialog() {
		super.closeDialog();

		// The input is hidden only when shouldLoadData() is true.
		if (shouldLoadData()) {
			hideKeyWordLayout();
		}
	}

	/**
	 * ビューの初期化
	 */
	@Override
	protected void setupView() {
		super.setupView();

		// リスト表示用ビュー
		listView = (ListView) this.findViewById(R.id.base_lv_result);

		// キーワード入力用ビュー
		keyWordLayout = (EditKeyWordLayout) this
				.findViewById(R.id.b04_filter_et);

		// アルファベットセレクター
		alphabetSelector = (AlphabetIndexSelector) findViewById(R.id.alphabetSelector);

		// キーワードリスナーの登録
		bindKeyWordListener();

		// タイトルバーの設定
		if (titleBarView != null) {
			// タイトルバーに文字列を設定
			updateTitleBar(singleSelect ? 5 : 1, keyWord);
		}

		// Only single-select lists get a decision label as the right-hand title bar text.
		if (this.singleSelect) {
			// 選択設定
			titleBarView.setRightText(getString(R.string.BUTTON_DECISION));
		}

		// リスト選択時のリスナーを登録
		listView.setOnItemClickListener(this);

		// キーボード表示のリスナーの登録
		initKeyboardListener();
	}

	/**
	 * キーワードリスナーの登録
	 */
	private void bindKeyWordListener() {
		if (keyWordLayout != null) {
			keyWordLayout.setEditKeyWordListener(this);
		}
	}

	@Override
	protected void checkLoginState() {

		// When not paused, data loading is triggered first, and the input is shown only if the
		// drawer is closed and shouldLoadData() reports nothing pending.
		if (!isPaused) {

			loadDataIfNeeded();

			// タイトルバー用検索クラスを表示
			if (keyWordLayout != null) {
				if (!isDrawerOpen() && !shouldLoadData()) {
					keyWordLayout.showInput();
				}
			}
		}
	}

	/**
	 * タイトルバー用検索クラスを非表示
	 */
	private void hideKeyWordLayout() {
		if (keyWordLayout != null) {
			keyWordLayout.hideInput();
		}
	}

	@Override
	protected void onMenuOpening() {
		// タイトルバー用検索クラスを非表示にする
		if (keyWordLayout != null) {
			keyWordLayout.dismissInput();
		}
		super.onMenuOpening();
	}

	/**
	 * キーボードのレイアウト変更のリスナー
	 */
	@Override
	protected void onShowHideKeyboard(boolean show) {

		// The adapter receives the keyboard state, and the selector scroll is cancelled on both
		// show and hide, but only once an adapter exists.
		if (adapter != null) {
			adapter.setKeyboardShown(show);

			// キーボード表示時にセレクターのスクロールを解除
			if (alphabetSelector != null) {
				alphabetSelector.cancelScroll();
			}
		}
		// キーボードを隠す時
		if (!show) {
			// When the keyboard hides, focus returns to the keyword layout.
			keyWordLayout.requestFocus();
		}
		super.onShowHideKeyboard(show);

		// 上下のアルファベットを配置
		updateAlphabetMargin(show);
	}

	@Override
	public void onKeyWordCancel() {
	}

	@Override
	public void onKeyWordChange(String key) {
		if (adapter != null) {
			// リストフィルタリング
			adapter.getFilter().filter(key);

			// アルファベットセレクターの表示制御
			if (alphabetSelector != null) {
				// For example, typing "a" hides the selector (GONE), and clearing the text back to
				// empty makes it visible again.
				if (!TextUtils.isEmpty(key)) {
					alphabetSelector.setVisibility(View.GONE);
				} else {
					alphabetSelector.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	public void onKeyWordSearch(String keystr) {
	}

	@Override
	public void clearKeyWord() {
		// Both the entered text and the adapter filter are reset, so the full list shows again.
		keyWordLayout.setText("");
		if (adapter != null) {
			adapter.clearFilter();
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// コンテンツビュー設定
		setContentView(R.layout.b04_brand_activity);

	}

	@Override
	protected void onPause() {

		// タイトルバー用検索クラスを非表示
		hideKeyWordLayout();

		super.onPause();
	}

	/**
	 * セレクターの上下にマージンを設定する
	 */
	private void updateAlphabetMargin(boolean show) {
		// キーボードが表示されたことによってアルファベットにマージンを設定する
		if (alphabetSelector != null) {
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) alphabetSelector
					.getLayoutParams();
			// While the keyboard is shown the selector gets zero top and bottom margins, and on
			// hide the dimension resources restore them.
			if (show) {
				params.topMargin = 0;
				params.bottomMargin = 0;
			} else {
				params.topMargin = getResources().getDimensionPixelSize(
						R.dimen.index_alphabet_margin_top);
				params.bottomMargin = getResources().getDimensionPixelSize(
						R.dimen.index_alphabet_margin_bottom);
			}
		}
	}

	protected void setupAdapter() {

		// This guard covers the state after releaseView has nulled items.
		if (items == null) {
			return;
		}

		// データを設定する
		if (adapter == null) {
			// リスト用アダプタ
			adapter = new FilterableItemAdapter<T>(getApplicationContext(),
					items, sectionPositions, checkedKeys);

			// リスト作成
			listView.setAdapter(adapter);

			// アルファベットセレクター
			if (alphabetSelector != null) {
				// The alphabet selector is bound to the list once, at the moment the adapter is
				// created.
				alphabetSelector.setListView(listView);
			}

		} else {
			adapter.notifyDataSetChanged();
		}
	}

}
