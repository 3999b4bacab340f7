/*
 * Builds and drives the ordering section of a product detail screen: it inflates its layout once,
 * checks that every required child view exists, and attaches click listeners that carry fixed
 * integer action codes. bindProduct is the entry point for each product. It hides every section,
 * then picks by sale type between the colour/size panel (types 0–2 and 7) and the
 * set-configuration child list (types 3–6). It then chooses which order buttons show, and fills
 * the catch copy and up to three wear reviews. Later calls such as selectSubProd,
 * collectSelectedCodes and setSelectedSize read the productDetailInfo, childProdInfos, adapter and
 * selectedConfigIndex that bindProduct and setupSetConfigAdapter leave behind, so they need a
 * bound product first.
 */
package jp.bravevel.shopchannel.views;

import app.listeners.MultiActionDialogListener;
import app.listeners.DeliveryIntervalDialog;

import app.dranebex.ClickHandler;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.product.ProductUtils;

import app.ui.ProgressHideCallback;

import app.ui.ProductReviewAdapter2;

import app.text.span.ViewFinder;

import app.ui.adapters.ItemListAdapter;

import app.ui2.ProductActionClickListener;

import app.ui2.Stage;

import app.databinding.MovieStylingBinding;

import com.bumptech.glide.Glide;

import com.bumptech.glide.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import chain.ChainNode;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.ChildProdInfo;
import jp.bravevel.shopchannel.models.ProdDetailInfo;
import jp.bravevel.shopchannel.models.SetConfigDetail;
import jp.bravevel.shopchannel.models.SetConfigDisplay;
import jp.bravevel.shopchannel.models.SubProdInfo;
import jp.bravevel.shopchannel.models.WearReviewDetailInfo;
import jp.bravevel.shopchannel.models.WearReviewInfo;

import viewbinding.ActivityBinding;

import androidx.core.content.ContextCompat;

import app.callbacks.SelectionListener;

import util.AppUtils;

import strings.StringUtils;

/**
 * 商品詳細画面の C パート。
 * カラー・サイズ選択、セット構成の選択、購入ボタンの表示切替、着用レビューの表示を扱う。
 */
public class C02ProductPartC extends LinearLayout implements SelectionListener {

	/**
	 * Starting value of selectedConfigIndex, so the first entry of the product's configuration
	 * display list is used until a selection moves it.
	 */
	public static final int initialIndex = 0;

	/**
	 * Holds the root layout together with the movie and styling bindings created in the
	 * constructor.
	 */
	public final ChainNode binding;
	/**
	 * Number of the bound product; bindProduct compares the incoming number with this one to
	 * decide whether the set-configuration choice must be reset.
	 */
	public String productNo = "";
	public String productSubNo = "";
	public String selectedSeriesNos = "", selectedSubCds = ""; // will be like 123,345,111....
	/**
	 * A copy of the product's sub-product list, refilled by updateColorSizeSection; bindProduct
	 * runs the single-type out-of-stock check against it.
	 */
	public final ArrayList<SubProdInfo> allSubProdInfos = new ArrayList<>();
	/**
	 * Child rows for set products, rebuilt from productDetailInfo whenever the configuration or
	 * stock status is recomputed; collectSelectedCodes walks it by the same index as the adapter
	 * rows.
	 */
	public ArrayList<ChildProdInfo> childProdInfos = new ArrayList<>();
	public final Context context;
	/**
	 * Must be assigned from outside before showOutOfStockDialog can show anything, because that
	 * method does nothing while this is null.
	 */
	public DeliveryIntervalDialog outOfStockDialog;
	/**
	 * Set by bindProduct only when a sold-out single product with one sub-product takes the
	 * stock-notice mail button path; otherwise it keeps its earlier value.
	 */
	public SubProdInfo arrivalReserveSubInfo;
	/**
	 * Row position waiting to be applied to the set adapter; -1 is the initial value.
	 * setupSetConfigAdapter copies it into each new adapter so the selection survives a rebuild.
	 */
	public int pendingIndex = -1;
	/**
	 * Index into productDetailInfo.getConfigDisplayList(); selectSubProd and setupSetConfigAdapter
	 * move it, and bindProduct resets it when the product number changes.
	 */
	public int selectedConfigIndex = initialIndex;

	public final C02PartCNormalLayout normalLayout;

	// セット商品系
	public final TextView discountText, searchText, intervalText;
	/**
	 * Tapping this row sends action code 8 to ProductActionClickListener; bindProduct shows it
	 * only for sale types 6 and 7.
	 */
	public final LinearLayout intervalLayout;
	// 注文ボタン系
	public final LinearLayout saleType12Layout;

	public final Button addToCartButton;
	public final Button outOfStockButton;
	public final Button outOfStockMailButton;

	public final LinearLayout content345Layout;
	/**
	 * Shown by updateSectionText and hidden at the start of every bindProduct.
	 */
	public final LinearLayout sectionLayout;

	public final Button fastOrderButton;
	public final LinearLayout webDisableLayout;
	public final TextView webFastOrderText, sectionTitleText, sectionContentText, salePointText;

	/**
	 * Adapter for the set child rows, created in setupSetConfigAdapter; it stays null for non-set
	 * products, and selectSubProd and setSelectedSize use it directly.
	 */
	public ProductReviewAdapter2 adapter;
	public ProdDetailInfo productDetailInfo;

	// sub view for wear review
	public final LinearLayout wearReviewLayout;
	/**
	 * Maps each review Stage to one of the three review blocks, so a stage's position in the
	 * product's review list picks its block.
	 */
	public final HashMap<Stage, LinearLayout> wearReviewLayouts = new HashMap<>();
	/**
	 * For each Stage, the seven evaluation-scale rows in layout order; row j shows the j-th detail
	 * entry of that stage's review.
	 */
	public final HashMap<Stage, List<LinearLayout>> wearReviewScaleLayouts = new HashMap<>();

	/**
	 * Downstream receiver for position changes forwarded by onPositionChanged; it may stay null.
	 */
	public SelectionListener colorSizeListener;

