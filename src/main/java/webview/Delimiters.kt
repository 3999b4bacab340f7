package webview

/** The device's WebView package and version, or a note why it is unknown. */
class Delimiters(val packageName: String, val versionName: String? = null)
