package app.client

import ak.b0_2
import ak.s_2
import ak.y_2
import ak.z_2
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Trace
import android.util.Log
import util.AppUtils
import app.core.AppHelpers
import app.core2.DelegateAdapter
import bk.g_2
import cache.LazyDiskCache
import connectivity.ReceiverHolder
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.Objects
import java.util.WeakHashMap
import java.util.concurrent.TimeUnit
import module.BitmapLoader
import provider.Provider
import request.Target
import suppliers.ContextSupplier
import vk.k0_2

class ClientHolder : Provider {

    // Selects which of the roles below this instance plays.
    @JvmField
    val kind: Int

    // Contents of these two depend on kind.
    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    @JvmField
    var flag = false

    companion object {
        @Volatile
        @JvmField
        var INSTANCE: ClientHolder? = null

        @JvmStatic
        fun getInstance(context: Context): ClientHolder {
            // Double-checked locking: the volatile read skips the lock once set, and the second
            // check inside the lock stops two threads from each creating an instance. The
            // application context is kept so no Activity is held for the process lifetime.
            return INSTANCE ?: synchronized(ClientHolder::class.java) {
                INSTANCE ?: ClientHolder(context.applicationContext).also { INSTANCE = it }
            }
        }
    }

    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            5 -> {
                // Requests here are held weakly and can be dropped once unreferenced, while
                // secondary holds strong references. removeRequest checks both sets.
                primary = Collections.newSetFromMap(WeakHashMap<Any, Boolean>())
                secondary = HashSet<Any>()
            }
        }
    }

    constructor(context: Context) {
        kind = 0

        val contextSupplier = ContextSupplier(context, 13)

        val cache = LazyDiskCache(contextSupplier)

        secondary = HashSet<Any>()

        primary = ReceiverHolder(cache, BannerLoadListener(this))
    }

    constructor(glide: com.bumptech.glide.b_2, modules: ArrayList<*>, loader: BitmapLoader) {
        kind = 1
        primary = glide
        secondary = modules
    }

    constructor(flag: Boolean, selection: j0.m_2, info: androidx.datastore.preferences.protobuf.k) {
        kind = 2
        this.flag = flag
        primary = selection
        secondary = info
    }

    constructor(context: Context?, apiBaseUrl: String?) {
        kind = 3
        flag = true
        primary = context
        secondary = apiBaseUrl
    }

    fun removeRequest(request: Target?): Boolean {
        // A null request counts as removed, so callers get true.
        if (request == null) {
            return true
        }
        val removed = (primary as MutableSet<Any?>).remove(request)
        val isOwner = (secondary as HashSet<Any?>).remove(request)

        // The request is cleared if it was in either set. Both removals run first, so it never
        // stays in one set.
        if (isOwner || removed) {
            request.clear()
        }
        return isOwner || removed
    }

    fun compareCounters(): Int {
        val info = secondary as androidx.datastore.preferences.protobuf.k

        // The codes 1, 2 and 3 match CROSSED, NOT_CROSSED and COLLAPSED in toString.
        return if (info.b < info.c) {
            2
        } else if (info.b > info.c) {
            1
        } else {
            3
        }
    }

    fun registerNetworkCallback() {
        // Runs only while not yet registered and at least one listener is in secondary.
        if (!flag && !(secondary as HashSet<*>).isEmpty()) {
            val holder = primary as ReceiverHolder
            val manager = holder.connectivityManager as LazyDiskCache
            val activeNetwork: Network? = (manager.get() as ConnectivityManager).activeNetwork
            var registered = false
            // Connectivity is seeded from the current network before the callback is registered.
            holder.isConnected = activeNetwork != null
            try {
                (manager.get() as ConnectivityManager).registerDefaultNetworkCallback(holder.networkCallback as ConnectivityCallback)
                registered = true
            } catch (e: RuntimeException) {
                if (Log.isLoggable("ConnectivityMonitor", Log.WARN)) {
                    Log.w("ConnectivityMonitor", "Failed to register callback", e)
                }
            }
            // flag stays false when registration threw, so a later call tries again.
            flag = registered
        }
    }

    override fun get(): Any? {
        // flag is set only while the registry is being built, so re-entering get() from that build
        // is caught here.
        if (flag) {
            throw IllegalStateException(
                "Recursive Registry initialization! In your AppGlideModule and LibraryGlideModules, Make sure you're using the provided Registry rather calling glide.getRegistry()!"
            )
        }
        xi.a_2.i("Glide registry")
        flag = true
        try {
            return com.bumptech.glide.e_2.m(primary as com.bumptech.glide.b_2, secondary as ArrayList<*>)
        } finally {
            // Reset in finally so a failed build does not block later calls. The trace section is
            // also ended on throw.
            flag = false
            Trace.endSection()
        }
    }

    fun buildClient(): DelegateAdapter {
        var str: String? = null
        if (flag) {
            val unicode = secondary as String
            // Test hosts are replaced by the host stored in prefs, prefixed with https unless it
            // carries a scheme. If the pref returns null, the URL is kept.
            if (unicode.contains("teststore.vendor.example")) {
                str = AppHelpers.getStringPref(
                    primary as Context?,
                    "API_ONPRE_HOST",
                    "www.vendor.example"
                )
                if (str != null)
                    secondary = if (str.contains("://")) str else "https://$str"
            } else if (unicode.contains("testapi.vendor.example")) {
                str = AppHelpers.getStringPref(primary as Context?, "API_HOST", "api.vendor.example")
                if (str != null)
                    secondary = if (str.contains("://")) str else "https://$str"
            }
        }

        // Drops the Context reference once the prefs have been read.
        primary = null

        // 10000 ms, so each of the three timeouts is 10 seconds.
        val parseInt = 10000L
        val time = TimeUnit.MILLISECONDS

        val timeout = g_2.b(parseInt, time)

        val connTimeout = g_2.b(parseInt, time)

        val callTimeout = g_2.b(parseInt, time)

        val appUtils = AppUtils()

        val baseActivity2 = y_2()

        baseActivity2.s = timeout

        baseActivity2.t = connTimeout

        baseActivity2.u = callTimeout

        baseActivity2.k_2 = appUtils

        val client = z_2(baseActivity2)

        val s = secondary as String?
        Objects.requireNonNull(s, "baseUrl == null")

        // Construct an API retrofit.
        val urlBuilder = s_2(0)

        urlBuilder.e(null, s)

        val baseUrl = urlBuilder.b()

        var str5 = ""

        val segments = baseUrl.f

        val lastSegment = segments.get(segments.size - 1)

        if ("" != lastSegment) {
            str5 = "baseUrl must end in /: " + baseUrl
            throw IllegalArgumentException(str5)
        }

        val serial = vk.k(1)

        val json = vk.b_2(2)

        val gson = rf.m_2()

        val xml = xk.a_2(gson)

        val list: MutableList<Any?> = ArrayList()
        list.add(serial)

        val converterFactories: MutableList<Any?> = ArrayList()
        converterFactories.add(json)
        converterFactories.add(xml)

        val platform = k0_2.a

        val prod = k0_2.c

        val callAdapterFactories: MutableList<Any?> = ArrayList(list)
        val defaultCallAdapters = prod.b(platform)
        callAdapterFactories.addAll(defaultCallAdapters)
        val converterFactories_responses = prod.c()
        val size = converterFactories_responses.size

        val allConverterFactories: MutableList<Any?> = ArrayList(converterFactories.size + 1 + size)
        // vk.b_2(0) goes ahead of the json and xml factories, and the platform defaults come last.
        allConverterFactories.add(vk.b_2(0))
        allConverterFactories.addAll(converterFactories)
        allConverterFactories.addAll(converterFactories_responses)

        // Read-only views, so callers of the built client cannot add or remove factories.
        val unmodifiableConverters = Collections.unmodifiableList(allConverterFactories)
        val unmodifiableCallAdapters = Collections.unmodifiableList(callAdapterFactories)
        defaultCallAdapters.size

        val builder = b0_2(
            client, baseUrl,
            unmodifiableConverters,
            unmodifiableCallAdapters
        )

        val adapter = DelegateAdapter(builder)
        return adapter
    }

    override fun toString() = when (this.kind) {
        2 -> {
            "SingleSelectionLayout(isStartHandle=$flag, crossed=${when (compareCounters()) {
                1 -> "CROSSED"
                2 -> "NOT_CROSSED"
                3 -> "COLLAPSED"
                else -> "null"
            }}, info=\n\t${secondary as androidx.datastore.preferences.protobuf.k})"
        }
        5 -> "${super.toString()}{numRequests=${(primary as Set<*>).size}, isPaused=$flag}"
        else -> super.toString()
    }
}
