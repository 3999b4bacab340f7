package ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import jp.bravevel.shopchannel.params.SearchProdParams;
import jp.bravevel.shopchannel.top.model.CommonBannerList;

/** Opens a banner's link: a search ("Search"), a product ("ProdDetail"), else its URL in the web view or, with extBrowser=1, outside the app. Other parts' screens are named by class name. */
public final class LinkOpener {
    public final Context context;

    public LinkOpener(Context context) {
        this.context = context;
    }

    /**
     * str3 picks the target screen, str is the title bar text and str2 is a URL. The banner
     * parameter is read for "Search" and "ProdDetail", so it must be non-null there.
     */
    public final void open(String str, String str2, String str3, CommonBannerList.CommonBannerParameter commonBannerParameter) {
        boolean z = false;
        Intent intent = null;
        if (TextUtils.equals(str3, "Search")) {
            intent = new Intent().setClassName(this.context, "jp.bravevel.shopchannel.activity.B0601SearchResultActivity");
            // Preview 0 forces the title extra, even when the title is empty.
            if (commonBannerParameter.getPreview() == 0) {
                z = true;
            }
            if (!TextUtils.isEmpty(str) || z) {
                intent.putExtra("EX_TITLE_BAR", str);
            }
            SearchProdParams searchProdParams = new SearchProdParams();
            // A preview of -1 or lower leaves the default in the params.
            if (commonBannerParameter.getPreview() > -1) {
                searchProdParams.setPreview(commonBannerParameter.getPreview());
            }
            if (!TextUtils.isEmpty(commonBannerParameter.getPage())) {
                searchProdParams.setPage(commonBannerParameter.getPage());
            }
            // Only a positive view number replaces the default.
            if (commonBannerParameter.getViewNumber() > 0) {
                searchProdParams.setViewNumber(commonBannerParameter.getViewNumber());
            }
            searchProdParams.setReqprno(commonBannerParameter.getReqprno());
            searchProdParams.setWebcondId(commonBannerParameter.getWebcondId());
            searchProdParams.setKeyWord(commonBannerParameter.getKeyWord());
            searchProdParams.setTlcstdatetime(commonBannerParameter.getTlcstdatetime());
            searchProdParams.setCategory1(commonBannerParameter.getCategory1());
            searchProdParams.setCategory2(commonBannerParameter.getCategory2());
            searchProdParams.setCategory3(commonBannerParameter.getCategory3());
            searchProdParams.setCategory4(commonBannerParameter.getCategory4());
            searchProdParams.setPriceZone(commonBannerParameter.getPriceZone());
            if (!TextUtils.isEmpty(commonBannerParameter.getBrandCode())) {
                searchProdParams.setBrandCode(commonBannerParameter.getBrandCode());
            }
            searchProdParams.setColorCode(commonBannerParameter.getColorCode());
            searchProdParams.setIcon(commonBannerParameter.getIcon());
            if (!TextUtils.isEmpty(commonBannerParameter.getSort())) {
                searchProdParams.setSort(commonBannerParameter.getSort());
            }
            if (!TextUtils.isEmpty(commonBannerParameter.getShowOutStock())) {
                searchProdParams.setShowOutStock(commonBannerParameter.getShowOutStock());
            }
            searchProdParams.setSearchOnDesc(commonBannerParameter.getSearchOnDesc());
            intent.putExtra("EX_SEARCH_PROD_PARAMS", searchProdParams);
        } else if (TextUtils.equals(str3, "ProdDetail")) {
            // Without a product number, no intent is built and nothing opens.
            if (!TextUtils.isEmpty(commonBannerParameter.getReqprno())) {
                intent = new Intent().setClassName(this.context, "jp.bravevel.shopchannel.activity.C02ProductDetailActivity");
                if (!TextUtils.isEmpty(str)) {
                    intent.putExtra("EX_TITLE_BAR", str);
                }
                intent.putExtra("EX_PROD_NO", commonBannerParameter.getReqprno());
            }
        } else if (!TextUtils.isEmpty(str2)) {
            Uri parse = Uri.parse(str2);
            // extBrowser=1 in the query sends the URL to an outside handler. Otherwise it opens in
            // the in-app web view.
            if ("1".equals(parse.getQueryParameter("extBrowser"))) {
                intent = new Intent("android.intent.action.VIEW", parse);
            } else {
                intent = new Intent().setClassName(this.context, "jp.bravevel.shopchannel.activity.M01WebViewActivity");
                intent.putExtra("EX_URL", str2);
            }
        }
        // The intent stays null when no branch matched, so no activity starts.
        if (intent != null) {
            this.context.startActivity(intent);
        }
    }
}