	public C02ProductPartC(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		// Inflated with attachToRoot false and then added by hand, so rootView is the inflated
		// layout itself and not this view.
		View rootView = LayoutInflater.from(context).inflate(R.layout.c02_part_c, this, false);
		addView(rootView);

		// 必須 View の存在確認（欠けていれば ID 名付きで例外）
		if (ViewFinder.findChildViewById(R.id.c02_part_c_btn_add_to_cart, rootView) == null) {
			throw missingView(rootView, R.id.c02_part_c_btn_add_to_cart);
		}
		if (ViewFinder.findChildViewById(R.id.c02_part_c_btn_fast_order, rootView) == null) {
			throw missingView(rootView, R.id.c02_part_c_btn_fast_order);
		}
		if (ViewFinder.findChildViewById(R.id.c02_part_c_btn_outoffStock, rootView) == null) {
			throw missingView(rootView, R.id.c02_part_c_btn_outoffStock);
		}
		if (ViewFinder.findChildViewById(R.id.c02_part_c_btn_outoffStock_mail, rootView) == null) {
			throw missingView(rootView, R.id.c02_part_c_btn_outoffStock_mail);
		}
		if (ViewFinder.findChildViewById(R.id.c02_part_c_ll_3_4_5_6_content, rootView) == null) {
			throw missingView(rootView, R.id.c02_part_c_ll_3_4_5_6_content);
		}
		if (ViewFinder.findChildViewById(R.id.c02_part_c_ll_color_size_normal, rootView) == null) {
			throw missingView(rootView, R.id.c02_part_c_ll_color_size_normal);
		}

		View movieView = ViewFinder.findChildViewById(R.id.c02PartCDraneBexMovie, rootView);
		if (movieView == null) {
			throw missingView(rootView, R.id.c02PartCDraneBexMovie);
		}
		Button movieViewMoreButton = (Button)ViewFinder.findChildViewById(R.id.buttonViewMore, movieView);
		if (movieViewMoreButton == null) {
			throw missingView(movieView, R.id.buttonViewMore);
		}
		RecyclerView movieRecyclerView = (RecyclerView)ViewFinder.findChildViewById(R.id.recyclerViewMovieList, movieView);
		if (movieRecyclerView == null) {
			throw missingView(movieView, R.id.recyclerViewMovieList);
		}
		// The movie and styling blocks share the buttonViewMore ID, so each lookup is scoped to
		// its own block view to get the right button.
		MovieStylingBinding movieBinding = new MovieStylingBinding((LinearLayout)movieView, movieViewMoreButton, movieRecyclerView, 0);

		View stylingView = ViewFinder.findChildViewById(R.id.c02PartCDraneBexStyling, rootView);
		if (stylingView == null) {
			throw missingView(rootView, R.id.c02PartCDraneBexStyling);
		}
		Button stylingViewMoreButton = (Button)ViewFinder.findChildViewById(R.id.buttonViewMore, stylingView);
		if (stylingViewMoreButton == null) {
			throw missingView(stylingView, R.id.buttonViewMore);
		}
		RecyclerView stylingRecyclerView = (RecyclerView)ViewFinder.findChildViewById(R.id.recyclerViewStylingList, stylingView);
		if (stylingRecyclerView == null) {
			throw missingView(stylingView, R.id.recyclerViewStylingList);
		}
		MovieStylingBinding stylingBinding = new MovieStylingBinding((LinearLayout)stylingView, stylingViewMoreButton, stylingRecyclerView, 1);

		if (ViewFinder.findChildViewById(R.id.c02_part_c_tv_sale_point, rootView) == null) {
			throw missingView(rootView, R.id.c02_part_c_tv_sale_point);
		}
		View webDisableView = ViewFinder.findChildViewById(R.id.c02_part_c_tv_web_disable, rootView);
		if (webDisableView == null) {
			throw missingView(rootView, R.id.c02_part_c_tv_web_disable);
		}
		if (ViewFinder.findChildViewById(R.id.c02_tv_web_disable_call_btn, webDisableView) == null) {
			throw missingView(webDisableView, R.id.c02_tv_web_disable_call_btn);
		}
		if (ViewFinder.findChildViewById(R.id.c02_part_c_tv_web_fast_order, rootView) == null) {
			throw missingView(rootView, R.id.c02_part_c_tv_web_fast_order);
		}
		View wearReviewView = ViewFinder.findChildViewById(R.id.c02_part_c_wear_review, rootView);
		if (wearReviewView == null) {
			throw missingView(rootView, R.id.c02_part_c_wear_review);
		}
		if (ViewFinder.findChildViewById(R.id.linearlayoutWearReviewTitle, wearReviewView) == null) {
			throw missingView(wearReviewView, R.id.linearlayoutWearReviewTitle);
		}
		View wearReviewBase1 = ViewFinder.findChildViewById(R.id.wear_review_base_1, wearReviewView);
		if (wearReviewBase1 == null) {
			throw missingView(wearReviewView, R.id.wear_review_base_1);
		}
		// The result of bind is not kept; the call binds each review block's subviews and fails
		// early if the block is malformed.
		ActivityBinding.bind(wearReviewBase1);
		View wearReviewBase2 = ViewFinder.findChildViewById(R.id.wear_review_base_2, wearReviewView);
		if (wearReviewBase2 == null) {
			throw missingView(wearReviewView, R.id.wear_review_base_2);
		}
		ActivityBinding.bind(wearReviewBase2);
		View wearReviewBase3 = ViewFinder.findChildViewById(R.id.wear_review_base_3, wearReviewView);
		if (wearReviewBase3 == null) {
			throw missingView(wearReviewView, R.id.wear_review_base_3);
		}
		ActivityBinding.bind(wearReviewBase3);
		if (ViewFinder.findChildViewById(R.id.linearLayoutShare, rootView) == null) {
			throw missingView(rootView, R.id.linearLayoutShare);
		}

		binding = new ChainNode((LinearLayout)rootView, movieBinding, stylingBinding, 28);
		// The casts assume the layout declares these views with matching types; a different widget
		// type throws ClassCastException here.
		normalLayout = (C02PartCNormalLayout)findViewById(R.id.c02_part_c_ll_color_size_normal);

		// セット商品系
		discountText = (TextView)findViewById(R.id.c02_part_c_saletype12_tv_discount);
		searchText = (TextView)findViewById(R.id.c02_part_c_saletype12_tv_search);
		// 日にち指定
		intervalText = (TextView)findViewById(R.id.c02_part_c_tv_interval);

		intervalLayout = (LinearLayout)findViewById(R.id.c02_part_c_ll_interval);

		// 注文ボタン系
		saleType12Layout = (LinearLayout)findViewById(R.id.c02_part_c_ll_saletype_12);

		addToCartButton = (Button)findViewById(R.id.c02_part_c_btn_add_to_cart);
		outOfStockButton = (Button)findViewById(R.id.c02_part_c_btn_outoffStock);
		outOfStockMailButton = (Button)findViewById(R.id.c02_part_c_btn_outoffStock_mail);
		webDisableLayout = (LinearLayout)findViewById(R.id.c02_part_c_tv_web_disable);
		fastOrderButton = (Button)findViewById(R.id.c02_part_c_btn_fast_order);
		webFastOrderText = (TextView)findViewById(R.id.c02_part_c_tv_web_fast_order);
		content345Layout = (LinearLayout)findViewById(R.id.c02_part_c_ll_3_4_5_6_content);
		sectionLayout = (LinearLayout)findViewById(R.id.c02_part_c_34567_ll_section);
		sectionTitleText = (TextView)findViewById(R.id.c02_part_c_34567_tv_section);
		sectionContentText = (TextView)findViewById(R.id.c02_part_c_34567_tv_content);
		salePointText = (TextView)findViewById(R.id.c02_part_c_tv_sale_point);

		LinearLayoutManager layoutWrapper = new LinearLayoutManager(context);
		// Both lists scroll horizontally, and each gets its own manager because a LayoutManager
		// instance can serve only one RecyclerView.
		layoutWrapper.setOrientation(RecyclerView.HORIZONTAL);
		stylingRecyclerView.setLayoutManager(layoutWrapper);
		// Clearing the pool drops any cached item views before first use.
		stylingRecyclerView.getRecycledViewPool().clear();
		stylingViewMoreButton.setOnClickListener(
			new ProductActionClickListener(this, 0)
		);

		//動画
		LinearLayoutManager layoutWrapper2 = new LinearLayoutManager(context);
		layoutWrapper2.setOrientation(RecyclerView.HORIZONTAL);
		movieRecyclerView.setLayoutManager(layoutWrapper2);
		movieRecyclerView.getRecycledViewPool().clear();
		movieViewMoreButton.setOnClickListener(
			new ProductActionClickListener(this, 1)
		);

		// The three review blocks are registered only when the review container exists. The loop
		// below then expects a block for every Stage value, because it calls findViewById on each
		// one without a null check.
		wearReviewLayout = (LinearLayout)findViewById(R.id.c02_part_c_wear_review);
		if (wearReviewLayout != null) {
			wearReviewLayouts.put(Stage.First, (LinearLayout)wearReviewLayout.findViewById(R.id.wear_review_base_1));
			wearReviewLayouts.put(Stage.Second, (LinearLayout)wearReviewLayout.findViewById(R.id.wear_review_base_2));
			wearReviewLayouts.put(Stage.Third, (LinearLayout)wearReviewLayout.findViewById(R.id.wear_review_base_3));
			for (Stage stage : Stage.values()) {
				LinearLayout layout = wearReviewLayouts.get(stage);
				List<LinearLayout> scaleLayouts = new ArrayList<>();
				// Add order fixes the index: scale_1 is index 0, through scale_7 at index 6, and
				// setWearReviewLayout matches that index to detail entries.
				scaleLayouts.add((LinearLayout)layout.findViewById(R.id.wear_review_evaluation_scale_1));
				scaleLayouts.add((LinearLayout)layout.findViewById(R.id.wear_review_evaluation_scale_2));
				scaleLayouts.add((LinearLayout)layout.findViewById(R.id.wear_review_evaluation_scale_3));
				scaleLayouts.add((LinearLayout)layout.findViewById(R.id.wear_review_evaluation_scale_4));
				scaleLayouts.add((LinearLayout)layout.findViewById(R.id.wear_review_evaluation_scale_5));
				scaleLayouts.add((LinearLayout)layout.findViewById(R.id.wear_review_evaluation_scale_6));
				scaleLayouts.add((LinearLayout)layout.findViewById(R.id.wear_review_evaluation_scale_7));
				wearReviewScaleLayouts.put(stage, scaleLayouts);
			}
		}

		// Each control gets a distinct action code from 2 to 9, and codes 0 and 1 belong to the
		// styling and movie buttons above, so the listener can tell the eleven sources apart.
		addToCartButton.setOnClickListener(new ProductActionClickListener(this, 2));
		saleType12Layout.setOnClickListener(new ProductActionClickListener(this, 3));
		outOfStockMailButton.setOnClickListener(new ProductActionClickListener(this, 4));
		fastOrderButton.setOnClickListener(new ProductActionClickListener(this, 5));
		webFastOrderText.setOnClickListener(new ProductActionClickListener(this, 6));
		findViewById(R.id.c02_tv_web_disable_call_btn).setOnClickListener(new ProductActionClickListener(this, 7));
		intervalLayout.setOnClickListener(new ProductActionClickListener(this, 8));
		findViewById(R.id.linearLayoutShare).setOnClickListener(new ProductActionClickListener(this, 9));
	}

