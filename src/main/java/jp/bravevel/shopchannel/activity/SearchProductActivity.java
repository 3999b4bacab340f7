/*
 * Shows product search results in a list or a two-column grid, configured from the launching
 * intent's extras, and pages more results in through a ProductSearchLoader. loadState picks what
 * loadNextPage asks the loader for: startLoad, loadMore or reload. The loader's callbacks
 * (onLoadStarted, onLoadFinished, onLoadError, onLoadStopped) update the footers, the shared
 * productList and the adapters, and onLoadFinished returns loadState to idle. Favorite
 * registrations and image requests go out as API tasks, and onRetryRequired resends queued ones
 * and the interrupted load. buildSiteCatalystInfo and the trackAction calls report the search
 * parameters to analytics.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.ActivityResultCallback;
import app.listeners.BaseRecommendActivity;
import app.listeners.ParamMap;
import app.listeners.ResponseCallback;
import app.listeners.SearchResultCallback;
import app.listeners.SearchResultClickListener;
import app.listeners.ViewUpdateCallback;


import okhttp3.OkHttpClient;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ImageLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.d_2;
import jp.bravevel.shopchannel.utils.AppLog;

import androidx.activity.result.ActivityResultLauncher;

import app.ui.SearchImagePagerAdapter;
import app.ui.SearchResultAdapter;
import app.ui.SearchResultGridAdapter;

import callbacks.ClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.B0603FilterContent;
import jp.bravevel.shopchannel.models.Brand;
import jp.bravevel.shopchannel.models.CategoryChoosing;
import jp.bravevel.shopchannel.models.ProdInfo;
import jp.bravevel.shopchannel.models.RecommendProd;
import jp.bravevel.shopchannel.models.ResponseError;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.models.SearchProdFacetInfo;
import jp.bravevel.shopchannel.models.SiteCatalystInfo;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexProfileListJson;
import jp.bravevel.shopchannel.params.FavoriteParams;
import jp.bravevel.shopchannel.params.ProductImageParams;
import jp.bravevel.shopchannel.params.SearchProdParams;

import app.analytics.AnalyticsTracker;

import search.ProductSearchLoader;

import listeners.LoadListener;

import api.BravevelApiRequest;

import app.network.ApiRequestTask;
import app.network.ApiTask;

import app.text.span.ViewFinder;

import analytics.EventSender;
import org.json.JSONObject;

import handlers.ResultHandler;

import util.AppUtils;

public class SearchProductActivity extends BaseRecommendActivity implements LoadListener {

	public static final int DEFAULT_ZERO = 0;
	/**
	 * Both adapters are built over this list in setupAdapters, so it is only changed in place with
	 * clear and addAll; the final field keeps every adapter pointing at the same items.
	 */
	public final ArrayList<ProdInfo> productList = new ArrayList<ProdInfo>();
	public SearchResultAdapter listAdapter;
	public ListView gridView;
	public ImageView bannerImage;
	public SearchResultGridAdapter gridAdapter;
	public TextView sectionText;
	public TextView itemCountText;
	public TextView errorText;
	/**
	 * Comes from EX_SEARCH_TYPE, or from searchParams.getPreview() when that extra is absent. It
	 * picks the setupView branch: 0 condition, 1 category, 2 brand, 4 keyword, 5 and 6 ranking
	 * pages, 7 and 8 product lists.
	 */
	public int searchType = -1;
	/**
	 * Which of the two ListViews is showing. onChangeTypeView flips it, and onListScrolled,
	 * resetResults, showEmptyState and setupAdapters use it to pick the view or adapter they work
	 * on.
	 */
	public boolean gridMode = false;
	/**
	 * setupView sets it to 8. onLoadFinished also forces 8 after a fresh search with a result
	 * count of 1, and lets 10 survive only while the review maintenance flag is 0 and the review
	 * filter flag is 1.
	 */
	public int resultMode = 9;
	/**
	 * Index of the product the count text refers to. It is -1 until the first scroll.
	 * onChangeTypeView reuses it so that the other view opens near the same product.
	 */
	public int currentPosition = -1;
	public String pendingText = "";
	/**
	 * Last status string passed to onLoadFinished. Only "0" and "3" make it copy the loader's
	 * results into the screen.
	 */
	public String loadStatus = "0";
	public SearchProdParams searchParams;
	public SearchProdParams paramsCopy;
	public ArrayList<Brand> brandList = null;
	public LinearLayout sortLayout;
	public LinearLayout reorderSortLayout;
	public TextView sortText;
	public ImageView sortIcon;
	/**
	 * Set when the condition id holds several comma-separated ids. It keeps the sort controls
	 * disabled, because showEmptyState skips re-enabling them while it is true.
	 */
	public boolean multiCondition = false;
	/**
	 * Read from EX_SORT_PRIORITY_FLAG with -1 when absent, and handed to the loader when results
	 * are passed in.
	 */
	public int sortPriority = -1;
	public int preview;
	/**
	 * Page counter reported to analytics. It starts at 1, is reset to 1 by a reload (state 4), and
	 * grows in onLoadFinished only when an already non-empty list gets longer.
	 */
	public int pageNumber = 1;
	public String titleText = "";
	public boolean firstLoad = true;

	public B0603FilterContent filterContent;
	public B0603FilterContent savedFilterContent;

	public ProductSearchLoader searchLoader;
	public SearchImagePagerAdapter pendingImageItem;

	/**
	 * Shared with both adapters; registerFavorite and the adapters read it by product number.
	 */
	public HashSet<String> favoriteProdNos = new HashSet<String>();
	/**
	 * Product numbers already sent for favorite registration. registerFavorite checks and fills it
	 * under its lock, so a second tap on the same product sends no request.
	 */
	public HashSet<String> pendingFavorites = new HashSet<String>();
	/**
	 * Product numbers that onRetryRequired sends again once no login is running. onLoginResult
	 * empties it when login does not return RESULT_OK.
	 */
	public ArrayList<String> queuedFavorites = new ArrayList<String>();
	
	public ImageView naviCheckedIcon;

	public LinearLayout profileSearchLayout;
	public View profileBorderLeft, profileBorderRight;
	public TextView profileExpandText;
	public ImageView profileExpandIcon;
	
	public RecyclerView profileSearchList;
	public DraneBexProfileListJson staffProfileList;
	/** The staff profile list is open (it starts closed). */
	public boolean initialized = false;

	/**
	 * True while a loadProductImage request is out. It blocks a second request and keeps
	 * onLoadFinished from calling clearDisplayState.
	 */
	public boolean imageLoading = false;
	/**
	 * When set, onRetryRequired reloads pendingImageItem's images, and onLoadStarted leaves the
	 * display state alone during a load-more. A failed login clears it.
	 */
	public boolean pendingImageRequest = false;

	/**
	 * Set by resetPageName to whether pageName is "PrdSearch". buildSiteCatalystInfo fills the
	 * search props and pageSubCategory only when it is true.
	 */
	public boolean isPrdSearch = true;
	/**
	 * Gate for sendSiteCatalystPageView: a page view is sent only while this is true, and sending
	 * resets it.
	 */
	public boolean needsRefresh = false;
	/**
	 * Page name and category as they stand at the end of setupView. restorePageNames copies them
	 * back after onChangeTypeView or a detail screen has changed pageName.
	 */
	public String savedPageName = "", savedSiteCatalyst = "";
	/**
	 * Both start from intent extras with -1 as default, and onLoadFinished overwrites them from
	 * the loader after each successful load.
	 */
	public int reviewMaintenanceFlag = -1;
	public int showReviewFilter = -1;
	
	public String reviewCountText;

	public SearchProdFacetInfo facetInfo;

	/**
	 * Load phase shared with the loader callbacks: 0 is idle, 1 runs a fresh search, 2 loads the
	 * next page and 4 reloads from page one. onLoadFinished sets it back to 0 once the loader is
	 * present, and isNotInitialized reports true while it is 0.
	 */
	public final AtomicInteger loadState = new AtomicInteger(0);

	/**
	 * One-shot flag asking loadNextPage to load the next page in the background. setupView sets it
	 * just before its prefetch, and loadNextPage clears it at the end of every call.
	 */
	public boolean loadInBackground = false;

	/**
	 * Progress rows added under each list by setupAdapters. They are shown during a load-more
	 * (state 2) and hidden for fresh searches, reloads, finished loads and errors.
	 */
	public View gridFooterView;
	public View listFooterView;

	/**
	 * Each callback gets this activity and an index that picks which handler it calls. The
	 * launchers are field initialisers because registerForActivityResult must be called before the
	 * activity reaches STARTED.
	 */
	public final ActivityResultLauncher<Intent> loginLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback(this, 0));
	public final ActivityResultLauncher<Intent> registerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback(this, 2));
	public final ActivityResultLauncher<Intent> sortLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SearchResultCallback(this, 0));
	public final ActivityResultLauncher<Intent> filterLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new SearchResultCallback(this, 1));

	@Override
	public final void onCreate(Bundle savedState) {
		super.onCreate(savedState);
		setContentView(R.layout.b0601_search_result_activity);

		// GET INTENT 
		final Intent intent = getIntent();
		
		// isNotSearchResultPage reads the same extra, so a screen opened this way starts a login
		// right away and its first search waits for it.
		boolean isFromNotification = intent.getBooleanExtra("EX_IS_FROM_NOTIFICATION", false);
		
		if (isFromNotification) {
			performLogin();
		}
	}

	@Override
	public final void setupView() {
		AppLog.d("SearchProductActivity", "setupView");
		// The title bar's list/grid toggle must match gridMode before any results appear.
		titleBarView.setTypeView(gridMode);
		profileSearchLayout = (LinearLayout) findViewById(R.id.linearLayoutProfileSearch);
		profileSearchList = findViewById(R.id.recyclerViewProfileSearchList);
		profileBorderLeft = findViewById(R.id.viewProfileSearchBorderLeft);
		profileBorderRight = findViewById(R.id.viewProfileSearchBorderRight);
		profileExpandText = (TextView) findViewById(R.id.textViewProfileSearchExpand);
		profileExpandIcon = (ImageView) findViewById(R.id.imageViewProfileSearchIcon);
		sortLayout = (LinearLayout) findViewById(R.id.b0601_ll_sort);
		reorderSortLayout = (LinearLayout) findViewById(R.id.b0601_ll_reorder_sort);
		sortText = (TextView) findViewById(R.id.b0601_tv_sort); // String for 並替
		sortIcon = (ImageView) findViewById(R.id.b0601_iv_sort); // Icon of 並替
		
		bannerImage = (ImageView) findViewById(R.id.b0601_iv_banner);

		sectionText = (TextView) findViewById(R.id.b0601_tv_section);
		itemCountText = (TextView) findViewById(R.id.b0601_tv_num_items);
		errorText = (TextView) findViewById(R.id.b0601_tv_error);
		listView = (ListView) findViewById(R.id.b0601_lv);
		gridView = (ListView) findViewById(R.id.b0601_gridview);
		naviCheckedIcon = (ImageView) findViewById(R.id.b0601_iv_navi_checked);
		
		// Profile search results scroll horizontally
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				this,
				LinearLayoutManager.VERTICAL,
				false);
		// The manager is created vertical, but this call overrides it, so the profile row ends up
		// horizontal.
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		profileSearchList.setLayoutManager(linearLayoutManager);
		
		itemCountText.setText(getString(R.string.B06_01_Zero_Item));
		// Listeners 0 to 2 handle the profile expander, the reorder button and the sort button;
		// indices 3 to 5 are used for the adapters in setupAdapters.
		findViewById(R.id.relativeLayoutProfileSearchExpand).setOnClickListener(new SearchResultClickListener(this, 0));
		findViewById(R.id.b0601_ll_reorder).setOnClickListener(new SearchResultClickListener(this, 1));
		sortLayout.setOnClickListener(new SearchResultClickListener(this, 2));
		listView.setOnScrollListener(this);
		gridView.setOnTouchListener(touchListener);
		gridView.setOnScrollListener(this);

		super.setupView();
		final Intent intent = getIntent();

		if (intent != null) {
			// Without these params the whole per-type setup is skipped. searchType stays -1, the
			// list stays empty so the empty state is shown, and loadNextPage returns without
			// loading.
			searchParams = (SearchProdParams) intent.getSerializableExtra("EX_SEARCH_PROD_PARAMS");
			if (searchParams != null) {
				paramsCopy = new SearchProdParams(searchParams);
				preview = searchParams.getPreview();
				filterContent = new B0603FilterContent();
				searchType = intent.getIntExtra("EX_SEARCH_TYPE", -1);
				// When EX_SEARCH_TYPE is missing, the params' preview value chooses the branch, so
				// a preview of 4 runs the keyword setup.
				if (searchType == -1) {
					searchType = searchParams.getPreview();
				}
				
				reviewCountText = intent.getStringExtra("EX_COUNT_PRODUCT_REVIEW");
				reviewMaintenanceFlag = intent.getIntExtra("EX_REVIEW_MAINTENANCE_FLAG", -1);
				showReviewFilter = intent.getIntExtra("EX_SHOW_REVIEW_FILTER", -1);
				
				titleText = intent.getStringExtra("EX_TITLE_BAR");
				
				// title feeds the section header and titleText the title bar. They can differ: for
				// a keyword search the header shows the bare keyword while the title bar gets the
				// formatted keyword title.
				String title = titleText;
				
				filterContent.setShowStock(searchParams.getShowOutStock());
				filterContent.setFilterReview(searchParams.getReviewFilter());
				
				pageName = "PrdSearch";
				pageCategory = getString(R.string.SITE_CATALYST_B06_01);
				
				switch (searchType) {
				case 0:
					String webcondId = searchParams.getWebcondId();
					// Sorting is disabled when several conditions are combined
					if (!TextUtils.isEmpty(webcondId) && webcondId.split(",").length > 1) {
						multiCondition = true;
						sortLayout.setEnabled(false);
						sortText.setEnabled(false);
						sortIcon.setEnabled(false);
					}

					String conditionName = intent.getStringExtra("EX_CONDITION_ID_NAME");
					// The condition name from the intent is used only when no title bar text was
					// passed; with neither, the title becomes an empty string.
					if (titleText == null) {
						if (conditionName != null) {
							titleText = conditionName;
						} else {
							titleText = "";
						}
						title = titleText;
					}
					break;

				case 1:
					CategoryChoosing categoryInfo = (CategoryChoosing) intent.getSerializableExtra("EX_PROD_CATEGORY_CHOOSING");

					if (categoryInfo != null) {
						filterContent.setCategoryChoosing(categoryInfo);
						// A chosen category replaces the section header with the category names
						// kept by the filter content.
						title = filterContent.getCategoryNames();
					}
					break;

				case 2:
					final ArrayList<RootItem> brands = (ArrayList<RootItem>) intent.getSerializableExtra("EX_PROD_SELECTED_BRAND_LIST");

					// The brand list from the intent is combined with the params' brand code so
					// the filter screen shows which brands are selected.
					filterContent.setSelectingBrands(brands, searchParams.getBrandCode());

					CategoryChoosing categoryChoosing = (CategoryChoosing) intent.getSerializableExtra("EX_PROD_CATEGORY_CHOOSING");

					if (categoryChoosing != null) {
						filterContent.setCategoryChoosing(categoryChoosing);
					}

					// The brand list, which carries banner URLs, arrives under the EX_BANNER_URL
					// key.
					brandList = (ArrayList<Brand>) intent.getSerializableExtra("EX_BANNER_URL");

					if (bannerImage != null) {
						String bannerUrl = "";
						if (filterContent != null && brandList != null && filterContent.getSelectingBrands() != null) {
							ArrayList<Brand> allBrands = brandList;

							ArrayList<RootItem> selectingBrands = filterContent.getSelectingBrands()
									.getSelectedItem();
							String brandCode;

							// A banner URL is looked up only when exactly one brand is selected.
							// With two selected brands, brandCode becomes null, bannerUrl stays
							// empty and the banner frame is hidden below.
							if (allBrands == null || allBrands.size() == 0 || selectingBrands == null
									|| selectingBrands.size() == 0) {
								brandCode = null;
							} else if (selectingBrands.size() > 1) {
								brandCode = null;
							} else {
								brandCode = selectingBrands.get(0).getId();
								for (Brand brand : allBrands) {
									if (TextUtils.equals(brand.getId(), brandCode)) {
										bannerUrl = brand.getBannerUrl();
										break;
									}
								}
							}
						}

						if (!TextUtils.isEmpty(bannerUrl)) {
							findViewById(R.id.b0601_fr_banner).setVisibility(View.VISIBLE);
							final ProgressBar progressBar = (ProgressBar) findViewById(R.id.b06_banner_progress);

							// Glide loads the banner as a bitmap, and ViewUpdateCallback receives
							// the progress bar that sits over it.
							Glide.with(this).asBitmap().load(bannerUrl).listener(new ViewUpdateCallback(0, this, progressBar)).into(bannerImage);
						} else {
							bannerImage.setVisibility(View.GONE);
							findViewById(R.id.b0601_fr_banner).setVisibility(View.GONE);
						}
					}
					break;

				case 4:
					String keyWord = searchParams.getKeyWord();
					// With a keyword, the title bar falls back to the keyword title format and the
					// section header shows the keyword itself. With an empty keyword both are left
					// as they are.
					if(!TextUtils.isEmpty(keyWord)) {
						if(TextUtils.isEmpty(titleText)) {
							titleText = getResources().getString(R.string.B06_01_NavTitle_Of_Kewword, keyWord);
						}
						title = keyWord;
					}
					
					filterContent.setKeyWord(keyWord);
					
					// Show the staff profile search
					profileSearchLayout.setVisibility(View.VISIBLE);
					
					// The staff profile list is requested with the keyword as profileName;
					// ResponseCallback index 0 receives the DraneBexProfileListJson reply.
					ParamMap parameters = new ParamMap();
					parameters.put("profileName", keyWord);
					
					OkHttpClient options = ImageLoader.client;
					d_2.q(this, DraneBexProfileListJson.TYPE, "https://api.storefront.example/product/ssprofile/list", 
							parameters, this, new ResponseCallback(this, 0));
					break;

				case 6:
					// Hiding the reorder bar also stops showEmptyState from changing the sort
					// controls for this type and for types 5, 7 and 8.
					reorderSortLayout.setVisibility(View.GONE);

					pageName = "PrdSearch_Ssv";
					pageCategory = getString(R.string.SITE_CATALYST_PRDSEARCH_SSV);
					break;

				case 5:
					reorderSortLayout.setVisibility(View.GONE);

					pageName = "PrdSearch_HotPrdListShow";
					pageCategory = getString(R.string.SITE_CATALYST_PRDSEARCH_HOTPRDLISTSHOW);
					break;

				case 7:
				case 8:
					if(searchParams != null) {
						// A product number passed for these list types is written into the params
						// as reqprno before any search uses them.
						String appliedProdNo = intent.getStringExtra("EX_APPLIED_PRODUCT_NO TO SEARCH: TYPE_SEARCH_VIEW_LIST_SALE / TYPE_SEARCH_OTHER_PRODUCT");
						if (!TextUtils.isEmpty(appliedProdNo)) {
							searchParams.setReqprno(appliedProdNo);
						}
					}
					
					reorderSortLayout.setVisibility(View.GONE);

					pageName = "PrdShow_List";
					pageCategory = getString(R.string.SITE_CATALYST_C01_01);
					break;

				default:
					break;
				}
				
				if(sectionText != null) {
					// An empty title leaves the header's layout text unchanged.
					if(!TextUtils.isEmpty(title))
						sectionText.setText(title);
				}
				
				sortPriority = intent.getIntExtra("EX_SORT_PRIORITY_FLAG", -1);
				
				resultMode = 8;
				ArrayList<ProdInfo> searchResult = (ArrayList<ProdInfo>) intent.getSerializableExtra("EX_SEARCH_PROD_RESULT");

				// Results passed in seed the loader as page one, so the screen shows them without
				// a search; loadDataScreen then sees a non-empty list and starts nothing.
				if (searchResult != null) {
					productList.clear();
					productList.addAll(searchResult);

					facetInfo = (SearchProdFacetInfo) intent.getSerializableExtra("EX_FACET_INFO");

					searchLoader = new ProductSearchLoader(getApplicationContext(), this);
					searchLoader.allCount = intent.getIntExtra("EX_ALL_COUNT_LIST", 0);
					
					if (searchParams != null) {
						searchLoader.requestParams = searchParams;
					}
					// The loader keeps its own copy of the items; onLoadFinished later copies its
					// dataList back into productList.
					final ArrayList<ProdInfo> list = searchLoader.dataList;
					list.clear();
					list.addAll(productList);
					searchLoader.currentPage = 1;
					final int size = productList.size();
					searchLoader.resultCount = size;
					// This records how many passed-in items fall short of 20; for example, 12
					// items gives allCountMinus 8.
					if (size < 20) {
						searchLoader.allCountMinus = 20 - size;
					}
					
					searchLoader.facetInfo = facetInfo;

					// The facet info and sort priority from the intent go to the loader so its
					// later page requests can use them.
					searchLoader.sortPriority = sortPriority;
				}
				
				recommendProd = (RecommendProd) intent.getSerializableExtra("EX_RECOMMEND");
				
				// The snapshot is taken after the per-type branches, so types 5 to 8 restore their
				// own page names.
				savedPageName = pageName;
				savedSiteCatalyst = pageCategory;
			}
			
		} else {
			savedPageName = pageName;
			savedSiteCatalyst = pageCategory;
		}

		trackTitleBar(17, titleText);

		// When results were passed in and the loader reports more pages, the next page is fetched
		// at once in the background as a load-more (state 2).
		if (productList.size() > 0) {
			setupAdapters();

			if (searchLoader != null) {
				searchLoader.updateCanLoadMore(productList.size());
				if (searchLoader.canLoadMore()) {
					if (searchLoader != null && searchLoader.canLoadMore()) {
						loadState.set(2);
						loadInBackground = true;
						loadNextPage();
					}
				}
			}
		} else {
			// With nothing to show, the empty state stays until a load finishes; the first search
			// is started from loadDataScreen.
			showEmptyState(true);
		}

		// Allows the next sendSiteCatalystPageView call to send.
		needsRefresh = true;
		defaultPageName = "PrdShow_List";
		// The same event and parameters are logged again after each successful load in
		// onLoadFinished.
		if (searchParams != null) {
		ParamMap dataMap = new ParamMap();
		dataMap.put("\u30da\u30fc\u30b8\u30f3\u30b0", pageNumber);
		dataMap.put("\u6761\u4ef6ID", searchParams.getWebcondId());
		dataMap.put("\u691c\u7d22\u30bd\u30fc\u30c8", searchParams.getSort());
		dataMap.put("\u30d6\u30e9\u30f3\u30c9", searchParams.getBrandCode());
		dataMap.put("\u30ab\u30c6\u30b4\u30ea1", AppUtils.toSafeString(searchParams.getCategory1()));
		dataMap.put("\u30ab\u30c6\u30b4\u30ea2", AppUtils.toSafeString(searchParams.getCategory2()));
		dataMap.put("\u30ab\u30c6\u30b4\u30ea3", AppUtils.toSafeString(searchParams.getCategory3()));
		dataMap.put("\u30ab\u30c6\u30b4\u30ea4", AppUtils.toSafeString(searchParams.getCategory4()));
		dataMap.put("\u691c\u7d22\u30ad\u30fc\u30ef\u30fc\u30c9", searchParams.getKeyWord());
		// viewType is "1" when the grid is visible and "0" otherwise.
		dataMap.put("viewType", gridView.getVisibility() == View.VISIBLE ? "1" : "0");
		AnalyticsTracker.trackAction("\u5546\u54c1\u4e00\u89a7", dataMap);
		}
	}

	@Override
	public final SiteCatalystInfo buildSiteCatalystInfo() {
		// Every value starts as an empty string, so when the params are null or this is not a
		// product search the props are set to empty strings.
		String category1 = "";
		String category2 = "";
		String category3 = "";
		String brandCode = "";
		String keyWord = "";
		String currentPage = "";
		String sort = "";
		String tlcstdatetime = "";
		String webcondId = "";
		String icon = "";
		String brand_id = "";
		
		if (isPrdSearch) {
			if (searchParams != null) {
				category1 = searchParams.getCategory1();
				category2 = searchParams.getCategory2();
				category3 = searchParams.getCategory3();
				brandCode = searchParams.getBrandCode();
				keyWord = searchParams.getKeyWord();
				currentPage = String.valueOf(pageNumber);
				sort = searchParams.getSort();
				tlcstdatetime = searchParams.getTlcstdatetime();
				webcondId = searchParams.getWebcondId();
				icon = searchParams.getIcon();
				brand_id = brandCode;
			}

			// pageSubCategory becomes a slash-joined list of the non-empty values; for example
			// category1 "A" and brandCode "B" give "category1=A/brandCode=B". Category 4 and the
			// keyword are not part of it.
			pageSubCategory = "";
			category1 = AppUtils.toSafeString(category1);
			category2 = AppUtils.toSafeString(category2);
			category3 = AppUtils.toSafeString(category3);

			if (!TextUtils.isEmpty(category1)) {
				if (!TextUtils.isEmpty(pageSubCategory))
					pageSubCategory += "/";
				pageSubCategory += ("category1=" + category1);
			}

			if (!TextUtils.isEmpty(category2)) {
				if (!TextUtils.isEmpty(pageSubCategory))
					pageSubCategory += "/";
				pageSubCategory += ("category2=" + category2);
			}

			if (!TextUtils.isEmpty(category3)) {
				if (!TextUtils.isEmpty(pageSubCategory))
					pageSubCategory += "/";
				pageSubCategory += ("category3=" + category3);
			}

			if (!TextUtils.isEmpty(brandCode)) {
				if (!TextUtils.isEmpty(pageSubCategory)) {
					pageSubCategory += "/";
				}

				pageSubCategory += ("brandCode=" + brandCode);
			}

			if (!TextUtils.isEmpty(tlcstdatetime)) {
				if (!TextUtils.isEmpty(pageSubCategory)) {
					pageSubCategory += "/";
				}

				pageSubCategory += ("tlcstdatetime=" + tlcstdatetime);
			}

			if (!TextUtils.isEmpty(webcondId)) {
				if (!TextUtils.isEmpty(pageSubCategory)) {
					pageSubCategory += "/";
				}

				pageSubCategory += ("webcondId=" + webcondId);
			}

			if (!TextUtils.isEmpty(icon)) {
				if (!TextUtils.isEmpty(pageSubCategory)) {
					pageSubCategory += "/";
				}

				pageSubCategory += ("icon=" + icon);
			}
		} else {
			pageSubCategory = "";
		}

		// pageSubCategory is already assigned here, before the base info is built.
		final SiteCatalystInfo data = super.buildSiteCatalystInfo();

		if (data != null) {
			String events;
			if (isPrdSearch) {
				// A visible error text means the search returned nothing. Event11 is then added
				// and the keyword gets a "0:" prefix, so "bag" is sent as "0:bag" in props 8 and
				// 9.
				if (errorText.getVisibility() == View.VISIBLE) {
					if (!TextUtils.isEmpty(keyWord))
						keyWord = "0:" + keyWord;

					events = "event2,event10,event11,event13";
				} else
					events = "event2,event10,event13";
			} else
				events = "event2,event13";

			data.setEvents(events);

			if (isPrdSearch) {
				data.setProp5(category1);
				data.setProp6(category2);
				data.setProp7(brandCode);
				data.setProp8(keyWord);
				data.setProp9(keyWord);
				data.setProp10(currentPage);
				data.setProp27(sort);
				data.setProp29(brand_id);
				data.prop41 = webcondId;
				data.setProp43(category3);
			}
		}

		return data;
	}

	@Override
	public final void sendSiteCatalystPageView() {
		// A tracking run in progress forces the send even if nothing marked the page as changed.
		if (trackingInProgress) {
			needsRefresh = true;
		}

		if (!needsRefresh) {
			return;
		}

		super.sendSiteCatalystPageView();

		// Both flags are cleared after sending, so repeated calls send nothing until something
		// sets needsRefresh again.
		needsRefresh = false;
		trackingInProgress = false;
	}

	@Override
	public final void onListScrolled(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		boolean reachLastItem = false;
		if (searchLoader != null) {
			// When the scroll reaches the end, the last real row is the child just above the
			// footer rows. If its bottom is within the list's bottom it is fully visible, and the
			// position jumps to the last visible item: first 10 and 5 visible gives 14.
			if ((firstVisibleItem + visibleItemCount) == totalItemCount) {
				View lastItem;
				int bottom = 0;

				if (!gridMode) {
					lastItem = listView.getChildAt(listView.getChildCount() - listView.getFooterViewsCount() - 1);
					bottom = listView.getBottom();
				} else {
					lastItem = gridView.getChildAt(gridView.getChildCount() - gridView.getFooterViewsCount() - 1);
					bottom = gridView.getBottom();
				}

				if (lastItem != null && lastItem.getBottom() <= bottom) {
					reachLastItem = true;
					firstVisibleItem = firstVisibleItem + visibleItemCount - 1;
				}
			}

			// Grid rows hold two products each
			if (gridMode) {
				// Grid rows hold two products, so row 7 maps to product 14.
				firstVisibleItem = firstVisibleItem * 2;
			}

			// Clamps to the last product: with 20 products an index of 22 becomes 19. An empty
			// list gives -1, which updateCountText ignores.
			if (firstVisibleItem >= productList.size()) {
				firstVisibleItem = productList.size() - 1;
			}
			// Work happens only when the position changes, so holding the list at its end does not
			// start a new load-more on every scroll event.
			if (currentPosition != firstVisibleItem) {
				currentPosition = firstVisibleItem;
				updateCountText(String.valueOf(firstVisibleItem));

				// A load-more starts only when the last row is fully visible and the loader still
				// reports more pages.
				if (reachLastItem && searchLoader.canLoadMore()) {
					AppLog.d("SearchProductActivity", "load more: ");

					loadState.set(2);
					loadNextPage();
				}
			}

		}
	}

	/** The first search of the screen, once the login check lets it load (results passed in need none). */
	@Override
	protected final void loadDataScreen() {
		// Only an empty, idle screen starts a fresh search (state 1), so a repeated call while
		// results are shown or a load is running does nothing.
		if (productList.isEmpty() && loadState.get() == 0) {
			loadState.set(1);
			loadNextPage();
		}
	}

	/** Opened from a link, the first search waits for the login check that onCreate started. */
	@Override
	public final boolean isNotSearchResultPage() {
		return getIntent().getBooleanExtra("EX_IS_FROM_NOTIFICATION", false);
	}

	@Override
	public final boolean isNotInitialized() {
		final AtomicInteger state = loadState;
		boolean retVal = false;
		if (state != null && state.get() == 0) {
			retVal = true;
		}

		// The screen also counts as not initialized whenever the base class says so.
		return super.isNotInitialized() || retVal;
	}

	@Override
	public final void onLoadStopped() {
		if (destroyed)
			return;

		// When the loader stops, the display state is cleared and the login screen is launched.
		clearDisplayState();
		cartEnabled = true;
		launchLoginForResult();
	}

	@Override
	public final void onLoadError(ResponseError error) {
		if (destroyed)
			return;

		clearDisplayState();

		if (listFooterView != null) {
			listFooterView.setVisibility(View.INVISIBLE);
		}

		if (gridFooterView != null) {
			gridFooterView.setVisibility(View.INVISIBLE);
		}

		// When showErrorDialog returns 2, loadState is kept, so a later loadNextPage (as
		// onRetryRequired calls) repeats the same kind of load. Any other status returns to idle
		// and clears cartEnabled.
		int status = showErrorDialog(error, null);

		if (status != 2) {
			loadState.set(0);
			cartEnabled = false;
		} else {
			cartEnabled = true;
		}
	}

	@Override
	public final void onLoadStarted() {
		if (destroyed)
			return;

		final int state = loadState.get();

		// A fresh search or a reload hides the loading indicator and the recommend area; a
		// load-more shows the footer spinners instead.
		if (state == 1 || state == 4) {
			hideLoadingIndicator();
			hideRecommend(false, false);
		} else if (state == 2) {
			// An image request waiting on retry keeps the display state set up for it.
			if (!pendingImageRequest) {
				clearDisplayState();
			}

			if (listFooterView != null) {
				listFooterView.setVisibility(View.VISIBLE);
			}

			if (gridFooterView != null) {
				gridFooterView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public final void resetPageName() {
		// Page names other than "PrdSearch", such as the ranking and list names set in setupView,
		// turn off the search props in buildSiteCatalystInfo.
		isPrdSearch = pageName.equals("PrdSearch");
	}

	public final void resetResults() {
		// Only the adapter of the visible mode is notified and scrolled to the top; the other one
		// sees the empty list on its next notify.
		productList.clear();
		if (!gridMode) {
			if (listAdapter != null) {
				listAdapter.notifyDataSetChanged();
				if (listView != null) {
					listView.setSelection(0);
				}
			}
		} else {
			if (gridAdapter != null) {
				gridAdapter.notifyDataSetChanged();
				if (gridView != null) {
					gridView.setSelection(0);
				}
			}
		}

		updateCountText(getString(R.string.B06_01_Zero_Item));
	}

	public final void loadNextPage() {
		// Without params nothing is loaded, which includes every call after onDestroyCleanup has
		// nulled them.
		if (searchParams == null)
			return;

		// The loader is created lazily the first time a search is needed without results passed
		// in.
		if (searchLoader == null)
			searchLoader = new ProductSearchLoader(getApplicationContext(), this);
		
		final int state = loadState.get();
		
		// State 1 starts a new search and state 4 reloads from page one; both hide the footers and
		// set pendingOpen. State 0 loads nothing.
		if (state == 1) {
			if (listFooterView != null) {
				listFooterView.setVisibility(View.INVISIBLE);
			}

			if (gridFooterView != null) {
				gridFooterView.setVisibility(View.INVISIBLE);
			}
			pendingOpen = true;
			searchLoader.startLoad(searchParams);
		} else if (state == 2) {
			AppLog.d("SearchProductActivity", "load more: " + productList.size());
			searchLoader.setLoadMoreFromUi(true);
			if (loadInBackground) {
				AppLog.i("g", "start load more in background");
				// When the loader has no isLoadingBackground flag, this background load-more does
				// not start at all.
				AtomicBoolean backgroundFlag = searchLoader.isLoadingBackground;
				if (backgroundFlag != null) {
					backgroundFlag.set(true);
					searchLoader.loadMore();
				}
			} else {
				searchLoader.loadMore();
			}
		} else if (state == 4) {
			if (listFooterView != null) {
				listFooterView.setVisibility(View.INVISIBLE);
			}

			if (gridFooterView != null) {
				gridFooterView.setVisibility(View.INVISIBLE);
			}

			pageNumber = 1;
			pendingOpen = true;
			searchLoader.reload();
		}

		// Cleared in every case, so background mode applies only to the call right after setupView
		// sets it.
		loadInBackground = false;
	}

	public final void registerFavorite(FavoriteParams params) {
		// After onDestroyCleanup the set is null and favorite taps are ignored.
		if (pendingFavorites == null)
			return;
		clearDisplayState();

		// Check and insert happen under one lock, so two callers cannot both send the same product
		// number.
		synchronized (pendingFavorites) {
			if (!pendingFavorites.contains(params.getProdNo())) {
				AppLog.e("SearchProductActivity", "registerProdToFavorite: " + params.getProdNo());
				cartEnabled = true;
				pendingFavorites.add(params.getProdNo());
				// Request type 15 carries the favorite params; ResultHandler index 6 receives the
				// result on this activity.
				BravevelApiRequest request = new BravevelApiRequest(getApplicationContext(), params, 15);
				AppUtils.execute(new ApiTask(getApplicationContext(), request,
					new ResultHandler(this, 6)), new FavoriteParams[0]);
			}
		}
	}

	public void onItemClick(final View button) {
		if (button == null)
			return;
		// The tag holds the product's position in productList. throttleClick decides whether this
		// tap opens the detail screen.
		synchronized (button) {
			if (MyApplication.throttleClick(button)) {
				openProductDetail((Integer) button.getTag());
			}
		}
	}

	public void onProductImageClick(final View button) {
		if (button == null)
			return;
		synchronized (button) {
			if (MyApplication.throttleClick(button)) {
				openProductDetail((Integer) button.getTag());
			}
		}
	}

	@Override
	public void onRecommendItemClick(View view) {
		super.onRecommendItemClick(view);
		AnalyticsTracker.logButtonClick("PrdSearch_Chumoku");
	}

	public void onRegisterFavorite(View button) {
		if (button == null)
			return;

		// The tag is a position in productList; a tag of 5 with 3 products, or a negative tag, is
		// ignored.
		final int pos = (Integer) button.getTag();
		if (productList.size() > pos && pos >= 0) {
			final RootItem prodInfo = productList.get(pos);

			if (prodInfo == null)
				return;

			FavoriteParams params = new FavoriteParams();
			params.setProdNo(prodInfo.getId());

			registerFavorite(params);
		}
	}

	@Override
	public final void onLoadFinished(int resultCount, String status) {
		AppLog.d("SearchProductActivity", "onLoadingFinish: " + status + " : " + resultCount);

		// Callbacks that arrive after destruction change nothing, not even loadState.
		if (destroyed)
			return;

		if (!imageLoading) {
			clearDisplayState();
		}

		cartEnabled = false;

		if (listFooterView != null) {
			listFooterView.setVisibility(View.INVISIBLE);
		}

		if (gridFooterView != null) {
			gridFooterView.setVisibility(View.INVISIBLE);
		}

		// Without a loader the method returns early and loadState keeps its value.
		if (searchLoader == null)
			return;
		final AtomicInteger atomicState = loadState;
		if (atomicState == null)
			return;

		loadStatus = status;
		// Only statuses "0" and "3" take the loader's results. Every other status goes straight to
		// resetting loadState at the end.
		if (TextUtils.equals(status, "0") ||
				TextUtils.equals(status, "3")) {

			if (searchLoader != null) {
				if (resultCount == 1 && atomicState.get() == 1) {
					resultMode = 8;
				}
				recommendProd = searchLoader.recommendProd;
				reviewMaintenanceFlag = searchLoader.reviewMaintenanceFlag;
				showReviewFilter = searchLoader.showReviewFilter;
				
				if (resultMode == 10) {
					if (reviewMaintenanceFlag != 0 || showReviewFilter != 1) {
						resultMode = 8;
					}
				}

				final ArrayList<ProdInfo> list = searchLoader.dataList;
				facetInfo = searchLoader.facetInfo;

				// productList is replaced by the loader's full list, not appended to. Growing from
				// 20 to 40 items raises pageNumber, but the first fill from an empty list does
				// not.
				if (list != null && list.size() > 0) {
					int oldSize = productList.size();
					productList.clear();
					productList.addAll(list);
					setupAdapters();

					if (oldSize < productList.size() && oldSize > 0) {
						pageNumber++;
					}
				} else {
					// An empty result switches to the empty state, which makes
					// buildSiteCatalystInfo add event11.
					showEmptyState(true);
				}
			}

			// Each successful load sends a page view.
			needsRefresh = true;
			sendSiteCatalystPageView();
			
			ParamMap dataMap = new ParamMap();
			dataMap.put("\u30da\u30fc\u30b8\u30f3\u30b0", pageNumber);
			dataMap.put("\u6761\u4ef6ID", searchParams.getWebcondId());
			dataMap.put("\u691c\u7d22\u30bd\u30fc\u30c8", searchParams.getSort());
			dataMap.put("\u30d6\u30e9\u30f3\u30c9", searchParams.getBrandCode());
			dataMap.put("\u30ab\u30c6\u30b4\u30ea1", AppUtils.toSafeString(searchParams.getCategory1()));
			dataMap.put("\u30ab\u30c6\u30b4\u30ea2", AppUtils.toSafeString(searchParams.getCategory2()));
			dataMap.put("\u30ab\u30c6\u30b4\u30ea3", AppUtils.toSafeString(searchParams.getCategory3()));
			dataMap.put("\u30ab\u30c6\u30b4\u30ea4", AppUtils.toSafeString(searchParams.getCategory4()));
			dataMap.put("\u691c\u7d22\u30ad\u30fc\u30ef\u30fc\u30c9", searchParams.getKeyWord());
			dataMap.put("viewType", gridView.getVisibility() == View.VISIBLE ? "1" : "0");
			AnalyticsTracker.trackAction("\u5546\u54c1\u4e00\u89a7", dataMap);
		}
		
		// Whatever the status, the screen returns to idle here, which lets loadDataScreen and the
		// next load-more run again.
		atomicState.set(0);
	}

	public final void restorePageNames() {
		// Marks the page for re-sending along with restoring the saved names. This runs after
		// opening a detail screen, after a cancelled login or registration, and from onStart when
		// the app was not ready or active.
		needsRefresh = true;

		pageName = savedPageName;
		pageCategory = savedSiteCatalyst;
	}

	public final void updateCountText(String number) {
		if (!TextUtils.isEmpty(number)) {
			// The zero-items string is shown as is. Any other value is a zero-based product index,
			// shown as "index+1/total", for example index 4 with 120 results gives "5/120".
			if (!TextUtils.equals(number, getString(R.string.B06_01_Zero_Item))) {
				if (searchLoader != null) {
					int total = searchLoader.allCount;
					int current_count = searchLoader.resultCount;
					// When the loader's total is below the number already loaded, the total is
					// raised to that number so the counter never shows more than the total.
					if (total < current_count) {
						total = searchLoader.allCount = current_count;
					}
					
					int current_view = AppUtils.toInt(number);
					// An index past the total, a total of zero or less, or -1 leaves the text
					// unchanged.
					if (current_view > total || total <= 0 || current_view == -1) {
						return;
					}

					// Updates that run against the scroll direction are dropped. onListScrolled
					// sets currentPosition before calling here, so its own updates pass this
					// check.
					if (current_view < currentPosition && scrollingUp || current_view > currentPosition && !scrollingUp) {
						return;
					}

					currentPosition = current_view;
					number = "" + (current_view + 1) + "/" + total;
				} else {
					// Without a loader there is no total, so the text is left as it is.
					number = "";
				}
			}

			if (!TextUtils.isEmpty(number)) {
				itemCountText.setText(number);
			}
		}
	}

	@Override
	public final void onDestroy() {
		if (searchLoader != null) {
			// The loader is flagged as cancelled before the base class tears the activity down.
			searchLoader.isCancelled = true;
		}
		super.onDestroy();
	}

	@Override
	public final void onDestroyCleanup() {
		// The recommend views are updated before the recommend data they show is nulled below.
		if (recommendTopView != null)
			recommendTopView.updateVisibleChildren();

		if (recommendView != null)
			recommendView.updateVisibleChildren();

		// Fields are nulled here. Later callbacks guard with destroyed or null checks, as
		// registerFavorite, onLoginResult and onRetryRequired do.
		recommendProd = null;
		recommendProdItems = null;
		facetInfo = null;
		listAdapter = null;
		gridAdapter = null;
		searchParams = null;
		paramsCopy = null;
		searchLoader = null;
		filterContent = null;
		savedFilterContent = null;
		brandList = null;
		favoriteProdNos = null;
		pendingFavorites = null;
		queuedFavorites = null;
		pendingImageItem = null;
	}

	public final void showEmptyState(boolean show) {
		if (titleBarView != null) {
			titleBarView.setInvisibleTypeView(show);
		}
		// Showing the empty state hides both lists and shows the error text and the top recommend
		// area. Hiding it shows only the list that matches gridMode.
		if (show) {
			listView.setVisibility(View.GONE);
			gridView.setVisibility(View.GONE);
			errorText.setVisibility(View.VISIBLE);
			updateCountText(getString(R.string.B06_01_Zero_Item));
			recommendTopView.setVisibility(View.VISIBLE);
			recommendViewNew.setVisibility(View.GONE);
		} else {
			errorText.setVisibility(View.GONE);
			recommendTopView.setVisibility(View.GONE);
			recommendViewNew.setVisibility(View.VISIBLE);
			if (!gridMode) {
				listView.setVisibility(View.VISIBLE);
				gridView.setVisibility(View.GONE);
			} else {
				gridView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}

		updateRecommendProds(show);

		// Sort controls follow the product count only when the reorder bar is visible and the
		// search is not multi-condition. An empty list disables them.
		if (reorderSortLayout.getVisibility() == View.VISIBLE) {
			if (!multiCondition) {
				if (productList.size() == 0) {
					sortLayout.setEnabled(false);
					sortText.setEnabled(false);
					sortIcon.setEnabled(false);
				} else {
					sortLayout.setEnabled(true);
					sortText.setEnabled(true);
					sortIcon.setEnabled(true);
				}
			}
		}
	}

	@Override
	public final void onLoginResult(int result, Intent intent) {
		if (result == Activity.RESULT_OK) {
			handleLoginRetry();
		} else {
			// A failed or cancelled login drops the queued favorites and the pending image
			// request, so onRetryRequired will not resend them.
			if (queuedFavorites != null) {
				synchronized (queuedFavorites) {
					queuedFavorites.clear();
				}
			}
			
			pendingImageRequest = false;
			restorePageNames();
		}
	}

	@Override
	public final void onRegisterResult(int result, Intent intent) {
		if (result == Activity.RESULT_OK) {
			if(intent != null) {
				// When registration returns an intent, that intent is started and
				// resumingFromResult is set first.
				resumingFromResult = true;
				startActivity(intent);
			}
		} else {
			restorePageNames();
		}
	}

	@Override
	public final void onRetryRequired() {
		// Retries wait until no login is running.
		if (isLoginInProgress())
			return;

		if (queuedFavorites != null) {
			synchronized (queuedFavorites) {
				if (queuedFavorites.size() == 0) {
					clearDisplayState();
				} else {
					// The loop runs over a copy because each id is removed from queuedFavorites
					// inside it; looping by index over the shrinking list would skip every other
					// id.
					final ArrayList<String> pendingIds = new ArrayList<String>(queuedFavorites);

					for (int i = 0; i < pendingIds.size(); i++) {
						final String prodId = pendingIds.get(i);

						FavoriteParams params = new FavoriteParams();
						params.setProdNo(prodId);

						queuedFavorites.remove(prodId);
						registerFavorite(params);
					}
				}
			}
		}

		if (pendingImageRequest) {
			pendingImageRequest = false;
			loadProductImage(pendingImageItem);
		}

		// loadNextPage repeats the load that loadState still names, and does nothing when it is 0.
		loadNextPage();
	}

	@Override
	public final void onResume() {
		super.onResume();

		final String pageName = getString(R.string.C0101_view_name);
		final String pageTitle = getString(R.string.C0101_title);
		// The intent may carry a string map of view values. It is sent as a JSONObject, or as null
		// when absent.
		final Map<String, String> trackData = (Map<String, String>) getIntent().getSerializableExtra("karteViewValues");

		AppLog.d("viewName: " + pageName + ", title: " + pageTitle + ", values: " + trackData);
		EventSender.trackView(trackData == null ? null : new JSONObject(trackData), pageName, pageTitle);
	}

	@Override
	public final void onStart() {
		// When returning while the app is neither ready nor active, and this is not the first
		// start, the saved page names are put back before the base onStart runs.
		if (!MyApplication.isReady && !MyApplication.isActive && !isFirstStart) {
			restorePageNames();
		}
		
		super.onStart();
	}
	
	@Override
	public final void onStop() {
		super.onStop();

		// Nothing is cleared when the grid or its adapter was never set up.
		if (gridView == null || gridAdapter == null) {
			return;
		}

		AppLog.d("SearchProductActivity", "freeMemoryGridView");

		int firstVisiblePos = gridView.getFirstVisiblePosition();
		int lastVisiblePos = gridView.getLastVisiblePosition();
		for (int i = 0; i <= lastVisiblePos - firstVisiblePos; i++) {
			gridView.getChildAt(i);

			// Empties the grid adapter's imageLists after the activity stops.
			if (gridAdapter.imageLists != null) {
				gridAdapter.imageLists.clear();
			}
		}
	}

	// /=== CUSTOM METHODS ===////////////////////////////////////////////////////////////////////

	public final void setupAdapters() {
		// On the first call the footers are added before setAdapter, which older ListView versions
		// require for footers to appear.
		if (listAdapter == null) {
			LayoutInflater inflater = getLayoutInflater();
			listFooterView = inflater.inflate(R.layout.progress_load_more_view, null);
			listView.addFooterView(listFooterView);
			listFooterView.setVisibility(View.INVISIBLE);

			gridFooterView = inflater.inflate(R.layout.progress_load_more_view, null);
			gridView.addFooterView(gridFooterView);
			gridFooterView.setVisibility(View.INVISIBLE);

			// Both adapters get productList and favoriteProdNos, so later in-place changes show
			// after notifyDataSetChanged. The listener indices 3, 4 and 5 tell the click handler
			// which adapter the click came from.
			listAdapter = new SearchResultAdapter(productList, favoriteProdNos, reviewCountText, new SearchResultClickListener(this, 3));
			listView.setAdapter(listAdapter);

			// Config adapters.
			gridAdapter = new SearchResultGridAdapter(getBaseContext(), productList, favoriteProdNos, reviewCountText);
			gridAdapter.clickListener = new SearchResultClickListener(this, 4);
			gridAdapter.activity = this;
			gridView.setAdapter(gridAdapter);
		} else {
			// The grid adapter is rebuilt here only if it is missing while grid mode is on;
			// otherwise both adapters are refreshed.
			if (gridAdapter == null && gridMode) {
				gridAdapter = new SearchResultGridAdapter(getBaseContext(), productList, favoriteProdNos, reviewCountText);
				gridAdapter.clickListener = new SearchResultClickListener(this, 5);
				gridAdapter.activity = this;
				gridView.setAdapter(gridAdapter);
			} else {
				listAdapter.notifyDataSetChanged();
				gridAdapter.notifyDataSetChanged();
			}
		}

		// Results now exist, so the lists replace the empty state.
		showEmptyState(false);
	}

	@Override
	public final void onChangeTypeView() {
		if (titleBarView == null)
			return;

		if (gridMode) {
			// Switching to the list keeps the product position. Switching to the grid divides it
			// by two to get the row, so product 7 selects row 3.
			listView.setSelection(currentPosition);
			listView.setVisibility(View.VISIBLE);
			gridMode = false;
			AppLog.i("SearchProductActivity", "mLvResult SET CURRENT SELECTION: " + currentPosition);
			gridView.setVisibility(View.GONE);

			// pagetracking for list
			defaultPageName = pageName = "PrdShow_List";
			pageCategory = getString(R.string.SITE_CATALYST_C01_01);
			needsRefresh = true;
			sendPageTracking();
		} else {
			AppLog.i("SearchProductActivity", "mGvResult SET CURRENT SELECTION: " + currentPosition);
			gridView.setSelection(currentPosition / 2);
			gridView.setVisibility(View.VISIBLE);
			gridMode = true;
			listView.setVisibility(View.GONE);

			// pagetracking for grid
			defaultPageName = pageName = "PrdShow_Grid";
			pageCategory = getString(R.string.SITE_CATALYST_C01_02);
			needsRefresh = true;
			sendPageTracking();
		}

		titleBarView.setTypeView(gridMode);
	}

	public final void openProductDetail(int position) {
		// Positions outside productList, and products without a product number, open nothing.
		if (productList.size() > position && position >= 0) {
			final RootItem prodInfo = productList.get(position);

			if (prodInfo == null)
				return;

			final String prodNo = prodInfo.getId();

			if (!TextUtils.isEmpty(prodNo)) {
				startActivity(new Intent(getApplicationContext(), C02ProductDetailActivity.class).putExtra(
						"EX_PROD_NO", prodNo));

				// The detail screen opens first, and then the page names go back to the snapshot
				// for when the user returns.
				restorePageNames();
			}
		}
	}

	public final void loadProductImage(SearchImagePagerAdapter item) {
		// Only one image request runs at a time; a call made while imageLoading is true is
		// dropped.
		if (imageLoading)
			return;

		hideLoadingIndicator();
		imageLoading = true;
		cartEnabled = true;
		ProductImageParams params = new ProductImageParams(item.product.getId());
		// Request type 28 carries the product's id, and ClickListener index 4 receives the result
		// together with the item.
		BravevelApiRequest request = new BravevelApiRequest(getApplicationContext(), params, 28);
		AppUtils.execute(new ApiRequestTask(getApplicationContext(), request, new ClickListener(4, this, item)),
				new ProductImageParams[0]);
	}
}
