/*
 * Runnable that runs one of four startup jobs for a Context, chosen by an action code. Code 0
 * passes the context to AdjustInstance.c. Code 1 syncs the app's stored locales into the system
 * locale service on API 33 and above, then marks the sync done. Code 2 hands code 3 to a fresh
 * background executor. Code 3 runs StartupInitializer.initialize with a pass-through continuation.
 */
package com.adjust.sdk;

import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;

import app.collection.SmallSetIterator;

import app.compat.ActivityDelegate;
import app.compat.ActivityDelegateImpl;
import app.compat.LocaleListHelper;
import app.compat.LocaleManagerHelper;

import app.locales.AppLocales;
import app.locales.PlatformLocales;

import app.startup.StartupInitializer;

import app.storage.LocaleStorage;

import measurement.PassThroughContinuation;

import java.lang.ref.WeakReference;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class s_2 implements Runnable {

    public final Context b;

    public final int a;

    public s_2(Context context, int i) {
        this.a = i;
        this.b = context;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 0:
                AdjustInstance.c(this.b);
                return;
            case 1:
                int sdkInt = Build.VERSION.SDK_INT;
                // Below API 33 there is no system per-app locale service, so only the done flag is
                // set.
                if (sdkInt >= 33) {
                    Context context = this.b;
                    // Enabled state 1 is COMPONENT_ENABLED_STATE_ENABLED. The component is enabled
                    // at the end, so a later run that finds it already enabled skips the whole
                    // transfer.
                    ComponentName componentName = new ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService");
                    // Hands the locales stored by the app to the system locale service once.
                    if (context.getPackageManager().getComponentEnabledSetting(componentName) != 1) {
                        AppLocales appLocales;
                        findLocales:
                        {
                            if (sdkInt >= 33) {
                                SmallSetIterator iterator = new SmallSetIterator(ActivityDelegate.activeDelegates);
                                // Walks live delegates and stops at the first whose context is
                                // still set. That context's locale service, if present, supplies
                                // the current app locales; a missing service or an exhausted list
                                // leaves them empty.
                                while (true) {
                                    Object systemService;
                                    if (iterator.hasNext()) {
                                        ActivityDelegate delegate = (ActivityDelegate) ((WeakReference) iterator.next()).get();
                                        if (delegate == null) {
                                            continue;
                                        }
                                        Context delegateContext = ((ActivityDelegateImpl) delegate).context;
                                        if (delegateContext == null) {
                                            continue;
                                        }
                                        systemService = delegateContext.getSystemService("locale");
                                    } else {
                                        systemService = null;
                                    }
                                    if (systemService != null) {
                                        LocaleList localeList = LocaleManagerHelper.getApplicationLocales(systemService);
                                        appLocales = new AppLocales(new PlatformLocales(localeList));
                                        break findLocales;
                                    }
                                    break;
                                }
                                appLocales = AppLocales.EMPTY;
                            } else {
                                appLocales = ActivityDelegate.requestedLocales;
                                if (appLocales == null) {
                                    appLocales = AppLocales.EMPTY;
                                }
                            }
                        }
                        // Stored locales are pushed only when the system has none for the app, so
                        // a choice already recorded there is not overwritten here.
                        if (appLocales.wrapper.localeList.isEmpty()) {
                            String storedLocales = LocaleStorage.readLocales(context);
                            Object systemService = context.getSystemService("locale");
                            if (systemService != null) {
                                LocaleManagerHelper.setApplicationLocales(systemService, LocaleListHelper.forLanguageTags(storedLocales));
                            }
                        }
                        // Flag 1 is DONT_KILL_APP, so enabling the marker component does not stop
                        // the running process.
                        context.getPackageManager().setComponentEnabledSetting(componentName, 1, 1);
                    }
                }
                // This flag is set even when the SDK is older or the component was already
                // enabled.
                ActivityDelegate.localeSyncDone = true;
                return;
            case 2:
                // The executor has no core threads and zero keep-alive, so its single worker ends
                // once its queue is empty and leaves no thread behind.
                new ThreadPoolExecutor(0, 1, 0, TimeUnit.MILLISECONDS, new LinkedBlockingQueue()).execute(new s_2(this.b, 3));
                return;
            default:
                StartupInitializer.initialize(this.b, new PassThroughContinuation(0), StartupInitializer.defaultCallback, false);
                return;
        }
    }
}
