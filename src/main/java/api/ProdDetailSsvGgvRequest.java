/*
 * Fetches product detail JSON from one of two fixed addresses and turns it into a ProdDetailSsvGgv
 * holding one item per product entry, each with its own icon and price lists. The weekly flag set
 * at construction chooses the address, and the non-weekly address gets a minute-based query
 * string. parseJson walks "prodList", then each entry's "prodIconList" and "prodPriceList", and
 * builds model objects in the same order as the JSON. Entries rejected by d_2.P are skipped at
 * every level.
 */
package api;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.common.DateUtils;
import com.bumptech.glide.d_2;
import jp.bravevel.shopchannel.models.ProdDetailSsvGgv;
import jp.bravevel.shopchannel.models.ProdDetailSsvGgvItem;
import jp.bravevel.shopchannel.models.ProdIcon;
import jp.bravevel.shopchannel.models.ProdPrice;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import strings.StringUtils;

public final class ProdDetailSsvGgvRequest extends BaseResponseParser {


    /**
     * Fixed at construction: true selects the weekly address, false the time-stamped list address.
     */
    public final boolean weekly;

    public ProdDetailSsvGgvRequest(Context context, boolean weekLy) {
        super(context, null);
        this.weekly = weekLy;
        type = 2;
    }

    @Override
    public final String getUrl() {
        if (weekly) {
            return "https://www.retailer.example/json/weekly/WeeklyIncProdDetailPC.json";
        } else {
            SimpleDateFormat dateFormat = DateUtils.shortDateTimeFormat;
            Calendar calendar = Calendar.getInstance();
            Date date = calendar.getTime();
            // The query is "?" followed by the current time in DateUtils.minuteFormat. Requests in
            // the same minute therefore share one URL, while requests in different minutes get
            // different URLs.
            String currentMinuteTime = "?" + DateUtils.minuteFormat.format(date);
            return StringUtils.concat("https://www.retailer.example/json/ssvggvlist/SsvGgvIncPCProdDetail.json", currentMinuteTime);
        }
    }

