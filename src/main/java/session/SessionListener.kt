package session

import app.data.UserInfo
import prefs.PrefStore

/** Keeps the KARTE visitor's session across starts. */
class SessionListener(val config: UserInfo, val store: PrefStore)
