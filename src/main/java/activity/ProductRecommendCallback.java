package activity;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * Result handler of the product detail's SKU recommendation request (C02ProductPartA, kind 3). The
 * request is sent once per colour as a view log; its answer is not shown, so the result is dropped.
 */
public final class ProductRecommendCallback implements Function4<Object, Object, Object, Object, Object> {
    public final int kind;

    public ProductRecommendCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object request, Object code, Object result, Object error) {
        return Unit.INSTANCE;
    }
}
