/*
 * Maps an integer apiType, fixed at construction, to one server endpoint and to the way that
 * endpoint's JSON reply becomes model objects. getUrl and parseJson switch on the same apiType, so
 * a value added to one switch needs a matching case in the other, and isSpecial singles out a
 * fixed subset of types. Most parse branches read the reply's status code into the statusCode
 * field and treat "0" as success. On other codes they fill the error and status fields before
 * returning null, Boolean.FALSE, -1 or a partly filled model, depending on the branch. The source
 * field carries request parameters, and only types 2 and 7 read it to build their URL.
 */
package api;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import jp.bravevel.shopchannel.models.AddressInfo;
import jp.bravevel.shopchannel.models.Brand;
import jp.bravevel.shopchannel.models.CartInfo;
import jp.bravevel.shopchannel.models.CartItem;
import jp.bravevel.shopchannel.models.CategoryX;
import jp.bravevel.shopchannel.models.CharacterBrand;
import jp.bravevel.shopchannel.models.CharacterLineBrand;
import jp.bravevel.shopchannel.models.D0205IconItem;
import jp.bravevel.shopchannel.models.FavoriteInfo;
import jp.bravevel.shopchannel.models.GuestInfo;
import jp.bravevel.shopchannel.models.HistoryProdInfo;
import jp.bravevel.shopchannel.models.LoginInfo;
import jp.bravevel.shopchannel.models.MenuItem;
import jp.bravevel.shopchannel.models.NetOnlyItem;
import jp.bravevel.shopchannel.models.NoticeInfo;
import jp.bravevel.shopchannel.models.NoticeInfoDetail;
import jp.bravevel.shopchannel.models.NoticeInfoList;
import jp.bravevel.shopchannel.models.NowOnAirInfo;
import jp.bravevel.shopchannel.models.ProdPrice;
import jp.bravevel.shopchannel.models.ProdRelated;
import jp.bravevel.shopchannel.models.ProdRelatedItem;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.models.SsvGgvInfo;
import jp.bravevel.shopchannel.models.TopProdItem;
import jp.bravevel.shopchannel.params.BrandParams;
import jp.bravevel.shopchannel.params.CategoryParams;
import jp.bravevel.shopchannel.params.ProdRelatedParams;

import com.bumptech.glide.d_2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.product.ProductUtils;
import strings.StringUtils;
import text.TextUtils2;

/**
 * Relies on the superclass for the source, type, statusCode, error and status fields and for the
 * constructor that receives context and source. parseJson and the private helpers write
 * statusCode, error and status as side effects, so a caller reads them after parsing.
 */
public class BravevelApiRequest extends BaseResponseParser {

	// selects the endpoint and the way its response is parsed
	public final int apiType;

	/**
	 * Stores the given apiType as is and does not assign type, unlike the other two constructors,
	 * which set it to 2. The source object must match the type: a BrandParams for 2 and a
	 * CategoryParams for 7, since getUrl casts it.
	 */
	public BravevelApiRequest(Context context, Object source, int type) {
		super(context, source);
		apiType = type;
	}

	/**
	 * Uses apiType 29, which no case in getUrl or parseJson names, so both methods take their
	 * default branch: the related-product endpoint and the relatedProdAllList parser. The params
	 * object is kept as source, but getUrl's default branch never reads it.
	 */
	public BravevelApiRequest(Context context, ProdRelatedParams source) {
		super(context, source);
		apiType = 29;
		this.type = 2;
	}

	/**
	 * For endpoints that need no parameters object. source stays null, so type 2 or 7 built this
	 * way gets a null URL.
	 */
	public BravevelApiRequest(Context context, int type) {
		super(context, null);
		apiType = type;
		this.type = 2;
	}

	/**
	 * Answers true for apiTypes 1, 5, 10, 16, 26 and 27 and defers to the superclass for every
	 * other value. None of these six parse paths reads statusCode; type 10, for example, returns
	 * the count field directly.
	 */
	@Override
	public boolean isSpecial() {
		switch (apiType) {
			case 1:
				return true;
			case 5:
				return true;
			case 10:
				return true;
			case 16:
				return true;
			case 26:
				return true;
			case 27:
				return true;
			default:
				break;
		}
		return super.isSpecial();
	}

	@Override
	public String getUrl() {
		// Returns a fixed endpoint per apiType, except types 2 and 7, which append a category code
		// from source. The default label is listed first but still only catches values with no
		// case of their own, such as 29 from the ProdRelatedParams constructor.
		switch (apiType) {
			default:
				return "https://api.tvmall.example/product/relatedprod";
			case 0:
				return "https://www.tvmall.example/sn/AddressInfoGetAPIZipSearch.jsn";
			case 1:
				return "https://www.tvmall.example/sn/brand/brand.json";
			// Builds the brand-list address from the category code; for example, code "12" yields
			// a path ending in BrandListAPI-12.json. A null source or an empty code returns null
			// rather than a partial address.
			case 2: {
				Object source = this.source;
				// The cast means source must be a BrandParams here; any other non-null object
				// throws ClassCastException.
				if (source != null && !TextUtils.isEmpty(((BrandParams)source).getCategoryCode())) {
					return TextUtils2.concat("https://www.tvmall.example/sn/CommonAPIExecute.jsn?incFilePath=BrandListAPI-",
							((BrandParams)source).getCategoryCode(), ".json");
				}
				return null;
			}
			case 3:
				return "https://www.tvmall.example/sn/CartItemListAPIExecute.jsn";
			case 4:
				return "https://api.tvmall.example/tv/cast";
			case 5:
				return "https://www.tvmall.example/sn/cate/categories.json";
			case 6:
				return "https://www.tvmall.example/sn/CommonAPIExecute.jsn?incFilePath=categoryAPI.json";
			// Same pattern as type 2 but with CategoryParams: code "12" gives a path ending in
			// categoryListAPI-12.json, and a null source or an empty code gives null.
			case 7: {
				Object source = this.source;
				if (source != null && !TextUtils.isEmpty(((CategoryParams)source).getCategoryCode())) {
					return TextUtils2.concat("https://www.tvmall.example/sn/CommonAPIExecute.jsn?incFilePath=categoryListAPI-",
							((CategoryParams)source).getCategoryCode(), ".json");
				}
				return null;
			}
			case 8:
				return "https://www.tvmall.example/sn/CartQuantityChangeAPIExecute.jsn";
			case 9:
				return "https://www.tvmall.example/sn/CountToCartItemAPIExecute.jsn";
			case 10:
				return "https://www.tvmall.example/sn/review/review.json";
			case 11:
				return "https://www.tvmall.example/sn/CartProdDeleteAPIExecute.jsn";
			case 12:
				return "https://www.tvmall.example/sn/DeleteRegisterdNoticeAPIExecute.jsn";
			case 13:
				return "https://www.tvmall.example/sn/WishDeleteAPIExecute.jsn";
			case 14:
				return "https://www.tvmall.example/sn/WishProductListGetAPIExecute.jsn";
			case 15:
				return "https://www.tvmall.example/sn/WishRegistryAPIExecute.jsn";
			case 16:
				return "https://www.tvmall.example/sn/json/top/SsvGgvIncSnTop.json";
			case 17:
				return "https://api.tvmall.example/tv/guest";
			case 18:
				return "https://api.tvmall.example/product/browsehistory";
			case 19:
				return "https://api.tvmall.example/user/check/login";
			case 20:
				return "https://api.tvmall.example/user/login";
			case 21:
				return "https://www.tvmall.example/sn/top/menu/common_menus.json";
			case 22:
				return "https://www.tvmall.example/sn/top/menu/netonly.json";
			case 23:
				return "https://api.tvmall.example/user/notice/detail";
			case 24:
				return "https://api.tvmall.example/user/notice/list";
			case 25:
				return "https://api.tvmall.example/user/notice/count/new";
			case 26:
				return "https://api.tvmall.example/json/top/NowOnAirIncSNTop.json";
			case 27:
				return "https://www.tvmall.example/sn/review/review_regist_banner.json";
			case 28:
				return "https://www.tvmall.example/sn/ProdImageGetAPIExecute.jsn";
		}
	}

