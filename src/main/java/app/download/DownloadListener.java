package app.download;

import jp.bravevel.shopchannel.models.ResponseError;

/**
 * Hears how a loader's requests went (search.TopLoader: the side menu and the cart count): it
 * started, all finished, the server asked for a login, or one failed.
 */
public interface DownloadListener {
    void onLoadStart();

    void onLoaded();

    void onLoginRequired();

    void onError(ResponseError error);
}
