package jp.bravevel.shopchannel.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.core.AppHelpers;
import jp.bravevel.shopchannel.MyApplication;

/**
 * The launcher, also opened by a tapped push notification. On the first start it opens the user
 * guide (A00GuideActivity, which records that the first start is over) with the data it was
 * started with; after that, the top screen. It names the screens it opens by their class names.
 */
public class RootActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (AppHelpers.getBooleanPref(this, "is the first start time", true)) {
            startActivity(new Intent().setClassName(this, "jp.bravevel.shopchannel.activity.A00GuideActivity")
                    .setData(getIntent().getData()));
            finish();
            return;
        }
        // TaskRunner kind 5: the top screen, over any screens of a previous start (CLEAR_TOP);
        // Back doesn't return here.
        MyApplication.isColdLaunch = true;
        // A deep link the app was opened with (a tapped push's link) goes on to the top screen, which routes it.
        startActivity(new Intent().setClassName(this, "jp.bravevel.shopchannel.top.ui.activity.TopTabViewPagerActivity")
                .setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("deepLinkUri", getIntent().getData()));
        finish();
    }
}