	/**
	 * Builds but does not throw the exception, so callers write throw missingView(...).
	 * getResourceName throws Resources.NotFoundException when the ID is not a known resource.
	 */
	private static NullPointerException missingView(View parent, int id) {
		String resourceName = parent.getResources().getResourceName(id);
		return new NullPointerException("Missing required view with ID: ".concat(resourceName));
	}

	/**
	 * Marks subInfo as the only selected sub-product in every child's list, re-picks the set
	 * configuration closest to the new choice for sale types 3 and 4, refreshes stock status and
	 * redraws the child rows. It dereferences productDetailInfo, subInfo and adapter without
	 * guards beyond the first block, so a product must be bound first.
	 */
	public final void selectSubProd(SubProdInfo subInfo) {

		// Selection flags are set only when an adapter exists, because the rows being redrawn come
		// from that adapter.
		if (adapter != null && childProdInfos != null && subInfo != null) {
			for (int i = 0; i < childProdInfos.size(); i++) {
				ChildProdInfo currentChild = childProdInfos.get(i);

				if (currentChild == null) {
					continue;
				}
				ArrayList<SubProdInfo> childSubList = currentChild.getSubInfoList();
				if (childSubList != null && childSubList.size() > 0) {
					int selectedPos = -1;
					for (int j = 0; j < childSubList.size(); j++) {
						SubProdInfo sub = childSubList.get(j);
						// isEquals decides the match. Every other entry in the list is cleared, so
						// after the loop at most the matching entries carry the selected flag.
						boolean earlyExit = sub.isEquals(subInfo);
						if (earlyExit) {
							sub.setSelected(true);
							selectedPos = j;
						} else {
							sub.setSelected(false);
						}
					}
					if (selectedPos != -1) {
						childSubList.size();
					}
				}
			}
		}

		// Only sale types 3 and 4 move selectedConfigIndex; types 5 and 6 keep whatever
		// configuration is already chosen.
		if (productDetailInfo.getSaleType() == 3 || productDetailInfo.getSaleType() == 4) {
			// 前回選択されたconfig取得

			ArrayList<SetConfigDisplay> setConfigDisplays = productDetailInfo.getConfigDisplayList();

			//選択した系列NO+SUBCDを取得
			String seriesNoSub = subInfo.getProdSeriesNo() + subInfo.getProdNoSubCd();
			if (setConfigDisplays != null) {
				SetConfigDisplay curselect = setConfigDisplays.get(selectedConfigIndex);
				StringBuilder curSalcnfgSeqNum = new StringBuilder();

				ArrayList<SetConfigDetail> curselectConfigs = curselect.getConfigDetailList();
				// Rebuilds the current configuration as series+subcode tokens joined by "-", with
				// the token for the chosen series swapped in. For example, details A/1 and B/2
				// with subInfo B/3 give "A1-B3".
				for (int k = 0; k < curselectConfigs.size(); k++) {
					if (curselectConfigs.get(k).getProdSeriesNo().equals(subInfo.getProdSeriesNo())) {
						curSalcnfgSeqNum.append(subInfo.getProdSeriesNo());
						curSalcnfgSeqNum.append(subInfo.getProdNoSubCd());
					} else {
						curSalcnfgSeqNum.append(curselectConfigs.get(k).getProdSeriesNo());
						curSalcnfgSeqNum.append(curselectConfigs.get(k).getProdNoSubCd());
					}
					if (k != curselectConfigs.size() - 1) {
						// 系統番-sub番 間の-セパレータ追加
						curSalcnfgSeqNum.append("-");
					}
				}

				// The starting bar is the length of the current configuration's sequence string,
				// and a candidate must be strictly closer than this. A length-5 sequence therefore
				// accepts only distances 0 to 4.
				int minDistance = curselect.getSalcnfgSeqNum().length();
				// 現在選択された商品のconfigに近いconfigを探す
				String curConfig = curSalcnfgSeqNum.toString();
				int matchedIndex = -1;
				for (int i = 0; i < setConfigDisplays.size(); i++) {

					//商品の在庫数が0より多い
					if (setConfigDisplays.get(i).getSalcnfgSeqNum().contains(seriesNoSub) && Integer.parseInt(setConfigDisplays.get(i).getStockNum()) > 0) {
						SetConfigDisplay setConfigDisplay = setConfigDisplays.get(i);
						String compareConfig = setConfigDisplay.getSalcnfgSeqNum();
						int currentDistance;
						// Calculate current distance (smaller is more similar)
						if (TextUtils.equals(curConfig, compareConfig)) {
							currentDistance = 0;
						} else if (curConfig.length() == 0) {
							currentDistance = compareConfig.length();
						} else if (compareConfig.length() == 0) {
							currentDistance = curConfig.length();
						}
						// Calculate Levenshtein distance (edit distance)
						else {
							// Classic edit distance: dp[j][k] is the cost of turning the first j
							// characters of curConfig into the first k of compareConfig. Row 0 and
							// column 0 hold pure insert and delete counts.
							int[][] dp = new int[curConfig.length() + 1][compareConfig.length() + 1];
							for (int j = 0; j <= curConfig.length(); j++) {
								dp[j] = new int[compareConfig.length() + 1];
							}

							for (int j = 0; j <= curConfig.length(); j++) {
								dp[j][0] = j;
							}
							for (int k = 0; k <= compareConfig.length(); k++) {
								dp[0][k] = k;
							}

							for (int j = 1; j <= curConfig.length(); j++) {
								for (int k = 1; k <= compareConfig.length(); k++) {
									// Matching characters carry over the diagonal cost and
									// differing ones add 1. For example, "A1-B3" against "A1-B2"
									// differ only in the last character, so the distance is 1.
									int cost = (curConfig.toCharArray()[j - 1] == compareConfig.toCharArray()[k - 1]) ? 0 : 1;
									dp[j][k] = Math.min(
										Math.min(dp[j - 1][k] + 1,      // Deletion
											dp[j][k - 1] + 1),     // Insertion
										dp[j - 1][k - 1] + cost // Substitution
									);
								}
							}

							currentDistance = dp[curConfig.length()][compareConfig.length()];
						}

						// Update if this config is closer than previous matches
						if (currentDistance < minDistance) {
							minDistance = currentDistance;
							matchedIndex = i;

							selectedConfigIndex = matchedIndex;
						}
					}
				}

				// 新しく選択されたsetconfigのみを連結
				SetConfigDisplay selectSetConfig = setConfigDisplays.get(selectedConfigIndex);

				childProdInfos = ProductUtils.applySetConfigSelection(productDetailInfo.getChildProdInfo(), selectSetConfig);
			}
		}

		// --- 選択状態をもとに在庫ステータスを更新 ---
		childProdInfos = ProductUtils.updateChildStockStatus(productDetailInfo);

		// The adapter is notified first and then its rows are re-inflated into content345Layout,
		// because the rows shown there are copies from getView rather than views the adapter
		// manages.
		adapter.notifyDataSetChanged();
		fillLayout(adapter, content345Layout);
	}

