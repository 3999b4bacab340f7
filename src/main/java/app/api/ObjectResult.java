/*
 * Wraps an arbitrary value in an ApiResult through its value constructor.
 */
package app.api;

import result.ApiResult;

public final class ObjectResult extends ApiResult {
    public ObjectResult(Object value) {
        super(value);
    }
}