    @Override
    public final Object parseJson(JSONObject jsonData) throws JSONException {

        ProdDetailSsvGgv mProdDetailSsvGgv = new ProdDetailSsvGgv();
        ArrayList<ProdDetailSsvGgvItem> prodDetailSsvGgvItemList = new ArrayList<ProdDetailSsvGgvItem>();

        JSONArray prodDetailSsvGgvItemArrayList = d_2.y(jsonData, "prodList");
        // A missing product array makes the whole result null rather than an empty
        // ProdDetailSsvGgv, so callers must handle both a null result and an empty item list.
        if (prodDetailSsvGgvItemArrayList == null)
            return null;
        for (int j = 0; j < prodDetailSsvGgvItemArrayList.length(); j++) {
            // Entries for which d_2.P returns true are dropped without a placeholder, so an item's
            // position in the output can differ from its index in the JSON.
            if (!d_2.P(prodDetailSsvGgvItemArrayList.get(j))) {

                ProdDetailSsvGgvItem mProdDetailSsvGgvItem = new ProdDetailSsvGgvItem();
                JSONObject mProdDetailSsvGgvItemObj = prodDetailSsvGgvItemArrayList.getJSONObject(j);

                mProdDetailSsvGgvItem.setProdNo(d_2.B(mProdDetailSsvGgvItemObj, "prodNo"));
                mProdDetailSsvGgvItem.setSsvProdType(d_2.B(mProdDetailSsvGgvItemObj, "ssvProdType"));
                mProdDetailSsvGgvItem.setProdImgFileUrl(d_2.B(mProdDetailSsvGgvItemObj, "prodImgFileUrl"));
                mProdDetailSsvGgvItem.setProdImgPath(d_2.B(mProdDetailSsvGgvItemObj, "prodImgPath"));
                mProdDetailSsvGgvItem.setProdNameUrl(d_2.B(mProdDetailSsvGgvItemObj, "prodNameUrl"));
                mProdDetailSsvGgvItem.setProdName(d_2.B(mProdDetailSsvGgvItemObj, "prodName"));
                mProdDetailSsvGgvItem.setOffRate(d_2.B(mProdDetailSsvGgvItemObj, "offRate"));
                mProdDetailSsvGgvItem.setLimitedPriceLabel(d_2.B(mProdDetailSsvGgvItemObj, "limitedPriceLabel"));
                mProdDetailSsvGgvItem.setSaleStartDate(d_2.B(mProdDetailSsvGgvItemObj, "saleStartDate"));

                // getJSONArray throws JSONException when the key is absent or is not an array.
                // That exception leaves parseJson, so one malformed product discards the whole
                // result. The same holds for "prodPriceList" below.
                JSONArray prodIconObjs = mProdDetailSsvGgvItemObj.getJSONArray("prodIconList");

                ArrayList<ProdIcon> ProdIconArrayList = new ArrayList<ProdIcon>();
                for (int k = 0; k < prodIconObjs.length(); k++) {
                    if (!d_2.P(prodIconObjs.get(k))) {
                        ProdIcon mProdIcon = new ProdIcon();
                        JSONObject jsonObjProdIcon = prodIconObjs.getJSONObject(k);
                        mProdIcon.setIconRefNo(d_2.B(jsonObjProdIcon, "iconRefNo"));
                        mProdIcon.setIconImg(d_2.B(jsonObjProdIcon, "iconImg"));
                        ProdIconArrayList.add(mProdIcon);
                    }
                }
                mProdDetailSsvGgvItem.setProdIconSsvGgv(ProdIconArrayList);

                JSONArray priceObjArrayList = mProdDetailSsvGgvItemObj.getJSONArray("prodPriceList");
                ArrayList<ProdPrice> priceModelArrayList = new ArrayList<ProdPrice>();
                for (int i = 0; i < priceObjArrayList.length(); i++) {

                    if (!d_2.P(priceObjArrayList.get(i))) {
                        JSONObject priceObjSub = priceObjArrayList.getJSONObject(i);
                        ProdPrice pp = new ProdPrice();
                        // Each optional price field is set only when d_2.R returns true for its
                        // key. This guards the getString calls below, which throw on a missing
                        // key; when the check fails, the ProdPrice keeps its own default for that
                        // field.
                        if (d_2.R(priceObjSub, "dispPriceDiv")) {
                            pp.setDispPriceDiv(d_2.z(priceObjSub, "dispPriceDiv"));
                        }
                        if (d_2.R(priceObjSub, "topOfList")) {
                            pp.setTopOfList(priceObjSub.getString("topOfList"));
                        }
                        if (d_2.R(priceObjSub, "limitedPriceLabel")) {
                            pp.setLimitedPriceLabel(priceObjSub.getString("limitedPriceLabel"));
                        }
                        if (d_2.R(priceObjSub, "priceName")) {
                            pp.setPriceName(priceObjSub.getString("priceName"));
                        }
                        // price1 is read without the d_2.R check that the other price fields get.
                        pp.setPrice1(d_2.A(priceObjSub, "price1"));
                        if (d_2.R(priceObjSub, "priceName2")) {
                            pp.setPriceName2(priceObjSub.getString("priceName2"));
                        }
                        priceModelArrayList.add(pp);
                    }
                }

                mProdDetailSsvGgvItem.setProdPriceList(priceModelArrayList);
                // The item is added only after both nested lists are attached, so every stored
                // item carries its icons and prices.
                prodDetailSsvGgvItemList.add(mProdDetailSsvGgvItem);
            }
        }

        // The list is set even when empty, so a present but empty "prodList" gives a non-null
        // result with no items.
        mProdDetailSsvGgv.setProdDetailSsvGgvItemList(prodDetailSsvGgvItemList);
        return mProdDetailSsvGgv;
    }
}