	/**
	 * Replaces every child of viewGroup with a fresh row from adapter.getView for each position,
	 * sized full width and wrap height. Null rows are skipped, and the group is hidden when no row
	 * was added, as happens for an empty adapter. Each row must be a LinearLayout or the cast
	 * throws.
	 */
	public static void fillLayout(ItemListAdapter adapter, LinearLayout viewGroup) {
		if (adapter != null && viewGroup != null) {
			viewGroup.removeAllViews();
			for (int i = 0; i < adapter.getCount(); i++) {
				LinearLayout v = (LinearLayout)adapter.getView(i, null, null);
				if (v != null) {
					v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
					viewGroup.addView(v);
				}
			}

			if (viewGroup.getChildCount() > 0) {
				viewGroup.setVisibility(VISIBLE);
			} else {
				viewGroup.setVisibility(GONE);
			}
		}

	}

	/**
	 * Rebuilds selectedSeriesNos and selectedSubCds as comma lists in child order. It returns
	 * false as soon as a child with colour/size choices has no selection, or its selection has
	 * stock status 3; the lists then hold only the children before it.
	 */
	public final boolean collectSelectedCodes() {
		selectedSeriesNos = "";
		selectedSubCds = "";
		if (childProdInfos != null) {
			for (int i = 0; i < childProdInfos.size(); i++) {
				ChildProdInfo childProdInfo = childProdInfos.get(i);
				if (childProdInfo == null) {
					continue;
				}
				// A child flagged 0 has no choice to make, so every non-null sub-product it lists
				// is added.
				if (childProdInfo.getColorSizeExistFlg() == 0) {
					ArrayList<SubProdInfo> subInfoList = childProdInfo.getSubInfoList();
					if (subInfoList != null && subInfoList.size() > 0) {

						Iterator<SubProdInfo> iterator = subInfoList.iterator();
						while (iterator.hasNext()) {
							SubProdInfo subInfo = iterator.next();
							if (subInfo != null) {

								selectedSeriesNos = joinWithComma(selectedSeriesNos, subInfo.getProdSeriesNo());
								selectedSubCds = joinWithComma(selectedSubCds, subInfo.getProdNoSubCd());
							}
						}
					}
				} else {

					// Reads the selection from the adapter row at the same index as the child.
					// This relies on the adapter rows lining up one-to-one with childProdInfos,
					// and a missing adapter or row counts as no selection.
					View item = (adapter != null && adapter.getCount() > i && i >= 0) ? adapter.getView(i, null, null) : null;

					SubProdInfo sub = null;
					if (item != null) {
						C02ColorSizeLayout colorSizeLayout = (C02ColorSizeLayout)item.findViewById(R.id.c02_part_c_3_4_item_ll_color_size_normal);
						if (colorSizeLayout != null) {
							SubProdInfo selectedItem = colorSizeLayout.getSelectedItem();
							if (selectedItem != null && selectedItem.getStockStatus() != 3) {
								sub = selectedItem;
							}
						}
					}

					// 商品が未選択または在庫なしの場合、処理を中断
					if (sub == null) {
						return false;
					}
					selectedSeriesNos = joinWithComma(selectedSeriesNos, sub.getProdSeriesNo());
					selectedSubCds = joinWithComma(selectedSubCds, sub.getProdNoSubCd());
				}
			}
		}
		return true;
	}

	/**
	 * Appends right to left with a comma only when both are non-empty, and an empty or null right
	 * leaves left unchanged. For example, ("", "12") gives "12", ("12", "34") gives "12,34" and
	 * ("12", "") gives "12".
	 */
	public static String joinWithComma(String left, String right) {
		if (!TextUtils.isEmpty(right)) {
			if (!TextUtils.isEmpty(left)) {
				left = StringUtils.concat(left, ",");
			}
			left = StringUtils.concat(left, right);
		}
		return left;
	}

	@Override
	public final void onPositionChanged(int pos, boolean selected) {

		jp.bravevel.shopchannel.utils.AppLog.e("colorsize", "pos atC02ProductPartC: " + pos);

		if (colorSizeListener != null) {
			colorSizeListener.onPositionChanged(pos, selected);
		}
	}

