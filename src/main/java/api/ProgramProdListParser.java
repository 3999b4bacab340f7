/*
 * Parses two kinds of response, chosen by the constructor that ran and kept in kind. With a
 * generic source (kind 0), getUrl returns programId unchanged and parseJson reads "access_list"
 * into APIAccessInfo entries. With a ProgramExpandParam (kind 1), setFileName stores the program
 * id, getUrl builds a time-stamped product-list URL, and parseJson, once statusCode is "0", builds
 * a ProgramExpandInfo from "prodList1" plus the related lists "prodList2" to "prodList5" and
 * "otherlist". Prices pass through formatPrice, and image paths get a leading "/".
 */
package api;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.common.DateUtils;
import jp.bravevel.shopchannel.R;
import jp.bravevel.shopchannel.models.APIAccessInfo;
import jp.bravevel.shopchannel.models.D0205IconItem;
import jp.bravevel.shopchannel.models.ProdInfo;
import jp.bravevel.shopchannel.models.ProdPrice;
import jp.bravevel.shopchannel.models.ProdRelatedItem;
import jp.bravevel.shopchannel.models.ProgramExpandInfo;
import jp.bravevel.shopchannel.params.ProgramExpandParam;
import util.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static com.bumptech.glide.d_2.A;
import static com.bumptech.glide.d_2.B;
import static com.bumptech.glide.d_2.H;
import static com.bumptech.glide.d_2.P;
import static com.bumptech.glide.d_2.y;
import static com.bumptech.glide.d_2.z;

public final class ProgramProdListParser extends BaseResponseParser {

	/**
	 * For kind 0 this is returned whole as the URL; for kind 1 it is the path segment appended to
	 * the list endpoint.
	 */
	public String programId;
	/**
	 * Either 0 or 1, fixed by the constructor; it selects the branch taken in isSpecial, getUrl,
	 * setFileName and parseJson.
	 */
	public final int kind;

	@Override
	public boolean isSpecial() {
		// Kind 1 is always special; kind 0 falls back to the base class check.
		switch (kind) {
			case 1:
				return true;
			default:
				return super.isSpecial();
		}
	}

	public ProgramProdListParser(Context context, Object source) {
		super(context, source);
		kind = 0;
	}

	/**
	 * Starts with type 2 and an empty programId; setFileName later supplies the actual id.
	 */
	public ProgramProdListParser(Context context, ProgramExpandParam param) {
		super(context, param);
		kind = 1;
		this.programId = "";
		this.type = 2;
	}

	@Override
	public String getUrl() {
		switch (kind) {
			case 0:
				return programId;
			default:
				// Without this, a null id would be concatenated into the URL as the text "null".
				if (this.programId == null) {
					this.programId = "";
				}
				Date time = Calendar.getInstance().getTime();
				// Adds the current time, formatted by DateUtils.secondFormat, as the query, so
				// the URL changes at that format's resolution.
				return "https://www.retailer.example/json/programprodlist2/" + this.programId + "?"
						+ DateUtils.secondFormat.format(time);
		}
	}

	@Override
	public void setFileName(String fileName) {
		// In kind 1 the value goes into programId and fileName is not touched here.
		switch (kind) {
			case 1:
				this.programId = fileName;
				break;
			default:
				super.setFileName(fileName);
				break;
		}
	}

