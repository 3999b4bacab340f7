package functions;

import io.reactivex.rxjava3.functions.Function3;
import io.reactivex.rxjava3.functions.Predicate;

/**
 * The top screen's combining rules. 26: the screen is ready once its contents have loaded and the
 * top info has answered (a pending deep link waits for the same). 27: the dialogs are over once
 * the screen is ready, the update check is done and the privacy policy is settled. 28: that
 * happens once.
 */
public final class TopFunctions implements Function3<Boolean, Boolean, Boolean, Boolean>, Predicate<Boolean> {
    public final int kind;

    public TopFunctions(int kind) {
        this.kind = kind;
    }

    @Override
    public Boolean apply(Boolean first, Boolean second, Boolean third) {
        if (kind == 26) {
            return first && second;
        }
        return first && second && third;
    }

    @Override
    public boolean test(Boolean done) {
        return done;
    }
}