	// カラー・サイズ選択部分と、販売区分 1・2 の文言を更新する
	public final void updateColorSizeSection() {
		// Cleared first so a product without sub-products leaves an empty list, which
		// bindProduct's out-of-stock check then sees.
		allSubProdInfos.clear();
		if (productDetailInfo != null && productDetailInfo.getSubProdInfoList() != null) {
			allSubProdInfos.addAll(productDetailInfo.getSubProdInfoList());
			if (normalLayout != null) {
				C02ColorSizeLayout colorLayout = normalLayout.colorSizeLayout;
				View contentContainer = normalLayout.normalContentContainer;
				ArrayList layoutSubProdInfos = normalLayout.allItems;
				// With no sub-products the content container is hidden, but normalLayout itself is
				// still made visible below.
				if (allSubProdInfos.size() == 0) {
					contentContainer.setVisibility(GONE);
				} else {
					// normalLayout receives this view as both of its listeners, so its colour/size
					// events come back through onPositionChanged.
					normalLayout.productDetail = productDetailInfo;
					layoutSubProdInfos.clear();
					layoutSubProdInfos.addAll(allSubProdInfos);
					normalLayout.partCListener = this;
					normalLayout.partCPendingListener = this;
					contentContainer.setVisibility(VISIBLE);
					C02ColorSizeLayout sizeLayout = normalLayout.sizeSizeLayout;
					View sizeSection = normalLayout.sizeContainer;
					View colorSection = normalLayout.colorContainer;
					ArrayList sizeItems = normalLayout.sizeItems;
					boolean allOutOfStock = ProductUtils.isAllOutOfStock(layoutSubProdInfos);
					// The true/false flag picks the colour list or the size list from the same
					// sub-products, and each list is copied into normalLayout's own item lists.
					ArrayList colorList = ProductUtils.extractColorSizeList(layoutSubProdInfos, true);
					ArrayList colorItems = normalLayout.colorItems;
					colorItems.clear();
					if (colorList != null) {
						colorItems.addAll(colorList);
					}
					ArrayList sizeList = ProductUtils.extractColorSizeList(layoutSubProdInfos, false);
					sizeItems.clear();
					if (sizeList != null) {
						sizeItems.addAll(sizeList);
					}
					boolean hasSizes = ProductUtils.hasColorSizeItems(sizeItems, false);
					boolean hasColors = ProductUtils.hasColorSizeItems(colorItems, true);
					if (colorLayout != null && hasColors) {
						// Each table gets to know whether the other dimension has items, together
						// with the sale type and whether every sub-product is out of stock.
						colorLayout.setItems(colorItems, true, normalLayout.productDetail.getSaleType(), allOutOfStock, hasSizes);
						colorLayout.setListener(normalLayout);
						View itemContainer = colorLayout.colorSizeTable;
						if (itemContainer != null && itemContainer.getVisibility() == GONE) {
							colorSection.setVisibility(GONE);
						} else {
							colorSection.setVisibility(VISIBLE);
							normalLayout.colorLabel.setText("");
						}
					} else {
						colorSection.setVisibility(GONE);
					}
					if (hasSizes) {
						sizeLayout.setItems(sizeItems, false, normalLayout.productDetail.getSaleType(), allOutOfStock, hasColors);
						sizeLayout.setListener(normalLayout);
						View itemContainer = sizeLayout.colorSizeTable;
						if (itemContainer != null && itemContainer.getVisibility() == GONE) {
							sizeSection.setVisibility(GONE);
						} else {
							sizeSection.setVisibility(VISIBLE);
							normalLayout.sizeLabel.setText("");
						}
					} else {
						sizeSection.setVisibility(GONE);
					}
					// Selections made before the rebind are re-applied by index so the panel
					// reflects them; -1 means nothing is selected on that axis.
					int colorIndex = normalLayout.colorSizeLayout.selectedIndex;
					if (colorIndex != -1) {
						normalLayout.updateSelection(colorIndex, true);
					}
					int sizeIndex = normalLayout.sizeSizeLayout.selectedIndex;
					if (sizeIndex != -1) {
						normalLayout.updateSelection(sizeIndex, false);
					}
					normalLayout.updateVisibility();
				}
				normalLayout.setVisibility(VISIBLE);
			}
		} else {
			// Reached when there is no product or no sub-product list.
			normalLayout.setVisibility(GONE);
		}

		// 商品情報に基づいた文言表示
		if (productDetailInfo != null && context != null) {
			String searchWord = "";
			String descDiscount = "";

			// Only sale types 1 and 2 have a search caption and notice text; for every other type
			// both fields are set to empty strings.
			if (productDetailInfo.getSaleType() == 1) {
				searchWord = context.getString(R.string.c02_search_other);
				descDiscount = productDetailInfo.getFreeSelectListAttention();
			} else if (productDetailInfo.getSaleType() == 2) {
				// 結合セール
				searchWord = context.getString(R.string.c02_search_prodcut_sale_combine);
				descDiscount = productDetailInfo.getCombDiscountListAttention();
			}

			AppUtils.setText(searchText, searchWord);

			// CRLF pairs are handled before lone LF, so each pair is treated as one line break
			// rather than leaving a stray CR once the LF is matched.
			descDiscount = AppUtils.replaceString(descDiscount, "\r\n");
			descDiscount = AppUtils.replaceString(descDiscount, "\n");
			AppUtils.setText(discountText, descDiscount);
		}
	}

	/**
	 * 販売区分 3-7 の場合、選択中のセット構成を決めて子商品リストのアダプタを生成し、表示する。
	 */
	public final void setupSetConfigAdapter() {
		if (productDetailInfo.getSaleType() >= 3 &&
			productDetailInfo.getSaleType() <= 7) {

			if (productDetailInfo != null && productDetailInfo.getChildProdInfo() != null && childProdInfos != null) {

				ArrayList<SetConfigDisplay> setConfigs = productDetailInfo.getConfigDisplayList();
				if (setConfigs != null) {
					SetConfigDisplay config = setConfigs.get(selectedConfigIndex);
					// getStockNum must parse as an integer. For example, with stocks
					// ["0","0","4","2"] and index 0, the loop below moves the index to 2. If every
					// configuration has zero stock, the index stays where it was.
					int stockNum = Integer.parseInt(config.getStockNum());
					// SetConfigの在庫数が0場合、在庫のある最初の構成を選ぶ
					if (stockNum == 0) {
						for (int i = 0; i < setConfigs.size(); i++) {
							int newStock = Integer.parseInt(setConfigs.get(i).getStockNum());
							if (newStock > 0) {
								selectedConfigIndex = i;
								break;
							}
						}
					}
					SetConfigDisplay setConfigDisplay = setConfigs.get(selectedConfigIndex);

					childProdInfos = ProductUtils.applySetConfigSelection(productDetailInfo.getChildProdInfo(), setConfigDisplay);
				}

				// --- 選択状態をもとに在庫ステータスを更新 ---
				childProdInfos = ProductUtils.updateChildStockStatus(productDetailInfo);

				// A new adapter is built on every call, and pendingIndex carries the last
				// requested row position over to it before the rows are drawn.
				adapter = new ProductReviewAdapter2(context, productDetailInfo, childProdInfos, this);
				adapter.selectedPosition = pendingIndex;
				fillLayout(adapter, content345Layout);

			} else {
				content345Layout.setVisibility(GONE);
			}
			updateSectionText();
		}
	}

