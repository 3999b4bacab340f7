/*
 * Tests whether the product image at a given index carries the color design code held here, so
 * image positions can be filtered by color.
 */
package app.ui2;

import android.text.TextUtils;

import java.util.function.IntPredicate;

import jp.bravevel.shopchannel.models.ProdImg;
import jp.bravevel.shopchannel.views.C02ProductPartA;

public final class ColorIndexPredicate implements IntPredicate {
    public final C02ProductPartA productPart;
    public final String colorCode;

    public ColorIndexPredicate(C02ProductPartA c02ProductPartA, String str) {
        this.productPart = c02ProductPartA;
        this.colorCode = str;
    }

    @Override // java.util.function.IntPredicate
    public final boolean test(int i) {
        String str = this.colorCode;
        C02ProductPartA c02ProductPartA = this.productPart;
        // TextUtils.equals counts two nulls as equal, so a null code matches images that have no
        // code; an index outside the image list makes get throw.
        return TextUtils.equals(((ProdImg) c02ProductPartA.prodDetailInfo.getProdImgList().get(i)).getColorDesignCode(), str);
    }
}