	@Override
	public Object parseJson(JSONObject rootJson) throws JSONException {
		switch (kind) {
			case 0:
				// Array entries for which P returns true are skipped. When y gives null, the
				// method returns null rather than an empty list.
				JSONArray accessListJsonArray = y(rootJson, "access_list");
				ArrayList<APIAccessInfo> accessInfos = null;
				if (accessListJsonArray != null) {
					accessInfos = new ArrayList<APIAccessInfo>();
					for (int i = 0; i < accessListJsonArray.length(); i++) {
						if (!P(accessListJsonArray.get(i))) {
							JSONObject dataJson = accessListJsonArray.getJSONObject(i);

							APIAccessInfo accessInfo = new APIAccessInfo();
							accessInfos.add(accessInfo);

							accessInfo.setName(B(dataJson, "name"));
							accessInfo.setHost(A(dataJson, "host"));
						}
					}
				}
				return accessInfos;
			default:
				// Any statusCode other than "0" sets status 3, stores the error built by H, and
				// the method returns null.
				super.statusCode = A(rootJson, "statusCode");
				if (TextUtils.equals(super.statusCode, "0")) {
					JSONArray prodJsonArray;
					ArrayList<ProdInfo> firstProList = null;
					ArrayList<ProdRelatedItem> secondProList;
					ArrayList<ProdRelatedItem> thirdProList;
					ArrayList<ProdRelatedItem> fourthProList;

					ProgramExpandInfo programExpandInfo = new ProgramExpandInfo();

					prodJsonArray = y(rootJson, "prodList1");
					if (prodJsonArray != null) {
						firstProList = new ArrayList<ProdInfo>();
						for (int i = 0; i < prodJsonArray.length(); i++) {
							if (!P(prodJsonArray.get(i))) {
								JSONObject dataJson = prodJsonArray.getJSONObject(i);
								if (dataJson != null) {
									ProdInfo prodInfo = new ProdInfo();
									firstProList.add(prodInfo);

									prodInfo.setWishListRefNo(z(dataJson, "wishListRefNo"));
									prodInfo.setProdViewFlg(z(dataJson, "prodViewFlg"));
									prodInfo.setProdDetailUrl(A(dataJson, "prodDetailUrl"));
									prodInfo.setId(A(dataJson, "reqPrNo"));
									String prodImg = A(dataJson, "prodImg");
									// A relative path gains a leading "/", so "img/a.jpg" becomes
									// "/img/a.jpg"; null stays null.
									if (prodImg != null && !prodImg.startsWith("/")) {
										prodImg = "/".concat(prodImg);
									}
									prodInfo.setProdImg(prodImg);
									prodInfo.setName(A(dataJson, "prodName"));
									prodInfo.setNoStockName(A(dataJson, "nostockName"));
									prodInfo.setLimitedPriceLabel(A(dataJson, "limitedPriceLabel"));
									prodInfo.setLimitedTimeWeekOfferTitle(A(dataJson, "limitedTimeWeekOfferTitle"));
									prodInfo.setSaleStartDate(A(dataJson, "saleStartDate"));
									prodInfo.setOffRate(B(dataJson, "offRate"));
									prodInfo.setOffRateText(B(dataJson, "offRateText"));
									prodInfo.setSsvKind(z(dataJson, "ssvKind"));

									// Builds exactly two prices in a fixed order: index 0 is the
									// comparison price with a one-space name, and index 1 is the
									// current price with its tax label.
									ArrayList<ProdPrice> prodPriceList = new ArrayList<ProdPrice>(2);

									ProdPrice priceA = new ProdPrice();
									priceA.setPrice1(formatPrice(B(dataJson, "comperPrice")));
									priceA.setSaleStartDate(B(dataJson, "saleStr"));
									priceA.setPriceName(" ");
									prodPriceList.add(priceA);

									ProdPrice priceB = new ProdPrice();
									priceB.saleTypeDiv = B(dataJson, "saleTypeDiv");
									priceB.setPrice1(formatPrice(B(dataJson, "genzaiPrice")));
									String priceB_name2 = B(dataJson, "texStr");
									// An empty or missing tax label is replaced by a single space.
									if (TextUtils.isEmpty(priceB_name2)) {
										priceB_name2 = " ";
									}
									priceB.setPriceName2(priceB_name2);
									priceB.setPriceName(null);
									prodPriceList.add(priceB);

									prodInfo.setProdPriceList(prodPriceList);

									prodInfo.setSellTypeDivWords(A(dataJson, "sellTypeDivWords"));
								}
							}
						}
					}
					programExpandInfo.setIntroducedProdList(firstProList);

					secondProList = parseRelatedList(rootJson, "prodList2");
					thirdProList = parseRelatedList(rootJson, "prodList3");
					fourthProList = parseRelatedList(rootJson, "prodList4");
					ArrayList<ProdRelatedItem> fiveProList = parseRelatedList(rootJson, "prodList5");
					ArrayList<ProdRelatedItem> otherProList = parseRelatedList(rootJson, "otherlist");

					// The merged order is prodList4, prodList5, prodList2, prodList3, then
					// otherlist. Absent lists are skipped, so the result is never null but may be
					// empty.
					ArrayList<ProdRelatedItem> relatedProList = new ArrayList<ProdRelatedItem>();
					if (fourthProList != null) {
						relatedProList.addAll(fourthProList);
					}
					if (fiveProList != null) {
						relatedProList.addAll(fiveProList);
					}
					if (secondProList != null) {
						relatedProList.addAll(secondProList);
					}
					if (thirdProList != null) {
						relatedProList.addAll(thirdProList);
					}
					if (otherProList != null) {
						relatedProList.addAll(otherProList);
					}
					programExpandInfo.setRelatedProdList(relatedProList);
					return programExpandInfo;
				} else {
					super.status = 3;
					super.error = H(rootJson);
				}
				break;
		}
		return null;
	}

