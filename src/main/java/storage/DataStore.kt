package storage

import android.content.Context

/** Where the KARTE SDK keeps its data: the app's context. */
class DataStore(val context: Context)
