/*
 * Maps a numeric apiType to a server endpoint and to a parsing branch that turns that endpoint's
 * JSON reply into a model object for a shopping and TV-program app. One instance serves one
 * request kind: getUrl picks the endpoint, toMap adjusts the outgoing parameters, isSpecial flags
 * the two version-check kinds, and parseJson (with parseSearchResult and the recursive
 * parseCategory) builds the result. Most branches store the reply's statusCode, treat "0" as
 * success, and on failure set status to 3 and error from d_2.H. Depending on the branch, a failure
 * returns null, false or a partly filled object. Some branches read the request parameters back
 * from the inherited source field, so source must hold the matching params class.
 */
package api;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import app.listeners.ItemComparator;
import com.bumptech.glide.d_2;
import jp.bravevel.shopchannel.models.B0201BodyItem;
import jp.bravevel.shopchannel.models.Brand;
import jp.bravevel.shopchannel.models.BrandCateList;
import jp.bravevel.shopchannel.models.CategoryX;
import jp.bravevel.shopchannel.models.ChildProdInfo;
import jp.bravevel.shopchannel.models.FeedBackInfo;
import jp.bravevel.shopchannel.models.ForceUpdateVersion;
import jp.bravevel.shopchannel.models.OptionalUpdateVersion;
import jp.bravevel.shopchannel.models.PasswordChk;
import jp.bravevel.shopchannel.models.ProdDetailInfo;
import jp.bravevel.shopchannel.models.ProdIcon;
import jp.bravevel.shopchannel.models.ProdRelatedItem;
import jp.bravevel.shopchannel.models.ProdReviewInfoItem;
import jp.bravevel.shopchannel.models.ProdReviewItem;
import jp.bravevel.shopchannel.models.ProductReview;
import jp.bravevel.shopchannel.models.ProgramCast;
import jp.bravevel.shopchannel.models.ProgramGuest;
import jp.bravevel.shopchannel.models.ProgramInfo;
import jp.bravevel.shopchannel.models.ProgramRecommend;
import jp.bravevel.shopchannel.models.ProgramRecommendItem;
import jp.bravevel.shopchannel.models.PushSettingInfo;
import jp.bravevel.shopchannel.models.RecommendProd;
import jp.bravevel.shopchannel.models.RelatedReviewItem;
import jp.bravevel.shopchannel.models.RequestTargetType;
import jp.bravevel.shopchannel.models.ReviewGetData;
import jp.bravevel.shopchannel.models.ReviewerInfo;
import jp.bravevel.shopchannel.models.RootItem;
import jp.bravevel.shopchannel.models.SearchProdFacetInfo;
import jp.bravevel.shopchannel.models.SearchProdResult;
import jp.bravevel.shopchannel.models.SetConfigDetail;
import jp.bravevel.shopchannel.models.SetConfigDisplay;
import jp.bravevel.shopchannel.models.SubProdInfo;
import jp.bravevel.shopchannel.models.UpdateRegisterInfo;
import jp.bravevel.shopchannel.models.UserReviewItem;
import jp.bravevel.shopchannel.models.UserReviewListInfo;
import jp.bravevel.shopchannel.models.VoteReview;
import jp.bravevel.shopchannel.params.ProductReviewParams;
import jp.bravevel.shopchannel.params.ProgramSearchParams;
import jp.bravevel.shopchannel.params.PushSettingParams;
import jp.bravevel.shopchannel.params.RecommendProdParams;
import jp.bravevel.shopchannel.params.RegisterProgramNoticeParams;
import jp.bravevel.shopchannel.params.SearchProdParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.AppUtils;

/**
 * Declares only apiType itself; statusCode, status, error, source and type are inherited from
 * BaseResponseParser and are written here as side effects of parsing. Callers read them after
 * parseJson returns.
 */
public final class ShopApiRequest extends BaseResponseParser
{

	public static final int FIRST_INDEX = 0;
	/**
	 * The codes 0 to 20 each select one endpoint in getUrl and one case in parseJson. Any other
	 * int passed to the int constructor reaches the default branch of both methods.
	 */
	private static final int GET_ARRIVALNOTICE = 0;
	private static final int GET_REVIEW = 1;
	private static final int GET_TVPROGRAM_RECOMMEND = 2;
	private static final int GET_TVPROGRAM_SEARCH = 3;
	private static final int GET_USER_PUSHNOTICE_MOD = 4;
	private static final int GET_PROD_CLICKSET = 5;
	private static final int GET_PROD_RECOMMEND = 6;
	private static final int POST_ARRIVALNOTICEREGISTRYAPI = 7;
	private static final int POST_ADDTOCART = 8;
	private static final int POST_PROGRAMNOTICEREGISTRY = 9;
	private static final int POST_REVIEWDELETEAPI = 10;
	private static final int POST_REVIEWGETAPI = 11;
	private static final int POST_REVIEWLISTGETAPI = 12;
	private static final int POST_REVIEWREGISTERAPI = 13;
	private static final int POST_REVIEWERINFOGETAPI = 14;
	private static final int POST_SEARCH = 15;
	private static final int POST_FINDPROD_FACETGET = 16;
	private static final int POST_SUGGEST = 17;
	private static final int POST_MEMBER_REG_UPDATE = 18;
	private static final int POST_OPTIONALVERSION = 19;
	private static final int POST_FORCEVERSION = 20;
	/**
	 * Fixed at construction, so one instance always targets the same endpoint and parsing branch
	 * for its whole life.
	 */
	public final int apiType;

	/**
	 * Accepts any int, unlike the typed constructors below, and leaves type as the base
	 * constructor set it. For POST_SEARCH, GET_USER_PUSHNOTICE_MOD and POST_PROGRAMNOTICEREGISTRY,
	 * source must later hold SearchProdParams, PushSettingParams or RegisterProgramNoticeParams,
	 * or the casts in getUrl, toMap and parseJson throw ClassCastException.
	 */
	public ShopApiRequest(final Context context, final Object obj, final int apiType)
	{
		super(context, obj);
		this.apiType = apiType;
	}

	/**
	 * Builds one CategoryX from cateCode and cateName, then calls itself on each object under
	 * categoryList23. A category with two children, one of which has a child, therefore becomes a
	 * three-level tree. The depth of recursion equals the nesting depth of the JSON.
	 */
	public static CategoryX parseCategory(final JSONObject jo) throws JSONException
	{
		final CategoryX category = new CategoryX();
		category.setId(d_2.A(jo, "cateCode"));
		category.setName(d_2.A(jo, "cateName"));
		final JSONArray jArray = d_2.y(jo, "categoryList23");
		if (jArray != null)
		{
			// The list is attached before it is filled. If the array exists but every entry is
			// skipped, the category gets an empty list. If the key is absent, no list is set at
			// all.
			final ArrayList<CategoryX> categoryList = new ArrayList<>();
			category.setCategoryList(categoryList);
			for (int index = 0; index < jArray.length(); index++)
			{
				// Entries for which d_2.P returns true are skipped, so the child list can be
				// shorter than the JSON array.
				if (d_2.P(jArray.get(index)))
				{
					continue;
				}
				final JSONObject child = jArray.getJSONObject(index);
				if (child != null)
				{
					// This recursive call always returns a new object and never null, so the null
					// check does not change the result.
					final CategoryX childCategory = parseCategory(child);
					if (childCategory != null)
					{
						categoryList.add(childCategory);
					}
				}
			}
		}
		return category;
	}