	/**
	 * Dispatches on apiType and returns an object whose type depends on the branch: a list, a
	 * model object, Boolean, Integer or String. JSONException from getJSONObject, getJSONArray,
	 * getString and similar calls is not caught here and goes to the caller, so a required key
	 * that is missing or has the wrong JSON type ends the parse with that exception.
	 */
	@Override
	public final Object parseJson(JSONObject jsonObject) throws JSONException {
		switch (apiType) {
			default:
				// Default branch, reached by type 29 and any unlisted value, parses related
				// products grouped by source product number. Code "0" is success; any other code
				// records error and status 3 and returns null.
				statusCode = d_2.A(jsonObject, "statusCode");
				if (TextUtils.equals(statusCode, "0")) {
					// A success reply without relatedProdAllList also returns null, but leaves
					// error and status untouched, so a null result alone does not mean failure.
					JSONArray jsonArray = d_2.y(jsonObject, "relatedProdAllList");
					if (jsonArray != null) {
						ArrayList<ProdRelated> relatedItemList;
						relatedItemList = new ArrayList<>();
						for (int i = 0; i < jsonArray.length(); i++) {
							// Entries for which d_2.P returns true are skipped without adding a
							// ProdRelated, so the result can be shorter than the JSON array.
							if (d_2.P(jsonArray.get(i))) {
								continue;
							}
							ProdRelated item = new ProdRelated();
							relatedItemList.add(item);
							JSONObject jobj = jsonArray.getJSONObject(i);
							item.setProdNo(d_2.A(jobj, "prodNo"));

							ArrayList<ProdRelatedItem> items;
							JSONArray jsonProds = null;
							// relatedProdList is read only when the outer object is non-null; when
							// it is absent, items stays null and setProdRelatedItems is never
							// called for this product.
							if (jobj != null) {
								jsonProds = d_2.y(jobj, "relatedProdList");
							}
							if (jsonProds != null) {
								items = new ArrayList<>();
								for (int j = 0; j < jsonProds.length(); j++) {
									if (d_2.P(jsonProds.get(j))) {
										continue;
									}
									JSONObject jprod = jsonProds.getJSONObject(j);
									if (jprod == null) {
										continue;
									}
									ProdRelatedItem prod = new ProdRelatedItem();
									items.add(prod);

									prod.prodName = d_2.A(jprod, "prodName");
									prod.setRelatedProdNo(d_2.A(jprod, "relatedProdNo"));
									prod.setRelatedProdImg(d_2.A(jprod, "relatedProdImg"));
									prod.setIconRefNo(d_2.A(jprod, "iconRefNo"));
									prod.setIconImg(d_2.A(jprod, "iconImg"));
									prod.setIncludeTax(d_2.A(jprod, "includingTax"));
									prod.setIncludeTaxLabel(d_2.A(jprod, "includingTaxLabel"));
									// D0205 Icon Item list
									JSONArray jsonIconList = d_2.y(jprod, "iconList");
									// iconList stays null when the reply has no iconList array,
									// and then setIconList is skipped, leaving whatever the model
									// already holds; an empty array instead sets an empty list.
									ArrayList<D0205IconItem> iconList = null;
									if (jsonIconList != null) {
										iconList = new ArrayList<>();
										for (int iLoop = 0; iLoop < jsonIconList.length(); iLoop++ ) {
											if (d_2.P(jsonIconList.get(iLoop))) {
												continue;
											}
											JSONObject jobjIcon = jsonIconList.getJSONObject(iLoop);
											if (jobjIcon == null) {
												continue;
											}
											D0205IconItem d0205Item = new D0205IconItem();
											iconList.add(d0205Item);
											d0205Item.setIconRefNo(d_2.A(jobjIcon, "iconRefNo"));
											d0205Item.setPriority(d_2.A(jobjIcon, "priority"));
											d0205Item.setIconName(d_2.A(jobjIcon, "iconName"));
											d0205Item.setIconImg(d_2.A(jobjIcon, "iconImg"));
										}
									}
									if (iconList != null) {
										prod.setIconList(iconList);
									}
									prod.setOffRate(d_2.A(jprod, "offRate"));
									// The JSON key limitedTimePriceMessageLastDay feeds
									// setRecLimitedTimePriceMessageLastDay; key and setter names
									// differ, so search by the JSON key when tracing this field.
									prod.setRecLimitedTimePriceMessageLastDay(d_2.A(jprod, "limitedTimePriceMessageLastDay"));
									prod.setLimitedPriceLabel(d_2.A(jprod, "limitedPriceLabel"));
									prod.setLimitedTimeWeekOfferTitle(d_2.A(jprod, "limitedTimeWeekOfferTitle"));
									// Only when d_2.R accepts the key is prodPriceList read with
									// getJSONArray and passed through d_2.U; otherwise
									// setProdPriceList is not called.
									if (d_2.R(jprod, "prodPriceList")) {
										prod.setProdPriceList(d_2.U(jprod.getJSONArray("prodPriceList")));
									}
								}
							} else {
								items = null;
							}

							if (items != null) {
								item.setProdRelatedItems(items);
							}

						}
						return relatedItemList;
					} else {
						return null;
					}
				} else {
					// Failure path used by most branches: the error comes from d_2.H over the
					// whole reply and status is set to 3.
					error = d_2.H(jsonObject);
					status = 3;
					return null;
				}
			// Type 5 reads no statusCode: each non-skipped categories entry becomes a CategoryX
			// with key as key, title as name and image as banner URL.
			case 5: {
				JSONArray categoryList = d_2.y(jsonObject, "categories");
				if (categoryList != null) {
					ArrayList<CategoryX> result = new ArrayList<>();
					for (int j = 0; j < categoryList.length(); j++) {
						if (d_2.P(categoryList.get(j))) {
							continue;
						}
						CategoryX category = new CategoryX();
						result.add(category);

						JSONObject child = categoryList.getJSONObject(j);
						category.setKey(d_2.B(child, "key"));
						category.setName(d_2.B(child, "title"));
						category.setBannerUrl(d_2.B(child, "image"));
					}
					return result;
				}
				// Without a categories array the switch breaks out and the method's final return
				// null applies, with error and status untouched.
				break;
			}
			// Type 18 always returns a HistoryProdInfo, even on failure, where it stays empty
			// while error and status are set; callers must check status, not null, to detect
			// failure.
			case 18: {
				HistoryProdInfo historyProdInfo = new HistoryProdInfo();
				statusCode = d_2.A(jsonObject, "statusCode");
				if (TextUtils.equals("0", statusCode)) {
					historyProdInfo.setMessage(d_2.A(jsonObject, "message"));
					if (d_2.R(jsonObject, "browseHistory")) {
						JSONObject jsonObj = jsonObject.getJSONObject("browseHistory");
						// The product list is built by d_2.D from prodList inside browseHistory;
						// with no browseHistory key, only the message is set.
						historyProdInfo.setProdInfos(d_2.D(jsonObj, "prodList"));
					}
				} else {
					error = d_2.H(jsonObject);
					status = 3;
				}
				return historyProdInfo;
			}
			// Type 1 mirrors type 5 without a status check: brandcode, brandname and path become
			// id, name and banner URL, and a missing brand array falls through to null. These
			// lower-case keys differ from the camel-case brandCode and brandName read by type 2.
			case 1: {
				JSONArray barndList = d_2.y(jsonObject, "brand");
				if (barndList != null) {
					ArrayList<Brand> result = new ArrayList<>();
					for (int j = 0; j < barndList.length(); j++) {
						if (d_2.P(barndList.get(j))) {
							continue;
						}
						Brand brand = new Brand();
						result.add(brand);

						JSONObject child = barndList.getJSONObject(j);
						brand.setId(d_2.B(child, "brandcode"));
						brand.setName(d_2.B(child, "brandname"));
						brand.setBannerUrl(d_2.B(child, "path"));
					}
					return result;
				}
				break;
			}
			// Type 14 fails early with null on a non-"0" code. On success it returns a
			// FavoriteInfo whose two lists are set only when their JSON parts exist.
			case 14: {
				statusCode = d_2.A(jsonObject, "statusCode");
				if (!TextUtils.equals(statusCode, "0")) {
					error = d_2.H(jsonObject);
					status = 3;
					return null;
				}
				FavoriteInfo favoriteInfo = new FavoriteInfo();
				JSONObject jsonWishListObject = null;
				// wishListInfo is read only when d_2.R accepts the key and d_2.P returns false for
				// the whole reply; otherwise the wish lists stay unset.
				if (d_2.R(jsonObject, "wishListInfo") && !d_2.P(jsonObject)) {
					jsonWishListObject = jsonObject.getJSONObject("wishListInfo");
				}
				ArrayList<RootItem> retWishList = null;
				if (jsonWishListObject != null) {
					JSONArray array2 = d_2.y(jsonWishListObject,
							"wishListInfoList");
					if (array2 != null) {
						retWishList = new ArrayList<>();
						for (int j = 0; j < array2.length(); j++) {
							if (d_2.P(array2.get(j))) {
								continue;
							}
							JSONObject jsonObj = array2.getJSONObject(j);
							if (jsonObj == null) {
								continue;
							}
							// Each wish list is a RootItem with wishListRefNo as id and
							// wishListName as name.
							RootItem item = new RootItem();
							retWishList.add(item);
							item.setId(d_2.A(jsonObj, "wishListRefNo"));
							item.setName(d_2.A(jsonObj, "wishListName"));
						}
					}
				}
				if (retWishList != null) {
					favoriteInfo.setWishListInfos(retWishList);
				}

				JSONObject jsonWishListProdObj = null;
				if (d_2.R(jsonObject, "wishListProdInfo") && !d_2.P(jsonObject)) {
					jsonWishListProdObj = jsonObject.getJSONObject("wishListProdInfo");
				}
				ArrayList prodItems = null;
				if (jsonWishListProdObj != null) {
					// The products of the wish lists come from d_2.D on wishListProdList, the same
					// helper type 18 uses for browse history.
					prodItems = d_2.D(jsonWishListProdObj, "wishListProdList");
				}
				if (prodItems != null) {
					favoriteInfo.setWishListProdInfos(prodItems);
				}
				return favoriteInfo;
			}
			// Types 8, 11, 12, 13 and 15 only confirm an action: the result is Boolean.TRUE for
			// code "0" and Boolean.FALSE otherwise, with error and status set whenever FALSE is
			// returned.
			case 8:
			case 11:
			case 12:
			case 13:
			case 15:
				statusCode = d_2.B(jsonObject, "statusCode");
				if (TextUtils.equals("0", statusCode)) {
					return Boolean.TRUE;
				} else {
					error = d_2.H(jsonObject);
					status = 3;
					return Boolean.FALSE;
				}
			// Type 17 groups guests under a kana heading: each guestInfo entry yields a GuestInfo
			// with its own guestList of RootItems, using rsrcSeq as id and name as name. On
			// failure it returns null after setting error and status; a success reply with no
			// guestInfo array also returns null.
			case 17: {
				statusCode = d_2.B(jsonObject, "statusCode");
				ArrayList<GuestInfo> guestInfoItems = null;
				if (TextUtils.equals(statusCode, "0")) {
					JSONArray guestArray = d_2.y(jsonObject, "guestInfo");
					if (guestArray != null) {
						guestInfoItems = new ArrayList<>();
						for (int j = 0; j < guestArray.length(); j++) {
							if (d_2.P(guestArray.get(j))) {
								continue;
							}
							JSONObject obj = guestArray.getJSONObject(j);
							GuestInfo guestInfoItem = new GuestInfo();
							guestInfoItems.add(guestInfoItem);
							guestInfoItem.setKana(d_2.B(obj, "kana"));
							ArrayList<RootItem> guests = null;
							if (obj != null) {
								JSONArray array3 = d_2.y(obj, "guestList");
								if (array3 != null) {
									guests = new ArrayList<>();
									for (int k = 0; k < array3.length(); k++) {
										if (d_2.P(array3.get(k))) {
											continue;
										}
										JSONObject jobj = array3.getJSONObject(k);
										if (jobj == null) {
											continue;
										}
										RootItem guest = new RootItem();
										guests.add(guest);
										guest.setId(d_2.B(jobj, "rsrcSeq"));
										guest.setName(d_2.B(jobj, "name"));
									}
								}
							}
							if (guests != null) {
								guestInfoItem.setGuests(guests);
							}
						}
					}
				} else {
					error = d_2.H(jsonObject);
					status = 3;
				}
				return guestInfoItems;
			}
			// Type 27 hands the banners key to d_2.C and returns its result unchanged, with no
			// status check.
			case 27:
				return d_2.C(jsonObject, "banners");
			// Type 21 builds MenuItems from menus. Each parameter field is copied only if d_2.R
			// accepts its key, so an absent key leaves its setter uncalled rather than setting
			// null.
			case 21: {
				JSONArray menuArray = d_2.y(jsonObject, "menus");
				if (menuArray != null) {
					ArrayList<MenuItem> retMenus = new ArrayList<>();
					for (int j = 0; j < menuArray.length(); j++) {
						// Unlike most loops here, entries are not screened through d_2.P first, so
						// an element that is not a JSON object makes getJSONObject throw
						// JSONException out of parseJson.
						JSONObject jsonObj = menuArray.getJSONObject(j);
						if (jsonObj != null) {
							MenuItem item = new MenuItem();
							retMenus.add(item);
							item.setId(d_2.B(jsonObj, "key"));
							if (d_2.R(jsonObj, "parameter")) {
								JSONObject parameter = jsonObj.getJSONObject("parameter");
								if (parameter != null) {
									if (d_2.R(parameter, "preview")) {
										item.setPreview(d_2.z(parameter, "preview"));
									}
									if (d_2.R(parameter, "page")) {
										item.setPage(d_2.B(parameter, "page"));
									}

									if (d_2.R(parameter, "viewNumber")) {
										item.setViewNumber(d_2.z(parameter, "viewNumber"));
									}
									if (d_2.R(parameter, "reqprno")) {
										item.setReqprno(d_2.B(parameter, "reqprno"));
									}
									if (d_2.R(parameter, "webcondId")) {
										item.setWebcondId(d_2.B(parameter, "webcondId"));
									}
									if (d_2.R(parameter, "keyWord")) {
										item.setKeyWord(d_2.B(parameter, "keyWord"));
									}
									if (d_2.R(parameter, "tlcstdatetime")) {
										item.setTlcstdatetime(d_2.B(parameter, "tlcstdatetime"));
									}
									if (d_2.R(parameter, "category1")) {
										item.setCategory1(d_2.B(parameter, "category1"));
									}
									if (d_2.R(parameter, "category2")) {
										item.setCategory2(d_2.B(parameter, "category2"));
									}
									if (d_2.R(parameter, "category3")) {
										item.setCategory3(d_2.B(parameter, "category3"));
									}
									if (d_2.R(parameter, "category4")) {
										item.setCategory4(d_2.B(parameter, "category4"));
									}
									if (d_2.R(parameter, "priceZone")) {
										item.setPriceZone(d_2.B(parameter, "priceZone"));
									}
									if (d_2.R(parameter, "brandCode")) {
										item.setBrandCode(d_2.B(parameter, "brandCode"));
									}
									if (d_2.R(parameter, "colorCode")) {
										item.setColorCode(d_2.B(parameter, "colorCode"));
									}
									if (d_2.R(parameter, "icon")) {
										item.setIcon(d_2.B(parameter, "icon"));
									}
									if (d_2.R(parameter, "sort")) {
										item.setSort(d_2.B(parameter, "sort"));
									}
									if (d_2.R(parameter, "showOutStock")) {
										item.setShowOutStock(d_2.B(parameter, "showOutStock"));
									}
									if (d_2.R(parameter, "searchOnDesc")) {
										item.setSearchOnDesc(d_2.B(parameter, "searchOnDesc"));
									}
									if (d_2.R(parameter, "url")) {
										item.setUrl(d_2.B(parameter, "url"));
									}
								}
							}

							// title, image and order are read with getString, which turns a
							// non-string value into its text; for example, order 3 becomes "3".
							if (d_2.R(jsonObj, "title")) {
								item.setName(jsonObj.getString("title"));
							}

							if (d_2.R(jsonObj, "image")) {
								item.setImage(jsonObj.getString("image"));
							}

							if (d_2.R(jsonObj, "order")) {
								item.setOrder(jsonObj.getString("order"));
							}
						}
					}
					return retMenus;
				}
				return null;
			}
			// Type 22 is a smaller form of the menu parser: each netonly object yields a
			// NetOnlyItem with key as id and title as name, and from parameter only preview and
			// webcondId.
			case 22: {
				JSONArray netOnly = d_2.y(jsonObject, "netonly");
				if (netOnly != null) {
					ArrayList<NetOnlyItem> items = new ArrayList<>();
					for (int j = 0; j < netOnly.length(); j++) {
						JSONObject jsonObj = netOnly.getJSONObject(j);
						if (jsonObj != null) {
							NetOnlyItem item = new NetOnlyItem();
							items.add(item);
							item.setId(d_2.B(jsonObj, "key"));
							if (d_2.R(jsonObj, "parameter")) {
								JSONObject parameter = jsonObj.getJSONObject("parameter");
								if (parameter != null) {
									if (d_2.R(parameter, "preview")) {
										item.setPreview(d_2.z(parameter, "preview"));
									}
									if (d_2.R(parameter, "webcondId")) {
										item.setWebcondId(d_2.B(parameter, "webcondId"));
									}
								}
							}
							if (d_2.R(jsonObj, "title")) {
								item.setName(jsonObj.getString("title"));
							}
						}
					}
					return items;
				}
				return null;
			}

			// Type 0 turns addressInfoList into AddressInfo items holding addressCode and
			// addressInfo. A success reply without addressInfoList falls to the final return null
			// with no error set, while an empty array returns an empty list.
			case 0: {
				statusCode = d_2.B(jsonObject, "statusCode");
				if (TextUtils.equals("0", statusCode)) {
					ArrayList<AddressInfo> resultList = new ArrayList<>();
					JSONArray addressInfoList = d_2.y(jsonObject, "addressInfoList");
					if (addressInfoList != null) {
						for (int i = 0; i < addressInfoList.length(); i++) {
							if (d_2.P(addressInfoList.get(i))) {
								continue;
							}
							JSONObject obj = addressInfoList.getJSONObject(i);
							AddressInfo item = new AddressInfo();
							resultList.add(item);
							item.setAdressCode(d_2.B(obj, "addressCode"));
							item.setAdressInfo(d_2.B(obj, "addressInfo"));
						}
						return resultList;
					}
				} else {
					error = d_2.H(jsonObject);
					status = 3;
				}
				return null;
			}
			// Type 3 builds the cart. Totals, the two error messages and the order-button flag
			// come from the top level of the reply, and each itemList object becomes a CartItem.
			case 3: {
				statusCode = d_2.A(jsonObject, "statusCode");
				if (TextUtils.equals(statusCode, "0")) {
					CartInfo cartInfo = new CartInfo();
					cartInfo.setPrdTtlAmtTaxIn(d_2.A(jsonObject, "prdTtlAmtTaxIn"));
					cartInfo.setOvsInclPrdTtlAmtTaxIn(d_2.A(jsonObject, "ovsInclPrdTtlAmtTaxIn"));
					cartInfo.setErrMsg1(d_2.A(jsonObject, "errMsg1"));
					cartInfo.setErrMsg2(d_2.A(jsonObject, "errMsg2"));
					cartInfo.setDispOrderBtnFlg(d_2.z(jsonObject, "dispOrderBtnFlg"));
					JSONArray itemArray = d_2.y(jsonObject, "itemList");
					ArrayList<CartItem> cartItems = null;
					if (itemArray != null) {
						cartItems = new ArrayList<>();
						for (int i = 0; i < itemArray.length(); i++) {
							if (d_2.P(itemArray.get(i))) {
								continue;
							}
							JSONObject obj = itemArray.getJSONObject(i);
							if (obj == null) {
								continue;
							}
							CartItem item = new CartItem();
							cartItems.add(item);
							// Count and division fields arrive as strings and are parsed with
							// Integer.parseInt only when non-empty; for example, quantity "2" sets
							// 2 and "" leaves setQuantity uncalled. A non-numeric value throws
							// NumberFormatException, which parseJson does not catch.
							String rowDispDiv = d_2.A(obj, "rowDispDiv");
							if (!TextUtils.isEmpty(rowDispDiv)) {
								item.setRowDispDiv(Integer.parseInt(rowDispDiv));
							}
							String yoridoriPrdDiv = d_2.A(obj, "yoridoriPrdDiv");
							if (!TextUtils.isEmpty(yoridoriPrdDiv)) {
								item.setYoridoriPrdDiv(Integer.parseInt(yoridoriPrdDiv));
							}
							String rowDispRslt = d_2.A(obj, "rowDispRslt");
							if (!TextUtils.isEmpty(rowDispRslt)) {
								item.setRowDispRslt(Integer.parseInt(rowDispRslt));
							}
							String ovsCnt = d_2.A(obj, "ovsCnt");
							if (!TextUtils.isEmpty(ovsCnt)) {
								item.setOvsCnt(Integer.parseInt(ovsCnt));
							}
							String hbHsKb = d_2.A(obj, "hbHsKb");
							if (!TextUtils.isEmpty(hbHsKb)) {
								item.setHbHsKb(Integer.parseInt(hbHsKb));
							}
							// The remaining fields, prices and messages included, stay as the
							// strings d_2.A returns.
							item.setReqPrNo(d_2.A(obj, "reqPrNo"));
							item.setReqPrSNo(d_2.A(obj, "reqPrSNo"));
							item.setReqPrSSubNo(d_2.A(obj, "reqPrSSubNo"));
							item.setCmpstnPatternMngSeq(d_2.A(obj, "cmpstnPatternMngSeq"));
							item.setReqPrNoMsg1(d_2.A(obj, "reqPrNoMsg1"));
							item.setReqPrNoMsg2(d_2.A(obj, "reqPrNoMsg2"));
							item.setPrdNm(d_2.A(obj, "prdNm"));
							item.setPrdDtlImg(d_2.A(obj, "prdDtlImg"));
							item.setChildPrdNm(d_2.A(obj, "childPrdNm"));
							item.setProdNmMsg(d_2.A(obj, "prodNmMsg"));
							item.setSizeName(d_2.A(obj, "sizeName"));
							item.setColorName(d_2.A(obj, "colorName"));
							item.setDispAmtFlg(d_2.A(obj, "dispAmtFlg"));
							item.setPriceTaxIn(d_2.A(obj, "priceTaxIn"));
							String quantity = d_2.A(obj, "quantity");
							if (!TextUtils.isEmpty(quantity)) {
								item.setQuantity(Integer.parseInt(quantity));
							}
							String noCnt = d_2.A(obj, "noCnt");
							if (!TextUtils.isEmpty(noCnt)) {
								item.setNoCnt(Integer.parseInt(noCnt));
							}
							String nmlCnt = d_2.A(obj, "nmlCnt");
							if (!TextUtils.isEmpty(nmlCnt)) {
								item.setNmlCnt(Integer.parseInt(nmlCnt));
							}
							item.setAmtTaxIn(d_2.A(obj, "amtTaxIn"));
							item.setEstDeliveryDate(d_2.A(obj, "estDeliveryDate"));
							item.setCarrSizeNm(d_2.A(obj, "carrSizeNm"));
							item.setCstRtnRwText(d_2.A(obj, "cstRtnRwText"));
							item.setPackFailFlg(d_2.A(obj, "packFailFlg"));
							item.setMsg(d_2.A(obj, "msg"));
							item.setBrandCd(d_2.A(obj, "brandCd"));
							item.setCstCategoryCd1(d_2.A(obj, "cstCategoryCd1"));
							item.setCstCategoryCd2(d_2.A(obj, "cstCategoryCd2"));
							item.setShBsCd(d_2.A(obj, "shBsCd"));
						}
					}
					// A missing itemList leaves the cart items unset, but an empty itemList sets
					// an empty list.
					if (cartItems != null) {
						cartInfo.setCartProdInfos(cartItems);
					}
					return cartInfo;
				}
				// Failure returns null instead of a partly filled CartInfo, unlike type 18.
				error = d_2.H(jsonObject);
				status = 3;
				return null;
			}
			// Type 4 returns RootItems from castList with rsrcSeq as id and name as name. Null
			// means either a failure, with status set, or a success reply lacking castList.
			case 4: {
				statusCode = d_2.A(jsonObject, "statusCode");
				ArrayList<RootItem> castList = null;
				if (TextUtils.equals(statusCode, "0")) {
					JSONArray castArray = d_2.y(jsonObject, "castList");
					if (castArray != null) {
						castList = new ArrayList<>();
						for (int i = 0; i < castArray.length(); i++) {
							if (d_2.P(castArray.get(i))) {
								continue;
							}
							JSONObject obj = castArray.getJSONObject(i);
							RootItem cast = new RootItem();
							castList.add(cast);
							cast.setId(d_2.A(obj, "rsrcSeq"));
							cast.setName(d_2.A(obj, "name"));
						}
					}
				} else {
					error = d_2.H(jsonObject);
					status = 3;
				}
				return castList;
			}
			// Type 2 builds three levels, character lines, then characters, then brands, each read
			// from the nested characterBrand and brand arrays.
			case 2: {
				statusCode = d_2.B(jsonObject, "statusCode");
				ArrayList<CharacterLineBrand> lineBrands = null;
				if (TextUtils.equals(statusCode, "0")) {
					JSONArray lineArray = d_2.y(jsonObject, "characterLineBrand");
					if (lineArray != null) {
						lineBrands = new ArrayList<>();
						for (int i = 0; i < lineArray.length(); i++) {
							if (d_2.P(lineArray.get(i))) {
								continue;
							}
							CharacterLineBrand lineBrand = new CharacterLineBrand();
							lineBrands.add(lineBrand);
							JSONObject lineObj = lineArray.getJSONObject(i);
							lineBrand.setName(d_2.B(lineObj, "characterLineName"));
							JSONArray characterArray = d_2.y(lineObj, "characterBrand");
							// A line without characterBrand stays in the result with only its name
							// and no character list; the same rule applies below to a character
							// without brand.
							if (characterArray == null) {
								continue;
							}
							// The list is attached to its parent before it is filled, so the
							// parent holds every brand or character the loop that follows adds.
							ArrayList<CharacterBrand> characterBrands = new ArrayList<>();
							lineBrand.setCharacterBrands(characterBrands);
							for (int j = 0; j < characterArray.length(); j++) {
								if (d_2.P(characterArray.get(j))) {
									continue;
								}
								CharacterBrand characterBrand = new CharacterBrand();
								characterBrands.add(characterBrand);
								JSONObject characterObj = characterArray.getJSONObject(j);
								characterBrand.setName(d_2.B(characterObj, "characterName"));
								JSONArray brandArray = d_2.y(characterObj, "brand");
								if (brandArray == null) {
									continue;
								}
								ArrayList<Brand> brands = new ArrayList<>();
								characterBrand.setBrands(brands);
								for (int k = 0; k < brandArray.length(); k++) {
									if (d_2.P(brandArray.get(k))) {
										continue;
									}
									Brand brand = new Brand();
									brands.add(brand);
									JSONObject brandObj = brandArray.getJSONObject(k);
									brand.setId(d_2.B(brandObj, "brandCode"));
									brand.setName(d_2.B(brandObj, "brandName"));
									brand.setBrandNameKana(d_2.B(brandObj, "brandNameKana"));
									brand.setBrandUrl(d_2.B(brandObj, "brandUrl"));
								}
							}
						}
					}
				} else {
					error = d_2.H(jsonObject);
					status = 3;
				}
				return lineBrands;
			}
			// Type 6 reads a flat categoryList into CategoryX objects held as RootItem, so only id
			// and name are set.
			case 6: {
				statusCode = d_2.B(jsonObject, "statusCode");
				ArrayList<RootItem> categories = null;
				if (TextUtils.equals(statusCode, "0")) {
					JSONArray categoryArray = d_2.y(jsonObject, "categoryList");
					if (categoryArray != null) {
						categories = new ArrayList<>();
						for (int i = 0; i < categoryArray.length(); i++) {
							if (d_2.P(categoryArray.get(i))) {
								continue;
							}
							RootItem category = new CategoryX();
							categories.add(category);
							JSONObject child = categoryArray.getJSONObject(i);
							category.setId(d_2.B(child, "categoryCode"));
							category.setName(d_2.B(child, "categoryName"));
						}
					}
				} else {
					error = d_2.H(jsonObject);
					status = 3;
				}
				return categories;
			}
			// Type 7 reads categories three levels deep: categoryList2 entries hold categoryList3,
			// whose entries hold categoryList4. Every key carries its level number; the middle
			// level, for example, reads categoryCode3 and categoryName3.
			case 7: {
				statusCode = d_2.B(jsonObject, "statusCode");
				ArrayList<CategoryX> categories2 = null;
				if (TextUtils.equals(statusCode, "0")) {
					JSONArray array2 = d_2.y(jsonObject, "categoryList2");
					if (array2 != null) {
						categories2 = new ArrayList<>();
						for (int i = 0; i < array2.length(); i++) {
							if (d_2.P(array2.get(i))) {
								continue;
							}
							CategoryX category2 = new CategoryX();
							categories2.add(category2);
							JSONObject child2 = array2.getJSONObject(i);
							category2.setId(d_2.B(child2, "categoryCode2"));
							category2.setName(d_2.B(child2, "categoryName2"));
							JSONArray array3 = d_2.y(child2, "categoryList3");
							if (array3 == null) {
								continue;
							}
							ArrayList<CategoryX> categories3 = new ArrayList<>();
							category2.setCategoryList(categories3);
							for (int j = 0; j < array3.length(); j++) {
								if (d_2.P(array3.get(j))) {
									continue;
								}
								CategoryX category3 = new CategoryX();
								categories3.add(category3);
								JSONObject child3 = array3.getJSONObject(j);
								category3.setId(d_2.B(child3, "categoryCode3"));
								category3.setName(d_2.B(child3, "categoryName3"));
								JSONArray array4 = d_2.y(child3, "categoryList4");
								if (array4 == null) {
									continue;
								}
								// A raw list, so that CategoryX objects declared as RootItem can
								// be added; the deepest level gets no child list of its own.
								ArrayList categories4 = new ArrayList<>();
								category3.setCategoryList(categories4);
								for (int k = 0; k < array4.length(); k++) {
									if (d_2.P(array4.get(k))) {
										continue;
									}
									RootItem category4 = new CategoryX();
									categories4.add(category4);
									JSONObject child4 = array4.getJSONObject(k);
									category4.setId(d_2.B(child4, "categoryCode4"));
									category4.setName(d_2.B(child4, "categoryName4"));
								}
							}
						}
					}
				} else {
					error = d_2.H(jsonObject);
					status = 3;
				}
				return categories2;
			}
			// Type 9 starts the result at -1 and replaces it with d_2.z of quantity only on code
			// "0". Otherwise error and status are set and -1 is returned.
			case 9: {
				Integer count = -1;
				statusCode = d_2.B(jsonObject, "statusCode");
				if (TextUtils.equals(statusCode, "0")) {
					count = d_2.z(jsonObject, "quantity");
				} else {
					error = d_2.H(jsonObject);
					status = 3;
				}
				return count;
			}
			// Type 10 returns d_2.B of the count key directly, with no status check.
			case 10:
				return d_2.B(jsonObject, "count");
			// Type 16 builds the top-page block: a filtered product list plus three title image
			// URLs, each set only when d_2.R accepts its key. It never reads statusCode and always
			// returns an SsvGgvInfo.
			case 16: {
				SsvGgvInfo ssvGgvInfo = new SsvGgvInfo();
				if (d_2.R(jsonObject, "prodList")) {
					JSONArray prodArray = jsonObject.getJSONArray("prodList");
					ArrayList<TopProdItem> prodList = new ArrayList<>();
					for (int i = 0; i < prodArray.length(); i++) {
						JSONObject obj = prodArray.getJSONObject(i);
						TopProdItem item = new TopProdItem();
						if (d_2.R(obj, "prodNo")) {
							item.setId(obj.getString("prodNo"));
						}
						if (d_2.R(obj, "ssvProdType")) {
							item.setSsvProdType(obj.getString("ssvProdType"));
						}
						if (d_2.R(obj, "prodImgFileUrl")) {
							item.setProdImgFileUrl(obj.getString("prodImgFileUrl"));
						}
						if (d_2.R(obj, "prodImgPath")) {
							item.setProdImgPath(obj.getString("prodImgPath"));
						}
						if (d_2.R(obj, "prodNameUrl")) {
							item.setProdNameUrl(obj.getString("prodNameUrl"));
						}
						if (d_2.R(obj, "prodName")) {
							item.setName(obj.getString("prodName"));
						}
						if (d_2.R(obj, "prodPriceList")) {
							JSONArray priceArray = obj.getJSONArray("prodPriceList");
							ArrayList<ProdPrice> priceList = new ArrayList<>();
							for (int j = 0; j < priceArray.length(); j++) {
								if (d_2.P(priceArray.get(j))) {
									continue;
								}
								JSONObject priceObj = priceArray.getJSONObject(j);
								ProdPrice price = new ProdPrice();
								// Within each price, dispPriceDiv goes through d_2.z and the text
								// fields through getString only when their key is present, but
								// saleStartDate and price1 are always set from d_2.A.
								if (d_2.R(priceObj, "dispPriceDiv")) {
									price.setDispPriceDiv(d_2.z(priceObj, "dispPriceDiv"));
								}
								if (d_2.R(priceObj, "topOfList")) {
									price.setTopOfList(priceObj.getString("topOfList"));
								}
								if (d_2.R(priceObj, "limitedPriceLabel")) {
									price.setLimitedPriceLabel(priceObj.getString("limitedPriceLabel"));
								}
								price.setSaleStartDate(d_2.A(priceObj, "saleStartDate"));
								if (d_2.R(priceObj, "priceName")) {
									price.setPriceName(priceObj.getString("priceName"));
								}
								price.setPrice1(d_2.A(priceObj, "price1"));
								if (d_2.R(priceObj, "priceName2")) {
									price.setPriceName2(priceObj.getString("priceName2"));
								}
								// Prices are added in reply order once all their fields are set;
								// entries skipped by d_2.P leave no gap in the list.
								priceList.add(price);
							}
							item.setProdPriceList(priceList);
						}
						if (d_2.R(obj, "stockFlg")) {
							item.setStockFlag(obj.getString("stockFlg"));
						}
						item.setOffRate(d_2.B(obj, "offRate"));
						ArrayList<ProdPrice> prodPriceList = item.getProdPriceList();
						item.setProdPriceList(prodPriceList);
						// price1 is ProductUtils.getPrice(0, …) over this product's price list,
						// which stays null when the reply had no prodPriceList.
						item.setPrice1(ProductUtils.getPrice(0, prodPriceList));
						// remaining price lines joined with line breaks
						String priceText;
						// price2 joins the getPrice results for indices 2 to 6 in order, with a
						// CRLF only between non-empty parts. Example: 2 gives "A", 3 and 5 are
						// empty, 4 gives "B" and 6 gives "C", so the result is "A\r\nB\r\nC". If 2
						// is empty and only 3 gives "C", the result is just "C". A null or empty
						// price list gives null, and all-empty parts give the empty string.
						if (prodPriceList != null && prodPriceList.size() != 0) {
							priceText = ProductUtils.getPrice(2, prodPriceList);
							if (TextUtils.isEmpty(priceText)) {
								priceText = "";
							}
							String price3 = ProductUtils.getPrice(3, prodPriceList);
							if (!TextUtils.isEmpty(price3)) {
								if (!TextUtils.isEmpty(priceText)) {
									priceText = StringUtils.concat(priceText, "\r\n");
								}
								if (!TextUtils.isEmpty("")) {
									priceText = StringUtils.concat(priceText, "\r\n");
								}
								priceText = StringUtils.concat(priceText, price3);
							}
							String price4 = ProductUtils.getPrice(4, prodPriceList);
							if (!TextUtils.isEmpty(price4)) {
								if (!TextUtils.isEmpty(priceText)) {
									priceText = StringUtils.concat(priceText, "\r\n");
								}
								priceText = StringUtils.concat(priceText, price4);
							}
							String price5 = ProductUtils.getPrice(5, prodPriceList);
							if (!TextUtils.isEmpty(price5)) {
								if (!TextUtils.isEmpty(priceText)) {
									priceText = StringUtils.concat(priceText, "\r\n");
								}
								priceText = StringUtils.concat(priceText, price5);
							}
							String price6 = ProductUtils.getPrice(6, prodPriceList);
							if (!TextUtils.isEmpty(price6)) {
								if (!TextUtils.isEmpty(priceText)) {
									priceText = StringUtils.concat(priceText, "\r\n");
								}
								priceText = StringUtils.concat(priceText, price6);
							}
						} else {
							priceText = null;
						}
						item.setPrice2(priceText);
						// Only products whose ssvProdType is 1, 3, 7, 8, 9, 11 or 50 reach
						// prodList. Others are fully parsed and then dropped, and a product with
						// no ssvProdType is always dropped.
						if ("1".equals(item.getSsvProdType()) || "3".equals(item.getSsvProdType())
								|| "7".equals(item.getSsvProdType()) || "8".equals(item.getSsvProdType())
								|| "9".equals(item.getSsvProdType()) || "11".equals(item.getSsvProdType())
								|| "50".equals(item.getSsvProdType())) {
							prodList.add(item);
						}
					}
					// setProList is skipped when the reply lacks prodList, leaving the model's
					// list unset rather than empty.
					ssvGgvInfo.setProList(prodList);
				}
				if (d_2.R(jsonObject, "ggvTitleImgUrlOne")) {
					ssvGgvInfo.setGgvTitleImgUrlOne(jsonObject.getString("ggvTitleImgUrlOne"));
				}
				if (d_2.R(jsonObject, "keyTitleImgUrlOne")) {
					ssvGgvInfo.setKeyTitleImgUrlOne(jsonObject.getString("keyTitleImgUrlOne"));
				}
				if (d_2.R(jsonObject, "ssvTitleImgUrlOne")) {
					ssvGgvInfo.setSsvTitleImgUrlOne(jsonObject.getString("ssvTitleImgUrlOne"));
				}
				return ssvGgvInfo;
			}
			// Type 19 stores the status code and also returns it as the result string; no error or
			// status is set for any code.
			case 19:
				return statusCode = d_2.A(jsonObject, "statusCode");
			// Type 20 always returns a LoginInfo. On success it carries userId and coreCustCd; on
			// failure it carries only smsAuthStatus, alongside the recorded error and status 3.
			case 20: {
				LoginInfo loginInfo = new LoginInfo();
				statusCode = d_2.B(jsonObject, "statusCode");
				if (TextUtils.equals(statusCode, "0")) {
					try {
						// getLong accepts numbers and numeric strings; anything else throws and is
						// swallowed below.
						loginInfo.userId = jsonObject.getLong("userId");
					} catch (Exception e) {
						// userId stays unset when it is missing or not a number
					}
					loginInfo.setCoreCustCd(d_2.B(jsonObject, "coreCustCd"));
				} else {
					error = d_2.H(jsonObject);
					status = 3;
					loginInfo.smsAuthStatus = d_2.B(jsonObject, "smsAuthStatus");
				}
				return loginInfo;
			}
			// Types 23, 24, 25, 26 and 28 are parsed in private helpers. Types 23, 24, 25 and 28
			// each set statusCode themselves, while 26 judges the reply through d_2.P alone.
			case 23:
				return parseNoticeDetail(jsonObject);
			case 24:
				return parseNoticeList(jsonObject);
			case 25:
				return parseNoticeCount(jsonObject);
			case 26:
				return parseNowOnAir(jsonObject);
			case 28:
				return parseProdImageList(jsonObject);
		}
		return null;
	}

