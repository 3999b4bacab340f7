/*
 * Loads the product list for one program and reports the outcome to the detail activity. loadData
 * starts a request only while the shared state counter is zero or below, sets it to 1, and hands
 * off to requestDetail, which sends an asynchronous request with a callback tagged 1.
 * onLoadFinished sets the state back to 0, passes one outcome to the activity, and clears the
 * per-load flags.
 */
package search;

import android.content.Context;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import api.ProgramProdListParser;
import app.listeners.BaseActivity;
import jp.bravevel.shopchannel.utils.AppLog;
import jp.bravevel.shopchannel.activity.D03ProgramDetailActivity;
import jp.bravevel.shopchannel.models.ResponseError;
import jp.bravevel.shopchannel.params.ProgramDetailParams;
import jp.bravevel.shopchannel.params.ProgramExpandParam;
import app.network.ApiRequestTask;
import util.AppUtils;

public final class ProgramDetailLoader {
    public ProgramDetailParams params;
    public Context context;
    public D03ProgramDetailActivity activity;
    public boolean done;
    public ArrayList items;
    public ArrayList history;
    /**
     * Load state, also used as the lock in loadData: zero or below means idle, 1 is set when a
     * request starts, and 2 makes a repeated loadData call queue a reload instead of being
     * dropped.
     */
    public AtomicInteger state;
    public ResponseError error;
    public int retryMode;

    public final void loadData(ProgramDetailParams params) {
        AppLog.d("p", "load data");
        synchronized (state) {
            if (state.get() <= 0) {
                final BaseActivity activity = this.activity;
                if (activity != null && params != null) {
                    state.set(1);
                    activity.hideLoadingIndicator();
                    this.params = params;
                    this.requestDetail();
                }

                return;
            } else {
                // a load is in progress: reload once it has finished
                if (state.get() == 2) {
                    retryMode = 1;
                }
            }
        }
    }

    public final void requestDetail() {
        if (this.params == null) {
            this.onLoadFinished();
        } else {
            // A non-null value becomes the requested file name, so "abc" becomes "abc.json"; null
            // is passed on unchanged.
            String tlcstdatetime = this.params.getTlcstdatetime();
            if (tlcstdatetime != null) {
                tlcstdatetime = tlcstdatetime + ".json";
            }

            ProgramProdListParser request = new ProgramProdListParser(this.context, new ProgramExpandParam());
            request.setFileName(tlcstdatetime);
            AppUtils.execute(new ApiRequestTask(this.context, request, new ChainedCallback(this, 1)), new ProgramExpandParam[0]);
        }
    }

    public final void onLoadFinished() {
        state.set(0);
        D03ProgramDetailActivity activity = this.activity;
        if (activity != null) {
            // Outcomes are checked in order, so done wins over an error and an error wins over a
            // queued reload; each call gives the activity only one of them.
            if (done) {
                activity.retryLoad();
            } else if (error != null) {
                activity.onError(error);
            } else {
                if (this.retryMode == 1) {
                    this.loadData(this.params);
                } else {
                    activity.onDataLoaded();
                }
            }
        }

        retryMode = 0;
        done = false;
        error = null;
    }
}