	/**
	 * Returns null when the named array is absent. When comperPrice is non-empty, the item gets
	 * two prices, current first and comparison second. Otherwise the current price and tax label
	 * are set on the item itself and its price list is null. Icons are then chosen according to
	 * the list name.
	 */
	public ArrayList<ProdRelatedItem> parseRelatedList(JSONObject dataJson, String prodListName)
			throws JSONException {
		JSONArray prodListJsonArray;
		prodListJsonArray = y(dataJson, prodListName);
		if (prodListJsonArray != null) {
			ArrayList<ProdRelatedItem> prodList = new ArrayList<ProdRelatedItem>();
			for (int i = 0; i < prodListJsonArray.length(); i++) {
				if (!P(prodListJsonArray.get(i))) {
					JSONObject prodDataJson = prodListJsonArray.getJSONObject(i);

					if (prodDataJson != null) {
						ProdRelatedItem prodItem = new ProdRelatedItem();
						prodList.add(prodItem);
						prodItem.prodName = A(prodDataJson, "prodName");
						prodItem.setRelatedProdNo(A(prodDataJson, "reqPrNo"));
						String prodImg = A(prodDataJson, "prodImg");
						if (prodImg != null && !prodImg.startsWith("/")) {
							prodImg = "/".concat(prodImg);
						}
						prodItem.setRelatedProdImg(prodImg);
						prodItem.setIconRefNo(A(prodDataJson, "iconRefNo"));

						prodItem.setLimitedPriceLabel(A(prodDataJson, "limitedPriceLabel"));
						prodItem.setLimitedTimeWeekOfferTitle(A(prodDataJson, "limitedTimeWeekOfferTitle"));
						prodItem.setOffRate(B(prodDataJson, "offRate"));
						prodItem.setOffRateText(A(prodDataJson, "offRateText"));
						int ssvKind = z(prodDataJson, "ssvKind");
						prodItem.setSsvKind(ssvKind);
						if (!TextUtils.isEmpty(B(prodDataJson, "comperPrice"))) {
							ArrayList<ProdPrice> prodPriceList = new ArrayList<ProdPrice>(2);

							ProdPrice priceB = new ProdPrice();
							priceB.setDispPriceDiv(0);
							priceB.saleTypeDiv = A(prodDataJson, "saleTypeDiv");
							priceB.setPrice1(formatPrice(A(prodDataJson, "genzaiPrice")));
							priceB.setPriceName2(A(prodDataJson, "texStr"));
							prodPriceList.add(priceB);

							ProdPrice priceA = new ProdPrice();
							// The comparison price uses display division 6 when there is no sale
							// string, and 3 when there is one.
							if (TextUtils.isEmpty(B(prodDataJson, "saleStr"))) {
								priceA.setDispPriceDiv(6);
							} else {
								priceA.setDispPriceDiv(3);
							}
							priceA.setPrice1(formatPrice(B(prodDataJson, "comperPrice")));
							priceA.setSaleStartDate(B(prodDataJson, "saleStr"));
							prodPriceList.add(priceA);

							prodItem.setProdPriceList(prodPriceList);
						} else {
							prodItem.saleTypeDiv = A(prodDataJson, "saleTypeDiv");
							prodItem.setIncludeTax(formatPrice(A(prodDataJson, "genzaiPrice")));
							prodItem.setIncludeTaxLabel(A(prodDataJson, "texStr"));
							prodItem.setProdPriceList(null);
						}
						JSONArray iconListJsonArray;
						iconListJsonArray = y(prodDataJson, "iconList");
						ArrayList<D0205IconItem> iconList = null;
						if (iconListJsonArray != null) {
							iconList = new ArrayList<D0205IconItem>();
							for (int j = 0; j < iconListJsonArray.length(); j++) {
								if (!P(iconListJsonArray.get(j))) {
									JSONObject iconDataJson = iconListJsonArray.getJSONObject(j);
									if (iconDataJson != null) {
										D0205IconItem iconItem = new D0205IconItem();
										iconList.add(iconItem);
										iconItem.setAltName(A(iconDataJson, "altName"));
										iconItem.setIconRefNo(A(iconDataJson, "iconRefNo"));
										iconItem.setIconImg(A(iconDataJson, "iconImg"));
									}
								}
							}
						}
						prodItem.setIconList(iconList);
						// Picks the main icon by list name. prodList2 and prodList3 test
						// isSsvIconMatch against the item's ssvKind, while prodList4 and prodList5
						// test isSpecialIconRef. Lists 3 to 5 stop at the first match. prodList2
						// keeps scanning, so its last match wins, and it also takes icon "000025"
						// or "0000025" as the second icon. Any other list name sets no icon.
						if (iconList != null) {
							for (D0205IconItem iconItem : iconList) {
								if (iconItem == null) {
									continue;
								}
								String iconImg = null;
								String tmp = iconItem.getIconImg();

								if (tmp != null) {
									// Applies the same "/" prefixing as for prodImg, but only to
									// this local copy; the stored icon item keeps its original
									// path.
									iconImg = tmp.startsWith("/") ? tmp : "/" + tmp;
								}
								String iconRefNo = iconItem.getIconRefNo();
								if (TextUtils.equals(prodListName, "prodList2")) {
									if (isSsvIconMatch(ssvKind, iconRefNo)) {
										prodItem.setIconImg(iconImg);
									} else if (TextUtils.equals(iconRefNo, "000025") || TextUtils.equals(iconRefNo, "0000025")) {
										prodItem.setIconImg2(iconImg);
									}
								} else if (TextUtils.equals(prodListName, "prodList3")) {
									if (isSsvIconMatch(ssvKind, iconRefNo)) {
										prodItem.setIconImg(iconImg);
										break;
									}
								} else if (TextUtils.equals(prodListName, "prodList4")) {
									if (isSpecialIconRef(iconRefNo)) {
										prodItem.setIconImg(iconImg);
										break;
									}
								} else if (TextUtils.equals(prodListName, "prodList5")) {
									if (isSpecialIconRef(iconRefNo)) {
										prodItem.setIconImg(iconImg);
										break;
									}
								}

							}
						}
					}
				}
			}
			return prodList;
		}
		return null;
	}