	/**
	 * Returns one NoticeInfoDetail built from the first element of noticeDetail on code "0". Codes
	 * "1" and "9" set status 3 and error; any other code returns null with both untouched.
	 */
	private final Object parseNoticeDetail(JSONObject jsonObject) throws JSONException {
		statusCode = d_2.B(jsonObject, "statusCode");
		if (TextUtils.equals(statusCode, "0")) {
			NoticeInfoDetail detail = new NoticeInfoDetail();
			// On success noticeDetail must be a non-empty array: getJSONArray throws JSONException
			// when the key is missing, and getJSONObject(0) throws when the array is empty.
			// Elements after the first are ignored.
			JSONArray detailArray = jsonObject.getJSONArray("noticeDetail");
			detail.setNoticePublicStDttm(d_2.B(detailArray.getJSONObject(0), "noticePublicStDttm"));
			detail.setNoticePublicEndDttm(d_2.B(detailArray.getJSONObject(0), "noticePublicEndDttm"));
			detail.setNoticeKb(d_2.B(detailArray.getJSONObject(0), "noticeKb"));
			detail.setTitleDisp(d_2.B(detailArray.getJSONObject(0), "titleDisp"));
			detail.setContent(d_2.B(detailArray.getJSONObject(0), "content"));
			detail.setUrl(d_2.B(detailArray.getJSONObject(0), "url"));
			return detail;
		}
		if (!TextUtils.equals(statusCode, "1") && !TextUtils.equals(statusCode, "9")) {
			return null;
		}
		status = 3;
		error = d_2.H(jsonObject);
		return null;
	}

