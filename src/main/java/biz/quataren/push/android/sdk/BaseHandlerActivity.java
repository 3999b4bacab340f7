/*
 * Gives subclasses a handler whose messages are passed to the abstract handleMessage of the
 * activity it is attached to. The handler is paused in onPause and is attached and resumed in
 * onResume. canDispatch accepts every message.
 */
package biz.quataren.push.android.sdk;

import android.os.Message;

import androidx.fragment.app.FragmentActivity;

/**
 * Handlerを持つActivity
 */
public abstract class BaseHandlerActivity extends FragmentActivity {
    /**
     * Activityのライフサイクルに合わせて一時停止・再開されるHandler
     */
    static class ActivityHandler extends PausableHandler {

        /**
         * Activity
         */
        protected BaseHandlerActivity activity;

        void attach(BaseHandlerActivity activity) {
            this.activity = activity;
        }


        /**
         * メッセージをActivityへ渡す
         *
         * @param msg メッセージ
         */
        @Override
        protected final void processMessage(Message msg) {
            // The activity stays null until the first onResume attaches it, so a message processed
            // before then is not passed on.
            if (activity != null)
                activity.handleMessage(msg);
        }


        /**
         * メッセージを処理可能かどうか
         *
         * @param msg メッセージ
         * @return 常にtrue
         */
        @Override
        protected final boolean canDispatch(Message msg) {
            return true;
        }
    }


    public ActivityHandler handler = new ActivityHandler();


    /**
     * Handlerから渡されたメッセージを処理する
     *
     * @param msg メッセージ
     */

    public abstract void handleMessage(Message msg);

    @Override
    public void onPause() {
        super.onPause();
        handler.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attaching runs before resume, so the handler already points at this activity when it is
        // resumed.
        handler.attach(this);
        handler.resume();
    }

}
