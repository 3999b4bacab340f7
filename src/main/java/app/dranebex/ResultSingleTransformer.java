/*
 * Wraps a Single so that a TopSectionConsumer bound to the fragment sees the success value or the
 * error. The result itself passes on as it is.
 */
package app.dranebex;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.core.SingleTransformer;

public final class ResultSingleTransformer implements SingleTransformer {
    public final TopFragment fragment;

    public ResultSingleTransformer(final TopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final SingleSource apply(final Single single) {
        final TopFragment self = fragment;
        // Success goes to a consumer built with code 10 and errors to one built with 11.
        return single.doOnSuccess(new TopSectionConsumer(self, 10)).doOnError(new TopSectionConsumer(self, 11));
    }
}