	/**
	 * Any code other than "0" returns null. Codes "1" and "9" set status 3 and error; other codes
	 * set neither. When noticeInfoPageList is absent the result carries only the message.
	 */
	private final Object parseNoticeList(JSONObject jsonObject) throws JSONException {
		statusCode = d_2.B(jsonObject, "statusCode");
		if (TextUtils.equals(statusCode, "0")) {
			NoticeInfoList noticeInfoList = new NoticeInfoList();
			if (d_2.R(jsonObject, "message")) {
				noticeInfoList.setMessage(jsonObject.getString("message"));
			}
			// Without noticeInfoPageList the notice list stays unset. An array that is present but
			// fully skipped still sets an empty list, because the list is attached before the
			// loop.
			JSONArray noticeArray = d_2.y(jsonObject, "noticeInfoPageList");
			if (noticeArray != null) {
				ArrayList<NoticeInfo> notices = new ArrayList<>();
				noticeInfoList.setNoticeInfos(notices);
				for (int i = 0; i < noticeArray.length(); i++) {
					if (d_2.P(noticeArray.get(i))) {
						continue;
					}
					JSONObject obj = noticeArray.getJSONObject(i);
					if (obj == null) {
						continue;
					}
					NoticeInfo notice = new NoticeInfo();
					notices.add(notice);
					notice.setNoticeRegNo(d_2.B(obj, "noticeRefNo"));
					notice.setNoticePublicStDttm(d_2.B(obj, "noticePublicStDttm"));
					notice.setTitleDisp(d_2.B(obj, "titleDisp"));
					// The flags and numbers noticeAlrdyRdFlg, noticeDiv, lineNum and dispFlg go
					// through d_2.z, the text fields through d_2.B; the JSON key noticeRefNo feeds
					// setNoticeRegNo.
					notice.setNoticeAlrdyRdFlg(d_2.z(obj, "noticeAlrdyRdFlg"));
					notice.setNoticePublicEndDttm(d_2.B(obj, "noticePublicEndDttm"));
					notice.setNoticeDiv(d_2.z(obj, "noticeDiv"));
					notice.setLineNum(d_2.z(obj, "lineNum"));
					notice.setContent(d_2.B(obj, "content"));
					notice.setDispFlg(d_2.z(obj, "dispFlg"));
				}
			}
			return noticeInfoList;
		} else if (TextUtils.equals(statusCode, "1") || TextUtils.equals(statusCode, "9")) {
			status = 3;
			error = d_2.H(jsonObject);
		}
		return null;
	}