	@Override
	public final Object parseJson(final JSONObject jsonObject) throws JSONException
	{
		// Each case reads a different reply shape. Besides the returned object, a case may write
		// statusCode, status and error, and callers rely on those fields to tell success from
		// failure.
		switch (apiType) {
			// Stock and variant data for a product. The result is always a ProdDetailInfo: on
			// success it is filled, on failure it stays empty while status and error are set.
			case GET_ARRIVALNOTICE: {
				final ProdDetailInfo prodDetailInfo = new ProdDetailInfo();
				statusCode = d_2.A(jsonObject, "statusCode");
				if (TextUtils.equals(statusCode, "0")) {
					ArrayList<SubProdInfo> subProdInfoList = null;
					boolean hasSubProdKey = !TextUtils.isEmpty("subProdInfoList");
					JSONArray subProdArray;
					// subProdInfoList is created only when d_2.y returns an array. The setter
					// below is then skipped when the array is missing, so any value the model
					// already holds for that list stays.
					if (hasSubProdKey && (subProdArray = d_2.y(jsonObject, "subProdInfoList")) != null) {
						subProdInfoList = new ArrayList<SubProdInfo>();
						for (int i = 0; i < subProdArray.length(); ++i) {
							if (!d_2.P(subProdArray.get(i))) {
								final JSONObject subProdObject = subProdArray.getJSONObject(i);
								if (subProdObject != null) {
									final SubProdInfo subProd = new SubProdInfo();
									subProdInfoList.add(subProd);
									subProd.setReqprno(d_2.A(subProdObject, "reqprno"));
									subProd.setProdSeriesNo(d_2.A(subProdObject, "prodSeriesNo"));
									subProd.setProdNoSubCd(d_2.A(subProdObject, "prodNoSubCd"));
									subProd.setItemBscCode(d_2.A(subProdObject, "itemBscCode"));
									subProd.setShsbCode(d_2.A(subProdObject, "shsbCode"));
									subProd.setLimitNumGroupNo(d_2.A(subProdObject, "limitNumGroupNo"));
									subProd.setStockNum(d_2.A(subProdObject, "stockNum"));
									// Copies the server stock count into originStockNum so a later
									// change to stockNum still leaves the figure as received. Only
									// top-level sub-products get this copy; the nested subInfo
									// entries below do not.
									subProd.setOriginStockNum(subProd.getStockNum());
									subProd.setStockStatus(d_2.z(subProdObject, "stockStatus"));
									subProd.setArrivalReserveKb(d_2.z(subProdObject, "arrivalReserveKb"));
								}
							}
						}
					}
					if (subProdInfoList != null) {
						prodDetailInfo.setSubProdInfoList(subProdInfoList);
					}
					ArrayList<ChildProdInfo> childProdInfoList = null;
					// Parsed only when d_2.R accepts the childProdInfo key. Each child product
					// carries its own nested subInfo list with the same fields as the top-level
					// sub-products, except originStockNum and arrivalReserveKb.
					if (d_2.R(jsonObject, "childProdInfo")) {
						final JSONArray childProdArray = d_2.y(jsonObject, "childProdInfo");
						if (childProdArray != null) {
							childProdInfoList = new ArrayList<ChildProdInfo>();
							for (int j = 0; j < childProdArray.length(); ++j) {
								if (!d_2.P(childProdArray.get(j))) {
									final JSONObject childProdObject = childProdArray.getJSONObject(j);
									if (childProdObject != null) {
										final ChildProdInfo childProd = new ChildProdInfo();
										childProdInfoList.add(childProd);
										childProd.setReqprno(d_2.A(childProdObject, "reqprno"));
										childProd.setProdSeriesNo(d_2.A(childProdObject, "prodSeriesNo"));
										ArrayList<SubProdInfo> subProdList = null;
										boolean hasSubInfoKey = !TextUtils.isEmpty("subInfo");
										JSONArray subInfoArray;
										if (hasSubInfoKey && (subInfoArray = d_2.y(childProdObject, "subInfo")) != null) {
											subProdList = new ArrayList<SubProdInfo>();
											for (int k = 0; k < subInfoArray.length(); ++k) {
												if (!d_2.P(subInfoArray.get(k))) {
													final JSONObject jo = subInfoArray.getJSONObject(k);
													if (jo != null) {
														final SubProdInfo subProdInfo = new SubProdInfo();
														subProdList.add(subProdInfo);
														subProdInfo.setReqprno(d_2.A(jo, "reqprno"));
														subProdInfo.setProdSeriesNo(d_2.A(jo, "prodSeriesNo"));
														subProdInfo.setProdNoSubCd(d_2.A(jo, "prodNoSubCd"));
														subProdInfo.setItemBscCode(d_2.A(jo, "itemBscCode"));
														subProdInfo.setShsbCode(d_2.A(jo, "shsbCode"));
														subProdInfo.setLimitNumGroupNo(d_2.A(jo, "limitNumGroupNo"));
														subProdInfo.setStockNum(d_2.A(jo, "stockNum"));
														subProdInfo.setStockStatus(d_2.z(jo, "stockStatus"));
													}
												}
											}
										}
										if (subProdList != null) {
											childProd.setSubInfoList(subProdList);
										}
									}
								}
							}
						}
					}
					if (childProdInfoList != null) {
						prodDetailInfo.setChildProdInfo(childProdInfoList);
					}
					ArrayList<ProdIcon> prodIconList = null;
					final JSONArray iconArray = d_2.y(jsonObject, "iconList");
					if (iconArray != null) {
						prodIconList = new ArrayList<ProdIcon>();
						for (int l = 0; l < iconArray.length(); ++l) {
							if (!d_2.P(iconArray.get(l))) {
								final JSONObject iconObject = iconArray.getJSONObject(l);
								if (iconObject != null) {
									final ProdIcon prodIcon = new ProdIcon();
									prodIconList.add(prodIcon);
									prodIcon.setIconRefNo(d_2.A(iconObject, "iconRefNo"));
									prodIcon.setDispPlcDiv(d_2.z(iconObject, "dispPlcDiv"));
									prodIcon.setPriority(d_2.z(iconObject, "priority"));
									prodIcon.setIconName(d_2.A(iconObject, "iconName"));
									prodIcon.setIconImg(d_2.A(iconObject, "iconImg"));
									prodIcon.setLstDispFlg(d_2.A(iconObject, "lstDispFlag"));
								}
							}
						}
					}
					if (prodIconList != null && prodIconList.size() > 0) {
						final ArrayList<ProdIcon> prodIconListLine1 = new ArrayList<ProdIcon>();
						final ArrayList<ProdIcon> prodIconListLine2 = new ArrayList<ProdIcon>();
						for (final ProdIcon icon : prodIconList) {
							if (icon.getDispPlcDiv() == 1) {
								prodIconListLine1.add(icon);
							}
							else if (icon.getDispPlcDiv() == 2) {
								prodIconListLine2.add(icon);
							}
						}
						prodDetailInfo.setProdIconListLine1(prodIconListLine1);
						prodDetailInfo.setProdIconListLine2(prodIconListLine2);
					}
					prodDetailInfo.setRestNum(d_2.A(jsonObject, "restNum"));
					final JSONArray configDisplayArray = d_2.y(jsonObject, "setConfigDisplayList");
					ArrayList<SetConfigDisplay> setDisplayList;
					if (configDisplayArray != null) {
						setDisplayList = new ArrayList<SetConfigDisplay>();
						for (int m = 0; m < configDisplayArray.length(); ++m) {
							// Unlike the other arrays in this case, entries here are not filtered
							// through d_2.P. org.json getJSONObject throws JSONException for an
							// entry that is not an object, so one bad entry aborts the whole
							// parse.
							final JSONObject configDisplayObject = configDisplayArray.getJSONObject(m);
							if (configDisplayObject != null) {
								final SetConfigDisplay setConfigDisplay = new SetConfigDisplay();
								setDisplayList.add(setConfigDisplay);
								setConfigDisplay.setSalcnfgSeqNum(d_2.A(configDisplayObject, "setSalcnfgSeqNum"));
								setConfigDisplay.setStockNum(d_2.A(configDisplayObject, "stockNum"));
								ArrayList<SetConfigDetail> setConfigDetailList = null;
								final JSONArray configDetailArray = d_2.y(configDisplayObject, "setConfigDetailList");
								if (configDetailArray != null) {
									setConfigDetailList = new ArrayList<SetConfigDetail>();
									for (int n = 0; n < configDetailArray.length(); ++n) {
										final JSONObject configDetailObject = configDetailArray.getJSONObject(n);
										if (configDetailObject != null) {
											final SetConfigDetail setConfigDetail = new SetConfigDetail();
											setConfigDetailList.add(setConfigDetail);
											setConfigDetail.setProdSeriesNo(d_2.A(configDetailObject, "prodSeriesNo"));
											setConfigDetail.setProdNoSubCd(d_2.A(configDetailObject, "prodNoSubCd"));
										}
									}
								}
								if (setConfigDetailList != null) {
									setConfigDisplay.setConfigDetailList(setConfigDetailList);
								}
							}
						}
					}
					else {
						setDisplayList = null;
					}
					if (setDisplayList != null) {
						prodDetailInfo.setConfigDisplayList(setDisplayList);
					}
					// Read last and independent of every list above, so it is set even when all
					// the optional arrays are absent.
					prodDetailInfo.setTotalStockStatus(d_2.A(jsonObject, "totalStockStatus"));
				}
				else {
					// Failure still returns the empty ProdDetailInfo created at the top rather
					// than null. Callers must check status, not the return value.
					this.error = d_2.H(jsonObject);
					status = 3;
				}
				return prodDetailInfo;
			}
			// Product review summary. The result is a ProductReview on status "0" and null
			// otherwise.
			case GET_REVIEW: {
				this.statusCode = d_2.A(jsonObject, "statusCode");
				ProductReview productReview;
				if (TextUtils.equals(this.statusCode, "0")) {
					productReview = new ProductReview();
					productReview.setStatusCode(d_2.z(jsonObject, "statusCode"));
					// -1.0 marks an average that could not be read. "4.5" yields 4.5f, while any
					// exception from Float.parseFloat, such as on non-numeric text, leaves -1.0.
					float prodRatingAverage = -1.0f;
					try {
						prodRatingAverage = Float.parseFloat(d_2.B(jsonObject, "prodRatingAverage"));
					}
					catch (Exception ex) {}
					productReview.setProdRatingAverage(prodRatingAverage);
					productReview.setProdRating1Counts(d_2.z(jsonObject, "prodRating1Counts"));
					productReview.setProdRating2Counts(d_2.z(jsonObject, "prodRating2Counts"));
					productReview.setProdRating3Counts(d_2.z(jsonObject, "prodRating3Counts"));
					productReview.setProdRating4Counts(d_2.z(jsonObject, "prodRating4Counts"));
					productReview.setProdRating5Counts(d_2.z(jsonObject, "prodRating5Counts"));
					productReview.setProdTotalReviewCounts(d_2.z(jsonObject, "prodTotalReviewCounts"));
					productReview.setRating1Percentage(d_2.z(jsonObject, "rating1Percentage"));
					productReview.setRating2Percentage(d_2.z(jsonObject, "rating2Percentage"));
					productReview.setRating3Percentage(d_2.z(jsonObject, "rating3Percentage"));
					productReview.setRating4Percentage(d_2.z(jsonObject, "rating4Percentage"));
					productReview.setRating5Percentage(d_2.z(jsonObject, "rating5Percentage"));
					productReview.setCurrentPage(d_2.z(jsonObject, "currentPage"));
					productReview.setLastPage(d_2.z(jsonObject, "lastPage"));
					// reviewList ends up null when the array is missing. It is still passed to
					// setReviewList, which overwrites any previous value with null.
					final JSONArray reviewArray = d_2.y(jsonObject, "reviewList");
					ArrayList<ProdReviewItem> reviewList;
					if (reviewArray != null) {
						reviewList = new ArrayList<ProdReviewItem>();
						for (int i = 0; i < reviewArray.length(); ++i) {
							if (!d_2.P(reviewArray.get(i))) {
								final JSONObject reviewObject = reviewArray.getJSONObject(i);
								final ProdReviewItem prodReviewItem = new ProdReviewItem();
								prodReviewItem.setCreatedDate(d_2.A(reviewObject, "createdDate"));
								prodReviewItem.setOpenedDate(d_2.A(reviewObject, "openedDate"));
								prodReviewItem.setOrderedDate(d_2.A(reviewObject, "orderedDate"));
								prodReviewItem.setReviewComment(d_2.A(reviewObject, "reviewComment"));
								prodReviewItem.setReviewerName(d_2.A(reviewObject, "reviewerName"));
								prodReviewItem.setReviewID(d_2.A(reviewObject, "reviewID"));
								prodReviewItem.setReviewStatus(d_2.A(reviewObject, "reviewStatus"));
								prodReviewItem.setReviewTitle(d_2.A(reviewObject, "reviewTitle"));
								prodReviewItem.setUpdatedDate(d_2.A(reviewObject, "updatedDate"));
								prodReviewItem.setReviewRating(d_2.z(reviewObject, "reviewRating"));
								prodReviewItem.setVoteTotal(d_2.z(reviewObject, "voteTotal"));
								prodReviewItem.setHelpful(d_2.z(reviewObject, "helpful"));
								prodReviewItem.setReviewerId(d_2.A(reviewObject, "reviewerId"));
								reviewList.add(prodReviewItem);
							}
						}
					}
					else {
						reviewList = null;
					}
					productReview.setReviewList(reviewList);
					// org.json getJSONObject throws JSONException when prodInfo is absent or not
					// an object, so a success reply without prodInfo fails the whole parse instead
					// of leaving prodInfo null.
					final JSONObject prodInfoObject = jsonObject.getJSONObject("prodInfo");
					ProdReviewInfoItem prodInfo;
					if (prodInfoObject != null) {
						prodInfo = new ProdReviewInfoItem();
						prodInfo.setBrandCd(d_2.A(prodInfoObject, "brandCd"));
						prodInfo.setBrandName(d_2.A(prodInfoObject, "brandName"));
						prodInfo.setHbhsKb(d_2.A(prodInfoObject, "hbHsKb"));
						prodInfo.setProdImgUrl(d_2.A(prodInfoObject, "prodImgUrl"));
						prodInfo.setProdName(d_2.A(prodInfoObject, "prodName"));
						prodInfo.setReqprno(d_2.A(prodInfoObject, "reqprno"));
						prodInfo.setShbsCd(d_2.A(prodInfoObject, "shbsCd"));
					}
					else {
						prodInfo = null;
					}
					productReview.setProdInfo(prodInfo);
					// The related-review totals and page numbers are taken as strings, while the
					// main review counts above go through d_2.z.
					productReview.setProdTotalRelatedReviewCounts(d_2.A(jsonObject, "prodTotalRelatedReviewCounts"));
					productReview.setRelatedReviewCurrentPage(d_2.A(jsonObject, "relatedReviewCurrentPage"));
					productReview.setRelatedReviewLastPage(d_2.A(jsonObject, "relatedReviewLastPage"));
					final JSONArray relatedReviewArray = d_2.y(jsonObject, "relatedReviewList");
					ArrayList<RelatedReviewItem> relatedReviewList;
					if (relatedReviewArray == null) {
						relatedReviewList = null;
					}
					else {
						relatedReviewList = new ArrayList<RelatedReviewItem>();
						for (int i = 0; i < relatedReviewArray.length(); ++i) {
							// Related reviews are not filtered through d_2.P. Every entry must be
							// an object, or getJSONObject throws.
							final JSONObject relatedObject = relatedReviewArray.getJSONObject(i);
							final RelatedReviewItem relatedReviewItem = new RelatedReviewItem();
							relatedReviewItem.setReviewID(d_2.A(relatedObject, "reviewID"));
							relatedReviewItem.setReviewStatus(d_2.A(relatedObject, "reviewStatus"));
							relatedReviewItem.setReviewRating(d_2.z(relatedObject, "reviewRating"));
							relatedReviewItem.setReviewerName(d_2.A(relatedObject, "reviewerName"));
							relatedReviewItem.setReviewTitle(d_2.A(relatedObject, "reviewTitle"));
							relatedReviewItem.setReviewComment(d_2.A(relatedObject, "reviewComment"));
							relatedReviewItem.setOrderedDate(d_2.A(relatedObject, "orderedDate"));
							relatedReviewItem.setCreatedDate(d_2.A(relatedObject, "createdDate"));
							relatedReviewItem.setUpdatedDate(d_2.A(relatedObject, "updatedDate"));
							relatedReviewItem.setOpenedDate(d_2.A(relatedObject, "openedDate"));
							relatedReviewItem.setHelpful(d_2.z(relatedObject, "helpful"));
							relatedReviewItem.setVoteTotal(d_2.z(relatedObject, "voteTotal"));
							relatedReviewItem.setReviewerId(d_2.A(relatedObject, "reviewerId"));
							relatedReviewItem.setReviewItemId(d_2.A(relatedObject, "reviewItemId"));
							relatedReviewItem.setReviewItemName(d_2.A(relatedObject, "reviewItemName"));
							relatedReviewItem.setReviewItemImageUrl(d_2.A(relatedObject, "reviewItemImageUrl"));
							// org.json getBoolean throws JSONException when the key is missing or
							// the value is not a boolean or the text "true"/"false", so this flag
							// is required on every related review.
							relatedReviewItem.setReviewItemViewFlag(relatedObject.getBoolean("reviewItemViewFlag"));
							relatedReviewList.add(relatedReviewItem);
						}
					}
					productReview.setRelatedReviewList(relatedReviewList);
				}
				else {
					// status and error are set before the null return, so callers can tell a
					// failed reply from an empty one.
					status = 3;
					this.error = d_2.H(jsonObject);
					productReview = null;
				}
				return productReview;
			}
			case GET_TVPROGRAM_RECOMMEND: {
				// Assigns statusCode inside the comparison. Only "0" counts as success.
				boolean isSuccess = TextUtils.equals(this.statusCode = d_2.B(jsonObject, "statusCode"), "0");
				Object result = null;
				if (isSuccess) {
					final ProgramRecommend programRecommend = new ProgramRecommend();
					programRecommend.setStatusCode(this.statusCode);
					ArrayList<ProgramRecommendItem> list = null;
					final JSONArray programArray = d_2.y(jsonObject, "programList");
					if (programArray != null) {
						list = new ArrayList<ProgramRecommendItem>();
						// result is set to the list only as a marker that the array existed. It is
						// replaced by programRecommend below, so on success the caller always gets
						// a ProgramRecommend and never the bare list.
						result = list;
						for (int i = 0; i < programArray.length(); ++i) {
							if (!d_2.P(programArray.get(i))) {
								final JSONObject programObject = programArray.getJSONObject(i);
								if (programObject != null) {
									final ProgramRecommendItem prodRecommend = new ProgramRecommendItem();
									list.add(prodRecommend);
									prodRecommend.setTlcdate(d_2.A(programObject, "tlcdate"));
									prodRecommend.setTlcsttime(d_2.A(programObject, "tlcsttime"));
									prodRecommend.setDispDate(d_2.A(programObject, "dispDate"));
									prodRecommend.setDispTime(d_2.A(programObject, "dispTime"));
									prodRecommend.setPgmname(d_2.A(programObject, "pgmname"));
									prodRecommend.setPgmImageUrl(d_2.A(programObject, "pgmImageUrl"));
									prodRecommend.setPgmImageAlt(d_2.A(programObject, "pgmImageAlt"));
									prodRecommend.setPgmSsvKind(d_2.A(programObject, "pgmSsvKind"));
								}
							}
						}
					}
					// The program list is attached only when programList was present. An empty
					// array still produces an empty list.
					if (result != null) {
						programRecommend.setProgramList(list);
					}
					result = programRecommend;
				}
				else {
					this.error = d_2.H(jsonObject);
					status = 3;
				}
				// null on failure, with status 3 and error set.
				return result;
			}
			// Unlike the recommend case, this returns the ArrayList of ProgramInfo directly, with
			// no wrapper object.
			case GET_TVPROGRAM_SEARCH: {
				boolean isSuccess = TextUtils.equals(this.statusCode = d_2.A(jsonObject, "statusCode"), "0");
				Object result = null;
				if (isSuccess) {
					final JSONArray programInfoArray = d_2.y(jsonObject, "programInfoList");
					ArrayList<ProgramInfo> programInfoList;
					if (programInfoArray != null) {
						programInfoList = new ArrayList<ProgramInfo>();
						for (int i = 0; i < programInfoArray.length(); ++i) {
							if (!d_2.P(programInfoArray.get(i))) {
								final JSONObject programObject = programInfoArray.getJSONObject(i);
								if (programObject != null) {
									final ProgramInfo programInfo = new ProgramInfo();
									programInfoList.add(programInfo);
									programInfo.setBroadcastDay(d_2.A(programObject, "broadcastDay"));
									programInfo.setBroadcastDayDisp(d_2.A(programObject, "broadcastDayDisp"));
									programInfo.setBroadcastStartTime(d_2.A(programObject, "broadcastStartTime"));
									programInfo.setBroadcastStartTimeDisp(d_2.A(programObject, "broadcastStartTimeDisp"));
									programInfo.setProgramName(d_2.A(programObject, "programName"));
									programInfo.setEventDtl(d_2.A(programObject, "eventDtl"));
									programInfo.setProgramCategory(d_2.A(programObject, "programCategory"));
									programInfo.setVideoLinkDispFlg(d_2.z(programObject, "videoLinkDispFlg"));
									programInfo.setProgramViewDiv(d_2.z(programObject, "programViewDiv"));
									final JSONArray castArray = d_2.y(programObject, "programCastList");
									ArrayList<ProgramCast> casts = null;
									if (castArray != null) {
										casts = new ArrayList<ProgramCast>();
										for (int j = 0; j < castArray.length(); ++j) {
											if (!d_2.P(castArray.get(j))) {
												final JSONObject castObject = castArray.getJSONObject(j);
												if (castObject != null) {
													final ProgramCast cast = new ProgramCast();
													casts.add(cast);
													cast.rsrcSeq = d_2.B(castObject, "rsrcSeq");
													cast.name = d_2.B(castObject, "name");
													cast.chargeDiv = d_2.B(castObject, "chargeDiv");
													cast.staffId = d_2.B(castObject, "staffId");
												}
											}
										}
									}
									// casts stays null when programCastList is missing and is
									// still set, so callers must allow a null cast list. The guest
									// list below follows the same rule.
									programInfo.setProgramCasts(casts);
									final JSONArray guestArray = d_2.y(programObject, "programGuestList");
									ArrayList<ProgramGuest> guestList = null;
									if (guestArray != null) {
										guestList = new ArrayList<ProgramGuest>();
										for (int k = 0; k < guestArray.length(); ++k) {
											if (!d_2.P(guestArray.get(k))) {
												final JSONObject guestObject = guestArray.getJSONObject(k);
												if (guestObject != null) {
													final ProgramGuest guest = new ProgramGuest();
													guestList.add(guest);
													guest.rsrcSeq = d_2.B(guestObject, "rsrcSeq");
													guest.name = d_2.B(guestObject, "name");
													guest.chargeDiv = d_2.B(guestObject, "chargeDiv");
													guest.staffId = d_2.B(guestObject, "staffId");
												}
											}
										}
									}
									programInfo.setProgramGuests(guestList);
									programInfo.setSSVFlg(d_2.z(programObject, "ssvFlg"));
									programInfo.setGGVFlg(d_2.z(programObject, "ggvFlg"));
									programInfo.setProdImg(d_2.A(programObject, "prodImg"));
									programInfo.setVideoUrl(d_2.A(programObject, "videoUrl"));
								}
							}
						}
					}
					else {
						programInfoList = null;
					}
					// result stays null both on failure and on a success reply without
					// programInfoList. Only status and error distinguish the two cases.
					if (programInfoList != null) {
						result = programInfoList;
					}
				}
				else {
					status = 3;
					this.error = d_2.H(jsonObject);
				}
				return result;
			}
			// Always returns a PushSettingInfo, whose status code is copied into the inherited
			// statusCode.
			case GET_USER_PUSHNOTICE_MOD: {
				final PushSettingInfo pushSettingInfo = new PushSettingInfo();
				pushSettingInfo.setStatusCode(d_2.B(jsonObject, "statusCode"));
				pushSettingInfo.setPushDiv(d_2.A(jsonObject, "pushDiv"));
				pushSettingInfo.setTitle(d_2.A(jsonObject, "title"));
				pushSettingInfo.setMessage(d_2.A(jsonObject, "message"));
				// statusCode is taken from the model just filled, so both hold the same value.
				this.statusCode = pushSettingInfo.getStatusCode();
				if (!TextUtils.equals(this.statusCode, "0")) {
					this.error = d_2.H(jsonObject);
					status = 3;
					// keep the push setting that was requested
					pushSettingInfo.setPushDiv(((PushSettingParams)this.source).getPushDiv());
				}
				return pushSettingInfo;
			}
			// Returns the status code string itself. Callers compare it with "0" to learn the
			// outcome. No error or status is set here on failure.
			case GET_PROD_CLICKSET: {
				this.statusCode = d_2.A(jsonObject, "statusCode");
				return this.statusCode;
			}
			// The result is non-null even on failure: the object created first is returned empty,
			// with status and error set.
			case GET_PROD_RECOMMEND: {
				RecommendProd recommendProd = new RecommendProd();
				boolean isSuccess = TextUtils.equals(this.statusCode = d_2.A(jsonObject, "statusCode"), "0");
				if (isSuccess) {
					recommendProd = new RecommendProd();
					recommendProd.setRecommendProdLabel(d_2.A(jsonObject, "recommendProdLabel"));
					final JSONArray recommendArray = d_2.y(jsonObject, "recommendProdList");
					ArrayList<ProdRelatedItem> recommendProds;
					if (recommendArray != null) {
						recommendProds = new ArrayList<ProdRelatedItem>();
						for (int j = 0; j < recommendArray.length(); ++j) {
							if (!d_2.P(recommendArray.get(j))) {
								final JSONObject recommendObject = recommendArray.getJSONObject(j);
								if (recommendObject != null) {
									final ProdRelatedItem prodRelatedItem = new ProdRelatedItem();
									recommendProds.add(prodRelatedItem);
									prodRelatedItem.prodName = d_2.A(recommendObject, "prodName");
									prodRelatedItem.setRelatedProdNo(d_2.A(recommendObject, "prodNo"));
									prodRelatedItem.setRelatedProdImg(d_2.A(recommendObject, "prdImage"));
									prodRelatedItem.setIncludeTax(d_2.A(recommendObject, "price"));
									prodRelatedItem.setOffRate(d_2.A(recommendObject, "offRate"));
									prodRelatedItem.setLimitedPriceLabel(d_2.A(recommendObject, "limitedPriceLabel"));
									prodRelatedItem.setLimitedTimeWeekOfferTitle(d_2.A(recommendObject, "limitedTimeWeekOfferTitle"));
									prodRelatedItem.setRecLimitedTimePriceMessageLastDay(d_2.A(recommendObject, "limitedTimePriceMessageLastDay"));
									prodRelatedItem.setRqid(d_2.A(recommendObject, "rqid"));
									prodRelatedItem.setSpec(d_2.A(recommendObject, "spec"));
									prodRelatedItem.setShbsCd(d_2.A(recommendObject, "shbsCd"));
									// prodPriceList is converted by d_2.U only when d_2.R accepts
									// the key. org.json getJSONArray would throw if the value were
									// not an array.
									if (d_2.R(recommendObject, "prodPriceList")) {
										prodRelatedItem.setProdPriceList(d_2.U(recommendObject.getJSONArray("prodPriceList")));
									}
								}
							}
						}
					}
					else {
						recommendProds = null;
					}
					if (recommendProds != null) {
						recommendProd.setRecommendProds(recommendProds);
					}
				}
				else {
					this.error = d_2.H(jsonObject);
					status = 3;
				}
				return recommendProd;
			}
			// Returns Boolean true only for status "0". Any other status gives false plus status 3
			// and error.
			case POST_ARRIVALNOTICEREGISTRYAPI: {
				final boolean equals = TextUtils.equals(this.statusCode = d_2.B(jsonObject, "statusCode"), "0");
				Boolean registered = false;
				if (equals) {
					registered = true;
				}
				else {
					this.error = d_2.H(jsonObject);
					status = 3;
				}
				return registered;
			}
			// Same contract as the arrival-notice registration: true for "0", otherwise false with
			// status and error set.
			case POST_ADDTOCART: {
				final boolean equals = TextUtils.equals(this.statusCode = d_2.B(jsonObject, "statusCode"), "0");
				Boolean added = false;
				if (equals) {
					added = true;
				}
				else {
					this.error = d_2.H(jsonObject);
					status = 3;
				}
				return added;
			}
			// The outcome depends on both the reply and the request: source is read as
			// RegisterProgramNoticeParams to get the key kind that was sent.
			case POST_PROGRAMNOTICEREGISTRY: {
				this.statusCode = d_2.B(jsonObject, "statusCode");
				final RegisterProgramNoticeParams registerProgramNoticeParams = (RegisterProgramNoticeParams)this.source;
				boolean register = false;
				if (!TextUtils.isEmpty(registerProgramNoticeParams.getKeykb()) && TextUtils.equals(registerProgramNoticeParams.getKeykb(), "3")) {
					register = true;
				}
				Boolean registered;
				// Examples: key kind "3" with status "9" returns false and leaves status and error
				// untouched. Key kind "1" with status "9" returns false and sets status 3 and
				// error. Status "0" returns true for any key kind.
				if (TextUtils.equals(this.statusCode, "0")) {
					registered = true;
				}
				else {
					// with key kind "3", status "1" or "9" is not treated as an error
					if (register && (TextUtils.equals(this.statusCode, "1") || TextUtils.equals(this.statusCode, "9"))) {
						registered = false;
					}
					else {
						this.error = d_2.H(jsonObject);
						status = 3;
						registered = false;
					}
				}
				return registered;
			}
			// On "0" returns the reviewID echoed by the server. Otherwise returns null and sets
			// status and error.
			case POST_REVIEWDELETEAPI: {
				this.statusCode = d_2.A(jsonObject, "statusCode");
				String reviewId = null;
				if (TextUtils.equals(this.statusCode, "0")) {
					reviewId = d_2.A(jsonObject, "reviewID");
				}
				else {
					status = 3;
					this.error = d_2.H(jsonObject);
					reviewId = null;
				}
				return reviewId;
			}
			// On success returns a ReviewGetData. On failure returns null with status and error
			// set.
			case POST_REVIEWGETAPI: {
				final boolean equals = TextUtils.equals(this.statusCode = d_2.A(jsonObject, "statusCode"), "0");
				Object result = null;
				if (equals) {
					final ReviewGetData reviewGetData = new ReviewGetData();
					reviewGetData.setStatusCode(d_2.z(jsonObject, "statusCode"));
					UserReviewItem reviewData = null;
					// reviewInfo is optional: org.json has() guards it, so a reply without it
					// leaves reviewData null.
					if (jsonObject.has("reviewInfo")) {
						final JSONObject reviewInfoObject = jsonObject.getJSONObject("reviewInfo");
						if (reviewInfoObject != null) {
							reviewData = new UserReviewItem();
							reviewData.setReviewID(d_2.A(reviewInfoObject, "reviewID"));
							reviewData.setReviewStatus(d_2.A(reviewInfoObject, "reviewStatus"));
							reviewData.setReviewRating(d_2.z(reviewInfoObject, "reviewRating"));
							reviewData.setReviewerName(d_2.A(reviewInfoObject, "reviewerName"));
							reviewData.setReviewTitle(d_2.A(reviewInfoObject, "reviewTitle"));
							reviewData.setReviewComment(d_2.A(reviewInfoObject, "reviewComment"));
							reviewData.setCreatedDate(d_2.A(reviewInfoObject, "createdDate"));
							reviewData.setOpenedDate(d_2.A(reviewInfoObject, "openedDate"));
							reviewData.setOrderedDate(d_2.A(reviewInfoObject, "orderedDate"));
							reviewData.setUpdatedDate(d_2.A(reviewInfoObject, "updatedDate"));
							reviewData.setFeedbackDiv(d_2.z(reviewInfoObject, "feedbackDiv"));
							reviewData.setFeedbackComment(d_2.A(reviewInfoObject, "feedbackComment"));
						}
					}
					reviewGetData.setReviewData(reviewData);
					// prodInfo, unlike reviewInfo, is not guarded. getJSONObject throws
					// JSONException if it is missing.
					final JSONObject prodInfoObject = jsonObject.getJSONObject("prodInfo");
					ProdReviewInfoItem prodInfo = null;
					if (prodInfoObject != null) {
						prodInfo = new ProdReviewInfoItem();
						prodInfo.setBrandCd(d_2.A(prodInfoObject, "brandCd"));
						prodInfo.setBrandName(d_2.A(prodInfoObject, "brandName"));
						prodInfo.setHbhsKb(d_2.A(prodInfoObject, "hbHsKb"));
						prodInfo.setProdImgUrl(d_2.A(prodInfoObject, "prodImgUrl"));
						prodInfo.setProdName(d_2.A(prodInfoObject, "prodName"));
						prodInfo.setReqprno(d_2.A(prodInfoObject, "reqprno"));
						prodInfo.setShbsCd(d_2.A(prodInfoObject, "shbsCd"));
					}
					reviewGetData.setProdInfo(prodInfo);
					ArrayList<FeedBackInfo> feedbackDivList = null;
					final JSONArray feedbackArray = d_2.y(jsonObject, "displayFeedbackDivList");
					if (feedbackArray != null) {
						feedbackDivList = new ArrayList<FeedBackInfo>();
						result = feedbackDivList;
						for (int k = 0; k < feedbackArray.length(); ++k) {
							if (!d_2.P(feedbackArray.get(k))) {
								final JSONObject feedbackObject = feedbackArray.getJSONObject(k);
								if (feedbackObject != null) {
									final FeedBackInfo feedBackInfo = new FeedBackInfo();
									feedbackDivList.add(feedBackInfo);
									feedBackInfo.setFeedBackLabel(d_2.A(feedbackObject, "feedbackLabel"));
									feedBackInfo.setFeedBackDiv(d_2.z(feedbackObject, "feedbackDiv"));
								}
							}
						}
					}
					// feedbackDivList is null when displayFeedbackDivList is absent. The temporary
					// assignment to result above is replaced by reviewGetData on the next line.
					reviewGetData.setFeedBackDivList(feedbackDivList);
					result = reviewGetData;
				}
				else {
					status = 3;
					this.error = d_2.H(jsonObject);
				}
				return result;
			}
			// On success always returns a UserReviewListInfo, even an empty one when
			// userReviewListInfo is missing. Failure returns null.
			case POST_REVIEWLISTGETAPI: {
				this.statusCode = d_2.A(jsonObject, "statusCode");
				Object result = null;
				if (TextUtils.equals(this.statusCode, "0")) {
					final UserReviewListInfo userReviewListInfo = new UserReviewListInfo();
					if (d_2.R(jsonObject, "userReviewListInfo")) {
						final JSONObject listInfoObject = jsonObject.getJSONObject("userReviewListInfo");
						if (listInfoObject != null) {
							// The status code is read from the outer reply, not from
							// userReviewListInfo.
							userReviewListInfo.setStatusCode(d_2.z(jsonObject, "statusCode"));
							userReviewListInfo.setCurrentPage(d_2.z(listInfoObject, "currentPageNo"));
							userReviewListInfo.setLastPage(d_2.z(listInfoObject, "lastPageNo"));
							userReviewListInfo.setReviewTotalCounts(d_2.z(listInfoObject, "reviewTotalCount"));
							final JSONArray reviewArray = d_2.y(listInfoObject, "reviewList");
							ArrayList<UserReviewItem> reviewList = null;
							if (reviewArray != null) {
								reviewList = new ArrayList<UserReviewItem>();
								result = reviewList;
								for (int i = 0; i < reviewArray.length(); ++i) {
									if (!d_2.P(reviewArray.get(i))) {
										final JSONObject reviewObject = reviewArray.getJSONObject(i);
										final UserReviewItem userReviewItem = new UserReviewItem();
										userReviewItem.setReviewID(d_2.A(reviewObject, "reviewID"));
										userReviewItem.setReviewStatus(d_2.A(reviewObject, "reviewStatus"));
										userReviewItem.setReviewRating(d_2.z(reviewObject, "reviewRating"));
										userReviewItem.setReviewerName(d_2.A(reviewObject, "reviewerName"));
										userReviewItem.setReviewTitle(d_2.A(reviewObject, "reviewTitle"));
										// A null or empty comment leaves reviewComment unset. The
										// loop must repeat because one replace pass is not enough:
										// three spaces become two after the first pass and one
										// after the second.
										String reviewComment = d_2.A(reviewObject, "reviewComment");
										if (!TextUtils.isEmpty(reviewComment)) {
											// collapse runs of spaces into one
											while (reviewComment.contains("  ")) {
												reviewComment = reviewComment.replace("  ", " ");
											}
											userReviewItem.setReviewComment(reviewComment);
										}
										userReviewItem.setOrderedDate(d_2.A(reviewObject, "orderedDate"));
										userReviewItem.setCreatedDate(d_2.A(reviewObject, "createdDate"));
										userReviewItem.setUpdatedDate(d_2.A(reviewObject, "updatedDate"));
										userReviewItem.setOpenedDate(d_2.A(reviewObject, "openedDate"));
										userReviewItem.setRcptNo(d_2.A(reviewObject, "rcptNo"));
										userReviewItem.setDispRcptNo(d_2.A(reviewObject, "dispRcptNo"));
										userReviewItem.setOrderDetailSeq(d_2.A(reviewObject, "orderDetailSeq"));
										userReviewItem.setDispOrderDetailSeq(d_2.A(reviewObject, "dispOrderDetailSeq"));
										userReviewItem.setReqprNo(d_2.A(reviewObject, "reqprno"));
										userReviewItem.setShbsCd(d_2.A(reviewObject, "shbsCd"));
										userReviewItem.setBrandCd(d_2.A(reviewObject, "brandCd"));
										userReviewItem.setProdName(d_2.A(reviewObject, "prodName"));
										userReviewItem.setProdImgUrl(d_2.A(reviewObject, "prodImgUrl"));
										userReviewItem.setHelpful(d_2.z(reviewObject, "helpful"));
										userReviewItem.setVoteTotal(d_2.z(reviewObject, "voteTotal"));
										userReviewItem.setReturnedFlg(d_2.z(reviewObject, "returnedFlg"));
										userReviewItem.setFeedbackDiv(d_2.z(reviewObject, "feedbackDiv"));
										userReviewItem.setFeedbackLabel(d_2.A(reviewObject, "feedbackLabel"));
										userReviewItem.setFeedbackComment(d_2.A(reviewObject, "feedbackComment"));
										reviewList.add(userReviewItem);
									}
								}
							}
							userReviewListInfo.setReviewList(reviewList);
						}
					}
					// This overwrites the temporary result set to reviewList above, so the caller
					// receives the wrapper and never the bare list.
					result = userReviewListInfo;
				}
				else {
					status = 3;
					this.error = d_2.H(jsonObject);
				}
				return result;
			}
			// Same contract as review delete: the reviewID string on "0", otherwise null with
			// status and error set.
			case POST_REVIEWREGISTERAPI: {
				this.statusCode = d_2.A(jsonObject, "statusCode");
				String reviewId = null;
				if (TextUtils.equals(this.statusCode, "0")) {
					reviewId = d_2.A(jsonObject, "reviewID");
				}
				else {
					status = 3;
					this.error = d_2.H(jsonObject);
					reviewId = null;
				}
				return reviewId;
			}
			// Success returns a ReviewerInfo. It is left empty when d_2.R rejects reviewerInfo,
			// and set to null if that object is null. Failure returns null.
			case POST_REVIEWERINFOGETAPI: {
				final boolean equals = TextUtils.equals(this.statusCode = d_2.A(jsonObject, "statusCode"), "0");
				ReviewerInfo reviewerInfo = null;
				if (equals) {
					reviewerInfo = new ReviewerInfo();
					if (d_2.R(jsonObject, "reviewerInfo")) {
						final JSONObject reviewerObject = jsonObject.getJSONObject("reviewerInfo");
						if (reviewerObject != null) {
							reviewerInfo.setReviewerID(d_2.A(reviewerObject, "reviewerID"));
							reviewerInfo.setReviewerName(d_2.A(reviewerObject, "reviewerName"));
							reviewerInfo.setCreatedDate(d_2.A(reviewerObject, "createdDate"));
							reviewerInfo.setUpdatedDate(d_2.A(reviewerObject, "updatedDate"));
						}
						else {
							reviewerInfo = null;
						}
					}
				}
				else {
					status = 3;
					this.error = d_2.H(jsonObject);
				}
				return reviewerInfo;
			}
			// Search parsing has its own status rules, so it is kept in parseSearchResult.
			case POST_SEARCH: {
				return this.parseSearchResult(jsonObject);
			}
			case POST_FINDPROD_FACETGET: {
				// Menu definitions. No statusCode is read and no error is set. The result is null
				// only when the menus array is absent.
				final JSONArray menuArray = d_2.y(jsonObject, "menus");
				ArrayList<B0201BodyItem> menus = null;
				if (menuArray != null) {
					menus = new ArrayList<B0201BodyItem>();
					for (int i = 0; i < menuArray.length(); ++i) {
						final JSONObject menuObject = menuArray.getJSONObject(i);
						if (menuObject != null) {
							final B0201BodyItem menuItem = new B0201BodyItem();
							menus.add(menuItem);
							menuItem.setId(d_2.B(menuObject, "key"));
							if (d_2.R(menuObject, "parameter")) {
								final JSONObject parameter = menuObject.getJSONObject("parameter");
								if (parameter != null) {
									if (d_2.R(parameter, "url")) {
										menuItem.setParameterUrl(d_2.B(parameter, "url"));
									}
									if (d_2.R(parameter, "preview")) {
										menuItem.setParameterPreview(d_2.z(parameter, "preview"));
									}
									if (d_2.R(parameter, "webcondId")) {
										menuItem.setParameterWebcondId(d_2.B(parameter, "webcondId"));
									}
									if (d_2.R(parameter, "display")) {
										menuItem.setUnderBannerDisplay(d_2.B(parameter, "display"));
									}
								}
							}
							// Each banner field is passed as null when d_2.R rejects its key, so
							// addBanner always gets four arguments in the order url, images, alt,
							// ic.
							if (d_2.R(menuObject, "banners")) {
								final JSONArray bannerArray = d_2.y(menuObject, "banners");
								for (int index = 0; index < bannerArray.length(); ++index) {
									final JSONObject bannerObject = bannerArray.getJSONObject(index);
									if (bannerObject != null) {
										menuItem.addBanner(
												d_2.R(bannerObject, "url") ? d_2.B(bannerObject, "url") : null,
												d_2.R(bannerObject, "images") ? d_2.B(bannerObject, "images") : null,
												d_2.R(bannerObject, "alt") ? d_2.B(bannerObject, "alt") : null,
												d_2.R(bannerObject, "ic") ? d_2.B(bannerObject, "ic") : null
										);
									}
								}
							}
							// org.json getString returns the value as text even when the JSON
							// holds a number, so title and order always arrive as strings.
							if (d_2.R(menuObject, "title")) {
								menuItem.setTitle(menuObject.getString("title"));
							}
							if (d_2.R(menuObject, "order")) {
								menuItem.setOrder(menuObject.getString("order"));
							}
							// Ends this menu's iteration when ic is not accepted. The menu has
							// already been added to the list, so it is kept with ic unset.
							if (!d_2.R(menuObject, "ic")) continue;
							menuItem.ic = menuObject.getString("ic");
						}
					}
				}
				return menus;
			}
			case POST_SUGGEST: {
				final boolean equals = TextUtils.equals(this.statusCode = d_2.B(jsonObject, "statusCode"), "0");
				ArrayList<String> suggestions = null;
				if (equals) {
					// The suggestions arrive as one comma-separated string split by
					// AppUtils.split. The result is null on failure, or when the value is
					// absent or empty.
					if (d_2.R(jsonObject, "suggest")) {
						final String suggestList = d_2.B(jsonObject, "suggest");
						if (!TextUtils.isEmpty(suggestList)) {
							suggestions = AppUtils.split(suggestList, ",");
						}
					}
				}
				else {
					this.error = d_2.H(jsonObject);
					status = 3;
				}
				return suggestions;
			}
			case POST_MEMBER_REG_UPDATE: {
				// Statuses "0" and "1" both count as success. Any other status returns null with
				// status and error set.
				this.statusCode = d_2.B(jsonObject, "statusCode");
				UpdateRegisterInfo updateRegisterInfo = null;
				if (!TextUtils.equals(this.statusCode, "0") && !TextUtils.equals(this.statusCode, "1")) {
					this.error = d_2.H(jsonObject);
					status = 3;
				}
				else {
					updateRegisterInfo = new UpdateRegisterInfo();
					// Only status "0" fills userId and coreCustCd. An exception from getLong, for
					// a missing or non-numeric userId, leaves userId at its default. Status "1"
					// yields an object holding at most the password check.
					if (TextUtils.equals(this.statusCode, "0")) {
						try {
							updateRegisterInfo.userId = jsonObject.getLong("userId");
						} catch (Exception ex) {
						}
						updateRegisterInfo.coreCustCd = d_2.B(jsonObject, "coreCustCd");
					}
					// The password check is read for both "0" and "1". Example: status "1" with
					// passwordChk gives an UpdateRegisterInfo with only passwordChk set.
					if (d_2.R(jsonObject, "passwordChk")) {
						final JSONObject passwordChkObject = jsonObject.getJSONObject("passwordChk");
						final PasswordChk pwInfo = new PasswordChk();
						pwInfo.setResult(d_2.B(passwordChkObject, "result"));
						pwInfo.setMessage(d_2.B(passwordChkObject, "message"));
						updateRegisterInfo.setPasswordChk(pwInfo);
					}
				}
				return updateRegisterInfo;
			}
			// Version-check reply with no status handling. Every field is copied as read and the
			// object is always returned; isSpecial is true for this kind.
			case POST_OPTIONALVERSION: {
				final OptionalUpdateVersion updateVersion = new OptionalUpdateVersion();
				updateVersion.setStoreversion(d_2.B(jsonObject, "storeversion"));
				updateVersion.setVersionTitle(d_2.B(jsonObject, "title"));
				updateVersion.setVersionMessage(d_2.B(jsonObject, "message"));
				updateVersion.setMinSdkVersion(d_2.B(jsonObject, "minSdkVersion"));
				return updateVersion;
			}
			// Same as the optional version case, but with version in place of storeversion.
			case POST_FORCEVERSION: {
				final ForceUpdateVersion updateVersion = new ForceUpdateVersion();
				updateVersion.setVersion(d_2.B(jsonObject, "version"));
				updateVersion.setVersionTitle(d_2.B(jsonObject, "title"));
				updateVersion.setVersionMessage(d_2.B(jsonObject, "message"));
				updateVersion.setMinSdkVersion(d_2.B(jsonObject, "minSdkVersion"));
				return updateVersion;
			}
			// Reached for any apiType outside 0 to 20. It records statusCode but never sets error
			// or status, so callers must inspect the returned VoteReview.
			default: {
				this.statusCode = d_2.A(jsonObject, "statusCode");
				final VoteReview voteReview = new VoteReview();
				voteReview.setTitle(d_2.A(jsonObject, "title"));
				voteReview.setMessage(d_2.A(jsonObject, "message"));
				voteReview.setStatusCode(this.statusCode);
				return voteReview;
			}
		}
	}

