/*
 * Lists product categories level by level and turns a tap into the next level of the same screen,
 * a brand list or a product search. refreshTitleBar reads the start level and extras from the
 * intent and seeds listItems; at level 2 it also builds a header holding a category banner, bottom
 * banners and recommendations. requestData then starts the network loads for the level, and each
 * load sets its own bit in loadFlags. finishLoad rebuilds listItems from loadedItems and
 * bannerSourceItems and calls refreshList, which creates the adapter once and afterwards only
 * notifies it. searchType picks the titles, the section rows and where a tap leads, and brand
 * choices travel back and forth through selectedBrands and activity results.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.concurrent.atomic.AtomicInteger;

import app.ui.adapters.BaseItemAdapter;
import banner.BottomBannerListener;
import callbacks.TaskCallback;
import clicks.CloseClickListener;
import search.PagedLoader;
import api.BottomBannersRequest;
import api.ShopApiRequest;
import api.BravevelApiRequest;
import androidx.activity.result.ActivityResultLauncher;
import tasks.ApiCategoryTask;
import app.network.ApiRequestTask;
import app.network.ApiTask;
import text.TextUtils2;
import app.text.span.ViewFinder;
import util.AppUtils;

import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.activity.B0302CategoryFromLevel2;
import jp.bravevel.shopchannel.activity.B0402BrandSearchActivity;
import jp.bravevel.shopchannel.activity.C02ProductDetailActivity;
import jp.bravevel.shopchannel.activity.M01WebViewActivity;
import jp.bravevel.shopchannel.activity.SearchProductActivity;
import jp.bravevel.shopchannel.models.BottomBanners;
import jp.bravevel.shopchannel.models.Brand;
import jp.bravevel.shopchannel.models.BrandCateList;
import jp.bravevel.shopchannel.models.Category;
import jp.bravevel.shopchannel.models.CategoryChoosing;
import jp.bravevel.shopchannel.models.CategoryChossingParams;
import jp.bravevel.shopchannel.models.CategoryX;
import jp.bravevel.shopchannel.models.MenuItem;
import jp.bravevel.shopchannel.models.ProdRelatedItem;
import jp.bravevel.shopchannel.models.RecommendProd;
import jp.bravevel.shopchannel.models.RecommendTag;
import jp.bravevel.shopchannel.models.ResponseError;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.params.ApplicationParams;
import jp.bravevel.shopchannel.params.CategoryParams;
import jp.bravevel.shopchannel.params.RecommendProdParams;
import jp.bravevel.shopchannel.params.SearchProdParams;
import jp.bravevel.shopchannel.views.BottomBannerView;
import jp.bravevel.shopchannel.views.RecommendView;
import jp.bravevel.shopchannel.views.TitleBarView;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseCategoryListActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, BottomBannerListener, app.callbacks.BannerClickListener {
	public static final int titleBarMode = 0;
	public ListView listView;
	public BaseItemAdapter adapter;
	/**
	 * Rows shown by the list: CategoryX entries mixed with section rows whose id is "*SECTION_ID*"
	 * and, for searchType 2, an all row with id "00". The adapter is built over this list once,
	 * and later changes show up only through notifyDataSetChanged in refreshList.
	 */
	public ArrayList<Object> listItems;
	/**
	 * Categories fetched for level 1. finishLoad copies a key and a banner URL onto each of them
	 * from bannerSourceItems, matching the two lists by name.
	 */
	public ArrayList<CategoryX> loadedItems;
	public ArrayList<CategoryX> bannerSourceItems;
	/**
	 * Category tapped on the previous screen, read from EX_CATEGORY_X at levels 2 to 4. At level 2
	 * its id drives the request, and at levels 3 and 4 its child list becomes the rows.
	 */
	public CategoryX parentCategory;
	/**
	 * Path of chosen categories, one per level, passed between screens as EX_CATEGORY_SEARCH.
	 * onItemClick reads levels 1 up to the current one to build the search parameters.
	 */
	public Category searchCategory;
	/**
	 * Brands chosen so far. The code forwards them to the brand list, returns them as a result for
	 * searchType 10, and uses them in showHistory to start a brand search.
	 */
	public ArrayList<Brand> selectedBrands;
	public ArrayList<BrandCateList> brandCategories;
	public View headerView;
	public CategoryChoosing categoryChoosing;
	public ResponseError responseError;
	public BottomBanners bottomBanners;
	public ArrayList<MenuItem> largeBanners;
	public ArrayList<MenuItem> smallBanners;
	public BottomBannerView bottomBannerView;
	public RecommendProd recommendProd;
	public RecommendView recommendView;
	public ArrayList<ProdRelatedItem> recommendItems;
	/**
	 * Depth of this screen, read from EX_FLAG_START_CATEGORY. The code handles 1 to 4; any other
	 * value only sets the default title, and taps on that screen open nothing.
	 */
	public int startCategoryLevel = 1;
	public String titleText = "";
	/**
	 * Chooses the flow. 1 drills into categories; 2 and 11 open the brand list of a category; 10
	 * opens the brand list for a result and adds a decision button. It stays -1 unless a subclass
	 * sets it, and onItemClick switches it to 2 when the brand row is tapped.
	 */
	public int searchType = -1;
	/**
	 * Taken from the intent and handed on unchanged to the brand list as EX_SEARCH_TYPE_ORIGINAL.
	 */
	public int originalSearchType = -1;
	/* Bit flags of the requests still running; zero when nothing is loading. */
	public AtomicInteger loadFlags = new AtomicInteger(0);
	/**
	 * When set at the end of a load, finishLoad opens login instead of showing the data.
	 * finishLoad clears it on every path.
	 */
	public boolean loadPending = false;

	/**
	 * Used for taps when searchType is 10 or 11, so the brand list can send its answer back. It is
	 * created as a field initializer because registerForActivityResult must be called before the
	 * activity reaches the started state.
	 */
	public final ActivityResultLauncher<Intent> resultLauncher = registerForActivityResult(
			new androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback(this, 2));

	/**
	 * Runs after a round of loads. It clears the display state and then sets reloadRequired. A
	 * pending login opens the login screen and leaves reload true. An error leaves the answer to
	 * isRetryableError. Otherwise the data is shown and reload is cleared. The stored error and
	 * the pending flag are reset on every path, so the next round starts clean.
	 */
	public static void finishLoad(BaseCategoryListActivity activity) {
		activity.clearDisplayState();
		boolean reload = true;
		if (activity.loadPending) {
			activity.launchLoginForResult();
		} else {
			if (activity.responseError != null) {
				reload = activity.isRetryableError(activity.responseError, null);
			} else {
				if (activity.startCategoryLevel == 1) {
					if (activity.listItems != null) {
						ArrayList<CategoryX> loadedItems = activity.loadedItems;
						ArrayList<CategoryX> bannerSourceItems = activity.bannerSourceItems;
						// Banner data is merged only when both lists have entries. If a name
						// appears twice in bannerSourceItems, the last entry wins, because a later
						// put replaces the earlier value under the same key.
						if (loadedItems != null && loadedItems.size() != 0 && bannerSourceItems != null
								&& bannerSourceItems.size() != 0) {
							HashMap<String, CategoryX> bannerMap = new HashMap<String, CategoryX>();
							for (CategoryX bannerItem : bannerSourceItems) {
								if (bannerItem != null)
									bannerMap.put(bannerItem.getName(), bannerItem);
							}
							// Matching needs the exact same name. Example: loaded [A, B] with
							// banners [B carrying key k] gives B key k and B's banner URL, while A
							// keeps its own values.
							for (CategoryX item : loadedItems) {
								if (item != null) {
									CategoryX bannerItem = bannerMap.get(item.getName());
									if (bannerItem != null) {
										item.setKey(bannerItem.getKey());
										item.setBannerUrl(bannerItem.getBannerUrl());
									}
								}
							}
						}
						// With no loaded categories the old rows stay on screen and the list is
						// not redrawn, although reload is still cleared below.
						if (loadedItems != null && loadedItems.size() != 0) {
							activity.listItems.clear();
							// Rows are ordered as the all row (searchType 2 only), then the
							// section header (every type but 10), then the categories.
							if (activity.searchType == 2) {
								CategoryX categoryXTemp = new CategoryX();
								categoryXTemp.setId("00");
								categoryXTemp.setName(activity.getString(R.string.B04_01_All));
								activity.listItems.add(categoryXTemp);
							}
							if (activity.searchType != 10) {
								RootItem rootItem = new CategoryX();
								rootItem.setId("*SECTION_ID*");
								// Types 2 and 11 take the section title from the B04 string; every
								// other type takes it from the B03 string.
								if (activity.searchType != 2 && activity.searchType != 11) {
									rootItem.setName(activity.getString(R.string.B03_01_SectionCategory));
								} else {
									rootItem.setName(activity.getString(R.string.B04_01_SectionCategory));
								}
								activity.listItems.add(rootItem);
							}
							activity.listItems.addAll(loadedItems);

							activity.refreshList();
						}
					}
				} else if (activity.startCategoryLevel == 2 || activity.startCategoryLevel == 3
						|| activity.startCategoryLevel == 4) {
					activity.refreshList();
				}
				reload = false;
			}
		}
		// Example: a pending login ends with reload true, an error ends with isRetryableError's
		// answer, and shown data ends with false.
		activity.reloadRequired = reload;
		activity.responseError = null;
		activity.loadPending = false;
	}

	/**
	 * Returns true only when loadFlags exists and every bit is clear. After onDestroyCleanup sets
	 * loadFlags to null it returns false, so onRetryRequired starts nothing.
	 */
	public static boolean isLoadIdle(BaseCategoryListActivity activity) {
		AtomicInteger loadFlags = activity.loadFlags;
		return loadFlags != null && loadFlags.get() == 0;
	}

	/**
	 * Sets bit 8 and requests the bottom-banner JSON named after imgID. An empty imgID still sends
	 * a request, with an empty URL. The reply goes to ResponseCallback2 with code 2.
	 */
	public static void loadBottomBanners(BaseCategoryListActivity activity, String imgID) {
		AtomicInteger loadFlags = activity.loadFlags;
		loadFlags.set(loadFlags.get() | 8);

		String bannerUrl_;
		if (!TextUtils.isEmpty(imgID)) {
			bannerUrl_ = TextUtils2.concat("https://%s/sn/bnr/category", imgID, "_banners.json");
		} else {
			bannerUrl_ = "";
		}
		jp.bravevel.shopchannel.utils.AppLog.d("a0", "loadBottomBanners: " + bannerUrl_);

		AppUtils.execute(new ApiTask(activity.getApplicationContext(),
				new BottomBannersRequest(activity.getApplicationContext(), bannerUrl_),
				new ResponseCallback2(activity, 2)), new Void[0]);
	}

	/**
	 * Sets bit 0x10 and requests recommended products for categoryCode. The parameters are built
	 * with 9, and the reply goes to ResponseCallback2 with code 3.
	 */
	public static void loadRecommend(BaseCategoryListActivity activity, String categoryCode) {
		AtomicInteger loadFlags = activity.loadFlags;
		loadFlags.set(loadFlags.get() | 0x10);

		jp.bravevel.shopchannel.utils.AppLog.d("a0", "loadRecommend: ");

		RecommendProdParams params = new RecommendProdParams(9);
		params.setCategoryCode(categoryCode);

		AppUtils.execute(new ApiRequestTask(activity.getApplicationContext(),
				new ShopApiRequest(activity.getApplicationContext(), params), new ResponseCallback2(activity, 3)),
				new RecommendProdParams[0]);
	}

	/**
	 * Only sets the layout that holds base_lv_result. The list view itself is looked up later, in
	 * refreshTitleBar.
	 */
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_lv_activity);
    }

    /**
     * Detaches the header views' listeners and drops the list and data references. Setting
     * loadFlags to null makes requestData return at once and isLoadIdle return false, so a late
     * retry starts no loads.
     */
    @Override
	public final void onDestroyCleanup() {
		if(recommendView != null)
			recommendView.updateVisibleChildren();
		if(bottomBannerView != null)
			bottomBannerView.detachListeners();

		adapter = null;
		listItems = null;
		loadedItems = null;
		bannerSourceItems = null;
		parentCategory = null;
		searchCategory = null;
		selectedBrands = null;
		brandCategories = null;
		categoryChoosing = null;
		loadFlags = null;
		largeBanners = null;
		smallBanners = null;

		recommendProd = null;
		recommendItems = null;
	}

	/**
	 * Does the screen setup after the base title bar refresh. It finds the list, creates fresh row
	 * lists, reads the level and extras from the intent and fills the title and rows for that
	 * level. It then sets the title mode and the tap listener, so it needs setContentView to have
	 * run first.
	 */
	@Override
	public final void refreshTitleBar() {
		super.refreshTitleBar();
		listView = (ListView) findViewById(R.id.base_lv_result);
		listItems = new ArrayList<Object>();
		loadedItems = new ArrayList<CategoryX>();
		bannerSourceItems = new ArrayList<CategoryX>();
		Intent intent = getIntent();
		// Mode passed to trackTitleBar. It is 1 by default and 65 when searchType is 10, the case
		// that shows the decision button.
		int mode = 1;
		if (intent != null) {
			startCategoryLevel = intent.getIntExtra("EX_FLAG_START_CATEGORY", 1);
			originalSearchType = intent.getIntExtra("EX_SEARCH_TYPE_ORIGINAL", -1);
			// Brand lists are read only for searchType 10. Other types leave selectedBrands and
			// brandCategories null at this point.
			if (searchType == 10) {
				selectedBrands = (ArrayList<Brand>) intent.getSerializableExtra("EX_PROD_SELECTED_BRAND_LIST");
				brandCategories = (ArrayList<BrandCateList>) intent.getSerializableExtra("EX_BRAND_CATEGORY_LIST");
			}
			if (startCategoryLevel == 1) {
				if (searchType == 1) {
					titleText = getString(R.string.B03_01_NavTitle);
				} else if (searchType != 2 && searchType != 11) {
					if (searchType == 10) {
						titleText = getString(R.string.B08_02_NavTitle);
						if (listItems != null) {
							listItems.clear();
							// Each non-null brand category becomes a row carrying the same id and
							// name; null entries are skipped.
							if (brandCategories != null && brandCategories.size() > 0) {
								for (int i = 0; i < brandCategories.size(); i ++){
									BrandCateList brandCategory = brandCategories.get(i);
									if (brandCategory != null){
										RootItem rootItem = new CategoryX();
										rootItem.setId(brandCategory.getId());
										rootItem.setName(brandCategory.getName());
										listItems.add(rootItem);
									}
								}
							}
							refreshList();
						}
					}
				} else if (searchType == 2) {
					titleText = getString(R.string.B04_01_NavTitle);
				} else {
					titleText = getString(R.string.B06_03_Brand);
				}
				// Starts an empty path. A level 1 tap fills in its first level.
				searchCategory = new Category();
			} else if (startCategoryLevel == 2) {

				// Level 2 takes the tapped category and the path from the caller. If the category
				// has a banner URL, the banner is shown above the list.
				parentCategory = (CategoryX) intent.getSerializableExtra("EX_CATEGORY_X");
				searchCategory = (Category) intent.getSerializableExtra("EX_CATEGORY_SEARCH");
				String b03BannerUrl = "";
				if (parentCategory != null) {
					b03BannerUrl = parentCategory.getBannerUrl();
					if (!TextUtils.isEmpty(parentCategory.getName())) {
						titleText = parentCategory.getName();
					}
				}
				// A single inflated layout serves as the list header and holds the banner image,
				// the bottom banners and the recommendations. It is kept in headerView so
				// updateHeaderState can fill it once data arrives.
				View footerView = getLayoutInflater().inflate(R.layout.b03_banner_layout, null);
				View b03FrBanner = (FrameLayout) footerView
						.findViewById(R.id.b03_fr_banner);
				if (!TextUtils.isEmpty(b03BannerUrl)) {
					ImageView imageView = (ImageView) footerView
							.findViewById(R.id.b03_banner_img);
					ProgressBar b03BannerProgress = (ProgressBar) footerView
							.findViewById(R.id.b03_banner_progress);
					// Glide loads the banner as a bitmap into the image view. ViewUpdateCallback
					// receives mode 1, the frame and the spinner, so it can update them when
					// loading ends.
					com.bumptech.glide.Glide.with(this).asBitmap().load(b03BannerUrl)
							.listener(new ViewUpdateCallback(1, b03FrBanner, b03BannerProgress))
							.into(imageView);
					b03FrBanner.setVisibility(View.VISIBLE);
				}else{
					// With no URL only the frame is hidden. The bottom banners and recommendations
					// in the same header are still set up below.
					b03FrBanner.setVisibility(View.GONE);

				}

				bottomBannerView = (BottomBannerView)footerView.findViewById(R.id.bottom_banner_view_ll);
				bottomBannerView.setOnBottomBannerListener(this);

				recommendView = footerView.findViewById(R.id.recommend_view_ll);
				recommendView.setOnClickListener(new ClickHandler(this, 2));

				headerView = footerView;

				listView.addHeaderView(footerView);
			} else if (startCategoryLevel == 3
					|| startCategoryLevel == 4) {
				parentCategory = (CategoryX) intent.getSerializableExtra("EX_CATEGORY_X");
				searchCategory = (Category) intent.getSerializableExtra("EX_CATEGORY_SEARCH");
				// The title comes straight from the caller; a missing extra leaves it null.
				titleText = intent.getStringExtra("EX_TITLE_BAR");
				intent.getStringExtra("EX_CATEGORY_X_GRAND_CODE");
				// Levels 3 and 4 build their rows immediately from the parent's children: an all
				// row with no id, the parent's name as a section row if it has a name, then the
				// children. requestData sends no request for these levels.
				if (parentCategory != null) {
					if (listItems != null) {
						listItems.clear();
					}
					CategoryX categoryXTemp = new CategoryX();
					categoryXTemp.setName(getString(R.string.B03_01_CategoryAll));
					listItems.add(categoryXTemp);
					if (!TextUtils.isEmpty(parentCategory.getName())) {
						RootItem rootItem = new CategoryX();
						rootItem.setId("*SECTION_ID*");
						rootItem.setName(parentCategory.getName());
						listItems.add(rootItem);
					}

					if (parentCategory.getCategoryList() != null) {
						if (listItems != null) {
							listItems.addAll(parentCategory.getCategoryList());
							refreshList();
						}
					}
				}
			} else {
				titleText = getString(R.string.B03_01_NavTitle);
			}
		}

		if (titleBarView != null) {
			// Only searchType 10 gets the text button, labelled with the decision string, together
			// with mode 65.
			if (searchType == 10){
				titleBarView.setTextButtonText(getString(R.string.BUTTON_DECISION));
				mode = 65;
			}
			trackTitleBar(mode, titleText);
		}

		listView.setOnItemClickListener(this);
	}

	/**
	 * Maps a tap to the next screen. Header rows are subtracted first, so a tap on a header gives
	 * a negative index and is ignored. Level 1 opens level 2 or a brand list. At levels 2 to 4 a
	 * category with children opens the next level, and one without children opens a product search
	 * for the chosen path.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		jp.bravevel.shopchannel.utils.AppLog.d("a0", "onItemClick: " + position);
		// Example: with one header view, a tap at position 3 reads listItems index 2.
		position -= listView.getHeaderViewsCount();
		Intent intent = null;
		String titleBarText = titleText;
		jp.bravevel.shopchannel.utils.AppLog.d("a0", "onItemClick position in list data: " + position);
		if (position >= 0) {
			// Section and all rows are CategoryX as well, so the cast holds for every row this
			// class adds.
			CategoryX categoryX = (CategoryX) listItems.get(position);
			switch (startCategoryLevel) {
			case 1:
				// Before moving to level 2, the tapped row is stored as level 1 of the path, and
				// that path is passed on below.
				if (searchType == 1) {
					intent = new Intent(getApplicationContext(),
							B0302CategoryFromLevel2.class);
					intent.putExtra("EX_FLAG_START_CATEGORY",
							startCategoryLevel + 1);
					if (searchCategory != null) {
						searchCategory.setCategory1(categoryX);
					}
				} else if (searchType == 2 || searchType == 11) {
					intent = new Intent(getApplicationContext(),
							B0402BrandSearchActivity.class);
					if (selectedBrands != null){
						intent.putExtra("EX_PROD_SELECTED_BRAND_LIST", selectedBrands);
					}
					if (brandCategories != null && brandCategories.size() > position && position >= 0){
						BrandCateList brandCate = brandCategories.get(position);
						if (brandCate != null){
							ArrayList<Brand> brands = brandCate.getBrandList();
							if (brands != null){
								intent.putExtra("EX_BRAND_LIST", brands);
							}
						}
					}
					/* 参照元の画面タイプをパラメータに追加する */
					intent.putExtra("EX_SEARCH_TYPE_ORIGINAL", originalSearchType);
				}else if (searchType == 10){
					intent = new Intent(getApplicationContext(),
							B0402BrandSearchActivity.class);
					if (selectedBrands != null){
						intent.putExtra("EX_PROD_SELECTED_BRAND_LIST", selectedBrands);
					}
					if (brandCategories != null && brandCategories.size() > position && position >= 0){
						BrandCateList brandCate = brandCategories.get(position);
						if (brandCate != null){
							ArrayList<Brand> brands = brandCate.getBrandList();
							if (brands != null){
								intent.putExtra("EX_BRAND_LIST", brands);
							}
						}
					}
					/* 参照元の画面タイプをパラメータに追加する */
					intent.putExtra("EX_SEARCH_TYPE_ORIGINAL", originalSearchType);
				}
				// The tapped row goes to the next screen as that screen's parent category.
				intent.putExtra("EX_CATEGORY_X", categoryX);
				break;
			case 2:
				String categoryCode = "";
				boolean allFlg = false;
				// The brand row is recognised by its visible name against the string resource, so
				// the row text and the resource must stay identical. Picking it switches this
				// screen's searchType to 2 and opens the brand list flagged for the whole
				// category.
				if (TextUtils.equals(categoryX.getName(),
						getString(R.string.B03_01_Category_B0402))) {
					searchType = 2;
					intent = new Intent(getApplicationContext(),
							B0402BrandSearchActivity.class);


					Hashtable<String, String> hashMap = new Hashtable<String, String>();
					hashMap.put("prop37", "ProdDetailSearch_category_Brand");
					app.analytics.AnalyticsTracker.trackAction("ProdDetailSearch_category_Brand", hashMap);

					intent.putExtra("EX_CATEGORY_X", categoryX);
					intent.putExtra("EX_FLAG_ALL_CATEGORY_BRAND_X", true);

					if (!TextUtils.isEmpty(titleBarText)) {
						intent.putExtra("EX_TITLE_BAR", titleBarText);
					}
				} else {
					String prop37 = "";
					if (TextUtils.equals(categoryX.getName(),
							getString(R.string.B03_01_CategoryAll))) {
						// The all row leaves the path as it is and searches at the parent's level.
						// Any other row is first stored in the path at this level.
						allFlg = true;

						Hashtable<String, String> hashMap = new Hashtable<String, String>();
						hashMap.put("prop37", "ProdDetailSearch_category_All");
						app.analytics.AnalyticsTracker.trackAction("ProdDetailSearch_category_All", hashMap);

					} else {
						if (searchCategory != null) {
							searchCategory.setCategory(categoryX,
									startCategoryLevel);
						}
					}
					// A category without children ends the drill-down, so the product search
					// starts here. Otherwise the same screen opens one level deeper.
					if (categoryX.getCategoryList() == null 
							|| categoryX.getCategoryList().isEmpty()) {
												
						intent = new Intent(getApplicationContext(),
								SearchProductActivity.class);
						SearchProdParams searchProdParams = null;
						
						if (searchCategory != null) {
							searchProdParams = new SearchProdParams();
							categoryChoosing = new CategoryChoosing();
							ArrayList<RootItem> categorySelectedList = new ArrayList<RootItem>();
							categoryChoosing.setCategorySelectedList(categorySelectedList);
							searchProdParams.setPreview(1);
							// Example: at level 3, tapping the all row gives categoryLevel 2, so
							// the search uses path levels 1 and 2. The selected entry then carries
							// the code AppUtils.joinIds builds from both ids, plus level 2's name.
							// Tapping a leaf at level 3 uses levels 1 to 3.
							int categoryLevel;
							if (allFlg) {
								categoryLevel = startCategoryLevel - 1;
							} else {
								categoryLevel = startCategoryLevel;
							}
							CategoryChossingParams params =  new CategoryChossingParams();
							// Requires searchCategory to hold a category at every level from 1 to
							// categoryLevel, because getCategory's result is used directly.
							for (int i = 1; i <= categoryLevel; i++) {
								RootItem categoryXItem = searchCategory.getCategory(i);
								params.setCategory(categoryXItem.getId(), i);
								categoryCode = AppUtils.joinIds(categoryCode, categoryXItem.getId());
								if (i == categoryLevel) {
									categorySelectedList.add(new RootItem(categoryCode, categoryXItem.getName()));
									prop37 = categoryXItem.getName();
								}
							}
							searchProdParams.setCategoryParams(params);										            
							categoryChoosing.setCategoryParams(params);
							categoryChoosing.setCategoryName(prop37);
						}
						if (searchProdParams != null) {
							intent.putExtra("EX_SEARCH_PROD_PARAMS",
									searchProdParams);
						}
						if (categoryChoosing != null) {
							intent.putExtra("EX_PROD_CATEGORY_CHOOSING",
									categoryChoosing);
						}
						// FLAG_ACTIVITY_CLEAR_TOP reuses a product search already in the task and
						// closes the screens above it, instead of stacking a new one.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

					} else {
						intent = new Intent(getApplicationContext(),
								B0302CategoryFromLevel2.class);
						intent.putExtra("EX_FLAG_START_CATEGORY",
								startCategoryLevel + 1);
						intent.putExtra("EX_CATEGORY_X", categoryX);
					}
					if (!TextUtils.isEmpty(titleBarText)) {
						intent.putExtra("EX_TITLE_BAR", titleBarText);
					}
				}
				break;
			// Levels 3 and 4 follow level 2's non-brand path, without the brand row check.
			case 3:
			case 4:
				String categoryCode1 = "";
				boolean allFlg1 = false;
				String prop37 = "";
				if (TextUtils.equals(categoryX.getName(),
						getString(R.string.B03_01_CategoryAll))) {
					allFlg1 = true;
					Hashtable<String, String> hashMap = new Hashtable<String, String>();
					hashMap.put("prop37", "ProdDetailSearch_category_All");
					app.analytics.AnalyticsTracker.trackAction("ProdDetailSearch_category_All", hashMap);
				} else {
					if (searchCategory != null) {
						searchCategory.setCategory(categoryX,
								startCategoryLevel);
					}
				}
				if (categoryX.getCategoryList() == null
						|| categoryX.getCategoryList().isEmpty()) {
					intent = new Intent(getApplicationContext(),
							SearchProductActivity.class);
					SearchProdParams searchProdParams = null;
					if (searchCategory != null) {
						searchProdParams = new SearchProdParams();
						categoryChoosing = new CategoryChoosing();
						ArrayList<RootItem> categorySelectedList = new ArrayList<RootItem>();
						categoryChoosing.setCategorySelectedList(categorySelectedList);
						searchProdParams.setPreview(1);
						int categoryLevel;
						if (allFlg1) {
							categoryLevel = startCategoryLevel - 1;
						} else {
							categoryLevel = startCategoryLevel;
						}
						CategoryChossingParams params = new CategoryChossingParams();
						for (int i = 1; i <= categoryLevel; i++) {
							RootItem categoryXItem = searchCategory.getCategory(i);
							params.setCategory(categoryXItem.getId(), i);
							categoryCode1 = AppUtils.joinIds(categoryCode1, categoryXItem.getId());
							if (i == categoryLevel) {
								categorySelectedList.add(new RootItem(categoryCode1, categoryXItem.getName()));
								
								prop37 = categoryXItem.getName();
							}
						}
						searchProdParams.setCategoryParams(params);
						categoryChoosing.setCategoryParams(params);
						categoryChoosing.setCategoryName(prop37);
					}					

					if (searchProdParams != null) {
						intent.putExtra("EX_SEARCH_PROD_PARAMS",
								searchProdParams);
					}
					if (categoryChoosing != null) {
						intent.putExtra("EX_PROD_CATEGORY_CHOOSING",
								categoryChoosing);
					}
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				} else {
					intent = new Intent(getApplicationContext(),
							B0302CategoryFromLevel2.class);
					intent.putExtra("EX_FLAG_START_CATEGORY",
							startCategoryLevel + 1);
					intent.putExtra("EX_CATEGORY_X", categoryX);
				}

				if (!TextUtils.isEmpty(titleBarText)) {
					intent.putExtra("EX_TITLE_BAR", titleBarText);
				}
				break;
			default:
				break;
			}
			// Every screen opened from here gets the current search type and path. Types 10 and 11
			// go through launchLogin with resultLauncher so a result can come back to this screen.
			if (intent != null) {
				intent.putExtra("EX_SEARCH_TYPE", searchType);

				if (searchCategory != null) {
					intent.putExtra("EX_CATEGORY_SEARCH", searchCategory);
				}
				if (searchType != 10 && searchType != 11) {
					startActivity(intent);
				} else {
					launchLogin(resultLauncher, intent);
				}
			}
			// Only level 1 taps in type 1 send a view_category event carrying the first level's
			// id. A JSON failure is only printed and does not stop the tap.
			if (startCategoryLevel == 1 && searchType == 1) {
				JSONObject properties = new JSONObject();
				try {
					properties.put("category1", categoryX.getId());
					analytics.EventSender.track(properties, "view_category");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Starts this level's loads only when no bit in loadFlags is set, so a call made while loading
	 * does nothing. At level 1, types 1, 2 and 11 send request 6 with bit 1, and type 1 also sends
	 * request 5 with bit 2. Level 2 loads the parent's children. Levels 3 and 4 send nothing.
	 */
	public final void requestData() {
		if(loadFlags == null)
			return;

		// The check and the bit setting happen under the same lock, which stops two requestData
		// calls from both seeing zero and both starting loads.
		synchronized (loadFlags) {
			if (loadFlags.get() <= 0) {
				if (startCategoryLevel == 1) {
					if (searchType == 1 || searchType == 2 || searchType == 11) {
						dismissDialog();
						hideLoadingIndicator();
						loadFlags.set(loadFlags.get() | 1);
						BravevelApiRequest request = new BravevelApiRequest(
								getApplicationContext(), null, 6);
						AppUtils.execute(new ApiTask(getApplicationContext(), request,
								new ResponseCallback2(this, 0)),
								new ApplicationParams[0]);
					}
					if (searchType == 1) {
						loadFlags.set(loadFlags.get() | 2);
						BravevelApiRequest apiRequest = new BravevelApiRequest(
								getApplicationContext(), null, 5);
						apiRequest.type = 2;
						AppUtils.execute(new ApiTask(getApplicationContext(), apiRequest,
								new ResponseCallback2(this, 1)),
								new ApplicationParams[0]);
					}
				} else if (startCategoryLevel == 2) {
					if (parentCategory != null) {
						String parentCategoryId = parentCategory.getId();
						if (!TextUtils.isEmpty(parentCategoryId)) {
							dismissDialog();
							loadCategory(parentCategoryId);
						}
					}
				}
				return;
			}
		}
	}

	/**
	 * Loads again without the idle check. requestData's own check still blocks a second round
	 * while bits are set.
	 */
	@Override
	public final void onLoginRequired() {
		requestData();
	}

	/**
	 * Retries only when idle. After cleanup, with loadFlags null, nothing happens.
	 */
	@Override
	public final void onRetryRequired() {
		if (isLoadIdle(this)) {
			requestData();
		}
	}

	@Override
	public final void onRegisterResult(int resultCode, Intent data) {
		// On RESULT_OK the brand list's choice goes back to this screen's caller (the filter) and
		// this activity finishes. A cancel that carries data only restores the brand selection and
		// the header check mark.
		if (resultCode == RESULT_OK) {
			resumingFromResult = true;
			setResult(RESULT_OK, data);
			finish();
			return;
		}
		if (resultCode == RESULT_CANCELED && data != null) {
			selectedBrands = (ArrayList<Brand>) data.getSerializableExtra("EX_PROD_SELECTED_BRAND_LIST");
			updateHeaderState();
		}
	}

	/**
	 * Sets bit 4 and requests the children of categoryCode. TaskCallback with 5 receives the
	 * answer together with the code. An empty code returns before any bit is set, so the screen
	 * stays idle.
	 */
	public final void loadCategory(String categoryCode) {
		if (TextUtils.isEmpty(categoryCode)) {
			return;
		}
		loadFlags.set(loadFlags.get() | 4);
		hideLoadingIndicator();
		CategoryParams params = new CategoryParams(categoryCode);

		BravevelApiRequest request = new BravevelApiRequest(
				getApplicationContext(), params, 7);
		ApiCategoryTask apiTask = new ApiCategoryTask(getApplicationContext(), request,
				new TaskCallback(5, this, categoryCode));
		apiTask.tag = ApiCategoryTask.class.toString();
		apiTask.responseListener = null;
		apiTask.categoryCode = params.getCategoryCode();
		AppUtils.execute(apiTask, new CategoryParams[0]);

	}

	/**
	 * The first call builds the adapter over listItems; later calls only notify it. For searchType
	 * 10, when EX_DISPLAY_NOT_SPECIFIED_ITEM is true (the default if the extra is absent), a
	 * not-specified row with a check icon is added as a header before the adapter is set.
	 */
	public final void refreshList() {
		if (listItems != null) {
			BaseAdapter currentAdapter = adapter;
			if (currentAdapter == null) {
				if (searchType == 10) {
					Intent intent = getIntent();
					if (intent != null
							&& intent.getBooleanExtra("EX_DISPLAY_NOT_SPECIFIED_ITEM",
							true)) {
						String brandName = getString(R.string.Brand_NotSpecified);
						View headerView = null;
						if (!TextUtils.isEmpty(brandName)) {
							headerView = getLayoutInflater().inflate(R.layout.base_item, null);
							TextView itemTitle = (TextView) headerView
									.findViewById(R.id.base_item_tv_title);
							itemTitle.setText(brandName);
							headerView.findViewById(R.id.base_item_iv_left).setVisibility(View.GONE);
							ImageView checkBox = (ImageView)headerView.findViewById(R.id.base_item_iv_right);
							checkBox.setImageResource(R.drawable.d_icon_check);
							// The check icon is stored as the header's tag so updateHeaderState
							// can switch the mark on and off.
							headerView.setTag(checkBox);

							headerView.setClickable(true);
							headerView.setOnClickListener(new CloseClickListener(this, 1));
						}
						this.headerView = headerView;
						if (headerView != null) {
							listView.addHeaderView(headerView);
						}
						updateHeaderState();
					}
				}

				adapter = new BaseItemAdapter(getApplicationContext(), listItems, null, 1);
				listView.setAdapter(adapter);
			} else {
				currentAdapter.notifyDataSetChanged();
			}
			// At level 2 the header content is refilled on every call, so new banners or
			// recommendations appear together with the list.
			if(startCategoryLevel == 2){
				updateHeaderState();
			}
		}
	}

	/**
	 * Acts as the screen's finish action. For searchType 10 it returns the brand choice with
	 * RESULT_OK, and when selectedBrands is null the result carries no list. Other types simply
	 * close when no brand is chosen. With a choice, they open a product search by the joined brand
	 * codes, titled with the joined names.
	 */
	@Override
	public final void showHistory() {
		if (searchType == 10) {
			Intent intent = new Intent();
			if (selectedBrands != null) {
				intent.putExtra("EX_PROD_SELECTED_BRAND_LIST", selectedBrands);
			}
			setResult(RESULT_OK, intent);
			finish();
			return;
		}
		if (selectedBrands == null || selectedBrands.size() == 0) {
			finish();
			return;
		} 
		Intent intent = new Intent(getApplicationContext(),
				SearchProductActivity.class);
		SearchProdParams searchProdParams = new SearchProdParams();
		searchProdParams.setPreview(2);
		String brandStr = AppUtils.joinIds(selectedBrands);
		searchProdParams.setBrandCode(brandStr);
		intent.putExtra("EX_SEARCH_PROD_PARAMS", searchProdParams);
		if (selectedBrands != null) {
			intent.putExtra("EX_PROD_SELECTED_BRAND_LIST", selectedBrands);
		}
		String brandName = AppUtils.joinNames(selectedBrands);
		if (!TextUtils.isEmpty(brandName)) {
			intent.putExtra("EX_TITLE_BAR", brandName);
		}
		startActivity(intent);
	}


	/**
	 * Fills whatever headerView holds for the current level; when there is no header it does
	 * nothing.
	 */
	public final void updateHeaderState(){

		if (headerView != null) {
			/* Level 1: the header's check mark is selected while no brand is chosen */
			if (startCategoryLevel == 1) {
				// Reads the check ImageView that refreshList stored as the header's tag.
				View viewBox = (View) headerView.getTag();
				viewBox.setSelected(!(selectedBrands != null && selectedBrands.size() > 0));
			}
			/* Level 2: the header shows the bottom banners and the recommendations */
			else if (startCategoryLevel == 2){
				if (bottomBannerView != null) {
					// Without a new response the previous largeBanners and smallBanners are shown
					// again, and they may still be null.
					if(bottomBanners != null){
						largeBanners = bottomBanners.getLargeBanners();
						smallBanners = bottomBanners.getSmallBanners();
					}
					bottomBannerView.setBanners(largeBanners,smallBanners);
					bottomBannerView.setDividerVisible(false);
				}
				if (recommendView != null) {
					// recommendItems is kept as one list that is cleared and refilled each time. A
					// null recommendProd only empties it, and the title is left unchanged.
					if(recommendProd != null) {
						if(recommendItems == null){
							recommendItems = new ArrayList<ProdRelatedItem>();
						}else{
							recommendItems.clear();
						}
						ArrayList<ProdRelatedItem> products = recommendProd.getRecommendProds();
						if(products != null && products.size() > 0){
							recommendItems.addAll(products);
						}

						recommendView.setTitle(recommendProd.getRecommendProdLabel());
					}else{
						if(recommendItems != null)
							recommendItems.clear();
					}
					recommendView.setDividerVisible(false);
					recommendView.setItemsWithFeature(recommendItems, false, false);
					recommendView.setHorizontalScrollBarEnabled(true);
				}
			}
		}
	}

	/**
	 * The view's tag must be an Integer index into largeBanners, and a false result from
	 * MyApplication.throttleClick ends the tap. An index past the end gives null, which
	 * openMenuItem ignores.
	 */
	@Override
	public void onBannerItemClick(View view) {
		if (view == null) {
			return;
		}
		synchronized (view) {
			if (!MyApplication.throttleClick(view)) return;
			final int positionInList = (Integer)view.getTag();
			if (positionInList < 0) {
				return;
			}
			
			MenuItem top = null;
			if (largeBanners != null && largeBanners.size() > positionInList)
				top = largeBanners.get(positionInList);
			openMenuItem(top);
		}
	}

	/* Opens the screen that a banner's menu item points to. */
	public final void openMenuItem(MenuItem menuItem) {
		Intent intent = null;
		if (menuItem != null) {
			if (TextUtils.equals(menuItem.getId(), "Search")) {
				intent = new Intent(getApplicationContext(),
						SearchProductActivity.class);
				// A title is set when there is a name, or when preview is 0 even if the name is
				// empty.
				if (!TextUtils.isEmpty(menuItem.getName())
						|| menuItem.getPreview() == 0) {
					intent.putExtra("EX_TITLE_BAR", menuItem.getName());
				}
				SearchProdParams searchProdParams = new SearchProdParams();
				// A preview of -1 or lower keeps the parameter's default.
				if (menuItem.getPreview() > -1) {
					searchProdParams.setPreview(menuItem.getPreview());
				}
				if (!TextUtils.isEmpty(menuItem.getPage())) {
					searchProdParams.setPage(menuItem.getPage());
				}
				if (!TextUtils.isEmpty(String.valueOf(menuItem.getViewNumber()))) {
					searchProdParams.setViewNumber(menuItem.getViewNumber());
				}

				searchProdParams.setReqprno(menuItem.getReqprno());
				searchProdParams.setWebcondId(menuItem.getWebcondId());
				searchProdParams.setKeyWord(menuItem.getKeyWord());
				searchProdParams.setTlcstdatetime(menuItem.getTlcstdatetime());
				searchProdParams.setCategory1(menuItem.getCategory1());
				searchProdParams.setCategory2(menuItem.getCategory2());
				searchProdParams.setCategory3(menuItem.getCategory3());
				searchProdParams.setCategory4(menuItem.getCategory4());
				searchProdParams.setPriceZone(menuItem.getPriceZone());
				if (!TextUtils.isEmpty(menuItem.getBrandCode())) {
					searchProdParams.setBrandCode(menuItem.getBrandCode());
				}
				searchProdParams.setColorCode(menuItem.getColorCode());
				searchProdParams.setIcon(menuItem.getIcon());
				if (!TextUtils.isEmpty(menuItem.getSort())) {
					searchProdParams.setSort(menuItem.getSort());
				}
				if (!TextUtils.isEmpty(menuItem.getShowOutStock())) {
					searchProdParams.setShowOutStock(menuItem.getShowOutStock());
				}
				searchProdParams.setSearchOnDesc(menuItem.getSearchOnDesc());
				intent.putExtra("EX_SEARCH_PROD_PARAMS", searchProdParams);
			} else if (TextUtils.equals(menuItem.getId(), "ProdDetail")) {
				if (!TextUtils.isEmpty(menuItem.getReqprno())) {					
					intent = new Intent(getApplicationContext(),
							C02ProductDetailActivity.class);
					if (!TextUtils.isEmpty(menuItem.getName())) {
						intent.putExtra("EX_TITLE_BAR", menuItem.getName());
					}
					intent.putExtra("EX_PROD_NO", menuItem.getReqprno());
					intent.putExtra("EX_IS_FROM_NOTIFICATION", true);
				}
			} else if (!TextUtils.isEmpty(menuItem.getUrl())) {
				Uri uri = Uri.parse(menuItem.getUrl());
				// Example: a URL with extBrowser=1 in its query goes to ACTION_VIEW outside the
				// app; any other value, or no such parameter, opens it in M01WebViewActivity.
				if("1".equals(uri.getQueryParameter("extBrowser"))){
					intent = new Intent(Intent.ACTION_VIEW, uri);
				}
				else {
					intent = new Intent(getApplicationContext(), M01WebViewActivity.class);
					intent.putExtra("EX_URL", menuItem.getUrl());
				}
			}
			
			if (intent != null) {
				startActivity(intent);
			}			
		}
	}

	/**
	 * Indices outside smallBanners, negative ones included, open nothing; the tag must still be an
	 * Integer.
	 */
	@Override
	public void onSmallBannerItemClick(View view) {
		if (view == null) {
			return;
		}
		synchronized (view) {
			if (!MyApplication.throttleClick(view)) return;
			final int positionInList = (Integer)view.getTag();
			MenuItem top = null;
			if (smallBanners.size() > positionInList
					&& positionInList >= 0)
				top = smallBanners.get(positionInList);
			if (top != null) {
				openMenuItem(top);
			}
		}
	}

	/**
	 * Acts only on a RecommendTag that carries a product number. It opens the product page marked
	 * as reached from a recommendation, then logs the screen and reports the click with the tag's
	 * other values. Any other tag does nothing.
	 */
	public void onRecommendItemClick(View view){
		if (view == null) {
			return;
		}
		synchronized (view) {
			if (!MyApplication.throttleClick(view)) return;

				String prodNo = "";
				String rqid="";
				String spec="";
				String shbsCd = "";
				if(view.getTag() instanceof RecommendTag){
					RecommendTag tag = (RecommendTag)view.getTag();

					if (tag != null) {
						prodNo = tag.getProductNo();
						rqid = tag.getRqid();
						spec = tag.getSpec();
						shbsCd = tag.getShbsCd();
					}
				}
				if(!TextUtils.isEmpty(prodNo)) {
					Intent intent = new Intent(this,
							C02ProductDetailActivity.class);
					intent.putExtra("EX_PROD_NO", prodNo);
					intent.putExtra("displayMode", 10);
					intent.putExtra("recommendFlag", "1");
					startActivity(intent);

					ViewFinder.trackScreen("ProdDetailSearch_category_Reco");

					PagedLoader.sendRecommendClick(this, shbsCd,spec,rqid);

				}

		}
	}

}
