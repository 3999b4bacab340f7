package defaults

import android.content.Context
import app.data.UserInfo

/** The KARTE SDK's settings: empty until read from the app's resources. */
object ConfigDefaults {
    /** Empty settings (app key, api key, base url, data location). */
    @JvmStatic
    fun create(): UserInfo {
        val info = UserInfo()
        info.name = ""
        info.url = ""
        info.code = ""
        info.value = ""
        return info
    }

    /** The app's string resource of that name, or null when there is none. */
    @JvmStatic
    fun readString(context: Context, name: String): String? {
        val id = context.resources.getIdentifier(name, "string", context.packageName)
        return if (id == 0) null else context.getString(id)
    }
}
