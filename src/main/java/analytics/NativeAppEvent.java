/*
 * Lifecycle events of the native app, each paired with a snake_case string that getValue returns,
 * so callers can handle them like any other ValueProvider.
 */
package analytics;

public enum NativeAppEvent implements ValueProvider {
    NativeAppInstall("native_app_install"),
    NativeAppUpdate("native_app_update"),
    NativeAppOpen("native_app_open"),
    NativeAppForeground("native_app_foreground"),
    NativeAppBackground("native_app_background"),
    NativeAppRenewVisitorId("native_app_renew_visitor_id");

    public final String value;

    NativeAppEvent(final String value) {
        this.value = value;
    }

    @Override
    public final String getValue() {
        return value;
    }
}
