/*
 * An RxJava action for NoticeFragment: kind 0 marks the fragment's data as loaded and refreshes
 * the notice list, while any other kind hides the loading view.
 */
package app.dranebex;

import android.view.View;

import io.reactivex.rxjava3.functions.Action;

public final class RefreshAction implements Action {
    public final int kind;
    public final NoticeFragment owner;

    public RefreshAction(NoticeFragment context, int type) {
        owner = context;
        kind = type;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Set first, so the flag is already true when updateNoticeList runs.
                owner.dataLoaded = true;
                owner.updateNoticeList();
                return;
            default:
                owner.binding.loadingView.setVisibility(View.GONE);
        }
    }
}
