/*
 * Predicate whose test depends on mode. Mode 0 accepts category info entries whose mainCategoryFlg
 * equals "1", modes 1 and 2 accept non-empty strings, and every other mode accepts icons whose
 * reference number equals "000325". The tested object must be the type its mode expects, or the
 * cast throws ClassCastException.
 */
package app.listeners;

import android.text.TextUtils;

import java.util.function.Predicate;

import jp.bravevel.shopchannel.models.D0205IconItem;
import jp.bravevel.shopchannel.models.ProdDetailInfo;
import jp.bravevel.shopchannel.models.ProdIcon;
import jp.bravevel.shopchannel.views.C02ProductPartB;

public final class IconFilterPredicate implements Predicate {
    public final int mode;

    public IconFilterPredicate(int i) {
        this.mode = i;
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.mode) {
            case 0:
                return TextUtils.equals(((ProdDetailInfo.ProdCategoryInfo) obj).mainCategoryFlg, "1");
            case 1:
                // TextUtils.isEmpty also treats null as empty, so null is rejected here, whereas
                // mode 2 calls isEmpty on the string itself and needs a non-null value.
                return !TextUtils.isEmpty((String) obj);
            case 2:
                return !((String) obj).isEmpty();
            case 3:
                // TextUtils.equals compares by content and returns false when the icon's reference
                // number is null.
                return TextUtils.equals(((ProdIcon) obj).getIconRefNo(), "000325");
            case 4:
                return TextUtils.equals(((ProdIcon) obj).getIconRefNo(), "000325");
            case 5:
                return TextUtils.equals(((D0205IconItem) obj).getIconRefNo(), "000325");
            case 6:
                return TextUtils.equals(((D0205IconItem) obj).getIconRefNo(), "000325");
            case 7:
                int i = C02ProductPartB.DEFAULT_INDEX;
                return TextUtils.equals(((ProdIcon) obj).getIconRefNo(), "000325");
            case 8:
                int i2 = C02ProductPartB.DEFAULT_INDEX;
                return TextUtils.equals(((ProdIcon) obj).getIconRefNo(), "000325");
            default:
                return TextUtils.equals(((ProdIcon) obj).getIconRefNo(), "000325");
        }
    }
}