	/**
	 * Status "0" and "3" are both parsed in full. "1" and "9" mark a failure with status 3 and
	 * error. Any other code returns the result holding only its status code, with no error set.
	 */
	private final Object parseSearchResult(final JSONObject jsonObject) throws JSONException
	{
		final SearchProdResult searchProdResult = new SearchProdResult();
		this.statusCode = d_2.A(jsonObject, "statusCode");
		searchProdResult.setStatusCode(statusCode);
		if (TextUtils.equals(statusCode, "0") || TextUtils.equals(statusCode, "3"))
		{
			searchProdResult.setAllCount(d_2.z(jsonObject, "allCount"));
			searchProdResult.setSortPriorityFlag(d_2.z(jsonObject, "sortPriorityFlag"));
			searchProdResult.setReviewMaintenanceFlag(d_2.z(jsonObject, "reviewMaintenanceFlag"));
			// The product list comes from d_2.D and is attached only when non-null, so a missing
			// list leaves the model's current value.
			final ArrayList prodList = d_2.D(jsonObject, "prodInfoList");
			if (prodList != null)
			{
				searchProdResult.setProdList(prodList);
			}
			SearchProdFacetInfo facetInfo = null;
			// Every facet list below is attached only when its array exists. An array whose
			// entries are all skipped still yields an empty list.
			if (d_2.R(jsonObject, "facetInfo"))
			{
				final JSONObject facetObject = jsonObject.getJSONObject("facetInfo");
				if (facetObject != null)
				{
					facetInfo = new SearchProdFacetInfo();
					ArrayList<CategoryX> categoryList = null;
					final JSONArray categoryArray = d_2.y(facetObject, "categoryList");
					if (categoryArray != null)
					{
						categoryList = new ArrayList<>();
						for (int index = 0; index < categoryArray.length(); index++)
						{
							if (d_2.P(categoryArray.get(index)))
							{
								continue;
							}
							final JSONObject cat = categoryArray.getJSONObject(index);
							if (cat != null)
							{
								// Each category is parsed recursively by parseCategory, so facet
								// categories can nest to any depth.
								categoryList.add(parseCategory(cat));
							}
						}
					}
					if (categoryList != null)
					{
						facetInfo.setCategoryList(categoryList);
					}
					ArrayList<RootItem> priceAreaList = null;
					final JSONArray priceAreaArray = d_2.y(facetObject, "priceAreaList");
					if (priceAreaArray != null)
					{
						priceAreaList = new ArrayList<>();
						for (int index = 0; index < priceAreaArray.length(); index++)
						{
							if (d_2.P(priceAreaArray.get(index)))
							{
								continue;
							}
							final JSONObject child = priceAreaArray.getJSONObject(index);
							if (child != null)
							{
								final RootItem priceAreaListItem = new RootItem();
								priceAreaList.add(priceAreaListItem);
								priceAreaListItem.setId(d_2.A(child, "priceAreaCode"));
								priceAreaListItem.setName(d_2.A(child, "priceAreaName"));
							}
						}
					}
					if (priceAreaList != null)
					{
						facetInfo.setPriceAreaList(priceAreaList);
					}
					ArrayList<BrandCateList> brandCateList = null;
					final JSONArray brandCateArray = d_2.y(facetObject, "brandCateList");
					if (brandCateArray != null)
					{
						brandCateList = new ArrayList<>();
						for (int index = 0; index < brandCateArray.length(); index++)
						{
							if (d_2.P(brandCateArray.get(index)))
							{
								continue;
							}
							final JSONObject child = brandCateArray.getJSONObject(index);
							if (child != null)
							{
								final BrandCateList brandCateListItem = new BrandCateList();
								brandCateList.add(brandCateListItem);
								brandCateListItem.setId(d_2.A(child, "categoryCode"));
								brandCateListItem.setName(d_2.A(child, "categoryName"));
								// Brands nest under their category. The list is attached before
								// filling, so an array with only skipped entries leaves an empty
								// brand list.
								final JSONArray brandArray = d_2.y(child, "brandList");
								if (brandArray != null)
								{
									final ArrayList<Brand> brandList = new ArrayList<>();
									brandCateListItem.setBrandList(brandList);
									for (int brandIndex = 0; brandIndex < brandArray.length(); brandIndex++)
									{
										if (d_2.P(brandArray.get(brandIndex)))
										{
											continue;
										}
										final JSONObject brandObj = brandArray.getJSONObject(brandIndex);
										if (brandObj != null)
										{
											final Brand brand = new Brand();
											brandList.add(brand);
											brand.setId(d_2.A(brandObj, "brandCode"));
											brand.setName(d_2.A(brandObj, "brandName"));
											brand.setCharacterLineName(d_2.A(brandObj, "characterLineName"));
											brand.setCharacterName(d_2.A(brandObj, "characterName"));
										}
									}
								}
							}
						}
					}
					if (brandCateList != null)
					{
						facetInfo.setBrandCateList(brandCateList);
					}
					ArrayList<RootItem> colorList = null;
					final JSONArray colorArray = d_2.y(facetObject, "colorList");
					if (colorArray != null)
					{
						colorList = new ArrayList<>();
						for (int index = 0; index < colorArray.length(); index++)
						{
							if (d_2.P(colorArray.get(index)))
							{
								continue;
							}
							final JSONObject color = colorArray.getJSONObject(index);
							if (color != null)
							{
								final RootItem colorListItem = new RootItem();
								colorList.add(colorListItem);
								colorListItem.setId(d_2.A(color, "colorCode"));
								colorListItem.setName(d_2.A(color, "colorName"));
							}
						}
					}
					if (colorList != null)
					{
						facetInfo.setColorList(colorList);
					}
					ArrayList<RootItem> iconList = null;
					final JSONArray iconArray = d_2.y(facetObject, "iconList");
					if (iconArray != null)
					{
						iconList = new ArrayList<>();
						for (int index = 0; index < iconArray.length(); index++)
						{
							if (d_2.P(iconArray.get(index)))
							{
								continue;
							}
							final JSONObject icon = iconArray.getJSONObject(index);
							if (icon != null)
							{
								final RootItem iconListItem = new RootItem();
								iconList.add(iconListItem);
								iconListItem.setId(d_2.A(icon, "iconCode"));
								iconListItem.setName(d_2.A(icon, "iconName"));
							}
						}
					}
					if (iconList != null)
					{
						facetInfo.setIconList(iconList);
					}
					// showReviewFilter is set on every facetInfo that was built, whether or not
					// any of the lists above existed.
					facetInfo.setShowReviewFilter(d_2.z(facetObject, "showReviewFilter"));
				}
			}
			if (facetInfo != null)
			{
				searchProdResult.setFacetInfo(facetInfo);
			}
			// Sorts the list returned by getBrandCateList with ItemComparator(8), after facetInfo
			// has been attached. This runs only when brand categories were present.
			if (facetInfo != null)
			{
				final ArrayList<BrandCateList> brandCateList = facetInfo.getBrandCateList();
				if (brandCateList != null)
				{
					Collections.sort(brandCateList, new ItemComparator(8));
				}
			}
			// Read only on the "0" or "3" path, after all facets, and set just before returning.
			searchProdResult.setConditionIdName(d_2.A(jsonObject, "conditionIdName"));
			return searchProdResult;
		}
		// Codes other than 0, 3, 1 and 9 return here without setting status or error. For example,
		// "5" returns a result holding only its status code.
		if (!TextUtils.equals(statusCode, "1") && !TextUtils.equals(statusCode, "9"))
		{
			return searchProdResult;
		}
		this.status = 3;
		this.error = d_2.H(jsonObject);
		return searchProdResult;
	}

