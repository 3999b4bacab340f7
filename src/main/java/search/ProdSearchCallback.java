/*
 * Handles the responses of a product-search loader, one instance per request kind: kind 0 for
 * search results, any other kind for recommendations. Each callback locks on the loader's
 * loadingType object before changing loader fields, and most paths end with finishLoading. A
 * search success may first re-send the request with sort "0". Otherwise it records the sort order,
 * stores background pages, passes the result to updateDataAfterLoad, and then either starts a
 * recommendation load picked from the preview value or finishes. A recommendation success stores
 * the result per page or as the current one, while the finish callback marks isSuccess and the
 * retry callback records the error.
 */
package search;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import api.BaseResponseParser;
import app.network.ActivityHooks;
import jp.bravevel.shopchannel.utils.AppLog;
import jp.bravevel.shopchannel.models.ProdInfo;
import jp.bravevel.shopchannel.models.RecommendProd;
import jp.bravevel.shopchannel.models.SearchProdResult;
import jp.bravevel.shopchannel.params.SearchProdParams;

/**
 * Callback hooks for API responses in ProductSearchLoader.
 * Handles success, error, and cancellation separately with state management.
 * The loader synchronizes on its AtomicInteger to ensure thread-safe updates.
 */
public final class ProdSearchCallback implements ActivityHooks
{
    /**
     * Reference to the loader managing the state and busy flag.
     */
    public final ProductSearchLoader state;

    /**
     * Identifier for the kind of API response to process:
     * 0 for the search result, any other value for the recommendation.
     */
    public final int kind;

    /**
     * Creates a new callback instance.
     *
     * @param state the loader managing the API response
     * @param kind the response kind identifier
     */
    public ProdSearchCallback( ProductSearchLoader state, int kind )
    {
        this.kind  = kind;
        this.state = state;
    }

    /**
     * Processes successful API response.
     * Handles response parsing and state updates synchronized on the busy flag.
     *
     * @param data the response data object
     * @param baseParser parser containing status
     */
    @Override
    public final void onResult(Object data, BaseResponseParser baseParser)
    {
        AtomicInteger dispatchBusy;
        switch ( kind )
        {
            case 0 :
                SearchProdResult searchProductResult = (SearchProdResult) data;
                // The loadingType object is the shared lock, and its value is the loading stage: 1
                // allows the sort re-request below, and 8 is set once recommendations are
                // requested.
                dispatchBusy = this.state.loadingType;
                if ( dispatchBusy == null )
                {
                    return;
                }

                // A cancelled load drops the response before the lock is taken, so no field
                // changes and finishLoading is not called from this path.
                if ( state.isCancelled ) {
                    return;
                }

                synchronized ( dispatchBusy )
                {
                    AppLog.e( "g", "finish load search result : " + baseParser.status );

                    // With loadingType 1 and a sortPriorityFlag of 1, the request is sent again
                    // with sort "0". For example, sort "2" becomes "0" and doRequest runs. When
                    // sort is already "0" and isRefreshing is false, the inner check fails and the
                    // response is processed normally.
                    if (state.loadingType.get() == 1
                            && searchProductResult != null
                            && searchProductResult.getSortPriorityFlag() == 1) {

                        //Request again with sort "0"
                        if (state.requestParams != null
                                && (TextUtils.equals(((SearchProdParams)state.requestParams).getSort(), String.valueOf(0)) == false || state.isRefreshing) ) {
                            AppLog.d("g", "RE CALL API");

                            ((SearchProdParams)state.requestParams).setSort("0");
                            // isRefreshing is cleared before doRequest so that the response to the
                            // re-sent request, which now has sort "0", falls through instead of
                            // repeating the request.
                            state.isRefreshing = false;
                            state.doRequest();
                            state.loadType = 1;

                            // Returning here skips all result handling and finishLoading for this
                            // response, leaving loading open for the new request.
                            return;
                        }
                    }

                    // A non-empty status code replaces sortOrder; an empty or missing one keeps
                    // the previous value.
                    if (searchProductResult != null
                            && TextUtils.isEmpty(searchProductResult.getStatusCode()) == false) {
                        state.sortOrder = searchProductResult.getStatusCode();
                    }

                    // Status 3 ends loading without reading the result. An error already on the
                    // loader is kept, whereas onRetryResult overwrites it.
                    if (baseParser.status == 3)
                    {
                        if (this.state.error == null)
                        {
                            this.state.error = baseParser.error;
                        }
                        //Stop loading
                        this.state.finishLoading();
                    }
                    else if (searchProductResult != null)
                    {
                        ArrayList<ProdInfo> prodList =
                                searchProductResult.getProdList();
                        AppLog.d( "g", "LOADING FINISH: CURRENT PAGE BACKGROUND: " + state.backgroundPage + "\n"
                                + "Loading background type: " + state.isLoadingBackground.get() + "\n"
                                + "mSearchParams page: " + ((SearchProdParams)this.state.requestParams).getPage());

                        //Background process for save each page's data
                        if ( this.state.pageResults != null
                                && this.state.backgroundPage > 1
                                && this.state.pageResults.containsKey( this.state.backgroundPage ) == false )
                        {
                            AppLog.e( "g", "LOADING FINISH: ADD CURRENT PAGE BACKGROUND TO MAP: " + state.backgroundPage );

                            // Only pages after the first are stored, and only the first response
                            // for each page, so allCountBackground counts each page once; for
                            // example, page 3 with 20 products adds 20.
                            this.state.pageResults.put( this.state.backgroundPage, searchProductResult );

                            if ( prodList != null )
                            {
                                state.allCountBackground = state.allCountBackground + prodList.size();
                            }
                        }

                        //Processing result data while load is not background
                        if ( ! this.state.isLoadingBackground.get() )
                        {
                            // updateDataAfterLoad runs only when no background load is running or
                            // pending and updatePage is 1; otherwise it is skipped, but the
                            // recommendation step below still runs.
                            if ( ! this.state.isBackgroundPending )
                            {
                                //Processing for search result
                                if ( this.state.updatePage == 1 )
                                {
                                    this.state.updateDataAfterLoad(searchProductResult);
                                }
                            }
                        }

                        //Map the preview parameter to the recommendation type
                        int recCode = -1;
                        // The preview value selects the recommendation code: 0→5, 1→7, 2→6, 3 and
                        // 9→4, 4→3. Any other value, or missing request params, leaves -1.
                        if (this.state.requestParams != null) {
                            switch (((SearchProdParams) this.state.requestParams).getPreview()) {
                                case 0:
                                    recCode = 5;
                                    break;
                                case 1:
                                    recCode = 7;
                                    break;
                                case 2:
                                    recCode = 6;
                                    break;
                                case 3:
                                    recCode = 4;
                                    break;
                                case 4:
                                    recCode = 3;
                                    break;
                                case 9:
                                    recCode = 4;
                                    break;
                            }
                        }
                        // With a code, finishLoading is not called here and loading stays open for
                        // the recommendation request. Without one, the background flag is cleared
                        // and loading ends now.
                        if ( recCode != -1 ) {
                            //Loading recommendation list
                            this.state.loadingType.set(8);
                            ProductSearchLoader.loadRecommendList(this.state, recCode, prodList);
                        } else {
                            this.state.isLoadingBackground.set(false);
                            this.state.finishLoading();
                        }
                    }
                }
                break;
            default :
                RecommendProd recommendProd = (RecommendProd)data;
                dispatchBusy = this.state.loadingType;
                // A null baseParser returns before the lock because its status is read below; in
                // that case nothing, not even finishLoading, runs.
                if ( dispatchBusy == null || baseParser == null )
                {
                    return;
                }

                synchronized ( dispatchBusy )
                {
                    AppLog.e( "g", "finish load recommend : " + baseParser.status );

                    // If an error is already recorded, this response is ignored and the background
                    // flag is left as is, but finishLoading still runs.
                    if ( this.state.error == null )
                    {
                        // A background page after the first stores its recommendation once in
                        // recommendProds. Otherwise the result becomes the current recommendProd,
                        // but only on status 1, so other statuses keep the previous one.
                        if ( this.state.recommendProds != null
                                && this.state.backgroundPage > 1
                                && this.state.recommendProds.containsKey( this.state.backgroundPage ) == false )
                        {
                            //Add page recommendation result to map
                            this.state.recommendProds.put( this.state.backgroundPage, recommendProd );
                        }
                        else
                        {
                            if ( recommendProd != null )
                            {
                                //Keep the result when the request succeeded
                                if ( baseParser.status == 1 )
                                {
                                    this.state.recommendProd = recommendProd;
                                }
                            }
                        }

                        // Status 3 clears the current recommendation even when a map entry was
                        // just added for a background page; that entry stays.
                        if ( baseParser.status == 3 )
                        {
                            this.state.recommendProd = null;
                        }
                        //Stop background
                        this.state.isLoadingBackground.set(false);
                    }

                    //Stop loading
                    this.state.finishLoading();
                }
                break;
        }
    }

