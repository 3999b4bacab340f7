/*
 * An RxJava function that ignores its input and returns a new, empty model whose type kind
 * chooses: 0 gives CompaignBanner, 1 NoticeModel, 2 WishlistBrand, 3 WishListProd, and any other
 * value ProgramModel.
 */
package app.dranebex;

import io.reactivex.rxjava3.functions.Function;

import jp.bravevel.shopchannel.top.model.CompaignBanner;
import jp.bravevel.shopchannel.top.model.NoticeModel;
import jp.bravevel.shopchannel.top.model.ProgramModel;
import jp.bravevel.shopchannel.top.model.WishListProd;
import jp.bravevel.shopchannel.top.model.WishlistBrand;

public final class ModelFactory implements Function {
    public final int kind;

    public ModelFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        // Each call builds a fresh instance, so no two results are the same object.
        switch (this.kind) {
            case 0:
                return new CompaignBanner();
            case 1:
                return new NoticeModel();
            case 2:
                return new WishlistBrand();
            case 3:
                return new WishListProd();
            default:
                return new ProgramModel();
        }
    }
}