	/**
	 * Returns the new-notice count as a boxed Integer, never null: the count key on code "0", and
	 * 0 when that key is missing or the code is anything else. Codes "1" and "9" also set status 3
	 * and error.
	 */
	private final Object parseNoticeCount(JSONObject jsonObject) throws JSONException {
		int count;
		statusCode = d_2.B(jsonObject, "statusCode");
		if (TextUtils.equals(statusCode, "0")) {
			if (d_2.R(jsonObject, "count")) {
				// getInt turns a numeric string such as "5" into 5 and throws JSONException for
				// non-numeric text.
				count = jsonObject.getInt("count");
			} else {
				count = 0;
			}
		} else {
			if (TextUtils.equals(statusCode, "1") || TextUtils.equals(statusCode, "9")) {
				status = 3;
				error = d_2.H(jsonObject);
			}
			count = 0;
		}
		return count;
	}

	/**
	 * Success is decided by d_2.P over the whole reply, not by a status code. When d_2.P returns
	 * false, a NowOnAirInfo with the product list and blockTitleImg is returned; otherwise status
	 * 3 and error are set and null is returned. statusCode is never written here.
	 */
	private final Object parseNowOnAir(JSONObject jsonObject) throws JSONException {
		new NowOnAirInfo();
		boolean isNull = d_2.P(jsonObject);
		ArrayList<TopProdItem> prodList = null;
		if (!isNull) {
			NowOnAirInfo nowOnAirInfo = new NowOnAirInfo();
			if (d_2.R(jsonObject, "prodList")) {
				JSONArray prodArray = jsonObject.getJSONArray("prodList");
				if (prodArray != null) {
					prodList = new ArrayList<>();
					for (int i = 0; i < prodArray.length(); i++) {
						// Products map the same keys as type 16 but read every field through d_2.A
						// or d_2.z. No ssvProdType is read, no filter applies, and no price1 or
						// price2 is derived.
						JSONObject obj = prodArray.getJSONObject(i);
						TopProdItem item;
						if (obj == null) {
							item = null;
						} else {
							item = new TopProdItem();
							item.setId(d_2.A(obj, "prodNo"));
							item.setProdImgFileUrl(d_2.A(obj, "prodImgFileUrl"));
							item.setProdImgPath(d_2.A(obj, "prodImgPath"));
							item.setProdNameUrl(d_2.A(obj, "prodNameUrl"));
							item.setName(d_2.A(obj, "prodName"));
							if (d_2.R(obj, "prodPriceList")) {
								JSONArray priceArray = obj.getJSONArray("prodPriceList");
								ArrayList<ProdPrice> priceList;
								if (priceArray == null) {
									priceList = null;
								} else {
									priceList = new ArrayList<>();
									for (int j = 0; j < priceArray.length(); j++) {
										if (d_2.P(priceArray.get(j))) {
											continue;
										}
										JSONObject priceObj = priceArray.getJSONObject(j);
										ProdPrice price = new ProdPrice();
										price.setDispPriceDiv(d_2.z(priceObj, "dispPriceDiv"));
										price.setTopOfList(d_2.A(priceObj, "topOfList"));
										price.setLimitedPriceLabel(d_2.A(priceObj, "limitedPriceLabel"));
										price.setSaleStartDate(d_2.A(priceObj, "saleStartDate"));
										price.setPriceName(d_2.A(priceObj, "priceName"));
										price.setPrice1(d_2.A(priceObj, "price1"));
										price.setPriceName2(d_2.A(priceObj, "priceName2"));
										priceList.add(price);
									}
								}
								// A product whose prodPriceList key is accepted always gets a
								// list, which is empty when d_2.P skips every entry.
								item.setProdPriceList(priceList);
							}
						}
						if (item != null) {
							prodList.add(item);
						}
					}
				}
				if (prodList != null) {
					// When prodList is absent the product list of the result is left unset;
					// blockTitleImg is read either way.
					nowOnAirInfo.setProList(prodList);
				}
			}
			nowOnAirInfo.setBlockTitleImg(d_2.A(jsonObject, "blockTitleImg"));
			return nowOnAirInfo;
		}
		status = 3;
		error = d_2.H(jsonObject);
		return null;
	}

	/**
	 * On code "0", collects the values d_2.B reads from prodImgPath in each prodImageList entry,
	 * in reply order. The result is null when prodImageInfo or its prodImageList is absent; other
	 * codes set error and status 3 and also return null.
	 */
	private final Object parseProdImageList(JSONObject jsonObject) throws JSONException {
		statusCode = d_2.B(jsonObject, "statusCode");
		if (TextUtils.equals(statusCode, "0")) {
			if (d_2.R(jsonObject, "prodImageInfo")) {
				ArrayList imagePaths = new ArrayList<>();
				JSONObject imageInfo = jsonObject.getJSONObject("prodImageInfo");
				if (imageInfo != null) {
					JSONArray imageArray = d_2.y(imageInfo, "prodImageList");
					if (imageArray != null) {
						for (int i = 0; i < imageArray.length(); i++) {
							// Entries for which d_2.P returns true add nothing, so positions in
							// the result can shift relative to the JSON array.
							if (!d_2.P(imageArray.get(i))) {
								imagePaths.add(d_2.B(imageArray.getJSONObject(i), "prodImgPath"));
							}
						}
						return imagePaths;
					}
				}
			}
			return null;
		}
		error = d_2.H(jsonObject);
		status = 3;
		return null;
	}
}
