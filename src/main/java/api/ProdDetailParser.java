/*
 * Builds a ProdDetailInfo model from the JSON response of the product-detail endpoint. parseJson
 * first stores statusCode, because every later branch depends on it. For "0" it walks the
 * prodDetailInfo object section by section: scalar fields, then nested lists that each follow one
 * pattern (null when the key yields no array, otherwise a fresh list whose elements are created,
 * added and then filled). For "1" or "9" it records an error instead. The static
 * parseSubProdInfoList fills variant lists both at the top level and inside each child product,
 * and the inherited statusCode, status and error fields carry the outcome to the base parser.
 */
package api;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import jp.bravevel.shopchannel.models.ApparelSize;
import jp.bravevel.shopchannel.models.ApparelSizeDetail;
import jp.bravevel.shopchannel.models.ChildProdInfo;
import jp.bravevel.shopchannel.models.DeliveryInterval;
import jp.bravevel.shopchannel.models.FreeShippingCampaignInfo;
import jp.bravevel.shopchannel.models.IndicatedSize;
import jp.bravevel.shopchannel.models.IndicatedSizeDetail;
import jp.bravevel.shopchannel.models.ProdComponentTable;
import jp.bravevel.shopchannel.models.ProdComponentTableInfo;
import jp.bravevel.shopchannel.models.ProdDetailInfo;
import jp.bravevel.shopchannel.models.ProdDetailInfo.ProdCategoryInfo;
import jp.bravevel.shopchannel.models.ProdIcon;
import jp.bravevel.shopchannel.models.ProdImg;
import jp.bravevel.shopchannel.models.ProdPriceDetail;
import jp.bravevel.shopchannel.models.RelatedPrgInfo;
import jp.bravevel.shopchannel.models.SetConfigDetail;
import jp.bravevel.shopchannel.models.SetConfigDisplay;
import jp.bravevel.shopchannel.models.Stone;
import jp.bravevel.shopchannel.models.StoneDetail;
import jp.bravevel.shopchannel.models.SubProdInfo;
import jp.bravevel.shopchannel.models.UseStone;
import jp.bravevel.shopchannel.models.UseStoneDetail;
import jp.bravevel.shopchannel.models.WearReviewDetailInfo;
import jp.bravevel.shopchannel.models.WearReviewInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.bumptech.glide.d_2;
import util.AppUtils;

/**
 * Response parser for one endpoint. It supplies the request URL and turns the decoded JSON body
 * into a ProdDetailInfo, and BaseResponseParser drives the rest.
 */
public final class ProdDetailParser extends BaseResponseParser{
	
	/**
	 * Passes the context and listener straight to BaseResponseParser, which owns them. This class
	 * keeps no state of its own.
	 */
	public ProdDetailParser(Context ctx, Object listener){
		super(ctx, listener);		
	}
	
