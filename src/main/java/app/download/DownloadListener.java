package app.download;

import jp.bravevel.shopchannel.models.ResponseError;

/**
 * Told how a loader's run (TopLoader and the like) goes: it started, it failed, it finished, or
 * the session has expired and the user must log in again.
 */
public interface DownloadListener {

    void onLoadStart();

    void onError(ResponseError error);

    void onLoaded();

    void onLoginRequired();
}