	@Override
	public final String getUrl()
	{
		// Each apiType maps to one fixed endpoint, except POST_SEARCH, which picks an endpoint
		// from the request's preview value.
		switch (apiType)
		{
		case GET_ARRIVALNOTICE: {
			return "https://www.tvstore.example/sn/ProdStockGetAPIExecute.jsn";
		}
		case GET_REVIEW: {
			return "https://api.tvstore.example/product/review/list";
		}
		case GET_TVPROGRAM_RECOMMEND: {
			return "https://api.tvstore.example/tv/program/recommend";
		}
		case GET_TVPROGRAM_SEARCH: {
			return "https://api.tvstore.example/tv/program/search";
		}
		case GET_USER_PUSHNOTICE_MOD: {
			return "https://api.tvstore.example/user/pushnoticeinfo/mod";
		}
		case GET_PROD_CLICKSET: {
			return "https://api.tvstore.example/product/clickset";
		}
		case GET_PROD_RECOMMEND: {
			return "https://api.tvstore.example/product/recommendset";
		}
		case POST_ARRIVALNOTICEREGISTRYAPI: {
			return "https://www.tvstore.example/sn/ArrivalNoticeRegistryAPIExecute.jsn";
		}
		case POST_ADDTOCART: {
			return "https://www.tvstore.example/sn/AddToCartAPIExecute.jsn";
		}
		case POST_PROGRAMNOTICEREGISTRY: {
			return "https://www.tvstore.example/sn/ProgramNoticeRegistryAPIExecute.jsn";
		}
		case POST_REVIEWDELETEAPI: {
			return "https://www.tvstore.example/sn/ReviewDeleteAPIExecute.jsn";
		}
		case POST_REVIEWGETAPI: {
			return "https://www.tvstore.example/sn/ReviewGetAPIExecute.jsn";
		}
		case POST_REVIEWLISTGETAPI: {
			return "https://www.tvstore.example/sn/ReviewListGetAPIExecute.jsn";
		}
		case POST_REVIEWREGISTERAPI: {
			return "https://www.tvstore.example/sn/ReviewRegisterAPIExecute.jsn";
		}
		case POST_REVIEWERINFOGETAPI: {
			return "https://www.tvstore.example/sn/ReviewerInfoGetAPIExecute.jsn";
		}
		case POST_SEARCH: {
			final SearchProdParams searchProdParams = (SearchProdParams)source;
			// source must be SearchProdParams here. Its preview value is turned into a
			// RequestTargetType that selects one of four typed endpoints.
			final RequestTargetType typeLabel = RequestTargetType.convertFromPreview(searchProdParams.getPreview());
			final String searchUrl;
			switch (typeLabel){

			case CONDID_AWS:
				searchUrl = "https://api.tvstore.example/product/prodlist/condid";
				break;
			case CATEGORY_AWS:
				searchUrl = "https://api.tvstore.example/product/prodlist/category";
				break;
			case BRAND_AWS:
				searchUrl = "https://api.tvstore.example/product/prodlist/brand";
				break;
			case COMBDISCOUNT_AWS:
				searchUrl = "https://api.tvstore.example/product/prodlist/combdiscount";
				break;
			// Any target type other than the four listed, NORMAL_ECS among them, falls back to the
			// general search endpoint.
			default:
				searchUrl = "https://www.tvstore.example/sn/SearchResultAPIExecute.jsn";
			}

			return searchUrl;
		}
		case POST_FINDPROD_FACETGET: {
			return "https://www.tvstore.example/sn/top/menu/findProd_menus.json";
		}
		case POST_SUGGEST: {
			return "https://www.tvstore.example/sn/SuggestAPIExecute.jsn";
		}
		case POST_MEMBER_REG_UPDATE:
			return "https://www.tvstore.example/sn/MemberRegUpdAPIRegUpd.jsn";
		case POST_OPTIONALVERSION:
			return "https://www.tvstore.example/sn/update/Android.json";
		case POST_FORCEVERSION:
			return "https://www.tvstore.example/sn/version/Android_update.json";
		}
		// Reached only for apiType values outside 0 to 20, matching the default VoteReview branch
		// of parseJson.
		return "https://api.tvstore.example/user/review/vote";
	}

