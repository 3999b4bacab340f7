/*
 * Hands a push-notification intent to PushManager, opens RootActivity unless the intent carries a
 * "u" extra, and then finishes itself.
 */
package jp.bravevel.shopchannel.activity.quataren;

import android.content.Intent;
import android.os.Bundle;

import app.push.PushManager;

import app.listeners.BaseActivity;

import jp.bravevel.shopchannel.activity.RootActivity;

public class QuataRenPushReceiverActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Any exception from handleIntent is caught, so the routing and finish below still
            // run.
            PushManager.getInstance().handleIntent(this);
        }
        catch(Exception e){}

        if (!getIntent().hasExtra("u")) {
            startActivity(new Intent(this, RootActivity.class));
        }

        finish();
    }
}
