/*
 * Builds a brand list to pick from, either from a list handed over by the calling screen
 * (searchType 10) or by fetching brands over the network, and acts on the tapped brand. onCreate
 * reads the intent extras into category, searchType, selectedSet and brandNames before the base
 * onCreate runs. Network responses go to BrandSearchCallback, and buildBrandSections turns them
 * into brandList, which holds section headers and brands, and brandList3, which holds brands only.
 * pendingCount keeps one bit per outstanding request, and loadData, isIdle and
 * loadBrandsByCategory read it to decide when loading has finished. A tap either returns the brand
 * to the caller or opens SearchProductActivity with search parameters taken from the brand.
 */
package jp.bravevel.shopchannel.activity;

import app.common.AnalyticsEvents;
import app.listeners.BrandActivity;
import app.listeners.BrandSearchCallback;
import app.listeners.Callback;
import app.listeners.ItemComparator;
import app.listeners.ParamMap;
import app.network.ApiTask;
import api.BaseResponseParser;
import api.BravevelApiRequest;
import util.AppUtils;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.Brand;
import jp.bravevel.shopchannel.models.CategoryChoosing;
import jp.bravevel.shopchannel.models.CategoryChossingParams;
import jp.bravevel.shopchannel.models.CategoryX;
import jp.bravevel.shopchannel.models.CharacterBrand;
import jp.bravevel.shopchannel.models.CharacterLineBrand;
import jp.bravevel.shopchannel.models.ResponseError;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.models.SiteCatalystInfo;
import jp.bravevel.shopchannel.params.BrandParams;
import jp.bravevel.shopchannel.params.SearchProdParams;

import app.analytics.AnalyticsTracker;

/**
 * 输入关键词搜索品牌
 * 
 */
public class B0402BrandSearchActivity extends BrandActivity {

	// 上画面指定的分类
	public CategoryX category;
	// 全部品牌搜索
	public boolean isAllBrandSearch;
	// 品牌名称集合<code,name>
	public final HashMap<String, String> brandNames = new HashMap<String, String>();
	// 是否是选择所有分类的品牌
	public boolean allCategoryFlag;
	// 分类ID
	public String categoryId = "";

	public static final int DEFAULT_INDEX = 0;
	// 搜索类型
	public int searchType;
	// 品牌列表(不含分组标题)
	public ArrayList brandList3;
	// banner
	public ArrayList bannerUrls = new ArrayList();

	/**
	 * When true, finishLoading launches login for a result instead of building the adapter;
	 * loadBrandsByCategory clears it before each request.
	 */
	public boolean requestPending;
	/**
	 * Read by finishLoading: when no request is pending and this is non-null, isRetryableError
	 * decides cartEnabled; finishLoading then resets it to null.
	 */
	public ResponseError errorResponse;

	@Override
	public final void showSearch() {
	}

	/*********************************************************************** GA *********************************************************************/
	@Override
	public final void hideCartLayout(boolean isFirstLoadFlg) {
		super.hideCartLayout(isFirstLoadFlg);
		// Page-view tracking fires only on the first load. Type 2 reports one of two states
		// depending on isAllBrandSearch, and every other searchType, including 10 and 11, reports
		// the refine-keyword state.
		if (isFirstLoadFlg) {
			if (searchType == 2) {
				if (isAllBrandSearch) {
					AbstractMap params = new ParamMap();
					params.put("channel", "ap/ProdDetailSearch_BrandAll_KeyWord/");
					params.put("prop1", "\u3059\u3079\u3066\u306e\u30d6\u30e9\u30f3\u30c9-\u30ad\u30fc\u30ef\u30fc\u30c9\u691c\u7d22");
					params.put("prop2", "/ProdDetailSearch_BrandAll_KeyWord/");
					AnalyticsTracker.trackState("ap/ProdDetailSearch_BrandAll_KeyWord/", params);
				} else {
					AbstractMap params = new ParamMap();
					params.put("channel", "ap/ProdDetailSearch_BrandCode_KeyWord/");
					params.put("prop1", "\u30d6\u30e9\u30f3\u30c9\u8a73\u7d30-\u30ad\u30fc\u30ef\u30fc\u30c9\u691c\u7d22");
					params.put("prop2", "/ProdDetailSearch_BrandCode_KeyWord/");
					AnalyticsTracker.trackState("ap/ProdDetailSearch_BrandCode_KeyWord/", params);
				}
			} else {
				AbstractMap params = new ParamMap();
				params.put("channel", "ap/PrdSearch_Refine_KeyWord/");
				params.put("prop1", "\u691c\u7d22\u6761\u4ef6 \u30ad\u30fc\u30ef\u30fc\u30c9");
				params.put("prop2", "/PrdSearch_Refine_KeyWord/");
				AnalyticsTracker.trackState("ap/PrdSearch_Refine_KeyWord/", params);
			}
		}
	}

