/*
 * Handles clicks on a NoticeFragment's views. Kind 0 asks the host activity to launch login, and
 * every other kind opens a web view screen with a fixed URL under EX_URL.
 */
package app.dranebex;

import android.content.Intent;
import android.view.View;

import app.listeners.BaseActivity;

import jp.bravevel.shopchannel.activity.M01WebViewActivity;

public final class ClickNavigator implements View.OnClickListener {

    public final NoticeFragment owner;
    public final int kind;
    public ClickNavigator(NoticeFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // The host activity must be a BaseActivity, or the cast throws.
            case 0:
                ((BaseActivity)owner.getActivity()).launchLoginForResult();
                break;
            default:
                owner.getClass();
                owner.startActivity(new Intent(owner.context, M01WebViewActivity.class).putExtra("EX_URL", "https://www.store.example/sp/cmn/e/guide/39"));
        }
    }
}
