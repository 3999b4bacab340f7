package app.dispatch;

import android.util.Log;

import logging.Logger;

/**
 * The one holder of the services that the SDK code in the tree reads: its logger and log level,
 * the device-info service and the network executor. The last two are set when those services
 * start; until then they are null.
 */
public final class AppLogHolder {

    public static final AppLogHolder instance = new AppLogHolder();

    public final Logger logger = Logger.INSTANCE;

    public int logLevel = Log.ERROR;

    public Object deviceInfoService;

    public Object executor;

    private AppLogHolder() {
    }
}
