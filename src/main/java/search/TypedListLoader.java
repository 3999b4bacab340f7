/*
 * One loader class for three paged lists, chosen by type: 0 uses HistoryProdInfoParams, 1 uses
 * NoticeUnreadParams, and other values fetch the program guide. doRequest sends the matching
 * request, either as an API task or, for the guide, as a fetch of a fixed JSON address tied to the
 * owner's lifecycle, each with a callback that gets this loader and a kind number. Page size and
 * page setting also vary by type.
 */
package search;

import android.content.Context;

import app.common.ImageLoader;
import app.common.HttpMethod;
import app.dialog.ApiResponseCallback;
import app.network.ApiTask;
import app.ui2.ProgramPageView;
import okhttp3.OkHttpClient;
import api.BravevelApiRequest;
import jp.bravevel.shopchannel.models.json.program.ProgramStyleTopProgramGuideJson;
import jp.bravevel.shopchannel.params.HistoryProdInfoParams;
import jp.bravevel.shopchannel.params.NoticeUnreadParams;
import jp.bravevel.shopchannel.params.ProgramSearchParams;
import listeners.LoadListener;
import util.AppUtils;

public final class TypedListLoader extends PagedLoader {


    /**
     * Fixed at construction. getPageSize and doRequest treat any value other than 0 and 1 like 2,
     * but setPage acts only on 0 and 2.
     */
    public final int type;
    /**
     * Cast to LifecycleOwner when the program guide is requested; only the second constructor sets
     * it.
     */
    public Object  owner;
    /** The history's text for an empty list, from its answer. */
    public Object emptyMessage;


    /**
     * Types 0 and 1 page by 20; all others page by 40.
     */
    @Override
    public final int getPageSize() {
        switch (type)   {
            case 0:
                return 20;
            case 1:
                return 20;
            default:
                return 40;
        }
    }

    /**
     * Type 1 ignores page numbers, as does any type other than 0 and 2.
     */
    @Override
    public void setPage(int pageNo) {
        switch (type)   {
            case 0:
                if (this.requestParams != null) {
                    ((HistoryProdInfoParams) this.requestParams).setPageNo(pageNo);
                }
                return;
            case 2:
                if (this.requestParams != null) {
                    ((ProgramSearchParams) this.requestParams).setPageNo(pageNo);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void doRequest() {
        switch (type)   {
            case 0:
                Context context;
                BravevelApiRequest bravevelApiRequest;
                // A missing parameter object ends the load at once and no request is sent; only
                // type 0 also turns load-more on.
                if (this.requestParams == null) {
                    this.finishLoading();
                }
                if (this.requestParams != null) {
                    this.loadMoreEnabled = true;

                    context = this.context;
                    bravevelApiRequest = new BravevelApiRequest(context, (HistoryProdInfoParams) this.requestParams, 18);
                    // The callback gets this loader and kind 3; the notice branch below uses kind
                    // 4 and the guide branch kind 2.
                    AppUtils.execute(new ApiTask(context, bravevelApiRequest, new ChainedCallback(this, 3)), new HistoryProdInfoParams[0]);
                }
                return;
            case 1:
                Context context1;
                BravevelApiRequest bravevelApiRequest1;
                if (this.requestParams == null) {
                    this.finishLoading();
                }
                if (this.requestParams != null) {

                    context1 = this.context;
                    bravevelApiRequest1 = new BravevelApiRequest(context1, (NoticeUnreadParams) this.requestParams, 24);
                    AppUtils.execute(new ApiTask(context1, bravevelApiRequest1, new ChainedCallback(this, 4)), new NoticeUnreadParams[0]);
                }
                return;
            default:
                if (this.requestParams == null) {
                    this.finishLoading();
                }
                if (this.requestParams != null) {
                    // 番組表取得
                    HttpMethod jsonType = ProgramStyleTopProgramGuideJson.TYPE;
                    androidx.lifecycle.LifecycleOwner viewOwner = (androidx.lifecycle.LifecycleOwner) this.owner;
                    // The guide answer goes to a callback of kind 2, and the fetch is tied to the
                    // owner's lifecycle.
                    ApiResponseCallback callback = new ApiResponseCallback(this, 2);
                    OkHttpClient options = ImageLoader.client;
                    com.bumptech.glide.d_2.q(this.context, jsonType, "https://tv-retailer.example/json/programStyle/TopProgramGuide.json",
                            null, viewOwner, callback);
                }
                return;
        }
    }

    public TypedListLoader(Context context, LoadListener listener, int type) {
        super(context, listener);
        this.type = type;
    }

    /**
     * Always builds the program-guide variant and keeps the lifecycle owner that doRequest needs
     * for it.
     */
    public TypedListLoader(Context context, ProgramPageView activity, androidx.lifecycle.LifecycleOwner owner) {
        super(context, activity);
        this.type = 2;
        this.owner = owner;
    }
}
