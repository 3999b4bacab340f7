package analytics

/** The app lifecycle events the KARTE SDK sends by itself. */
enum class NativeAppEvent(val eventName: String) {
    NativeAppInstall("native_app_install"),
    NativeAppUpdate("native_app_update"),
    NativeAppOpen("native_app_open"),
    NativeAppForeground("native_app_foreground"),
    NativeAppBackground("native_app_background")
}
