/*
 * Pages through program search results by filling in the paged-loader hooks. Each request sends
 * the current ProgramSearchParams with a callback tagged 2, and setPage rewrites the page number
 * in those params.
 */
package search;

import android.content.Context;

import api.ShopApiRequest;
import jp.bravevel.shopchannel.params.ProgramSearchParams;
import listeners.LoadListener;
import app.network.ApiRequestTask;
import util.AppUtils;

public final class ProgramSearchLoader extends PagedLoader {
    /**
     * Starts at page 1 with 40 results per page, the same size getPageSize reports.
     */
    public static ProgramSearchParams defaultParams() {
        ProgramSearchParams params = new ProgramSearchParams();
        params.setPageNo(1);
        params.setViewCount(40);
        return params;
    }

    @Override
    public final void doRequest() {
        // With no params the load finishes at once and nothing is sent; otherwise requestParams
        // must be a ProgramSearchParams or the cast below throws.
        if (requestParams == null) finishLoading();
        if (requestParams == null) {
            return;
        }

        ProgramSearchParams params = (ProgramSearchParams) requestParams;
        AppUtils.execute(new ApiRequestTask(this.context, new ShopApiRequest(this.context, params), new ChainedCallback(this, 2)), new ProgramSearchParams[0]);
    }

    @Override
    public final int getPageSize() {
        return 40;
    }

    @Override
    public final void setPage(int page) {
        ProgramSearchParams params = (ProgramSearchParams) requestParams;
        if (params != null) {
            params.setPageNo(page);
        }
    }

    public ProgramSearchLoader(Context context, LoadListener listener) {
        super(context, listener);
    }
}
