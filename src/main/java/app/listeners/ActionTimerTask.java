package app.listeners;

import app.task.TaskRunner;

import java.util.TimerTask;

import jp.bravevel.shopchannel.activity.D0101ProgramOnAirActivity;

/**
 * 汎用タイマーTaskリスナクラス
 *
 */
public final class ActionTimerTask extends TimerTask {

    public final Object target;
    public final int kind;

    public ActionTimerTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 0 (the on-air screen's refresh) is the one kind the app starts; the SDK-internal kinds
     * that nothing here constructs are gone.
     */
    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                // A TimerTask that throws ends its Timer thread, so every failure in this branch
                // is swallowed.
                try {
                    D0101ProgramOnAirActivity activity = (D0101ProgramOnAirActivity)this.target;
                    activity.autoReloadEnabled = true;
                    activity.mainHandler.post(new TaskRunner(activity, 3));
                } catch (Exception e) {
                }
                break;
        }
    }
}
