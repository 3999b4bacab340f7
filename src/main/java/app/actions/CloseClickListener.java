package app.actions;

import android.content.Intent;
import android.view.View;

import app.listeners.BaseActivity;
import jp.bravevel.shopchannel.activity.M01WebViewActivity;

/**
 * Taps by kind. 3: the inquiry screen's web link opens the shop's inquiry form page
 * (/sp/InquiryInit.do on the app's host) in the web view screen.
 */
public final class CloseClickListener implements View.OnClickListener {
    public final BaseActivity owner;
    public final int kind;

    public CloseClickListener(BaseActivity owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        if (kind == 3) {
            owner.startActivity(new Intent(owner, M01WebViewActivity.class)
                    .putExtra("EX_URL", String.format("https://%s/sp/InquiryInit.do", owner.getHostServer())));
        }
    }
}