    /**
     * Handles operation cancellation.
     * Sets the isSuccess flag and finishes loading, synchronized on the busy flag.
     *
     * @param baseParser the parser associated with cancellation (may be null)
     */
    @Override
    public final void onFinishLoading(BaseResponseParser baseParser)
    {
        AtomicInteger dispatchBusy;
        switch ( kind )
        {
            case 0 :
                // Both kinds take the same steps here, and baseParser is never read, so a null one
                // is accepted.
                dispatchBusy = this.state.loadingType;
                if ( dispatchBusy == null )
                {
                    return;
                }

                synchronized ( dispatchBusy )
                {
                    this.state.isSuccess = true;
                    this.state.finishLoading();
                }
                break;
            default :
                dispatchBusy = this.state.loadingType;
                if ( dispatchBusy == null )
                {
                    return;
                }

                synchronized ( dispatchBusy )
                {
                    this.state.isSuccess = true;
                    this.state.finishLoading();
                }
                break;
        }
    }

    /**
     * Handles error response.
     * Synchronizes on busy flag, sets error, and finishes loading.
     *
     * @param baseParser the parser containing error details (may be null)
     */
    @Override
    public final void onRetryResult(BaseResponseParser baseParser)
    {
        AtomicInteger dispatchBusy;
        switch ( kind )
        {
            case 0 :
                dispatchBusy = this.state.loadingType;
                // A null baseParser returns early because its error field is read. The error then
                // replaces any earlier one before loading ends.
                if ( dispatchBusy == null || baseParser == null )
                {
                    return;
                }

                synchronized ( dispatchBusy )
                {
                    this.state.error = baseParser.error;
                    this.state.finishLoading();
                }
                break;
            default :
                dispatchBusy = this.state.loadingType;
                if ( dispatchBusy == null || baseParser == null )
                {
                    return;
                }

                synchronized ( dispatchBusy )
                {
                    this.state.error = baseParser.error;
                    this.state.finishLoading();
                }
                break;
        }
    }
}
