package app.galsaza;

import java.util.function.Function;

import app.brandlist.BrandInfo;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexMovieListJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexProfileListJson;
import jp.bravevel.shopchannel.models.json.dranebex.DraneBexStylingListJson;

/**
 * Turns a search condition of a staff list response into the chip shown above the list: the
 * condition's type (the request parameter it came from) as brandCode and its label as brandName.
 * kind: 0 movie list, 1 profile list, 2 styling list.
 */
public final class SearchConditionMapper implements Function<Object, BrandInfo> {
    public final Object owner;
    public final int kind;

    public SearchConditionMapper(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public BrandInfo apply(Object item) {
        BrandInfo info = new BrandInfo();
        switch (kind) {
            case 0: {
                DraneBexMovieListJson.SearchCondition condition = (DraneBexMovieListJson.SearchCondition) item;
                info.brandCode = condition.type;
                info.brandName = condition.label;
                break;
            }
            case 1: {
                DraneBexProfileListJson.SearchCondition condition = (DraneBexProfileListJson.SearchCondition) item;
                info.brandCode = condition.type;
                info.brandName = condition.label;
                break;
            }
            default: {
                DraneBexStylingListJson.SearchCondition condition = (DraneBexStylingListJson.SearchCondition) item;
                info.brandCode = condition.type;
                info.brandName = condition.label;
                break;
            }
        }
        return info;
    }
}
