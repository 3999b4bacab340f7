package callbacks;

import jp.bravevel.shopchannel.models.ResponseError;

/**
 * What a list loader (search.FavoriteListLoader and its kinds) tells its screen: a load starts
 * (show progress), ended with an error, stopped because a login is needed, or finished (the load
 * type: 1 first page, 2 next page, ...).
 */
public interface RetryListener {

    void onLoadStarted();

    void onLoadError(ResponseError error);

    void onLoadStopped();

    void onLoadFinished(int loadType);
}
