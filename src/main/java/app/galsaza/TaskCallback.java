/*
 * Adapts several callback interfaces onto one untyped target, casting it to whatever each method
 * needs. onShown takes a ClickListener's host and shows the notice dialog, execute refreshes an
 * A0102MenuView, and onFragmentResult finishes a FenbetroListActivity. The then method switches on
 * kind over a CountDownLatch, a Bundle task result or a Runnable. A target of the wrong type for
 * the method called fails with ClassCastException, so whoever creates this must pair each kind
 * with the matching target.
 */
package app.galsaza;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.FragmentResultListener;

import app.callbacks.ClickListener;
import app.dialog.NoticeMailAppealDialog;
import app.dialog.OnShownListener;
import app.ui2.MenuAction;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import jp.bravevel.shopchannel.activity.dranebex.DraneBexStylingDetailsActivity;
import jp.bravevel.shopchannel.activity.dranebex.DraneBexStylingListActivity;
import jp.bravevel.shopchannel.activity.fenbetro.FenbetroListActivity;
import jp.bravevel.shopchannel.views.A0102MenuView;

public final class TaskCallback implements OnShownListener, FragmentResultListener, Continuation, MenuAction
{


    /**
     * Read only by onShown and then; execute and onFragmentResult ignore it.
     */
    public final int kind;

    public final Object target;

    public TaskCallback(Object target, int kind)
    {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onShown()
    {
        // Kind 0 expects a host that is a DraneBexStylingDetailsActivity. Every other kind casts
        // the host to DraneBexStylingListActivity. Both pass "04".
        switch(this.kind)
                {
                case 0:
                DraneBexStylingDetailsActivity activity1 = (DraneBexStylingDetailsActivity)((ClickListener)this.target).host;
                NoticeMailAppealDialog.show(activity1.getSupportFragmentManager(), "04", null);
                return;
                default:
                DraneBexStylingListActivity activity2 = (DraneBexStylingListActivity)((ClickListener)this.target).host;
                NoticeMailAppealDialog.show(activity2.getSupportFragmentManager(), "04", null);
                return;
            }

    }

    @Override
    public void execute()
    {
        
        Object obj = target;
        ((A0102MenuView)obj).refreshMenu();
        return;
    }

    @Override
    public void onFragmentResult(String str, Bundle bundle)
    {
        final FenbetroListActivity fenbetroListActivity = ((FenbetroListActivity) target);
        fenbetroListActivity.finish();
    }

    @Override
    public Object then(Task task) throws Exception {

        // Kind 5 counts the latch down once. Any other kind runs target as a Runnable and returns an
        // already-completed Task.
        switch (this.kind){
            case 5:
                final CountDownLatch countDownLatchDismissOldTask = (CountDownLatch) target;
                countDownLatchDismissOldTask.countDown();
                return null;
            case 6:
                // getResult(IOException.class) rethrows an IOException the task failed with,
                // instead of wrapping it.
                Bundle response = (Bundle) ((Task<?>) task).getResult(IOException.class);

                String token;
                if (response == null) {
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
                // Keys are checked in order: registration_id, then unregistered, then error; the
                // first non-null value of the first two becomes the result.
                token = response.getString("registration_id");
                if (token != null) {
                    return token;
                }
                String str;
                str = response.getString("unregistered");
                if (str != null) {
                    return str;
                }
                String error = response.getString("error");
                // An error of "RST" becomes INSTANCE_ID_RESET, and any other non-null error is
                // thrown as its own text, e.g. "X" gives IOException("X").
                if ("RST".equals(error)) {
                    throw new IOException("INSTANCE_ID_RESET");
                }

                if (error != null) {
                    throw new IOException(error);
                }
                // A bundle with none of the three keys is logged with a stack trace and reported
                // the same way as a missing bundle.
                Log.w("FirebaseMessaging", "Unexpected response: " + response, new Throwable());
                throw new IOException("SERVICE_NOT_AVAILABLE");
        }

        // Kinds other than 5 and 6 run target synchronously and return an already-completed Task
        // holding null.
        Runnable runnable = (Runnable) target;
        runnable.run();
        return Tasks.forResult(null);
    }

}
