package app.listeners;

import app.dispatch.AppLogHolder;
import app.runner.DelayedRunnable;
import app.galsaza.ActionHandler;
import app.state.ResetTask;
import app.task.TaskRunner;
import app.widget.ZoomImageView;

import biz.quataren.push.android.sdk.RichPushDialogActivity;

import com.adobe.marketing.mobile.assurance.internal.AssuranceExtension;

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
     * Each kind casts target to a different type, so the target must match the kind. Otherwise the
     * cast throws, and only kind 0 catches that.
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
            case 1:
                ((ZoomImageView)this.target).handler.sendEmptyMessage(0);
                break;
            case 2:
                // The task is marked inactive before the handler runs. A null handler leaves only
                // that flag change.
                ResetTask task =  (ResetTask) this.target;
                task.active = false;
                ActionHandler handler = (ActionHandler) task.handler;
                if (handler != null) {
                    handler.handle(true);
                }
                break;
            case 3:
                ((RichPushDialogActivity)this.target).runOnUiThread(new DelayedRunnable(this, 9));
                break;
            case 4:
            // Kind 4 and any unknown kind share this branch, which does nothing while
            // AssuranceExtension.e is false.
            default:
                if (AssuranceExtension.e != false) {
                    AssuranceExtension ext = (AssuranceExtension)this.target;
                    ext.getClass();
                    Object log = AppLogHolder.instance.logger;
                    ext.c.b(true);
                }
        }
    }
}
