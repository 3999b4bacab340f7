package com.google.ads.conversiontracking;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the install receiver of Google Ads conversion tracking
 * (com.google.ads.conversiontracking), which no registry here serves. It records the install
 * referrers it receives and reports nothing.
 */
public class InstallReceiver extends BroadcastReceiver {

    public static final List<String> referrers = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void onReceive(Context context, Intent intent) {
        referrers.add(intent.getStringExtra("referrer"));
    }
}
