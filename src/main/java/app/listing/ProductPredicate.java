package app.listing;

import android.text.TextUtils;

import app.callbacks.ClickCallback;
import app.function.Mapper;
import app.function.Predicate2;

import jp.bravevel.shopchannel.top.model.CommonBannerList;
import jp.bravevel.shopchannel.top.model.ProductItem;
import jp.bravevel.shopchannel.top.model.SearchResultModel;

/**
 * Mode selects the behaviour. test with mode 0 keeps price entries whose dispPriceDiv is "0", mode 29
 * the other price entries; any other mode keeps banners with bannersAp above zero. apply maps a price entry to its price1.
 */
public final class ProductPredicate implements Mapper, Predicate2, ClickCallback {

    public final int mode;

    @Override
    public void accept(Object o) {
        ProductItem item = (ProductItem) o;
    }

    @Override
    public Object apply(Object t) {
        return ((SearchResultModel.ProdInfoListModel.ProdPriceListModel) t).getPrice1();
    }

    @Override
    public boolean test(Object t) {
        // A value of the wrong model type for the mode throws ClassCastException.
        // Mode 29 keeps the price entries other than the selling price (dispPriceDiv "0").
        if (mode == 29) {
            return !TextUtils.equals(((SearchResultModel.ProdInfoListModel.ProdPriceListModel) t).getDispPriceDiv(), "0");
        }
        if (mode != 0) {
            return ((CommonBannerList.CommonBanner) t).getBannersAp() > 0;
        }
        // TextUtils.equals handles null, so a null dispPriceDiv fails the test without throwing.
        return TextUtils.equals(((SearchResultModel.ProdInfoListModel.ProdPriceListModel) t).getDispPriceDiv(), "0");
    }

    public ProductPredicate(int value) {
        super();
        mode = value;
    }
}
