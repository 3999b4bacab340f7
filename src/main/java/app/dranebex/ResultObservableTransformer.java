/*
 * Wraps an Observable so that a TopSectionConsumer bound to the fragment sees every item and any
 * error. The items themselves pass downstream as they are.
 */
package app.dranebex;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableSource;
import io.reactivex.rxjava3.core.ObservableTransformer;

public final class ResultObservableTransformer implements ObservableTransformer {
    public final TopFragment fragment;

    public ResultObservableTransformer(final TopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final ObservableSource apply(final Observable observable) {
        final TopFragment self = fragment;
        // Items go to a consumer built with code 12 and errors to one built with 13; both share
        // the same fragment.
        return observable.doOnNext(new TopSectionConsumer(self, 12)).doOnError(new TopSectionConsumer(self, 13));
    }
}