	/**
	 * Accepts the four reference numbers in either their six-digit or seven-digit form; null gives
	 * false.
	 */
	public static boolean isSpecialIconRef(String iconRefNo) {
		return TextUtils.equals(iconRefNo, "000003") ||
				TextUtils.equals(iconRefNo, "000004") || TextUtils.equals(iconRefNo, "000016") ||
				TextUtils.equals(iconRefNo, "000017")
				|| TextUtils.equals(iconRefNo, "0000003") ||
				TextUtils.equals(iconRefNo, "0000004") || TextUtils.equals(iconRefNo, "0000016") ||
				TextUtils.equals(iconRefNo, "0000017");
	}

	/**
	 * True only when AppUtils.isSsvKind accepts the kind and the icon number is the one paired
	 * with it: kind 1 with 000003, kind 3 with 000004, kind 7 with 000016, kind 8 with 000017,
	 * each also in its seven-digit form.
	 */
	public static boolean isSsvIconMatch(int ssvKind, String iconRefNo) {
		return
				AppUtils.isSsvKind(ssvKind)
						&&
						(
								((ssvKind == 1)
										&& (TextUtils.equals(iconRefNo, "000003")
										|| TextUtils.equals(iconRefNo, "0000003")))
										||
										((ssvKind == 3)
												&& (TextUtils.equals(iconRefNo, "000004")
												|| TextUtils.equals(iconRefNo, "0000004")))
										||
										((ssvKind == 7)
												&& (TextUtils.equals(iconRefNo, "000016")
												|| TextUtils.equals(iconRefNo, "0000016")))
										||
										((ssvKind == 8)
												&& (TextUtils.equals(iconRefNo, "000017")
												|| TextUtils.equals(iconRefNo, "0000017")))
						);
	}

	/**
	 * Returns an empty or null price unchanged, and does the same when context is null. Otherwise
	 * it swaps the money_yen text for money_yen_full_width and adds the full-width text as a
	 * prefix if it is still absent. With symbols S and F, "1000" becomes "F1000" and "S1000" also
	 * becomes "F1000".
	 */
	public String formatPrice(String price) {
		if (TextUtils.isEmpty(price) || context == null) {
			return price;
		}
		price = price.replace(context.getString(R.string.money_yen), context.getString(R.string.money_yen_full_width));
		if (!price.contains(context.getString(R.string.money_yen_full_width))) {
			price = context.getString(R.string.money_yen_full_width) + price;
		}
		return price;
	}
}