	/**
	 * Sets the section title for sale types 3–7 and the trimmed note words as its body, then
	 * always shows the section. Other sale types get an empty title.
	 */
	public final void updateSectionText() {
		if (productDetailInfo == null) {
			return;
		}

		int saleType = productDetailInfo.getSaleType();

		String typeText = "";
		switch (saleType) {
			case 3:
			case 4:
				typeText = context.getString(R.string.c02_section_saletype_3_4);
				break;
			case 5:
			case 6:
				typeText = context.getString(R.string.c02_section_saletype_5_6);
				break;
			case 7:
				typeText = context.getString(R.string.c02_section_saletype_7);
				break;
		}

		AppUtils.setText(sectionTitleText, typeText);

		String content = productDetailInfo.getNoteWords();
		if (!TextUtils.isEmpty(content)) {
			content = content.trim();
		}
		AppUtils.setText(sectionContentText, content);

		sectionLayout.setVisibility(VISIBLE);
	}

	/**
	 * True for sale types 0–2 and 7 only when the colour/size content is not showing, that is when
	 * normalLayout or its content container is hidden or absent. A visible colour/size panel makes
	 * it false, and set types 3–6 always return false.
	 */
	public final boolean canAddToCart() {
		if (isSingleSaleType()
			|| productDetailInfo.getSaleType() == 7) {
			if (normalLayout != null && normalLayout.getVisibility() == VISIBLE) {
				if (normalLayout.normalContentContainer != null && normalLayout.normalContentContainer.getVisibility() == VISIBLE) {
					return false;
				}
			}

			return true;
		}
		return false;
	}

	public final boolean isSetSaleType() {
		// Set types are 3 to 6; this is false when no product is bound.
		return productDetailInfo != null && productDetailInfo.getSaleType() > 2 && productDetailInfo.getSaleType() < 7;
	}

	public final boolean isSingleSaleType() {
		// Single types are 0 to 2; type 7 is neither single nor set and is tested separately by
		// its callers.
		return productDetailInfo != null && productDetailInfo.getSaleType() >= 0 && productDetailInfo.getSaleType() < 3;
	}

	/**
	 * Fills the review block for one stage from the review at the same position in the product's
	 * list. The caller must ensure that position exists, since get is called without a bounds
	 * check.
	 */
	private void setWearReviewLayout(Stage stage) {
		WearReviewInfo wearReviewInfo = (WearReviewInfo)productDetailInfo.getWearReviewInfoList().get(stage.ordinal());
		ArrayList<WearReviewDetailInfo> detailInfoList = wearReviewInfo.getWearReviewDetailInfoList();

		TextView statusTextView = wearReviewLayouts.get(stage).findViewById(R.id.wear_review_size_status);
		TextView sizeTextView = wearReviewLayouts.get(stage).findViewById(R.id.wear_review_usually_size);
		TextView featureTextView = wearReviewLayouts.get(stage).findViewById(R.id.wear_review_body_feature);

		statusTextView.setVisibility(VISIBLE);
		sizeTextView.setVisibility(VISIBLE);
		featureTextView.setVisibility(VISIBLE);

		//status
		String sizeName = wearReviewInfo.getSizeName();
		// Shoe reviews build the status line from the size name and wearing status; other reviews
		// build it from height and size name. Without the wearing status or height the line stays
		// empty.
		String statusString = "";
		if (wearReviewInfo.getShoesFlag()) {
			String wearingStatusName = wearReviewInfo.getWearingStatusName();
			if (!TextUtils.isEmpty(wearingStatusName)) {
				if (!TextUtils.isEmpty(sizeName)) {
					statusString = String.format(context.getString(R.string.c02_wear_review_size_status),
						sizeName,
						wearingStatusName);
				} else {
					statusString = String.format(context.getString(R.string.c02_wear_review_size),
						wearingStatusName);
				}
			}
		} else {
			String height = wearReviewInfo.getHeight();
			if (!TextUtils.isEmpty(height)) {
				if (!TextUtils.isEmpty(sizeName)) {
					statusString = String.format(context.getString(R.string.c02_wear_review_height_size),
						height,
						sizeName);
				} else {
					statusString = String.format(context.getString(R.string.c02_wear_review_height), height);
				}
			}
		}

		statusTextView.setText(statusString);

		//size
		String sizeString = "";
		if (wearReviewInfo.getShoesFlag()) {
			String shoesWearSizeName = wearReviewInfo.getShoesWearSizeName();
			if (!TextUtils.isEmpty(shoesWearSizeName)) {
				String shoesWearWidthName = wearReviewInfo.getShoesWearWidthName();
				if (!TextUtils.isEmpty(shoesWearWidthName)) {
					sizeString = String.format(context.getString(R.string.c02_wear_review_shoes_size_width),
						shoesWearSizeName,
						shoesWearWidthName);
				} else {
					sizeString = String.format(context.getString(R.string.c02_wear_review_shoes_size), shoesWearSizeName);
				}
			}
		} else {
			String wearSizeAlphabetName = wearReviewInfo.getWearSizeAlphabetName();
			if (!TextUtils.isEmpty(wearSizeAlphabetName)) {
				String wearSizeNumberName = wearReviewInfo.getWearSizeNumberName();
				if (!TextUtils.isEmpty(wearSizeNumberName)) {
					sizeString = String.format(context.getString(R.string.c02_wear_review_size_alphabet_size_number),
						wearSizeAlphabetName,
						wearSizeNumberName);
				} else {
					sizeString = String.format(context.getString(R.string.c02_wear_review_size_alphabet), wearSizeAlphabetName);
				}
			}
		}

		sizeTextView.setText(sizeString);

		//feature
		if (TextUtils.isEmpty(wearReviewInfo.getBodyFeature())) {
			// An empty body feature still shows the label prefix, so the line keeps its place.
			featureTextView.setText("体型：");
		} else {
			featureTextView.setText("体型：" + wearReviewInfo.getBodyFeature());
		}

		ImageView userImageView = wearReviewLayouts.get(stage).findViewById(R.id.wear_review_image);
		if (userImageView != null) {

			// プログレスバーの処理
			ProgressBar loadingProgress = wearReviewLayouts.get(stage).findViewById(R.id.wear_review_loading);

			((RequestBuilder)Glide.with(context)
				.load(AppUtils.toImageUrl(wearReviewInfo.getWearImagePath()))
				.error(R.drawable.pic_thumb_noimage))
				.listener(new ProgressHideCallback(loadingProgress, 5))
				.into(userImageView);

			ImageView expandImage = wearReviewLayouts.get(stage).findViewById(R.id.wear_review_expand_image);
			expandImage.setVisibility(VISIBLE);
			// Tapping the image is handled by ClickHandler, which receives this review info.
			ClickHandler handler = new ClickHandler(this, userImageView, wearReviewInfo, 1);
			userImageView.setOnClickListener(handler);
		}

		if (detailInfoList == null || detailInfoList.size() <= 0) {
			// INVISIBLE rather than GONE keeps the empty detail area's space, so blocks with and
			// without details keep the same height.
			wearReviewLayouts.get(stage).findViewById(R.id.wear_review_info_place).setVisibility(INVISIBLE);
		} else {

			List<LinearLayout> scaleLayouts = wearReviewScaleLayouts.get(stage);

			// The four backgrounds and two colours are loaded once per block and shared by all
			// seven rows. Each row highlights one of its three cells with the selected variant.
			Drawable drawableScale = ContextCompat.getDrawable(context, R.drawable.d_c02_part_c_wear_review_evalution_scale);
			Drawable drawableScaleSelected = ContextCompat.getDrawable(context, R.drawable.d_c02_part_c_wear_review_evalution_scale_selected);
			Drawable drawableScaleTB = ContextCompat.getDrawable(context, R.drawable.d_c02_part_c_wear_review_evalution_scale_top_bottom);
			Drawable drawableScaleTBSelected = ContextCompat.getDrawable(context, R.drawable.d_c02_part_c_wear_review_evalution_scale_top_bottom_selected);

			int colorPending = context.getColor(R.color.pending_text);
			int colorPendingSelected = context.getColor(R.color.yellow_f7f3e8);
			for (int j = 0; j < scaleLayouts.size(); j++) {
				// Rows past the number of detail entries are hidden. With five details, for
				// example, rows 0–4 are filled and rows 5–6 become GONE.
				if (j < detailInfoList.size()) {
					scaleLayouts.get(j).setVisibility(VISIBLE);

					TextView leftTextView = scaleLayouts.get(j).findViewById(R.id.wear_review_evaluation_scale_cell_1);
					TextView centerTextView = scaleLayouts.get(j).findViewById(R.id.wear_review_evaluation_scale_cell_2);
					TextView rightTextView = scaleLayouts.get(j).findViewById(R.id.wear_review_evaluation_scale_cell_3);

					WearReviewDetailInfo wearReviewDetailInfo = detailInfoList.get(j);

					TextView wearReviewScaleTextView = scaleLayouts.get(j).findViewById(R.id.wear_review_scale_item_name);
					if (!TextUtils.isEmpty(wearReviewDetailInfo.getScaleItem())) {
						wearReviewScaleTextView.setText(wearReviewDetailInfo.getScaleItem() + "：");
					} else {
						wearReviewScaleTextView.setVisibility(GONE);
					}
					// Scale number "01" highlights the left cell, "02" the centre and "03" the
					// right. Any other value hides the whole row.
					switch (wearReviewDetailInfo.getScaleNo()) {
						case "01":
							leftTextView.setBackground(drawableScaleSelected);
							centerTextView.setBackground(drawableScaleTB);
							rightTextView.setBackground(drawableScale);
							leftTextView.setTextColor(colorPendingSelected);
							centerTextView.setTextColor(colorPending);
							rightTextView.setTextColor(colorPending);
							break;
						case "02":
							leftTextView.setBackground(drawableScale);
							centerTextView.setBackground(drawableScaleTBSelected);
							rightTextView.setBackground(drawableScale);
							leftTextView.setTextColor(colorPending);
							centerTextView.setTextColor(colorPendingSelected);
							rightTextView.setTextColor(colorPending);
							break;
						case "03":
							leftTextView.setBackground(drawableScale);
							centerTextView.setBackground(drawableScaleTB);
							rightTextView.setBackground(drawableScaleSelected);
							leftTextView.setTextColor(colorPending);
							centerTextView.setTextColor(colorPending);
							rightTextView.setTextColor(colorPendingSelected);
							break;
						default:
							scaleLayouts.get(j).setVisibility(GONE);
							break;
					}

					ArrayList<String> wordList = wearReviewDetailInfo.getScaleWordList();
					// A row needs exactly three words, one per cell; any other count or a null
					// list hides it, even after a valid scale number showed it.
					if (wordList == null || wordList.size() != 3) {
						scaleLayouts.get(j).setVisibility(GONE);
					} else {
						leftTextView.setText(wordList.get(0));
						centerTextView.setText(wordList.get(1));
						rightTextView.setText(wordList.get(2));
					}
				} else {
					scaleLayouts.get(j).setVisibility(GONE);
				}
			}
		}

		TextView commentTextView = wearReviewLayouts.get(stage).findViewById(R.id.wear_review_comment);
		if (!TextUtils.isEmpty(wearReviewInfo.getComment())) {
			commentTextView.setVisibility(VISIBLE);
			commentTextView.setText(wearReviewInfo.getComment());
		} else {
			commentTextView.setVisibility(GONE);
		}
	}