	/**
	 * Returns a fixed endpoint. No query or body parameters are added here.
	 */
	@Override
	public final String getUrl() {
		return "https://api.store.example/product/proddetail";
	}
	/**
	 * Returns a ProdDetailInfo in every case except one: when the prodDetailInfo member resolves
	 * to null, the method returns null. On status "0" the model is fully populated, on "1"/"9" it
	 * holds only the status code, and any other code also returns a model with only the status
	 * code set. A JSONException from any getJSONObject, getInt outside its try, or getBoolean call
	 * is not caught here and leaves the method.
	 */
	@Override
	public final Object parseJson(JSONObject res)throws JSONException {
		
		// The result is created before the status check, so even error responses give the caller
		// an object that carries statusCode.
		ProdDetailInfo prdDetailInfo = new ProdDetailInfo();
		
		// statusCode is an inherited field, not a local. Setting it here makes the code visible to
		// BaseResponseParser as well as on the model.
		statusCode = d_2.A(res, "statusCode");
		prdDetailInfo.setStatusCode(statusCode);
		JSONArray jsonArr = null;
		
		// TextUtils.equals accepts nulls, so a missing status code simply fails every branch and
		// falls through to the final return.
		if(TextUtils.equals(statusCode, "0")){
			
			// When d_2.R is false for prodDetailInfo, nothing else is filled and the model holds
			// only the status code.
			if(d_2.R(res, "prodDetailInfo")){
				JSONObject resultProd = res.getJSONObject("prodDetailInfo");
				// Returning null here, rather than prdDetailInfo, means a caller must handle a
				// null result even on status "0".
				if(resultProd==null ) return null;
				prdDetailInfo.setReqprno(d_2.A(resultProd, "reqprno"));
				prdDetailInfo.setProdBaseCode(d_2.A(resultProd, "prodBaseCd"));
				// saleType and singleFlg go through d_2.z and are stored as ints, unlike the
				// string fields around them.
				prdDetailInfo.setSaleType(d_2.z(resultProd, "saleType"));
				prdDetailInfo.setSingleFlg(d_2.z(resultProd, "singleFlg"));
				
				// The list stays null unless d_2.y yields an array. The setter is then skipped and
				// ProdDetailInfo keeps its own default, while an empty JSON array gives an empty
				// list.
				ArrayList<ProdImg> imgList = null;
				jsonArr = d_2.y(resultProd, "prodImgList");
				if(jsonArr!=null){
					imgList = new ArrayList<ProdImg> ();
					for(int i=0; i< jsonArr.length(); i++){
						Object tmp = jsonArr.get(i);
						// Elements for which d_2.P is true are skipped without adding a
						// placeholder, so list positions can differ from the JSON array positions.
						if(d_2.P(tmp)) continue;	
						// getJSONObject throws JSONException when the element is not an object,
						// for example a bare string. That aborts the whole parse, not just this
						// image.
						JSONObject jsonObj= jsonArr.getJSONObject(i);
						if(jsonObj==null) continue;
						ProdImg	prdImg = new ProdImg();
						// The image is added before its fields are set. This works because the
						// list holds the reference, so setters called afterwards still show up in
						// the list.
						imgList.add(prdImg);
						String mainImgUrl = d_2.A(jsonObj, "mainImg");
						// The guard keeps replaceAll off null and empty URLs. Those are stored
						// unchanged.
						if(!TextUtils.isEmpty(mainImgUrl)){
							// swap the trailing "M" before the file extension for "L"
							mainImgUrl = mainImgUrl.replaceAll("M(?=\\.\\w+$)", "L");
						}
						// Example: a mainImg of p/123M.jpg is stored as p/123L.jpg. The lookahead
						// needs a dot and word characters right up to the end, so p/123m.jpg,
						// p/M1.jpg and p/M.d/x.jpg are all left as they are.
						prdImg.setMainImg(mainImgUrl);
						prdImg.setColorName(d_2.A(jsonObj, "colorName"));
						prdImg.setColorDesignCode(d_2.A(jsonObj, "colorDesignCode"));
						prdImg.setSizeName(d_2.A(jsonObj, "sizeName"));
						prdImg.setSizeCode(d_2.A(jsonObj, "sizeCode"));
						prdImg.setFreeWord(d_2.A(jsonObj, "freeWord"));
					}//for
				}//if
				if(imgList!=null) prdDetailInfo.setProdImgList(imgList);
				
				// imgSubType is read as an int through d_2.z. The two movie URLs and ssvProdType
				// are strings.
				prdDetailInfo.setImgSubType(d_2.z(resultProd, "imgSubType"));
				prdDetailInfo.setProdMovieUrl(d_2.A(resultProd, "prodMovieUrl"));		
				prdDetailInfo.setProgramMovieUrl(d_2.A(resultProd, "programMovieUrl"));			
				prdDetailInfo.setSsvProdType(d_2.A(resultProd, "ssvProdType"));			
	
				// getString throws when prodName is absent. The catch turns that into an empty
				// string, so prodName is never left unset on this path.
				try{
					prdDetailInfo.prodName = resultProd.getString("prodName");
				}catch(Exception e){
					prdDetailInfo.prodName = "";
				}
							
				// Icons are collected first into a flat list that is never stored on the model.
				// Only the per-line split below is kept.
				jsonArr = d_2.y(resultProd, "iconList");
				ArrayList<ProdIcon> prdIconList = null;
				if(jsonArr!=null){
					prdIconList = new ArrayList<ProdIcon> ();
					for(int i=0; i< jsonArr.length(); i++){
						Object tmp = jsonArr.get(i);
						if(d_2.P(tmp)) continue;	
						JSONObject jsonObj= jsonArr.getJSONObject(i);
						if(jsonObj==null) continue;
						
						ProdIcon prodIcon = new ProdIcon();
						prdIconList.add(prodIcon);
						
						prodIcon.setIconRefNo(d_2.A(jsonObj, "iconRefNo"));
						prodIcon.setDispPlcDiv(d_2.z(jsonObj, "dispPlcDiv"));
						prodIcon.setPriority(d_2.z(jsonObj, "priority"));
						prodIcon.setIconName(d_2.A(jsonObj, "iconName"));
						prodIcon.setIconImg(d_2.A(jsonObj, "iconImg"));
					}
				}
				// The two line lists are set only when at least one icon was parsed. With no
				// icons, both setters are skipped and the model keeps its defaults.
				if(prdIconList!=null && prdIconList.size()>0){
					ArrayList<ProdIcon> pdlisty1 = new ArrayList<ProdIcon>();
					ArrayList<ProdIcon> pdlisty2 = new ArrayList<ProdIcon>();
					for(ProdIcon pi : prdIconList){
						if(pi.getDispPlcDiv()==1){
							pdlisty1.add(pi);
						}else if(pi.getDispPlcDiv()==2){
							pdlisty2.add(pi);
						}						
					}
					prdDetailInfo.setProdIconListLine1(pdlisty1);
					prdDetailInfo.setProdIconListLine2(pdlisty2);
				}
				
				
				
				// The price sub-object is optional. When d_2.R is false for price,
				// prdDetailInfo.price is not assigned at all.
				JSONObject resultProd1 = null;
				ProdPriceDetail prdPriceDetailObj = null;
				if(d_2.R(resultProd, "price")){
					resultProd1 = resultProd.getJSONObject("price");
					if(resultProd1!=null){
						prdPriceDetailObj = new ProdPriceDetail();
						//返回的tax未必是数字
						try{
							// getInt accepts a JSON number or a numeric string such as "1980" and
							// gives 1980. A value like "1,980", or a missing key, throws, and the
							// catch stores null, so includingTaxPrice is an Integer that may be
							// null.
							prdPriceDetailObj.includingTaxPrice = resultProd1.getInt("includingTaxPrice");
						}catch(Exception e){
							prdPriceDetailObj.includingTaxPrice = null;
						}
						prdPriceDetailObj.setIncludingTax(d_2.A(resultProd1, "includingTax"));
						prdPriceDetailObj.setIncludingTaxLabel(d_2.A(resultProd1, "includingTaxLabel"));
						prdPriceDetailObj.setAfterTomorrow(d_2.A(resultProd1, "afterTomorrow"));
						prdPriceDetailObj.setBeforeSale(d_2.A(resultProd1, "beforeSale"));
						prdPriceDetailObj.setManufacturerSrp(d_2.A(resultProd1, "manufacturerSrp"));
						prdPriceDetailObj.setImporterSrp(d_2.A(resultProd1, "importerSrp"));	
						prdPriceDetailObj.setUsual(d_2.A(resultProd1, "usual"));
						prdPriceDetailObj.setSaleStartDate(d_2.A(resultProd1, "saleStartDate"));
						prdPriceDetailObj.setLimitedTimePriceMessage(d_2.A(resultProd1, "limitedTimePriceMessage"));
						prdPriceDetailObj.setLimitedTimeWeekOfferTitle(d_2.A(resultProd1, "limitedTimeWeekOfferTitle"));
						prdPriceDetailObj.setLimitedTimePriceMessageLastDay(d_2.A(resultProd1, "limitedTimePriceMessageLastDay"));
						// offRate and the three comparison-price message fields go through d_2.B,
						// while the other price fields use d_2.A.
						prdPriceDetailObj.setOffRate(d_2.B(resultProd1, "offRate"));
						prdPriceDetailObj.setAfterPeriod(d_2.A(resultProd1, "afterPeriod"));
						prdPriceDetailObj.setLoanCorpCd(d_2.A(resultProd1, "loanCorpCd"));
						prdPriceDetailObj.setLoanPaySplitDiv(d_2.A(resultProd1, "loanPaySplitDiv"));
						prdPriceDetailObj.setCompPriceMsgAboutCombined(d_2.B(resultProd1, "compPriceMsgAboutCombined"));
						prdPriceDetailObj.setComparisonPriceTermMessageInc(d_2.B(resultProd1, "comparisonPriceTermMessageInc"));
						prdPriceDetailObj.setComparisonPriceMessageInc(d_2.B(resultProd1, "comparisonPriceMessageInc"));
						prdPriceDetailObj.setPriceValidDateTo(d_2.A(resultProd1, "priceValidDateTo"));
					}
					// prdPriceDetailObj is non-null whenever resultProd1 was, so price is set
					// whenever the price object was read.
					if(prdPriceDetailObj!=null) prdDetailInfo.price = prdPriceDetailObj;
				}
				
				// These plain string fields are independent of each other, so their order here
				// does not matter.
				String ageLimitMsg, custNoReturnText, custNoReturnKbn;
				ageLimitMsg = d_2.A(resultProd, "ageLimitMessage");
				prdDetailInfo.setAgeLimitMessage(ageLimitMsg);
				custNoReturnText = d_2.A(resultProd, "custNoReturnText");
				prdDetailInfo.setCustNoReturnText(custNoReturnText);
				custNoReturnKbn = d_2.A(resultProd, "custNoReturnKbn");
				prdDetailInfo.setCustNoReturnKbn(custNoReturnKbn);
				
				// The shared helper returns null for an absent array. The setter is then skipped,
				// matching the null-means-absent rule used for the other lists.
				ArrayList<SubProdInfo> subProdInfoList = parseSubProdInfoList(resultProd, "subProdInfoList");
				if(subProdInfoList!=null) prdDetailInfo.setSubProdInfoList(subProdInfoList);
				
				// webPostDisableFlg comes through d_2.z and is stored as a primitive int.
				int webPostDisableFlg;
				webPostDisableFlg = d_2.z(resultProd, "webPostDisableFlg");
				prdDetailInfo.setWebPostDisableFlg(webPostDisableFlg);
				
				// Captions 4, 3 and 2 are read here and caption 1 further down. Each setter is
				// independent, so the order has no effect.
				String prodCaption1, prodCaption2, prodCaption3, prodCaption4;
				prodCaption4 = d_2.A(resultProd, "prodcaption4");
				prdDetailInfo.setProdcaption4(prodCaption4);
				prodCaption3 = d_2.A(resultProd, "prodcaption3");
				prdDetailInfo.setProdcaption3(prodCaption3);
				prodCaption2 = d_2.A(resultProd, "prodcaption2");
				prdDetailInfo.setProdcaption2(prodCaption2);
	
				String shopPreSale, preSaleText, shopOrgFreegiftText, shopOrgSetText, shopOrgColorText, shopOrgSizeText;
				shopPreSale = d_2.A(resultProd, "shopPreSale");
				prdDetailInfo.setShopPreSale(shopPreSale);
				preSaleText = d_2.A(resultProd, "preSaleText");
				prdDetailInfo.setPreSaleText(preSaleText);
				shopOrgFreegiftText = d_2.A(resultProd, "shopOrgFreegiftText");
				prdDetailInfo.setShopOrgFreegiftText(shopOrgFreegiftText);
				shopOrgSetText = d_2.A(resultProd, "shopOrgSetText");
				prdDetailInfo.setShopOrgSetText(shopOrgSetText);
				shopOrgColorText = d_2.A(resultProd, "shopOrgColorText");
				prdDetailInfo.setShopOrgColorText(shopOrgColorText);
				shopOrgSizeText = d_2.A(resultProd, "shopOrgSizeText");
				prdDetailInfo.setShopOrgSizeText(shopOrgSizeText);
				
				String allergyTitle, allergyData, fnfcText, foshuText;
				allergyTitle = d_2.A(resultProd, "allergyTitle");
				prdDetailInfo.setAllergyTitle(allergyTitle);
				allergyData = d_2.A(resultProd, "allergy");
				prdDetailInfo.setAllergy(allergyData);
				fnfcText = d_2.A(resultProd, "fnfcText");
				prdDetailInfo.setFnfcText(fnfcText);
				foshuText = d_2.A(resultProd, "foshuText");
				prdDetailInfo.setFoshuText(foshuText);
				
				String partDeliveryNoteIncPath, deriveryNote, shopOrgDesignText, shopOnlyText, shopOrgBlandText, shopOrgSelectText;
				partDeliveryNoteIncPath = d_2.A(resultProd, "partDeliveryNoteIncPath");
				prdDetailInfo.setPartDeliveryNoteIncPath(partDeliveryNoteIncPath);
				deriveryNote = d_2.A(resultProd, "deriveryNote");
				prdDetailInfo.setDeriveryNote(deriveryNote);
				shopOrgDesignText = d_2.A(resultProd, "shopOrgDesignText");
				prdDetailInfo.setShopOrgDesignText(shopOrgDesignText);
				shopOnlyText = d_2.A(resultProd, "shopOnlyText");
				prdDetailInfo.setShopOnlyText(shopOnlyText);
				shopOrgBlandText = d_2.A(resultProd, "shopOrgBlandText");
				prdDetailInfo.setShopOrgBlandText(shopOrgBlandText);
				shopOrgSelectText = d_2.A(resultProd, "shopOrgSelectText");
				prdDetailInfo.setShopOrgSelectText(shopOrgSelectText);
				prodCaption1 = d_2.A(resultProd, "prodcaption1");
				prdDetailInfo.setProdcaption1(prodCaption1);
				
				// The title is stored even when useStoneList is absent. A caller cannot infer that
				// the list exists from a non-empty title.
				String useStoneDetailTitle;
				useStoneDetailTitle = d_2.A(resultProd, "useStoneTitle");
				prdDetailInfo.setUseStoneTitle(useStoneDetailTitle);
								
				// The list is two levels deep: each UseStone holds its own UseStoneDetail list,
				// built with the same skip-and-add rules as the outer loop.
				ArrayList<UseStone> useStoneList=null;
				jsonArr = d_2.y(resultProd, "useStoneList");
				if(jsonArr!=null){
					useStoneList = new ArrayList<UseStone> ();
					for(int i=0; i< jsonArr.length(); i++){
						Object tmp = jsonArr.get(i);
						if(d_2.P(tmp)) continue;	
						JSONObject jsonObj= jsonArr.getJSONObject(i);
						if(jsonObj==null) continue;
						UseStone useStone = new UseStone();
						useStoneList.add(useStone);
						
						useStone.setDetailName(d_2.A(jsonObj, "detailName"));
						
						ArrayList<UseStoneDetail> useStoneDetailList=null;
						// A stone entry without useStoneDetailList keeps a null detail list,
						// because the setter below is skipped, rather than getting an empty one.
						JSONArray jsonArr2 = d_2.y(jsonObj, "useStoneDetailList");
						if(jsonArr2!=null){
							useStoneDetailList = new ArrayList<UseStoneDetail>();
							for(int j=0; j< jsonArr2.length(); j++){
								Object tmp2 = jsonArr2.get(j);
								if(d_2.P(tmp2)) continue;
								JSONObject jsonObj2 = jsonArr2.getJSONObject(j);
								if(jsonObj2==null) continue;
								UseStoneDetail useStoneDetail = new UseStoneDetail();
								useStoneDetailList.add(useStoneDetail);
								
								// Detail keys here have no Body suffix (stoneName, stoneColor, and
								// so on), unlike the stoneDetailList entries further down, which
								// read stoneNameBody and similar.
								String stoneNameBody = d_2.A(jsonObj2, "stoneName");
								useStoneDetail.setStoneName(stoneNameBody);
								String stoneColorBody = d_2.A(jsonObj2, "stoneColor");
								useStoneDetail.setStoneColor(stoneColorBody);
								String stonePrdctcntryBody = d_2.A(jsonObj2, "stonePrdctcntry");
								useStoneDetail.setStonePrdctcntry(stonePrdctcntryBody);
								String stoneWorkBody = d_2.A(jsonObj2, "stoneWork");
								useStoneDetail.setStoneWork(stoneWorkBody);
								String stoneCutBody = d_2.A(jsonObj2, "stoneCut");
								useStoneDetail.setStoneCut(stoneCutBody);
								String stoneSizeBody = d_2.A(jsonObj2, "stoneSize");
								useStoneDetail.setStoneSize(stoneSizeBody);
								String stoneCntBody = d_2.A(jsonObj2, "stoneCnt");
								useStoneDetail.setStoneCnt(stoneCntBody);
								
								String minctpcs = d_2.A(jsonObj2, "minctpcs");
								useStoneDetail.setMinctpcs(minctpcs);
								String minctsum = d_2.A(jsonObj2, "minctsum");
								useStoneDetail.setMinctsum(minctsum);								
	
							}//for	
						}//if	
						// The detail list is attached after its loop, but since the UseStone is
						// already in useStoneList, the order of these two steps does not matter.
						if(useStoneDetailList!=null) useStone.setUseStoneDetailList(useStoneDetailList);
					}//for
				}
				
				
				if(useStoneList!=null) prdDetailInfo.setUseStoneList(useStoneList);
		
				// Shangpin baoshi
				String stoneTitle; 
				// stoneList has the same two-level shape as useStoneList. Each Stone carries
				// column titles, and its StoneDetail rows carry the matching Body values.
				stoneTitle = d_2.A(resultProd, "stoneTitle");
				prdDetailInfo.setStoneTitle(stoneTitle);
				
				// Keys in this block end in Title at the Stone level and in Body at the detail
				// level. Renaming one side means changing both the key string and the matching
				// setter.
				ArrayList<Stone> stoneList=null;
				jsonArr = d_2.y(resultProd, "stoneList");
				if(jsonArr!=null){
					stoneList = new ArrayList<Stone> ();
					for(int i=0; i< jsonArr.length(); i++){
						Object tmp = jsonArr.get(i);
						if(d_2.P(tmp)) continue;	
						JSONObject jsonObj= jsonArr.getJSONObject(i);
						if(jsonObj==null) continue;
						Stone stone = new Stone();
						stoneList.add(stone);
						
						stone.setDetailName(d_2.A(jsonObj, "detailName"));
						stone.setProductName(d_2.A(jsonObj, "productName"));
						stone.setStoneNameTitle(d_2.A(jsonObj, "stoneNameTitle"));
						stone.setStoneColorTitle(d_2.A(jsonObj, "stoneColorTitle"));
						stone.setStoneStyleTitle(d_2.A(jsonObj, "stoneStyleTitle"));
						stone.setStoneSizeTitle(d_2.A(jsonObj, "stoneSizeTitle"));
						stone.setStoneWorkTitle(d_2.A(jsonObj, "stoneWorkTitle"));
						stone.setStonePrdctcntryTitle(d_2.A(jsonObj, "stonePrdctcntryTitle"));
						stone.setStoneClaspTitle(d_2.A(jsonObj, "stoneClaspTitle"));
						stone.setStoneShapeTitle(d_2.A(jsonObj, "stoneShapeTitle"));
						stone.setStoneCntTitle(d_2.A(jsonObj, "stoneCntTitle"));
						stone.setMinctpcsTitle(d_2.A(jsonObj, "minctpcsTitle"));
						stone.setMinctsumTitle(d_2.A(jsonObj, "minctsumTitle"));
							
						ArrayList<StoneDetail> stoneDetailList=null;
						JSONArray jsonArr2 = d_2.y(jsonObj, "stoneDetailList");
						if(jsonArr2!=null){
							stoneDetailList = new ArrayList<StoneDetail>();
							for(int j=0; j< jsonArr2.length(); j++){
								Object tmp2 = jsonArr2.get(j);
								if(d_2.P(tmp2)) continue;
								JSONObject jsonObj2 = jsonArr2.getJSONObject(j);
								if(jsonObj2==null) continue;
								StoneDetail stoneDetail = new StoneDetail();
								stoneDetailList.add(stoneDetail);
	
								// Each detail row is filled from keys with the Body suffix. The
								// minctpcs and minctsum locals are reused names for the
								// minctpcsBody and minctsumBody values.
								String stoneNameBody = d_2.A(jsonObj2, "stoneNameBody");
								stoneDetail.setStoneNameBody(stoneNameBody);
								String stoneColorBody = d_2.A(jsonObj2, "stoneColorBody");
								stoneDetail.setStoneColorBody(stoneColorBody);
								String stoneStyleBody = d_2.A(jsonObj2, "stoneStyleBody");
								stoneDetail.setStoneStyleBody(stoneStyleBody);
								String stoneSizeBody = d_2.A(jsonObj2, "stoneSizeBody");
								stoneDetail.setStoneSizeBody(stoneSizeBody);
								String stoneWorkBody = d_2.A(jsonObj2, "stoneWorkBody");
								stoneDetail.setStoneWorkBody(stoneWorkBody);
								String stonePrdctcntryBody = d_2.A(jsonObj2, "stonePrdctcntryBody");
								stoneDetail.setStonePrdctcntryBody(stonePrdctcntryBody);
								String stoneClaspBody = d_2.A(jsonObj2, "stoneClaspBody");
								stoneDetail.setStoneClaspBody(stoneClaspBody);
								String stoneShapeBody = d_2.A(jsonObj2, "stoneShapeBody");
								stoneDetail.setStoneShapeBody(stoneShapeBody);
								String stoneCntBody = d_2.A(jsonObj2, "stoneCntBody");
								stoneDetail.setStoneCntBody(stoneCntBody);
								
								String minctpcs = d_2.A(jsonObj2, "minctpcsBody");
								stoneDetail.setMinctpcsBody(minctpcs);
								String minctsum = d_2.A(jsonObj2, "minctsumBody");
								stoneDetail.setMinctsumBody(minctsum);
							}//for	
						}//if	
						// A Stone whose stoneDetailList key is absent is kept in stoneList with no
						// detail list set.
						if(stoneDetailList!=null) stone.setStoneDetailList(stoneDetailList);
					}//for
				}
				if(stoneList!=null) prdDetailInfo.setStoneList(stoneList);
				
				//impostazione info taglie
				String indSizeTitle;
				// Indicated-size data follows the same title-plus-two-level-list layout as the
				// stone sections.
				indSizeTitle = d_2.A(resultProd, "indSizeTitle");
				prdDetailInfo.setIndSizeTitle(indSizeTitle);
	
				// Each IndicatedSize holds a detailName and a list of IndicatedSizeDetail rows
				// with indSizeNo, mark and supportSize.
				ArrayList<IndicatedSize> indSizeList=null;
				jsonArr = d_2.y(resultProd, "indSizeList");
				if(jsonArr!=null){
					indSizeList = new ArrayList<IndicatedSize> ();
					for(int i=0; i< jsonArr.length(); i++){
						Object tmp = jsonArr.get(i);
						if(d_2.P(tmp)) continue;	
						JSONObject jsonObj= jsonArr.getJSONObject(i);
						if(jsonObj==null) continue;
						IndicatedSize indSize = new IndicatedSize();
						indSizeList.add(indSize);
						
						indSize.setDetailName(d_2.A(jsonObj, "detailName"));
						ArrayList<IndicatedSizeDetail> indSizeDetailList=null;
						JSONArray jsonArr2 = d_2.y(jsonObj, "indSizeDetailList");
						if(jsonArr2!=null){
							indSizeDetailList = new ArrayList<IndicatedSizeDetail>();
							for(int j=0; j< jsonArr2.length(); j++){
								Object tmp2 = jsonArr2.get(j);
								if(d_2.P(tmp2)) continue;
								JSONObject jsonObj2 = jsonArr2.getJSONObject(j);
								if(jsonObj2==null) continue;
								IndicatedSizeDetail indSizeDetail = new IndicatedSizeDetail();
								indSizeDetailList.add(indSizeDetail);
								
								String indSizeNo = d_2.A(jsonObj2, "indSizeNo");
								indSizeDetail.setIndSizeNo(indSizeNo);
								String mark = d_2.A(jsonObj2, "mark");
								indSizeDetail.setMark(mark);
								String supportSize = d_2.A(jsonObj2, "supportSize");
								indSizeDetail.setSupportSize(supportSize);
							}//for	
						}//if	
						if(indSizeDetailList!=null) indSize.setIndSizeDetailList(indSizeDetailList);
					}//for
				}
				// The size list is stored only when the key yielded an array, so an absent key and
				// an empty list stay distinguishable to callers.
				if(indSizeList!=null) prdDetailInfo.setIndSizeList(indSizeList);
				
				String shoppingCreditIncPath;
				shoppingCreditIncPath = d_2.A(resultProd, "shoppingCreditIncPath");
				prdDetailInfo.setShoppingCreditIncPath(shoppingCreditIncPath);
				
				// There are three apparel table titles: one top and two bottom. They are stored
				// whether or not apparelSizeList is present.
				String apparelTitleTop, apparelTitleBottom1, apparelTitleBottom2;
				apparelTitleTop = d_2.A(resultProd, "apparelSizeTopTitle");
				prdDetailInfo.setApparelSizeTopTitle(apparelTitleTop);		
				apparelTitleBottom1 = d_2.A(resultProd, "apparelSizeBottomTitle1");
				prdDetailInfo.setApparelSizeBottomTitle1(apparelTitleBottom1);				
				apparelTitleBottom2 = d_2.A(resultProd, "apparelSizeBottomTitle2");
				prdDetailInfo.setApparelSizeBottomTitle2(apparelTitleBottom2);		
							
				// Each ApparelSize row has a detailName, note and measurementName, and its own
				// list of size name/entry pairs.
				ArrayList<ApparelSize> apparelSizeList=null;
				jsonArr = d_2.y(resultProd, "apparelSizeList");
				if(jsonArr!=null){
					apparelSizeList = new ArrayList<ApparelSize> ();
					for(int i=0; i< jsonArr.length(); i++){
						Object tmp = jsonArr.get(i);
						if(d_2.P(tmp)) continue;	
						JSONObject jsonObj= jsonArr.getJSONObject(i);
						if(jsonObj==null) continue;
						ApparelSize apparelSizeObj = new ApparelSize();
						apparelSizeList.add(apparelSizeObj);
						
						// sizeName and sizeEntryField are declared once per outer element and
						// reassigned for every detail row. Each value is copied into its own
						// ApparelSizeDetail before the next iteration overwrites it.
						String detailName, note, measurementName, sizeName, sizeEntryField;
						detailName = d_2.A(jsonObj, "detailName");
						apparelSizeObj.setDetailName(detailName);
						note = d_2.A(jsonObj, "note");
						apparelSizeObj.setNote(note);
						measurementName = d_2.A(jsonObj, "measurementName");
						apparelSizeObj.setMeasurementName(measurementName);
						
						ArrayList<ApparelSizeDetail> apparelSizeDetailList=null;
						JSONArray jsonArr2 = d_2.y(jsonObj, "apparelSizeDetailList");
						if(jsonArr2!=null){
							apparelSizeDetailList = new ArrayList<ApparelSizeDetail>();
							for(int j=0; j< jsonArr2.length(); j++){
								Object tmp2 = jsonArr2.get(j);
								if(d_2.P(tmp2)) continue;
								JSONObject jsonObj2 = jsonArr2.getJSONObject(j);
								if(jsonObj2==null) continue;
								ApparelSizeDetail apparelSizeDetailObj = new ApparelSizeDetail();
								apparelSizeDetailList.add(apparelSizeDetailObj);
	
								sizeName = d_2.A(jsonObj2, "sizeName");
								apparelSizeDetailObj.setSizeName(sizeName);
								sizeEntryField = d_2.A(jsonObj2, "sizeEntryField");
								apparelSizeDetailObj.setSizeEntryField(sizeEntryField);
							}//for	
						}//if	
						if(apparelSizeDetailList!=null) apparelSizeObj.setApparelSizeDetailList(apparelSizeDetailList);						
					}//for
				}
				// When the apparelSizeList key is absent, the setter is skipped, as with the other
				// lists in this method.
				if(apparelSizeList!=null) prdDetailInfo.setApparelSizeList(apparelSizeList);
				
				// setting tabella componenti
				String prodCompTblTitle;
				// The component-table title is stored even when prodCompTbl itself is absent.
				prodCompTblTitle = d_2.A(resultProd, "prodCompTblTitle");
				prdDetailInfo.setProdCompTblTitle(prodCompTblTitle);
	
				// prodCompTbl is a single object, not an array. It holns column titles plus a list
				// of ProdComponentTableInfo rows with the matching values.
				ProdComponentTable prodCompTbl=null;
				JSONObject jsonObj3 = null;
				// jsonObj3 stays null when d_2.R is false for prodCompTbl, and the whole table,
				// including its titles, is then skipped.
				if(d_2.R(resultProd, "prodCompTbl")){
					jsonObj3 = resultProd.getJSONObject("prodCompTbl");
				}
				if(jsonObj3!=null){
					prodCompTbl = new ProdComponentTable();
	
					String note, prodNameTitle, configNumTitle, contentsTitle, uasgeApplyTitle, trialPeriodIndTitle, refShopNoTitle, shopPriceTitle, manufactPriceTitle;
					note = d_2.A(jsonObj3, "note");
					prodCompTbl.setNote(note);
					prodNameTitle = d_2.A(jsonObj3, "prodNameTitle");
					prodCompTbl.setProdNameTitle(prodNameTitle);
					configNumTitle = d_2.A(jsonObj3, "configNumTitle");
					prodCompTbl.setConfigNumTitle(configNumTitle);
					contentsTitle = d_2.A(jsonObj3, "contentsTitle");
					prodCompTbl.setContentsTitle(contentsTitle);
					uasgeApplyTitle = d_2.A(jsonObj3, "uasgeApplyTitle");
					prodCompTbl.setUasgeApplyTitle(uasgeApplyTitle);
					trialPeriodIndTitle = d_2.A(jsonObj3, "trialPeriodIndTitle");
					prodCompTbl.setTrialPeriodIndTitle(trialPeriodIndTitle);
					refShopNoTitle = d_2.A(jsonObj3, "refShopNoTitle");
					prodCompTbl.setRefShopNoTitle(refShopNoTitle);
					shopPriceTitle = d_2.A(jsonObj3, "shopPriceTitle");
					prodCompTbl.setShopPriceTitle(shopPriceTitle);
					manufactPriceTitle = d_2.A(jsonObj3, "manufactPriceTitle");
					prodCompTbl.setManufactPriceTitle(manufactPriceTitle);
					
						
					// Row keys mirror the title keys without the Title suffix, for example
					// prodNameTitle and prodName. The misspelled uasgeApply keys must match the
					// response and the setters as written.
					ArrayList<ProdComponentTableInfo> prodCompTblList=null;
					JSONArray jsonArr2 = d_2.y(jsonObj3, "prodCompTblList");
					if(jsonArr2!=null){
						prodCompTblList = new ArrayList<ProdComponentTableInfo>();
						for(int i=0; i< jsonArr2.length(); i++){
							Object tmp2 = jsonArr2.get(i);
							if(d_2.P(tmp2)) continue;
							JSONObject jsonObj2 = jsonArr2.getJSONObject(i);
							if(jsonObj2==null) continue;
							ProdComponentTableInfo prodComponentTableInfoObj = new ProdComponentTableInfo();
							prodCompTblList.add(prodComponentTableInfoObj);
	
							String prodName, configNum, contents, uasgeApply, trialPeriodInd, refShopNo, shopPrice, manufactPrice;
							prodName = d_2.A(jsonObj2, "prodName");
							prodComponentTableInfoObj.setProdName(prodName);
							configNum = d_2.A(jsonObj2, "configNum");
							prodComponentTableInfoObj.setConfigNum(configNum);
							contents = d_2.A(jsonObj2, "contents");
							prodComponentTableInfoObj.setContents(contents);
							uasgeApply = d_2.A(jsonObj2, "uasgeApply");
							prodComponentTableInfoObj.setUasgeApply(uasgeApply);
							trialPeriodInd = d_2.A(jsonObj2, "trialPeriodInd");
							prodComponentTableInfoObj.setTrialPeriodInd(trialPeriodInd);
							refShopNo = d_2.A(jsonObj2, "refShopNo");
							prodComponentTableInfoObj.setRefShopNo(refShopNo);
							shopPrice = d_2.A(jsonObj2, "shopPrice");
							prodComponentTableInfoObj.setShopPrice(shopPrice);
							manufactPrice = d_2.A(jsonObj2, "manufactPrice");
							prodComponentTableInfoObj.setManufactPrice(manufactPrice);							
						}//for	
					}//if	
					if(prodCompTblList!=null) prodCompTbl.setProdCompTblList(prodCompTblList);
				}//if
				// The table is attached only when the prodCompTbl object was read. An absent table
				// leaves the model's default in place.
				if(prodCompTbl!=null) prdDetailInfo.setProdCompTbl(prodCompTbl);	
	
				
				// Entries in this list are plain strings, not objects. Elements for which d_2.P is
				// true, and empty strings, are dropped.
				ArrayList<String> spMessageList=null;
				jsonArr = d_2.y(resultProd, "spMessageIncPathList");				
				if(jsonArr!=null){
					spMessageList = new ArrayList<String> ();
					for(int i=0; i< jsonArr.length(); i++){
						Object tmp = jsonArr.get(i);
						if (d_2.P(tmp)) {
							continue;
						}
						// getString does not throw for a number element; it turns the element into
						// its text form, so numeric entries are kept as strings.
						String StrObj = jsonArr.getString(i);
						if (!TextUtils.isEmpty(StrObj)) {
							spMessageList.add(StrObj);
						}
						
					}//for
				}
				if(spMessageList!=null) prdDetailInfo.setSpMessageIncPathList(spMessageList);
	
				// shangpin fuzhu
				String parentProdNameToAdd, childProdNameToAdd, prodCaptionParentName;				
				// These three strings are stored unconditionally and are independent of whether
				// childProdInfo is present.
				parentProdNameToAdd = d_2.A(resultProd, "parentProdNameToAdd");
				prdDetailInfo.setParentProdNameToAdd(parentProdNameToAdd);
				childProdNameToAdd = d_2.A(resultProd, "childProdNameToAdd");
				prdDetailInfo.setChildProdNameToAdd(childProdNameToAdd);
				prodCaptionParentName = d_2.A(resultProd, "prodCaptionParentName");
				prdDetailInfo.setProdCaptionParentName(prodCaptionParentName);
				
				
				// The child list is read only when d_2.R is true for childProdInfo. Otherwise
				// setChildProdInfo is never called.
				ArrayList<ChildProdInfo> childProdInfoList = null;
				if (d_2.R(resultProd, "childProdInfo")) {
					jsonArr = d_2.y(resultProd, "childProdInfo");
					if (jsonArr != null) {
						
						childProdInfoList = new ArrayList<ChildProdInfo>();
						for (int i = 0; i < jsonArr.length(); i++) {
							Object tmp = jsonArr.get(i);
							if (d_2.P(tmp)) {
								continue;
							}
							JSONObject jsonObj = jsonArr.getJSONObject(i);
							if (jsonObj == null) {
								continue;
							}
							ChildProdInfo childInfo = new ChildProdInfo();
							childProdInfoList.add(childInfo);
							
							// The CI suffix on locals only separates child values from the
							// parent-level locals with similar names; each value goes to the
							// child's own setter.
							String reqprno, prodSeriesNo, prodImgCI, prodNameCI, prodCaptionChildName, taxInPriceCI, prodcaption1CI, prodcaption2CI;
							Integer colorSizeExistFlgCI, selectedFlgCI;
							reqprno = d_2.A(jsonObj, "reqprno");
							childInfo.setReqprno(reqprno);
							prodSeriesNo = d_2.A(jsonObj, "prodSeriesNo");
							childInfo.setProdSeriesNo(prodSeriesNo);
							prodImgCI = d_2.A(jsonObj, "prodImg");
							childInfo.setProdImg(prodImgCI);
							prodNameCI = d_2.A(jsonObj, "prodName");
							childInfo.setProdName(prodNameCI);
							prodCaptionChildName = d_2.A(jsonObj, "prodCaptionChildName");
							childInfo.setProdCaptionChildName(prodCaptionChildName);
							taxInPriceCI = d_2.A(jsonObj, "taxInPrice");
							childInfo.setTaxInPrice(taxInPriceCI);
							prodcaption1CI = d_2.A(jsonObj, "prodcaption1");
							childInfo.setProdcaption1(prodcaption1CI);
							prodcaption2CI = d_2.A(jsonObj, "prodcaption2");
							childInfo.setProdcaption2(prodcaption2CI);
							// colorSizeExistFlg and selectedFlg are read into Integer locals
							// through d_2.z, and passed as they are.
							colorSizeExistFlgCI = d_2.z(jsonObj, "colorSizeExistFlg");
							childInfo.setColorSizeExistFlg(colorSizeExistFlgCI);
							
							selectedFlgCI = d_2.z(jsonObj, "selectedFlg");
							childInfo.setSelectedFlg(selectedFlgCI);
							
							// Each child reuses the shared helper under the key subInfo, not
							// subProdInfoList, so a child's variants come from its own object.
							ArrayList<SubProdInfo> subInfoList = parseSubProdInfoList(jsonObj, "subInfo");
							if(subInfoList!=null) childInfo.setSubInfoList(subInfoList);
						}//for
					}
					// Inside the d_2.R branch, childProdInfoList is null only if d_2.y yields no
					// array. In that case the setter is skipped.
					if(childProdInfoList!=null) prdDetailInfo.setChildProdInfo(childProdInfoList);
				}
				
				// messaggio data consegna
				String deliveryIntervalAttention;
				// The delivery note text is stored independently of the interval list that
				// follows.
				deliveryIntervalAttention = d_2.A(resultProd, "deliveryIntervalAttention");
				prdDetailInfo.setDeliveryIntervalAttention(deliveryIntervalAttention);
				
				// The deriveryInterval spelling is used in the JSON keys and the setters alike.
				// Each entry holds an interval value and its display name.
				ArrayList<DeliveryInterval> deriveryIntervalList=null;
				jsonArr = d_2.y(resultProd, "deriveryIntervalList");
				if(jsonArr!=null){
					deriveryIntervalList = new ArrayList<DeliveryInterval> ();
					for(int i=0; i< jsonArr.length(); i++){
						Object tmp = jsonArr.get(i);
						if(d_2.P(tmp)) continue;	
						JSONObject jsonObj= jsonArr.getJSONObject(i);
						if(jsonObj==null) continue;
						DeliveryInterval deliveryInterval = new DeliveryInterval();
						deriveryIntervalList.add(deliveryInterval);
						
						String deriveryInterval = d_2.A(jsonObj, "deriveryInterval");
						deliveryInterval.setDeriveryInterval(deriveryInterval);
						String deriveryIntervalName = d_2.A(jsonObj, "deriveryIntervalName");
						deliveryInterval.setDeriveryIntervalName(deriveryIntervalName);
					}//for
				}
				if(deriveryIntervalList!=null) prdDetailInfo.setDeriveryIntervalList(deriveryIntervalList);
	
	
				// These attention strings and orderConditionNum are read at different points below
				// but are independent. orderConditionNum is kept as a string, not parsed.
				String combDiscountListAttention, combDiscountAttention, freeSelectListAttention, orderConditionNum, freeSelectAttention;
				combDiscountListAttention = d_2.A(resultProd, "combDiscountListAttention");
				prdDetailInfo.setCombDiscountListAttention(combDiscountListAttention);
				
				// Each condition string is cleaned of markup before storage. Empty strings and
				// elements for which d_2.P is true are dropped.
				ArrayList<String> combDiscountConditionList=null;
				jsonArr = d_2.y(resultProd, "combDiscountConditionList");
				if(jsonArr!=null){
					combDiscountConditionList = new ArrayList<String> ();
					for(int i=0; i< jsonArr.length(); i++){
						Object tmp = jsonArr.get(i);
						if (d_2.P(tmp)) {
							continue;
						}						
						String combObj = jsonArr.getString(i);
						if (!TextUtils.isEmpty(combObj)) {
							// HTML comments are removed first, then any tag up to the next >, and
							// the rest goes through AppUtils.toPlainText. Example: "<b>Buy
							// 2</b><!-- x --> save 10%" becomes "<b>Buy 2</b> save 10%" and then
							// "Buy 2 save 10%" before that final call.
							combObj = combObj == null ? "" : combObj.replaceAll("<!--[\\s\\S]*?-->", "");
							combObj =  combObj == null ? "" : combObj.replaceAll("\\<.*?\\>", "");
							combObj = AppUtils.toPlainText(combObj, null);
							combDiscountConditionList.add(combObj);
						}
						
					}//for
				}
				// The setter runs only when the key yielded an array, even if every element was
				// filtered out and the list is empty.
				if(combDiscountConditionList!=null) prdDetailInfo.setCombDiscountConditionList(combDiscountConditionList);
	
				combDiscountAttention = d_2.A(resultProd, "combDiscountAttention");
				prdDetailInfo.setCombDiscountAttention(combDiscountAttention);
				freeSelectListAttention = d_2.A(resultProd, "freeSelectListAttention");
				prdDetailInfo.setFreeSelectListAttention(freeSelectListAttention);
				orderConditionNum = d_2.A(resultProd, "orderConditionNum");
				prdDetailInfo.setOrderConditionNum(orderConditionNum);
				freeSelectAttention = d_2.A(resultProd, "freeSelectAttention");
				prdDetailInfo.setFreeSelectAttention(freeSelectAttention);		
	
				// brandNm through fastOrderViewFlg are all stored as strings. fastOrderViewFlg is
				// not converted to a number or boolean.
				String brandNm, brandCd, sendingDiv, noteWords, cancelInc, cancelDisableInc, fastOrderViewFlg;
				brandNm = d_2.A(resultProd, "brandNm");
				prdDetailInfo.setBrandNm(brandNm);
				brandCd = d_2.A(resultProd, "brandCd");
				// brandCd is assigned directly to the public field rather than through a setter.
				prdDetailInfo.brandCd = brandCd;
				sendingDiv = d_2.A(resultProd, "sendingDiv");
				prdDetailInfo.setSendingDiv(sendingDiv);
				noteWords = d_2.A(resultProd, "noteWords");
				prdDetailInfo.setNoteWords(noteWords);
				cancelInc = d_2.A(resultProd, "cancelInc");
				prdDetailInfo.setCancelInc(cancelInc);
				cancelDisableInc = d_2.A(resultProd, "cancelDisableInc");
				prdDetailInfo.setCancelDisableInc(cancelDisableInc);
				fastOrderViewFlg = d_2.A(resultProd, "fastOrderViewFlg");
				prdDetailInfo.setFastOrderViewFlg(fastOrderViewFlg);				
	
				// Unlike most loops here, this one has no d_2.P check. Every element goes straight
				// to getJSONObject, so a non-object element throws and ends the parse.
				ArrayList<SetConfigDisplay> setConfigDisplayList=null;
				jsonArr = d_2.y(resultProd, "setConfigDisplayList");
				if(jsonArr!=null){
					setConfigDisplayList = new ArrayList<SetConfigDisplay> ();
					for(int i=0; i< jsonArr.length(); i++){
						JSONObject jsonObj= jsonArr.getJSONObject(i);
						if(jsonObj==null) continue;
						SetConfigDisplay setConfigDisplay = new SetConfigDisplay();
						setConfigDisplayList.add(setConfigDisplay);
						
						// setSalcnfgSeqNum drops the Set prefix of the key name.
						String setSalcnfgSeqNum = d_2.A(jsonObj, "setSalcnfgSeqNum");
						setConfigDisplay.setSalcnfgSeqNum(setSalcnfgSeqNum);
						setConfigDisplay.setStockNum(d_2.A(jsonObj, "stockNum"));
	
						ArrayList<SetConfigDetail> setConfigDetailList=null;
						JSONArray jsonArr2 = d_2.y(jsonObj, "setConfigDetailList");
						if(jsonArr2!=null){
							setConfigDetailList = new ArrayList<SetConfigDetail>();
							for(int j=0; j< jsonArr2.length(); j++){
								// Inner set-detail elements also go straight to getJSONObject with
								// no d_2.P check. Each row keeps only prodSeriesNo and
								// prodNoSubCd.
								JSONObject jsonObj2 = jsonArr2.getJSONObject(j);
								if(jsonObj2==null) continue;
								SetConfigDetail setConfigDetail = new SetConfigDetail();
								setConfigDetailList.add(setConfigDetail);
								
								String prodSeriesNo2 = d_2.A(jsonObj2, "prodSeriesNo");
								setConfigDetail.setProdSeriesNo(prodSeriesNo2);
								String prodNoSubCd2 = d_2.A(jsonObj2, "prodNoSubCd");
								setConfigDetail.setProdNoSubCd(prodNoSubCd2);
							}//for	
						}//if	
						if(setConfigDetailList!=null) setConfigDisplay.setConfigDetailList(setConfigDetailList);
					}//for
				}
				if(setConfigDisplayList!=null) prdDetailInfo.setConfigDisplayList(setConfigDisplayList);
				
				
				// This loop has no d_2.P check, and each category is added to the list only after
				// all its fields are set, unlike the add-then-fill order used elsewhere.
				ArrayList<ProdCategoryInfo> prodCategoryInfoList=null;
				JSONArray jsonArr3 = d_2.y(resultProd, "prodCategoryInfoList");
				if(jsonArr3!=null){
					prodCategoryInfoList = new ArrayList<ProdCategoryInfo> ();
					for(int j=0; j< jsonArr3.length(); j++){
						JSONObject categoryObj = jsonArr3.getJSONObject(j);
						if(categoryObj==null) continue;
						
						ProdCategoryInfo prodCategoryInfo = new ProdCategoryInfo();
						String prodBaseCode = d_2.A(categoryObj, "prodBaseCode");
						prodCategoryInfo.setProdBaseCode(prodBaseCode);
						// mainCategoryFlg, categorySeq and the four category codes are all kept as
						// strings. No ordering by categorySeq is applied here.
						String mainCategoryFlg = d_2.A(categoryObj, "mainCategoryFlg");
						prodCategoryInfo.setMainCategoryFlg(mainCategoryFlg);	
						String categorySeq = d_2.A(categoryObj, "categorySeq");
						prodCategoryInfo.setCategorySeq(categorySeq);	
						String categoryCd1 = d_2.A(categoryObj, "categoryCd1");
						prodCategoryInfo.setCategoryCd1(categoryCd1);
						String categoryCd2 = d_2.A(categoryObj, "categoryCd2");
						prodCategoryInfo.setCategoryCd2(categoryCd2);	
						String categoryCd3 = d_2.A(categoryObj, "categoryCd3");
						prodCategoryInfo.setCategoryCd3(categoryCd3);	
						String categoryCd4 = d_2.A(categoryObj, "categoryCd4");
						prodCategoryInfo.setCategoryCd4(categoryCd4);	
						
						prodCategoryInfoList.add(prodCategoryInfo);
					}//for	
				}//if
				if(prodCategoryInfoList!=null) prdDetailInfo.setProdCategoryInfoList(prodCategoryInfoList);
				
				// ssvDay, stockParameter and salesPoint are independent strings stored as they
				// are.
				String ssvDay;
				ssvDay = d_2.A(resultProd, "ssvDay");
				prdDetailInfo.setSsvDay(ssvDay);
	
				String stockParameter;
				stockParameter = d_2.A(resultProd, "stockParameter");
				prdDetailInfo.setStockParameter(stockParameter); // 재고파라미터
				
				String salesPoint;
				salesPoint = d_2.A(resultProd, "salesPoint");
				prdDetailInfo.setSalesPoint(salesPoint);
				
				// catchCopy uses the same try/catch fallback as prodName: a missing key gives an
				// empty string instead of leaving the field unset.
				try{
					prdDetailInfo.setCatchCopy(resultProd.getString("catchCopy"));
				}catch(Exception e){
					prdDetailInfo.setCatchCopy("");
				}
				
				// prodDetailBrandLogUrl is assigned directly to a public field.
				prdDetailInfo.prodDetailBrandLogUrl = d_2.A(resultProd, "prodDetailBrandLogUrl");
				
				// relatedPrgInfo is read from the top-level response res, not from prodDetailInfo,
				// even though it is stored on the same model.
				if(d_2.R(res, "relatedPrgInfo")){
					JSONObject relatedPrgObj = res.getJSONObject("relatedPrgInfo");
					if(relatedPrgObj!=null){
						RelatedPrgInfo relateObj = new RelatedPrgInfo();
						relateObj.setNearestTlcStDttm(d_2.A(relatedPrgObj, "nearestTlcStDttm"));
						// prgCount comes through d_2.z, while nearestTlcStDttm is kept as a
						// string.
						relateObj.setPrgCount(d_2.z(relatedPrgObj, "prgCount"));
						prdDetailInfo.setRelatedPrgInfo(relateObj);
					}
				}
				
				
				// Each WearReviewInfo carries review fields, a list of detail rows, and display
				// names. Both levels skip the d_2.P check, and each object is added only after it
				// is fully filled.
				ArrayList<WearReviewInfo> wearReviewInfos = null;
				jsonArr = d_2.y(resultProd, "wearReviewInfoList");
				if(jsonArr!=null){
					wearReviewInfos = new ArrayList<WearReviewInfo>();
					for(int i=0; i< jsonArr.length(); i++){
						// A non-object element in wearReviewInfoList makes getJSONObject throw,
						// which ends the whole parse rather than skipping that review.
						JSONObject jsonWriteInfo= jsonArr.getJSONObject(i);
						if(jsonWriteInfo==null) continue;
						WearReviewInfo wearReviewInfo = new WearReviewInfo();					

						// reqPrNo uses a capital P here, while the top-level and child keys use
						// reqprno. The key strings must match the response exactly.
						String reqPrNo = d_2.A(jsonWriteInfo, "reqPrNo");
						wearReviewInfo.setReqPrNo(reqPrNo);
						String wearReviewNo = d_2.A(jsonWriteInfo, "wearReviewNo");
						wearReviewInfo.setWearReviewNo(wearReviewNo);
						String apparelTypeNo = d_2.A(jsonWriteInfo, "apparelTypeNo");
						wearReviewInfo.setApparelTypeNo(apparelTypeNo);
						String wearImagePath = d_2.A(jsonWriteInfo, "wearImagePath");
						wearReviewInfo.setWearImagePath(wearImagePath);	
						String wearSizeAlphabet = d_2.A(jsonWriteInfo, "wearSizeAlphabet");
						wearReviewInfo.setWearSizeAlphabet(wearSizeAlphabet);
						String wearSizeNumber = d_2.A(jsonWriteInfo, "wearSizeNumber");
						wearReviewInfo.setWearSizeNumber(wearSizeNumber);
						String shoesWearSize = d_2.A(jsonWriteInfo, "shoesWearSize");
						wearReviewInfo.setShoesWearSize(shoesWearSize);
						String shoesWearWidth = d_2.A(jsonWriteInfo, "shoesWearWidth");
						wearReviewInfo.setShoesWearWidth(shoesWearWidth);
						String reqprSNo = d_2.A(jsonWriteInfo, "reqprSNo");
						wearReviewInfo.setReqprSNo(reqprSNo);	
						String reqprSSubNo = d_2.A(jsonWriteInfo, "reqprSSubNo");
						wearReviewInfo.setReqprSSubNo(reqprSSubNo);
						String height = d_2.A(jsonWriteInfo, "height");
						wearReviewInfo.setHeight(height);
						String sizeName = d_2.A(jsonWriteInfo, "sizeName");
						wearReviewInfo.setSizeName(sizeName);
						String wearingStatus = d_2.A(jsonWriteInfo, "wearingStatus");
						wearReviewInfo.setWearingStatus(wearingStatus);
						String bodyFeature = d_2.A(jsonWriteInfo, "bodyFeature");
						wearReviewInfo.setBodyFeature(bodyFeature);
						String publicStatus = d_2.A(jsonWriteInfo, "publicStatus");
						wearReviewInfo.setPublicStatus(publicStatus);
						
	
						// A review without wearReviewDetailInfoList keeps no detail list, because
						// the setter below is skipped.
						ArrayList<WearReviewDetailInfo> wearReviewDetailInfos = null;
						JSONArray jsonArr2 = d_2.y(jsonWriteInfo, "wearReviewDetailInfoList");
						if(jsonArr2!=null){
							wearReviewDetailInfos = new ArrayList<WearReviewDetailInfo>();
							for(int j=0; j< jsonArr2.length(); j++){
								JSONObject jsonWriteInfo2= jsonArr2.getJSONObject(j);
								if(jsonWriteInfo2==null) continue;
								WearReviewDetailInfo wearReviewDetailInfo = new WearReviewDetailInfo();
								
								String reqPrNo2 = d_2.A(jsonWriteInfo2, "reqPrNo");
								wearReviewDetailInfo.setReqPrNo(reqPrNo2);
								String wearReviewNo2 = d_2.A(jsonWriteInfo2, "wearReviewNo");
								wearReviewDetailInfo.setWearReviewNo(wearReviewNo2);
								String itemNo = d_2.A(jsonWriteInfo2, "itemNo");
								wearReviewDetailInfo.setItemNo(itemNo);
								String scaleNo = d_2.A(jsonWriteInfo2, "scaleNo");
								wearReviewDetailInfo.setScaleNo(scaleNo);
								String scaleItem = d_2.A(jsonWriteInfo2, "scaleItem");
								wearReviewDetailInfo.setScaleItem(scaleItem);
								
								ArrayList<String> scaleWordList=null;
								// The scale words for each detail row are cleaned the same way as
								// the combination-discount conditions.
								JSONArray scaleWordArr = d_2.y(jsonWriteInfo2, "scaleWordList");
								if(scaleWordArr!=null){
									scaleWordList = new ArrayList<String> ();
									for(int k=0; k< scaleWordArr.length(); k++){
										Object tmp = scaleWordArr.get(k);
										if (d_2.P(tmp)) {
											continue;
										}	
										String strObj= scaleWordArr.getString(k);
										if (!TextUtils.isEmpty(strObj)) {
											// Example: "<span>Tight</span><!-- note -->" becomes
											// "<span>Tight</span>" and then "Tight" before
											// AppUtils.toPlainText runs on it.
											strObj = strObj == null ? "" : strObj.replaceAll("<!--[\\s\\S]*?-->", "");
											strObj = strObj == null ? "" : strObj.replaceAll("\\<.*?\\>", "");
											strObj = AppUtils.toPlainText(strObj, null);
											scaleWordList.add(strObj);
										}	
									}//for
								}
								if(scaleWordList!=null) wearReviewDetailInfo.setScaleWordList(scaleWordList);
								
								// The detail row is added only after its scale word list is
								// attached, so the list never holds a half-filled row.
								wearReviewDetailInfos.add(wearReviewDetailInfo);
							}//for	
						}//if
						if(wearReviewDetailInfos!=null) wearReviewInfo.setWearReviewDetailInfoList(wearReviewDetailInfos);
						
						String comment = d_2.A(jsonWriteInfo, "comment");
						wearReviewInfo.setComment(comment);
						// getBoolean throws JSONException when shoesFlag is missing or is neither
						// a boolean nor the string "true" or "false". That exception leaves
						// parseJson, since nothing here catches it.
						Boolean shoesFlag = jsonWriteInfo.getBoolean("shoesFlag");
						wearReviewInfo.setShoesFlag(shoesFlag);
						String wearSizeAlphabetName = d_2.A(jsonWriteInfo, "wearSizeAlphabetName");
						wearReviewInfo.setWearSizeAlphabetName(wearSizeAlphabetName);
						String wearSizeNumberName = d_2.A(jsonWriteInfo, "wearSizeNumberName");
						wearReviewInfo.setWearSizeNumberName(wearSizeNumberName);
						String wearingStatusName = d_2.A(jsonWriteInfo, "wearingStatusName");
						wearReviewInfo.setWearingStatusName(wearingStatusName);
						String shoesWearSizeName = d_2.A(jsonWriteInfo, "shoesWearSizeName");
						wearReviewInfo.setShoesWearSizeName(shoesWearSizeName);
						String shoesWearWidthName = d_2.A(jsonWriteInfo, "shoesWearWidthName");
						wearReviewInfo.setShoesWearWidthName(shoesWearWidthName);	
						
						
						// The review is added last, so any exception thrown while reading its
						// fields leaves it out of the list, though the exception still ends the
						// parse.
						wearReviewInfos.add(wearReviewInfo);
					}//for	
				}//if
				if(wearReviewInfos!=null) prdDetailInfo.setWearReviewInfoList(wearReviewInfos);			

				// Tempo offerta
				int effectiveTime = d_2.z(resultProd, "effectiveTime");
				// effectiveTime is a primitive int taken through d_2.z and is always set on this
				// path.
				prdDetailInfo.setEffectiveTime(effectiveTime);
				
				
				// Spedizione gratis
				if(d_2.R(resultProd, "freeShippingCampaignInfo")){
					// freeObj is used without a null check, and each campaign field below is set
					// only when d_2.R is true for its key.
					JSONObject freeObj = resultProd.getJSONObject("freeShippingCampaignInfo");
					FreeShippingCampaignInfo freeShipInfo = new FreeShippingCampaignInfo();
					String prodTypeDiv, prodTypeName, targetProducts, dispPeriodSt, dispPeriodEd, titleImageUrl, noticeContent, noteTitle, noteContent;
					// Skipped keys leave FreeShippingCampaignInfo's own defaults, so an absent
					// field and one the server sent as empty may look different to callers.
					if(d_2.R(freeObj, "prodTypeDiv")){
						prodTypeDiv = d_2.A(freeObj, "prodTypeDiv");
						freeShipInfo.setProdTypeDiv(prodTypeDiv);
					}
					if(d_2.R(freeObj, "prodTypeName")){
						prodTypeName = d_2.A(freeObj, "prodTypeName");
						freeShipInfo.setProdTypeName(prodTypeName);
					}
					if(d_2.R(freeObj, "targetProducts")){
						targetProducts = d_2.A(freeObj, "targetProducts");
						freeShipInfo.setTargetProducts(targetProducts);
					}
					if(d_2.R(freeObj, "dispPeriodSt")){
						dispPeriodSt = d_2.A(freeObj, "dispPeriodSt");
						freeShipInfo.setDispPeriodSt(dispPeriodSt);
					}
					if(d_2.R(freeObj, "dispPeriodEd")){
						dispPeriodEd = d_2.A(freeObj, "dispPeriodEd");
						freeShipInfo.setDispPeriodEd(dispPeriodEd);
					}
					if(d_2.R(freeObj, "titleImageUrl")){
						titleImageUrl = d_2.A(freeObj, "titleImageUrl");
						freeShipInfo.setTitleImageUrl(titleImageUrl);
					}
					// The three note and notice fields use d_2.B, while the six above use d_2.A,
					// matching how the price messages are read.
					if(d_2.R(freeObj, "noticeContent")){
						noticeContent = d_2.B(freeObj, "noticeContent");
						freeShipInfo.setNoticeContent(noticeContent);
					}
					if(d_2.R(freeObj, "noteTitle")){
						noteTitle = d_2.B(freeObj, "noteTitle");
						freeShipInfo.setNoteTitle(noteTitle);
					}
					if(d_2.R(freeObj, "noteContent")){
						noteContent = d_2.B(freeObj, "noteContent");
						freeShipInfo.setNoteContent(noteContent);
					}
					// The campaign object is attached whenever the freeShippingCampaignInfo key
					// passed d_2.R, even if none of its inner keys did.
					prdDetailInfo.setFreeShippingCampaignInfo(freeShipInfo);
				}
				
	
				// Both jewelry after-care paths are set only when d_2.R is true for their key;
				// otherwise the setters are not called.
				if(d_2.R(resultProd, "jewelryAfterCareBannerPath")){
					String jewelAfterCareBanner = d_2.B(resultProd, "jewelryAfterCareBannerPath");
					prdDetailInfo.setJewelryAfterCareBannerPath(jewelAfterCareBanner);
				}
				if(d_2.R(resultProd, "jewelryAfterCareTargetLinkPath")){
					String jewelAfterCareTargetLink = d_2.B(resultProd, "jewelryAfterCareTargetLinkPath");
					prdDetailInfo.setJewelryAfterCareTargetLinkPath(jewelAfterCareTargetLink);				
				}
	
	
			}
			
		}else if(TextUtils.equals(statusCode, "1") || TextUtils.equals(statusCode, "9")){
			// status and error are inherited fields. Status code "1" or "9" sets status to 3 and
			// takes the error from d_2.H on the whole response.
			status = 3;
			error = d_2.H(res);
			// The model returned here has only statusCode set, so callers must check it before
			// reading product fields.
			return prdDetailInfo;
		}
		// Reached on success and for any status code other than "0", "1" or "9". In the last case
		// status and error are left untouched.
		return prdDetailInfo;
	}

