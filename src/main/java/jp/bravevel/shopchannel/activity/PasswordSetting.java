/*
 * Shows one toggle for whether passwords are saved, stored in the PRE_PASSWORD_SAVE_STATUS
 * preference with a default of true. refreshTitleBar loads the preference into savePasswordEnabled
 * and the icon and attaches the click handler. onClick flips the field, the icon and the stored
 * value together.
 */
package jp.bravevel.shopchannel.activity;

import app.listeners.ClickHandler;
import app.listeners.BaseActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.core.AppHelpers;

import jp.bravevel.shopchannel.MyApplication;
import jp.bravevel.shopchannel.R;

public class PasswordSetting extends BaseActivity
{
    public boolean savePasswordEnabled = true;

    @Override
    public final boolean isNotSearchResultPage() {
        return false;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.password_setting);
    }

    @Override
    public final void refreshTitleBar() {
        super.refreshTitleBar();
        // The title is tracked only when the base class has created the title bar view.
        if (titleBarView != null) {
            trackTitleBar(1, getString(R.string.PasswordSettingTitle));
        }

        Context ctx = getApplicationContext();
        // Re-read on every title refresh, so the icon shows the stored value rather than an older
        // field value.
        savePasswordEnabled = AppHelpers.getBooleanPref(ctx, "PRE_PASSWORD_SAVE_STATUS", true);
        var tab = (ImageView)findViewById(R.id.save_password_setting);
        tab.setSelected(savePasswordEnabled);
        tab.setOnClickListener(new ClickHandler(this, 14));
    }

    public void onClick(View v) 
    {
        if (v == null) {
            return;
        }
        // Clicks that MyApplication.throttleClick rejects do nothing; the lock on the view
        // serialises handling of that view.
        synchronized (v) {
            if (!MyApplication.throttleClick(v)) {
                return;
            }
            int id = v.getId();
            if (id == R.id.save_password_setting) {
                // The field, the icon and the stored preference are updated together so they stay
                // equal.
                savePasswordEnabled = !savePasswordEnabled;
                View tab = findViewById(R.id.save_password_setting);
                tab.setSelected(savePasswordEnabled);
                AppHelpers.putBooleanPref(this, "PRE_PASSWORD_SAVE_STATUS", savePasswordEnabled);
            }
            return;
        }
    }
}
