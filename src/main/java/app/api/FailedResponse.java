/*
 * Marks an API result as FAILED and keeps the error message that AppUtils.readErrorMessage reads
 * from the response JSON.
 */
package app.api;

import org.json.JSONException;
import org.json.JSONObject;

import result.ApiResult;
import util.AppUtils;

public final class FailedResponse extends ApiResult {
    public final String errorMessage;

    public FailedResponse(JSONObject object) throws JSONException {
        super(ResultStatus.FAILED);
        this.errorMessage = AppUtils.readErrorMessage(object);
    }
}
