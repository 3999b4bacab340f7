/*
 * Runs one of several small task bodies, chosen by the kind code fixed when the task is built.
 * invoke first calls create to make a fresh copy that carries the completion, then runs
 * invokeSuspend on that copy. Kinds 0, 4 and 5 keep the stored value in the copy, while the other
 * kinds take the invoke argument as their value. invokeSuspend then branches on kind: kind 0 sets
 * an offline flag from the network state, 1 compares a field of value with one of object, 2 swaps
 * a newly launched job into an atomic holder, 3 looks for missing keys, 4 to 6 pass value or
 * object on to other objects, and 7 throws.
 */
package app.shop.task

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.text.span.ViewFinder

class BackgroundTask : ri.i_2, yi.e_2 {
    /**
     * kind decides both how create copies the task and which branch invokeSuspend runs; any value
     * outside 0 to 7 reaches the default branch, which only calls lk.g_2.f0 and returns li.p_2.a.
     */
    val kind: Int
    /**
     * value is mutable because create assigns the invoke argument to it after building the copy,
     * for every kind except 0, 4 and 5.
     */
    var value: Any? = null
    val `object`: Any?

    constructor(value: Any?, `object`: Any?, completion: pi.c_2?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.value = value
        this.`object` = `object`
    }

    /**
     * This constructor leaves value null, so the caller has to set it afterwards, as create does.
     */
    constructor(`object`: Any?, completion: pi.c_2?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.`object` = `object`
    }

    /**
     * For example, a kind 3 task created with argument X gives a copy whose value is X and whose
     * object is shared, while a kind 0 copy ignores X and keeps this task's value.
     */
    override fun create(argument: Any?, completion: pi.c_2): pi.c_2 {
        when (kind) {
            0, 4, 5 -> return BackgroundTask(this.value, `object`, completion, kind)
            else -> {
                val task = BackgroundTask(`object`, completion, kind)
                task.value = argument
                return task
            }
        }
    }

    /**
     * The body always runs on the copy from create and never on this instance, so invoking does
     * not change this instance's value.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val task = create(o, o1 as pi.c_2) as BackgroundTask
        when (kind) {
            1, 2, 3 -> return task.invokeSuspend(li.p_2.a)
            7 -> {
                task.invokeSuspend(li.p_2.a)
                throw NullPointerException()
            }
            else -> {
                task.invokeSuspend(li.p_2.a)
                // For kinds 0, 4, 5, 6 and any unknown kind, the result of the body is discarded
                // and li.p_2.a is returned instead.
                return li.p_2.a
            }
        }
    }

    override fun invokeSuspend(o: Any?): Any? {
        when (kind) {
            0 -> {
                lk.g_2.f0(o)
                // Switches to offline mode when no cellular or wifi network is active
                val configuration: y9.g_2 = (value as y9.c_2).a
                val environment = `object` as ek.h_2
                val logger = environment.c as ia.b_2
                val context = environment.b as Context
                var isConnected = false
                // 0 is PackageManager.PERMISSION_GRANTED. Without ACCESS_NETWORK_STATE the
                // connection cannot be queried, so the code counts the device as connected and
                // offline mode stays off.
                if (context.checkCallingOrSelfPermission("android.permission.ACCESS_NETWORK_STATE") == 0) {
                    try {
                        val systemService: Any? = context.getSystemService("connectivity")
                        if (systemService is ConnectivityManager) {
                            val activeNetwork: Network? = systemService.activeNetwork
                            // A null active network leaves isConnected false, so the flag written
                            // below becomes true.
                            if (activeNetwork != null) {
                                val networkCapabilities: NetworkCapabilities? =
                                    systemService.getNetworkCapabilities(activeNetwork)
                                if (networkCapabilities != null &&
                                    (networkCapabilities.hasTransport(1) ||
                                            networkCapabilities.hasTransport(0))
                                ) {
                                    isConnected = true
                                }
                            }
                        } else {
                            logger.b("Service is not an instance of ConnectivityManager. Offline mode is not supported")
                            // Counting the device as connected here keeps offline mode off when
                            // the service has an unexpected type.
                            isConnected = true
                        }
                    } catch (illegalException: Throwable) {
                        logger.c("Error checking network connectivity: " + illegalException.message)
                        logger.c(
                            ViewFinder.stackTraceToString(illegalException)
                        )
                        // Any error during the check is logged with its stack trace and then
                        // counted as connected, so a failure never turns offline mode on.
                        isConnected = true
                    }
                } else {
                    isConnected = true
                }
                // q becomes true only when the permission is granted, the manager is found and the
                // check finds no active network or one with neither transport; for example, a null
                // active network gives isConnected false and q true.
                configuration.q = !isConnected
                return li.p_2.a
            }

            1 -> {
                lk.g_2.f0(o)
                val state = value
                // Returns true only when value is a g4.c_2 whose a is at most object's a; for
                // example, 3 against 5 gives true and 6 against 5 gives false, and any other type
                // of value gives false.
                return state is g4.c_2 && state.a <= (`object` as g4.f1_2).a
            }

            2 -> {
                lk.g_2.f0(o)
                val scope = value as ij.z_2
                val holder = `object` as h0.i_2
                // getAndSet(null) removes the previous job from the holder, and that job is passed
                // to d0.g_2 together with the holder when the new job is started.
                val previous = holder.a.getAndSet(null) as ij.a1_2?
                val reference = holder.a
                val job = ij.c0_2.p(scope, null, d0.g_2(previous, holder, null, 10), 3)
                // Stores the new job unless another one has been set meanwhile
                while (true) {
                    // compareAndSet succeeds only while the slot is still null. If it fails but
                    // the slot reads null again, the loop retries; if another job is already
                    // there, it returns false and the new job is not stored.
                    if (reference.compareAndSet(null, job)) {
                        return true
                    } else if (reference.get() == null) {
                        continue
                    }
                    return false
                }
            }

            3 -> {
                lk.g_2.f0(o)
                val keys: Iterable<*> = (value as k4.b_2).a().keys
                val names = ArrayList<Any?>(mi.n_2.p(keys, 10))
                for (key in keys) {
                    // Collecting each key's a field lets the expected names be matched by value
                    // rather than by key object.
                    names.add((key as k4.e_2).a)
                }
                val expectedKeys = `object` as Set<*>
                // When the expected set is the very instance j4.j.a, the result is true without
                // comparing any names.
                if (expectedKeys === j4.j.a) {
                    return true
                }
                // True when any expected key is missing from the stored keys
                for (name in expectedKeys) {
                    if (!names.contains(name as String?)) {
                        return true
                    }
                }
                // The result is false only when every expected name is found; an empty expected
                // set also gives false.
                return false
            }

            4 -> {
                lk.g_2.f0(o)
                ((value as jc.c_2).b as ga.f_2).i(`object` as String?)
                return li.p_2.a
            }

            5 -> {
                lk.g_2.f0(o)
                val storage: ga.f_2 = (value as ra.l_2).a
                val insertId = ((`object` as gj.g_2).a() as gj.e_2).get(1) as String
                // The String at index 1 of the gj.e_2 value is used as the key removed from
                // storage.d.
                storage.d.remove(insertId)
                return li.p_2.a
            }

            6 -> {
                lk.g_2.f0(o)
                (`object` as yi.c_2).b(value as k4.b_2?)
                return li.p_2.a
            }

            7 -> {
                lk.g_2.f0(o)
                throw NullPointerException()
            }

            else -> {
                lk.g_2.f0(o)
                return li.p_2.a
            }
        }
    }
}
