/*
 * Copies the four category codes of one ProdDetailInfo.ProdCategoryInfo into the ParamMap2, one
 * put per level; an element of any other type fails the cast.
 */
package app.listeners;

import java.util.function.Consumer;

import jp.bravevel.shopchannel.models.ProdDetailInfo;

public final class CategoryMapFiller implements Consumer {

    public final ParamMap2 map;

    public CategoryMapFiller(ParamMap2 m) {
        map = m;
    }

    @Override
    public final void accept(Object o) {
        ProdDetailInfo.ProdCategoryInfo cat = (ProdDetailInfo.ProdCategoryInfo) o;
        map.put("カテゴリ1", cat.categoryCd1);
        map.put("カテゴリ2", cat.categoryCd2);
        map.put("カテゴリ3", cat.categoryCd3);
        map.put("カテゴリ4", cat.categoryCd4);
    }
}