	/**
	 * Parses a variant array under key from the given object and is shared by the top-level
	 * subProdInfoList and each child's subInfo. It returns null for an empty key or when d_2.y
	 * yields no array, and otherwise a list that may be empty.
	 */
	public static ArrayList<SubProdInfo> parseSubProdInfoList(JSONObject resultProd, String key) throws JSONException{
		// An empty or null key gives null before any JSON is touched, so callers treat it like an
		// absent array.
		if(TextUtils.isEmpty(key)) return null;
		JSONArray jsonArr = d_2.y(resultProd, key);
		if(jsonArr==null) return null;
		ArrayList<SubProdInfo> subProdInfoList = new ArrayList<SubProdInfo>();
		// Elements for which d_2.P is true are skipped. Any other non-object element makes
		// getJSONObject throw, and the exception is declared to the caller.
		for(int i=0; i< jsonArr.length(); i++){
			Object tmp = jsonArr.get(i);
			if(d_2.P(tmp)) continue;	
			JSONObject jsonObj = jsonArr.getJSONObject(i);
			if(jsonObj==null) continue;
			// Add-then-fill again: the SubProdInfo is in the list before its fields are set, which
			// is harmless because only the reference is stored.
			SubProdInfo subProdInfo = new SubProdInfo();
			subProdInfoList.add(subProdInfo);
			
			String reqprno, prodSeriesNo, prodNoSubCd, colorDesignCode, colorName, sizeCode, sizeName, mainImg, prodSubImg;
			Integer stockStatus, arrivalReserveKb;
			reqprno = d_2.A(jsonObj, "reqprno");
			subProdInfo.setReqprno(reqprno);
			prodSeriesNo = d_2.A(jsonObj, "prodSeriesNo");
			subProdInfo.setProdSeriesNo(prodSeriesNo);
			prodNoSubCd = d_2.A(jsonObj, "prodNoSubCd");
			subProdInfo.setProdNoSubCd(prodNoSubCd);
			colorDesignCode = d_2.A(jsonObj, "colorDesignCode");
			subProdInfo.setColorDesignCode(colorDesignCode);
			colorName = d_2.A(jsonObj, "colorName");
			subProdInfo.setColorName(colorName);
			sizeCode = d_2.A(jsonObj, "sizeCode");
			subProdInfo.setSizeCode(sizeCode);
			sizeName = d_2.A(jsonObj, "sizeName");
			subProdInfo.setSizeName(sizeName);
			// stockStatus and arrivalReserveKb are read into Integer locals through d_2.z. All
			// other variant fields are strings.
			stockStatus = d_2.z(jsonObj, "stockStatus");
			subProdInfo.setStockStatus(stockStatus);
			mainImg = d_2.A(jsonObj, "mainImg");
			subProdInfo.setMainImg(mainImg);
			prodSubImg = d_2.A(jsonObj, "prodSubImg");
			subProdInfo.setProdSubImg(prodSubImg);
			arrivalReserveKb = d_2.z(jsonObj, "arrivalReserveKb");
			subProdInfo.setArrivalReserveKb(arrivalReserveKb);
		}//for
		// The returned list keeps the JSON order minus skipped elements, so an index here need not
		// equal the index in the response array.
		return subProdInfoList;
	}

}
