/*
 * Sends HTTP requests on a thread pool once the device reports an active network with internet
 * capability. execute answers the callback with null straight away when that check fails or when
 * submission throws. Otherwise it submits a DispatchTask holding this executor, the request and
 * the callback. Both pools keep no core threads and hand tasks over a SynchronousQueue, so each
 * task needs a free or new thread at once.
 */
package net;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.lifecycle2.NetworkState;

import app.dispatch.AppLogHolder;
import app.dispatch.ResultCallback;

import http.HttpRequest;

import app.model.DispatchTask;

import threading.NamedThreadFactory;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class NetworkExecutor {
    public final ThreadPoolExecutor executor;

    public NetworkExecutor() {
        // At most 32 threads run at once. With no queue slot, a 33rd concurrent request is
        // rejected and ends in the catch below. Idle threads stop after 60 seconds.
        this.executor = new ThreadPoolExecutor(0, 32, 60L, TimeUnit.SECONDS, new SynchronousQueue());
    }

    public NetworkExecutor(NamedThreadFactory namedThreadFactory) {
        // With no thread limit, each submit that finds no idle thread starts a new one from the
        // given factory.
        this.executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue(), namedThreadFactory);
    }

    public void execute(HttpRequest httpRequest, ResultCallback resultCallback) {
        NetworkState state = NetworkState.INSTANCE;
        ConnectivityManager connectivityManager = NetworkState.connectivityManager;
        // Without a connectivity manager the request is sent anyway
        if (connectivityManager != null) {
            Network activeNetwork = connectivityManager.getActiveNetwork();
            boolean hasInternet = false;
            if (activeNetwork != null) {
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
                if (networkCapabilities != null) {
                    hasInternet = networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
                }
            }
            // No active network, no capabilities or no internet capability all leave hasInternet
            // false and skip the pool.
            if (!hasInternet) {
                resultCallback.onResult(null);
                return;
            }
        }
        try {
            this.executor.submit(new DispatchTask(this, httpRequest, resultCallback));
        } catch (Exception e) {
            if (e.getLocalizedMessage() != null) {
                e.getLocalizedMessage();
            } else {
                e.getMessage();
            }
            Object logger = AppLogHolder.instance.logger;
            resultCallback.onResult(null);
        }
    }
}