	/**
	 * Asks for confirmation before a stock notice request. Reserve kind 2 switches to the second
	 * message, and kind 1 or any other value keeps the first. It does nothing without a
	 * sub-product or an assigned outOfStockDialog.
	 */
	public final void showOutOfStockDialog(SubProdInfo subProdInfo) {
		if (subProdInfo != null) {
			DeliveryIntervalDialog dlg = this.outOfStockDialog;
			if (dlg != null) {
				int msg = R.string.c02_dialog_confirm_send_out_of_stock_msg_1;
				if (subProdInfo.getArrivalReserveKb() != 1) {
					if (subProdInfo.getArrivalReserveKb() == 2) {
						// 再入荷通知になる場合は、メッセージ変更する。
						msg = R.string.c02_dialog_confirm_send_out_of_stock_msg_2;
					}
				}
				dlg.activity.showConfirmDialog(
					R.string.c02_dialog_confirm_send_out_of_stock_title,
					msg,
					R.string.BUTTON_NO, null,
					new MultiActionDialogListener(2, dlg, subProdInfo),
					true);
			}
		}
	}

	/**
	 * Binds a product in this order: reset per-product state, hide all sections, fill the sections
	 * for its sale type, pick the order buttons, then fill the catch copy and wear reviews. A null
	 * info changes nothing. Sale types outside 0–7 leave every type-specific section hidden.
	 */
	public final void bindProduct(ProdDetailInfo info, String productNo, Boolean isFastOrderAccessible) {
		if (info != null) {
			// A set choice belongs to its product: another product starts from the first set.
			if (!TextUtils.equals(this.productNo, productNo)) {
				selectedConfigIndex = initialIndex;
			}
			this.productNo = productNo;
			this.productDetailInfo = info;
			// Every optional section starts hidden so that nothing from a previously bound product
			// stays visible. Only the branch for the current sale type turns its sections back on.
			normalLayout.setVisibility(GONE);
			saleType12Layout.setVisibility(GONE);
			content345Layout.setVisibility(GONE);
			sectionLayout.setVisibility(GONE);
			intervalLayout.setVisibility(GONE);

			switch (productDetailInfo.getSaleType()) {
				case 0:
					updateColorSizeSection();
					break;
				case 1:
				case 2:
					saleType12Layout.setVisibility(VISIBLE);
					updateColorSizeSection();
					break;
				case 3:
					setupSetConfigAdapter();
					break;
				case 4:
					setupSetConfigAdapter();
					break;
				case 5:
					setupSetConfigAdapter();
					break;
				case 6:
					intervalLayout.setVisibility(VISIBLE);
					setupSetConfigAdapter();
					break;
				case 7:
					intervalLayout.setVisibility(VISIBLE);
					updateColorSizeSection();
					updateSectionText();
					break;
			}

			if (productDetailInfo != null) {
				// 当商品は、お電話でのご注文のみ承っております。
				if (productDetailInfo.getWebPostDisableFlg() == 1) {
					webDisableLayout.setVisibility(VISIBLE);
				} else {
					webDisableLayout.setVisibility(GONE);

					// --- Out-of-stock ---
					boolean isAllOutOfStock = false;
					// For set types a child counts as sold out when every one of its sub-products
					// has stock status 3. Null children or children without sub-products are never
					// counted, so any such child keeps isAllOutOfStock false.
					if (isSetSaleType()) {
						// 全サブ商品の在庫状態を確認
						if (childProdInfos != null && childProdInfos.size() != 0) {
							int normalProductNum = 0;
							int outOfStockNum = 0;
							ArrayList<Integer> indexList = new ArrayList<>();
							for (int i = 0; i < childProdInfos.size(); i++) {
								ChildProdInfo childProdInfo = childProdInfos.get(i);
								if (childProdInfo != null) {
									ArrayList<SubProdInfo> subInfoList = childProdInfo.getSubInfoList();
									if (subInfoList != null && subInfoList.size() > 0) {
										int countStockEmpty = 0;
										for (int j = 0; j < subInfoList.size(); j++) {
											SubProdInfo sub = subInfoList.get(j);
											if (sub != null && sub.getStockStatus() == 3) {
												countStockEmpty += 1;
											}
										}
										if (countStockEmpty == subInfoList.size()) {
											normalProductNum++;
											outOfStockNum = normalProductNum;
										} else {
											indexList.add(i);
										}
									}
								}
							}
							// Children that still have stock but are flagged 0 are added to the
							// count only when at least one child is fully sold out. For example,
							// with children A (all sold out), B (in stock, flag 0) and C (in
							// stock, flag 1), the count is 2 of 3, so the product is not treated
							// as sold out. Without C the count is 2 of 2, and it is.
							if (normalProductNum > 0) {
								for (int j = 0; j < indexList.size(); j++) {
									if (childProdInfos.size() > indexList.get(j)) {
										ChildProdInfo childProdInfo = childProdInfos.get(indexList.get(j));
										if (childProdInfo != null && childProdInfo.getColorSizeExistFlg() == 0) {
											// The pre-increment followed by the assignment leaves
											// outOfStockNum one higher than before.
											outOfStockNum = ++outOfStockNum;
										}
									}
								}
							}

							if (outOfStockNum == childProdInfos.size()) {
								isAllOutOfStock = true;
							}
						}
					} else if (isSingleSaleType() || productDetailInfo.getSaleType() == 7) {
						isAllOutOfStock = ProductUtils.isAllOutOfStock(allSubProdInfos);
					}

					if (!isAllOutOfStock) {
						addToCartButton.setVisibility(VISIBLE);
						outOfStockButton.setVisibility(GONE);
						outOfStockMailButton.setVisibility(GONE);
						// The fast-order flag must equal the string "1". isFastOrderAccessible is
						// unboxed only when that holds, and a null Boolean there throws
						// NullPointerException.
						if (TextUtils.equals(productDetailInfo.getFastOrderViewFlg(), "1") && isFastOrderAccessible) {
							fastOrderButton.setVisibility(VISIBLE);
							webFastOrderText.setVisibility(VISIBLE);
						} else {
							fastOrderButton.setVisibility(GONE);
							webFastOrderText.setVisibility(GONE);
						}
					} else {
						// Sold-out set products and type 7 always show the plain out-of-stock
						// button, never the stock-notice mail button.
						if (isSetSaleType() || productDetailInfo.getSaleType() == 7) {
							outOfStockButton.setVisibility(VISIBLE);
							addToCartButton.setVisibility(GONE);
							fastOrderButton.setVisibility(GONE);
							webFastOrderText.setVisibility(GONE);
							outOfStockMailButton.setVisibility(GONE);
						} else {
							ArrayList<SubProdInfo> subProdInfoList = productDetailInfo.getSubProdInfoList();
							if (subProdInfoList != null) {
								// With several sub-products the plain out-of-stock button is
								// shown. The mail path applies only when one sub-product remains
								// and its reserve kind is 1 or 2; that sub-product is then
								// remembered in arrivalReserveSubInfo.
								if (subProdInfoList.size() > 1) {
									outOfStockButton.setVisibility(VISIBLE);
									addToCartButton.setVisibility(GONE);
									fastOrderButton.setVisibility(GONE);
									webFastOrderText.setVisibility(GONE);
									outOfStockMailButton.setVisibility(GONE);
								} else {
									SubProdInfo subProdInfo = subProdInfoList.get(0);
									if (subProdInfo != null) {
										int arrivalKb = subProdInfo.getArrivalReserveKb();
										if (arrivalKb == 1
											|| arrivalKb == 2) {

											outOfStockMailButton.setVisibility(VISIBLE);
											addToCartButton.setVisibility(GONE);
											fastOrderButton.setVisibility(GONE);
											webFastOrderText.setVisibility(GONE);
											outOfStockButton.setVisibility(GONE);
											arrivalReserveSubInfo = subProdInfo;
										} else {
											outOfStockButton.setVisibility(VISIBLE);
											addToCartButton.setVisibility(GONE);
											fastOrderButton.setVisibility(GONE);
											webFastOrderText.setVisibility(GONE);
											outOfStockMailButton.setVisibility(GONE);
										}
									}
								}
							}
						}
					}
				}
			}

			// キャッチコピー
			if (!TextUtils.isEmpty(productDetailInfo.getCatchCopy())) {
				salePointText.setVisibility(VISIBLE);
				try {
					String value = productDetailInfo.getCatchCopy();
					// Order matters here. CRLF becomes a space before lone LF becomes a line break
					// tag, so "a\r\nb\nc" turns into "a b<BR/>c" instead of leaving a CR before a
					// tag. Tabs become spaces.
					value = value.replaceAll("\r\n", " ");
					value = value.replaceAll("\n", "<BR/>");
					value = value.replaceAll("\t", " ");
					salePointText.setText(AppUtils.fromHtml(value));
				} catch (Exception e) {
					salePointText.setText(productDetailInfo.getCatchCopy());
				}
			} else {
				salePointText.setVisibility(GONE);
			}

			if (wearReviewLayout != null) {
				if (productDetailInfo.getWearReviewInfoList() != null) {
					wearReviewLayout.findViewById(R.id.linearlayoutWearReviewTitle).setVisibility(VISIBLE);
					// Stages are shown for as many reviews as the list holds, with at most the
					// three blocks. For example, two reviews show First and Second, hide Third,
					// and leave the separator only under First.
					for (Stage stage : Stage.values()) {
						int wearReviewSize = productDetailInfo.getWearReviewInfoList().size();
						if (stage.ordinal() < wearReviewSize) {
							wearReviewLayouts.get(stage).setVisibility(VISIBLE);
							setWearReviewLayout(stage);
							View wearReviewSeparator = wearReviewLayouts.get(stage).findViewById(R.id.wear_review_separator);
							if (stage.ordinal() != wearReviewSize - 1) {
								wearReviewSeparator.setVisibility(VISIBLE);
							} else {
								wearReviewSeparator.setVisibility(GONE);
							}
						} else {
							wearReviewLayouts.get(stage).setVisibility(GONE);
						}
					}

					wearReviewLayout.setVisibility(VISIBLE);
				} else {
					wearReviewLayout.setVisibility(GONE);
				}
			}
		}
	}

	/**
	 * Replaces the single downstream listener; passing null stops the forwarding.
	 */
	public void setListener(SelectionListener listener) {
		this.colorSizeListener = listener;
	}

	/**
	 * Set types record the position on the current adapter and in pendingIndex so that the next
	 * rebuild keeps it; this needs an adapter to exist. Other types pass the index to the
	 * colour/size panel.
	 */
	public void setSelectedSize(int curIndex) {
		if (isSetSaleType()) {
			adapter.selectedPosition = curIndex;
			pendingIndex = curIndex;
		} else {
			normalLayout.setSelectedSize(curIndex);
		}
	}
}
