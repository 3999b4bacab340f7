/*
 * Like ObjectResult, passes the given value straight to ApiResult's constructor.
 */
package app.api;

import result.ApiResult;

public final class ValueResult extends ApiResult {
    public ValueResult(Object value) {
        super(value);
    }
}
