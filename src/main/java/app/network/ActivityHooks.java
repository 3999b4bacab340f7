package app.network;

import api.BaseResponseParser;

/**
 * Receives the outcome of an ApiTask / ApiRequestTask on the main thread.
 */
public interface ActivityHooks {

    /** The server answered; request.status and request.error tell how (1 ok, 0 empty, 3 error). */
    void onResult(Object result, BaseResponseParser request);

    /** No usable answer (error ids 101 offline, 104 IO, 999 URL/JSON, 100 other): offer a retry. */
    void onRetryResult(BaseResponseParser request);

    /** The server answered statusCode "2" (not logged in): the screen asks for a login. */
    void onFinishLoading(BaseResponseParser request);
}
