/*
 * Marks an API result as PAYLOAD_TOO_LARGE and keeps the error message that
 * AppUtils.readErrorMessage reads from the response JSON.
 */
package app.api;

import org.json.JSONException;
import org.json.JSONObject;

import result.ApiResult;
import util.AppUtils;

public final class PayloadTooLargeResponse extends ApiResult {
    public final String errorMessage;

    public PayloadTooLargeResponse(JSONObject object) throws JSONException {
        super(ResultStatus.PAYLOAD_TOO_LARGE);
        this.errorMessage = AppUtils.readErrorMessage(object);
    }
}
