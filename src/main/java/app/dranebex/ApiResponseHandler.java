/*
 * Parses one of two JSON responses into a TopFeatureFragment field chosen by kind, then marks that
 * part loaded and asks the fragment to refresh its products. Kind 0 fills review with a
 * ReviewJson. Every other kind fills listCond with a ProductListCondIdJson and also clears
 * reloadPending. A fresh empty object is stored instead when the code is not 200, the body is null
 * or empty, or parsing throws, so the field is set on every path.
 */
package app.dranebex;

import android.text.TextUtils;

import kotlin.jvm.functions.Function4;
import app.json.JsonParser;

import jp.bravevel.shopchannel.models.json.product.ProductListCondIdJson;
import jp.bravevel.shopchannel.models.json.review.ReviewJson;

/**
 * APIレスポンスコールバック処理リスナクラスWrapクラス
 *
 */
public final class ApiResponseHandler implements Function4 {

    public final int kind;
    public final TopFeatureFragment owner;

    public ApiResponseHandler(TopFeatureFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object  p_request, Object p_code, Object p_body, Object p_error) {
        switch (this.kind) {
            case 0:
                TopFeatureFragment fragment = this.owner;
                Integer code = (Integer)p_code;
                String json = (String)p_body;
                Exception error = (Exception)p_error;
                fragment.getClass();

                // A null code falls to the else branch, so a call without a response still ends
                // with an empty ReviewJson and prodListLoaded set.
                if (code != null && code.intValue() == 200 && !TextUtils.isEmpty(json)) {
                    try {
                        fragment.review = (ReviewJson)new JsonParser().parse(ReviewJson.class, json);
                    } catch (Exception e) {
                        fragment.review = new ReviewJson();
                    }
                } else {
                    fragment.review = new ReviewJson();
                }
                fragment.prodListLoaded = true;
                fragment.updateProducts();
                break;
            default:
                TopFeatureFragment source = this.owner;
                code = (Integer)p_code;
                json = (String)p_body;
                error = (Exception)p_error;
                source.getClass();

                if (code != null && code.intValue() == 200 && !TextUtils.isEmpty(json)) {
                    try {
                        source.listCond = (ProductListCondIdJson)new JsonParser().parse(ProductListCondIdJson.class, json);
                    } catch (Exception e) {
                        source.listCond = new ProductListCondIdJson();
                    }
                } else {
                    source.listCond = new ProductListCondIdJson();
                }
                // Both flags are written before updateProducts, so that call reads the new values.
                source.reloadPending = false;
                source.historyLoaded = true;
                source.updateProducts();
        }
        return null;
    }
}