	// 从网络获取全部品牌数据
	public static void loadAllBrands(final B0402BrandSearchActivity activity) {
		activity.cartEnabled = true;
		// Sets bit 2 of pendingCount and leaves bit 1 as it is. isIdle and loadData keep
		// waiting until every bit is cleared again.
		activity.pendingCount.set(activity.pendingCount.get() | 2);
		BaseResponseParser adapter = new BravevelApiRequest(activity.getApplicationContext(), null, 1);
		adapter.type = 2;
		// The callback gets 0 here, while loadBrandsByCategory passes 1.
		ApiTask RR = new ApiTask(activity.getApplicationContext(), adapter,
				new BrandSearchCallback(activity, 0));
		AppUtils.execute(RR, new Void[0]);
	}

	/*********************************************************************** GA *********************************************************************/
	@Override
	public final SiteCatalystInfo buildSiteCatalystInfo() {
		// The all-brand page clears the sub-category and sets no prop5. Otherwise a non-empty
		// categoryId such as "12" gives pageSubCategory "category1=12" and prop5 "12".
		if (TextUtils.equals(defaultPageName, "ProdDetailSearch_BrandAll")) {
			pageSubCategory = null;
			return super.buildSiteCatalystInfo();
		}
		if (!TextUtils.isEmpty(categoryId)) {
			pageSubCategory = "category1=" + categoryId;
		}

		SiteCatalystInfo siteCatalystInfo = super.buildSiteCatalystInfo();
		if (siteCatalystInfo != null) {
			siteCatalystInfo.setProp5(categoryId);// 類カテゴリ
		}
		return siteCatalystInfo;

	}

	// 当加载完成
	@Override
	public final void loadData() {
		// Checked before locking because synchronized on a null reference throws
		// NullPointerException.
		if (pendingCount == null) {
			return;
		}
		synchronized (pendingCount) {
			// Still loading?
			if (pendingCount.get() > 0) {
				return;
			}
			// Only types 2 and 11 with a category start the per-category load here; type 10
			// already got its list from the intent in onCreate.
			if (category != null) {
				if (searchType == 2 || searchType == 11) {
					dismissDialog();
					hideLoadingIndicator();
					// This sets bit 1 of pendingCount while the lock is still held, so a later
					// loadData sees a non-zero count and returns until that bit is cleared.
					loadBrandsByCategory(category.getId());
					if (keyWordLayout != null) {
						keyWordLayout.collapse();
					}
				}
			}
		}
	}

	/**
	 * Settles the screen once loading ends. A pending request launches login and leaves
	 * cartEnabled true. An error sets cartEnabled from isRetryableError. Success builds the
	 * adapter and sets cartEnabled false. Both state fields are then reset so the next load starts
	 * fresh.
	 */
	public final void finishLoading() {
		clearDisplayState();

		boolean useCart;
		if (requestPending) {
			launchLoginForResult();
			useCart = true;
		} else if (errorResponse != null) {
			useCart = isRetryableError(errorResponse, null);
		} else {
			ensureAdapter();
			useCart = false;
		}
		cartEnabled = useCart;
		requestPending = false;
		errorResponse = null;
	}

	// 筛选选中的品牌
	public final ArrayList getSelectedBrands() {
		// Returns null rather than an empty list when nothing is selected, and onItemClick tests
		// for that null.
		if (selectedSet == null || selectedSet.size() == 0) {
			return null;
		}

		final ArrayList ret = new ArrayList();
		// Works on a copy so matched codes can be removed without touching selectedSet itself.
		final HashSet<String> set = new HashSet<String>();
		set.addAll(selectedSet);
		if (brandList3 != null) {
			// 判断是否在原始的品牌
			for (Iterator iter = brandList3.iterator(); iter.hasNext();) {
				Brand item = (Brand) iter.next();
				final String code = item.getId();
				if (set.contains(code)) {
					// Removing the code means a brand listed twice in brandList3 yields one entry,
					// and whatever remains in set are codes missing from the list.
					ret.add(new RootItem(code, item.getName()));
					set.remove(code);
				}
			}
		}
		// Add the codes that are not in the brand list
		if (searchType == 10 && set.size() > 0) {
			for (String code : set) {
				// Names come from brandNames, filled in onCreate. For example, with selection {A,
				// B} and only A in brandList3, type 10 returns A with its list name and B with its
				// name from brandNames; other types drop B.
				ret.add(new RootItem(code, brandNames.get(code)));
			}
		}
		return ret;
	}

