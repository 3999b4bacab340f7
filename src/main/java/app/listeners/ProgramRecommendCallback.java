/*
 * Shows recommended programs on the program list screen once the activity's recommendation loader
 * has finished.
 */
package app.listeners;

import android.content.res.Resources;

import app.download.DownloadListener;
import jp.bravevel.shopchannel.activity.D02ProgramListActivity;
import jp.bravevel.shopchannel.models.ProgramRecommend;
import jp.bravevel.shopchannel.models.ResponseError;

/**
 * Only onLoaded acts. The start, load errors and session expiry are ignored.
 */
public final class ProgramRecommendCallback
implements DownloadListener {
    public final D02ProgramListActivity activity;

    public ProgramRecommendCallback(D02ProgramListActivity d02ProgramListActivity) {
        this.activity = d02ProgramListActivity;
    }

    @Override
    public final void onError(ResponseError responseError) {
    }

    @Override
    public final void onLoadStart() {
    }

    @Override
    public final void onLoaded() {
        ProgramRecommend programRecommend = (ProgramRecommend) this.activity.recommendLoader.data;
        D02ProgramListActivity d02ProgramListActivity = this.activity;
        try {
            d02ProgramListActivity.recommendView.setVisibility(0);
            d02ProgramListActivity.setProgramRecommend(programRecommend, d02ProgramListActivity.actionListener);
            return;
        }
        catch (Resources.NotFoundException notFoundException) {
            d02ProgramListActivity.recommendView.setVisibility(8);
            return;
        }
    }

    @Override
    public final void onLoginRequired() {
    }
}