	@Override
	public HashMap toMap() {
		switch (apiType){
			case POST_SEARCH:{
				final HashMap map = super.toMap();

				final SearchProdParams searchProdParams = (SearchProdParams)source;
				final RequestTargetType typeLabel = RequestTargetType.convertFromPreview(searchProdParams.getPreview());
				// preview is sent only to the NORMAL_ECS target. For the typed targets it has
				// already chosen the endpoint in getUrl and is dropped from the map.
				if (typeLabel != RequestTargetType.NORMAL_ECS) {
					map.remove("preview");
				}
				return map;
			}
			default:
				return super.toMap();
		}
	}

    @Override
	public boolean isSpecial(){
		switch (apiType){

			case POST_OPTIONALVERSION:
			case POST_FORCEVERSION:{
				return true;
			}
			default:
				return super.isSpecial();
		}
	}

	/**
	 * These constructors fix apiType and set type to 2 (GET). The int constructor leaves
	 * type as the base constructor set it.
	 */
	public ShopApiRequest(final Context context, final RecommendProdParams params)
	{
		// Fixes apiType to GET_PROD_RECOMMEND, so getUrl and parseJson both use the recommend-set
		// branch for this instance.
		super(context, params);
		this.apiType = GET_PROD_RECOMMEND;
		type = 2;
	}

	public ShopApiRequest(final Context context, final ProgramSearchParams params)
	{
		super(context, params);
		// Fixes apiType to GET_TVPROGRAM_SEARCH, whose parseJson branch returns a bare list of
		// ProgramInfo.
		this.apiType = GET_TVPROGRAM_SEARCH;
		type = 2;
	}

	public ShopApiRequest(final Context context, final ProductReviewParams params)
	{
		super(context, params);
		// Fixes apiType to GET_REVIEW. Its parse requires prodInfo in a success reply.
		this.apiType = GET_REVIEW;
		type = 2;
	}

}