	// 判断品牌是否加载完成
	public final boolean isIdle() {
		// Zero means every request bit, both 1 and 2, is clear.
		return pendingCount != null && pendingCount.get() == 0;
	}

	// 加载品牌列表
	public final void loadBrandsByCategory(final String id) {
		// With no id there is nothing to fetch, so the screen is finished at once, but only if no
		// other request is still running.
		if (TextUtils.isEmpty(id)) {
			if (isIdle()) {
				finishLoading();
			}
			return;
		}
		// Ors in bit 1 and keeps any bit 2 left by loadAllBrands, so a count of 2 becomes 3.
		pendingCount.set(pendingCount.get() | 1);
		requestPending = false;
		BrandParams params = new BrandParams(id);
		BravevelApiRequest adapter = new BravevelApiRequest(getApplicationContext(), params, 2);
		ApiTask RR = new ApiTask(getApplicationContext(), adapter,
				new BrandSearchCallback(this, 1));
		AppUtils.execute(RR, new BrandParams[0]);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {

		// Extras are read before super.onCreate so that searchType, keyWord and the prefilled
		// lists are already set when the base onCreate runs.
		final Intent it = getIntent();
		if (it != null) {
			searchType = it.getIntExtra("EX_SEARCH_TYPE", 2);
			// 得到从上画面携带的品牌列表
			ArrayList<RootItem> selectedList = (ArrayList<RootItem>) it.getSerializableExtra("EX_PROD_SELECTED_BRAND_LIST", ArrayList.class);

			// 如果不为空保存
			if (selectedList != null && selectedList.size() > 0) {
				// Each incoming brand is pre-selected and its name kept, so getSelectedBrands can
				// still name it when it is absent from brandList3.
				for (RootItem item : selectedList) {
					selectedSet.add(item.getId());
					brandNames.put(item.getId(), item.getName());
				}

			}
			// 得到上画面指定的category
			this.category = (CategoryX) it.getSerializableExtra("EX_CATEGORY_X",
					CategoryX.class);
			if (category != null) {
				categoryId = category.getId();
			}
			// 品牌筛选
			if (searchType == 10) {
				keyWord = getString(R.string.B08_02_NavTitle);
				// 带进的品牌数据
				this.brandList3 = (ArrayList<Brand>) it.getSerializableExtra("EX_BRAND_LIST",
						ArrayList.class);
				// 得到显示在品牌跳转过来页面的banner
				this.bannerUrls = (ArrayList) it.getSerializableExtra("EX_BANNER_URL",
						ArrayList.class);

				// The list is rebuilt only when both brandList3 and the inherited brandList exist.
				// Sorted brands are interleaved with header entries whose id is "*SECTION_ID*".
				if (this.brandList3 != null && !this.brandList3.isEmpty() && brandList != null) {
					brandList.clear();
					// 用于判断标题
					final ArrayList titles = new ArrayList();
					// 排序
					if (brandList3 != null && brandList3.size() != 0) {
						Collections.sort(brandList3, new ItemComparator(0));
					}
					for (int i = 0; i < brandList3.size(); i++) {
						Brand b = (Brand) brandList3.get(i);
						if (b != null) {
							String title = b.getCharacterLineName();
							// titles holds the line names that already have a header, so each
							// distinct name gets exactly one header at its first brand. A brand
							// with an empty line name gets no header.
							if (!TextUtils.isEmpty(title) && !titles.contains(title)) {
								titles.add(title);
								Brand section = new Brand();
								section.setId("*SECTION_ID*");
								section.setName(title);
								// Records the header's index in brandList before adding it. For
								// example, the first header is 0, and after two brands the next
								// header is 3.
								brandList2.add(brandList.size());
								brandList.add(section);
							}
							brandList.add(b);
						}
					}
				}
			} else {
				if (category != null) {
					// 得到是从上画面是否选中了所有分类
					allCategoryFlag = it
							.getBooleanExtra("EX_FLAG_ALL_CATEGORY_BRAND_X", false);
					// 如果分类00 (全部品牌)
					if (TextUtils.equals(categoryId, "00")) {
						isAllBrandSearch = true;
						keyWord = getString(R.string.B04_02_All);
					} else {
						// With an empty category name and no all-category flag, keyWord and
						// isAllBrandSearch stay as they were.
						if (TextUtils.isEmpty(category.getName()) || allCategoryFlag) {
							if (allCategoryFlag) {
								keyWord = it.getStringExtra("EX_TITLE_BAR");
								isAllBrandSearch = false;
							}
						} else {
							keyWord = category.getName();
							isAllBrandSearch = false;
						}

					}
				}
			}

		}
		super.onCreate(savedInstanceState);
		keyWordLayout.setHint(getString(R.string.B04_02_Keyword_Hint));
		// searchType picks the page name and analytics category; any type other than 2, 10 or 11
		// keeps the base values.
		if (searchType == 2) {
			if (isAllBrandSearch) {
				defaultPageName = "ProdDetailSearch_BrandAll";
				pageCategory = getString(R.string.SITE_CATALYST_B04_02_BRAND_ALL);
			} else {
				defaultPageName = "ProdDetailSearch_BrandCode";
				pageCategory = getString(R.string.SITE_CATALYST_B04_02_BRAND_CODE);
			}
		} else if (searchType == 10) {
			defaultPageName = "PrdSearch_Refine_BrandCode";
			pageCategory = getString(R.string.SITE_CATALYST_B08_02_BRAND_FILTER);
			// Type 10 already holds its list from the intent, so the adapter is built now instead
			// of after a network load.
			ensureAdapter();
		} else if (searchType == 11) {
			defaultPageName = "ProgramProdSearchShow_BrandCode";
			pageCategory = getString(R.string.SITE_CATALYST_D06_02);
		}
		getOnBackPressedDispatcher().addCallback(this, new Callback(this, 0));

	}

	/**
	 * 点击品牌
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View root, int position, long id) {
		if (brandList != null) {
			boolean proceed = false;
			// A tap at or past the end of brandList, or with no selectedSet, does nothing.
			if (brandList.size() > position) {
				if (selectedSet != null) {
					proceed = true;
				}
			}
			if (proceed) {
				Brand item = (Brand) brandList.get(position);
				// Type 11 returns the tapped brand, plus the screen's category if there is one, to
				// the caller instead of starting a search.
				if (searchType == 11) {
					RootItem brand = new RootItem(item.getId(), item.getName());
					Intent intent = new Intent();
					if (category != null) {
						intent.putExtra("EX_SELECTED_CATEGORY_ITEM", category);
					}
					intent.putExtra("EX_SELECTED_BRAND_ITEM", brand);
					setResult(RESULT_OK, intent);
					finish();
				} else {
					final String code = item.getId();

					AnalyticsEvents.trackViewBrand(code);

					// Tapping an unselected brand replaces the whole selection with it; tapping an
					// already selected one keeps the other selections.
					if (!selectedSet.contains(code)) {
						selectedSet.clear();
						selectedSet.add(code);
					}
					ArrayList selectedList = getSelectedBrands();

					// 品牌筛选画面
					if (searchType == 10) {
						final Intent intent = new Intent();
						if (selectedList != null) {
							intent.putExtra("EX_PROD_SELECTED_BRAND_LIST", selectedList);
							if (bannerUrls != null) {
								intent.putExtra("EX_BANNER_URL", bannerUrls);
							}
						}
						setResult(RESULT_OK, intent);
						finish();
					} else if (searchType == 2 && selectedList != null
							&& selectedList.size() != 0) {
						// 跳转“查询结果画面”
						Intent intent = new Intent(getApplicationContext(),
								SearchProductActivity.class);

						SearchProdParams params = new SearchProdParams();
						params.setPreview(2);
						// 取得选中的品牌
						RootItem brand = (RootItem) selectedList.get(0);
						Brand brandDetail = null;
						String catId = null;
						// 查找品牌详情
						for (Iterator iter = brandList3.iterator(); iter.hasNext();) {
							Brand item2 = (Brand) iter.next();
							if (TextUtils.equals(brand.getId(), item2.getId())) {
								brandDetail = item2;
								break;
							}
						}
						// 如果找到了品牌详情
						if (brandDetail != null) {
							// 根据品牌URL中是否有webcondId设定检索条件
							String brandUrl = brandDetail.getBrandUrl();
							// A URL such as ...?webcondId=W1&category1=05 searches by condition W1
							// with category1 05 and preview 0. Without webcondId the search uses
							// the brand code, plus the screen's category unless that is empty or
							// "00".
							String webcond = AppUtils.getUrlParameter(brandUrl, "webcondId");
							if (!TextUtils.isEmpty(webcond)) {
								params.setWebcondId(webcond);
								catId = AppUtils.getUrlParameter(brandUrl, "category1");
								if (!TextUtils.isEmpty(catId)) {
									params.setCategory1(catId);
								}
								params.setPreview(0);
							} else {
								params.setBrandCode(brandDetail.getId());
								// 如果有类别预选
								if (category != null) {
									final String catid = category.getId();
									if (!TextUtils.isEmpty(catid)
											&& !TextUtils.equals(catid, "00")) {
										params.setCategory1(catid);
									}
								}
							}
						}
						// 如果有预选大类传入
						if (!TextUtils.isEmpty(catId)
								&& TextUtils.equals(catId, category.getId())) {
							// 更改显示的大分类
							CategoryChoosing categoryChoosing = new CategoryChoosing();
							// Runs only when the URL's category1 equals the screen's category, and
							// tells the results screen to show that category as chosen.
							categoryChoosing.setCategoryName(category.getName());
							ArrayList<RootItem> selectedCategoryList = new ArrayList<RootItem>();
							selectedCategoryList.add(new RootItem(category.getId(), category
									.getName()));
							categoryChoosing.setCategorySelectedList(selectedCategoryList);
							CategoryChossingParams categoryParam = new CategoryChossingParams();
							categoryParam.setCategory1(category.getId());
							categoryChoosing.setCategoryParams(categoryParam);
							intent.putExtra("EX_PROD_CATEGORY_CHOOSING",
									categoryChoosing);
						}

						intent.putExtra("EX_SEARCH_PROD_PARAMS", params);
						if (bannerUrls != null) {
							intent.putExtra("EX_BANNER_URL", bannerUrls);
						}
						intent.putExtra("EX_SEARCH_TYPE", 2);

						// 如果选中了品牌
						if (selectedList.size() > 0) {
							intent.putExtra("EX_PROD_SELECTED_BRAND_LIST", selectedList);
							intent.putExtra("EX_TITLE_BAR",
									AppUtils.joinNames(selectedList));

						}
						// CLEAR_TOP reuses a results screen already in the task and closes those
						// above it. Clearing selectedSet means a return here starts with no
						// selection.
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						selectedSet.clear();
						startActivity(intent);

					}
				}
			}
		}
	}

	@Override
	public final boolean isNotSearchResultPage() {
		// Only the brand filter, type 10, returns false.
		return searchType != 10;
	}

	@Override
	public final void onResume() {
		super.onResume();
		AnalyticsEvents.trackViewTitle(getString(R.string.B0402_view_name), getString(R.string.B0402_title));
	};

	public static void buildBrandSections(B0402BrandSearchActivity thiz, ArrayList<CharacterLineBrand> items) {
		if (items != null) {
			// Gathers the brands of each character line across its CharacterBrand groups and sorts
			// them with ItemComparator(0). A header goes before them when the line has a name, and
			// a line with no brands gets no header. brandList is cleared, while brandList3 is
			// replaced by a fresh list.
			thiz.brandList.clear();
			// 作成brandList3
			final ArrayList<Brand> brandTempList = new ArrayList<Brand>();
			thiz.brandList3 = brandTempList;

			for (int i = 0; i < items.size(); i++) {
				final CharacterLineBrand characterLine = items.get(i);
				// 如果获取了CharacterLineBrand
				if (characterLine != null) {
					// 获取CharacterLineBrand列表
					final ArrayList<CharacterBrand> characterBrands = characterLine.getCharacterBrands();
					// 如果获取了CharacterBrand列表
					if (characterBrands != null) {
						// 生成品牌列表
						final ArrayList<Brand> brands = new ArrayList<Brand>();
						// 先把全部品牌取出到列表中
						for (int j = 0; j < characterBrands.size(); j++) {
							CharacterBrand characterBrand = characterBrands.get(j);
							if (characterBrand != null) {
								final ArrayList<Brand> tempBrands = characterBrand.getBrands();
								if (tempBrands != null) {
									brands.addAll(tempBrands);
								}
							}
						}
						// 填入到列表中
						if (!brands.isEmpty()) {
							if (!TextUtils.isEmpty(characterLine.getName())) {
								Brand section = new Brand();
								section.setId("*SECTION_ID*");
								section.setName(characterLine.getName());
								// As in onCreate, the header's index is recorded before the header
								// is added to brandList.
								thiz.brandList2.add(thiz.brandList.size());
								thiz.brandList.add(section);
							}
							if (brands.size() != 0) {
								Collections.sort(brands, new ItemComparator(0));
							}
							thiz.brandList.addAll(brands);
							thiz.brandList3.addAll(brands);
						}
					}
				}
			}
		}
	}

}
