package listeners;

import jp.bravevel.shopchannel.models.ResponseError;

/**
 * What a paged loader (search.PagedLoader and its kinds) tells its screen, under the names its
 * loaders call: a load starts (show progress), ended with an error, stopped because a login is
 * needed, or finished (the load type: 1 first page, 2 next page, 4 reload; and the sort order).
 */
public interface LoadListener {

    void onLoadStarted();

    void onLoadError(ResponseError error);

    void onLoadStopped();

    void onLoadFinished(int loadType, String sortOrder);
}
