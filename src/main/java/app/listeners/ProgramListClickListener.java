package app.listeners;

import android.view.View;

import jp.bravevel.shopchannel.activity.D05ProgramListActivity;

/**
 * Mode 0 registers a keyword. Every other mode passes the click to the screen's
 * onVideoNotificationClick (play the video or set the reminder).
 */
public final class ProgramListClickListener implements View.OnClickListener {
    public final int mode;
    public final D05ProgramListActivity activity;

    public ProgramListClickListener(D05ProgramListActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                this.activity.onRegisterKeyword(view);
                return;
            default:
                this.activity.onVideoNotificationClick(view);
                return;
        }
    }
}
