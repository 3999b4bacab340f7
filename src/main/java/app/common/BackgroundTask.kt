/*
 * A Runnable whose four untyped constructor arguments are cast inside run according to taskType.
 * The cases are: 0 fetches a URL and posts the image result or the failure to
 * ImageLoader.mainHandler; 1 reports an extension error and unregisters the extension; 2 hands an
 * event payload to a transport backend and completes a task source; 3 writes a session's user id,
 * custom keys and rollout assignments to session files. Any other value flushes and releases an
 * AudioTrack and lowers a shared reference count. Callers must pass arguments in the order and
 * types the chosen branch casts to, or run throws ClassCastException.
 */
package app.common

import android.content.Context
import android.media.AudioTrack
import android.os.Handler
import android.util.Log
import app.dispatch.AppLogHolder
import app.lifecycle.PlayerSession
import app.model.DispatchTask
import app.task.DispatchRunnable
import audio.PlaybackEvent
import audio.SessionCallback
import callbacks.ErrorListener
import kotlin.jvm.functions.Function4
import ec.EventPayload
import extensions.ExtensionError
import extensions.ExtensionManager
import extensions.ExtensionResult
import files.FileUtils
import java.io.BufferedWriter
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.util.concurrent.atomic.AtomicMarkableReference
import je.SessionFileStore
import jobs.DeviceIdCallback
import session.ItemBinding
import util.AppUtils

@Suppress("DEPRECATION")
class BackgroundTask(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Any?,
    val fourthArg: Any?,
    val taskType: Int
) : Runnable {

    // image load task: (context, url, request, callback)
    constructor(context: Context, url: String, request: LoadRequest, callback: Function4<Any?, Any?, Any?, Any?, Any?>) :
        this(context, url, request, callback, 0) {
        val method = HttpMethod.GET
    }

    override fun run() {
        when (taskType) {
            0 -> {
                val context = firstArg as Context
                val method = HttpMethod.GET
                val url = secondArg as String
                val request = thirdArg as LoadRequest
                val callback = fourthArg as Function4<Any?, Any?, Any?, Any?, Any?>
                try {
                    // The fetch runs on whichever thread calls run; only the result and failure
                    // callbacks move to the main looper, through mainHandler.post.
                    val resp = AppUtils.getUrl(url)
                    val extracted = com.bumptech.glide.d_2.p(context, resp)
                    val bitmap = extracted.second
                    // Both parts of the pair go to TaskRunnable together with the request and the
                    // callback, so the callback is reached on the main thread.
                    ImageLoader.mainHandler.post(TaskRunnable(extracted.first, 2, request, callback, bitmap))
                } catch (e: Exception) {
                    // For a cancelled request the exception is dropped: nothing is logged and the
                    // callback hears nothing.
                    if (!request.isCancelled()) {
                        jp.bravevel.shopchannel.utils.AppLog.e("$method $url", e)
                        ImageLoader.mainHandler.post(FailureNotifier(request, callback, e, 2))
                    }
                }
            }
            1 -> {
                val callback = firstArg as ErrorListener?
                val receiver = secondArg as ExtensionManager
                val extensionClass = thirdArg as Class<*>
                val error = fourthArg as ExtensionError

                // The listener is optional; when it is null the error is not reported, but the
                // unregister steps below still run.
                if (callback != null) {
                    receiver.dispatch(DispatchRunnable(17, callback, error))
                }

                // Only an error other than None removes the extension. With None, cleanUp runs and
                // the extension stays registered.
                if (error != ExtensionError.None) {
                    extensionClass.toString()
                    error.toString()
                    AppLogHolder.instance.logger
                    // remove looks the extension up by class name. If one was registered, its
                    // handler gets onUnregistered, cleanUp runs and ExtensionResult(None) is
                    // dispatched. If none was registered, ExtensionNotRegistered is dispatched
                    // instead.
                    if (receiver.extensions.remove(extensionClass.name)?.also {
                            it.handler.onUnregistered()
                            receiver.cleanUp()
                            extensionClass.toString()
                        } == null) {
                        extensionClass.toString()
                        receiver.dispatch(ExtensionResult(ExtensionError.ExtensionNotRegistered))
                    } else {
                        receiver.dispatch(ExtensionResult(ExtensionError.None))
                    }
                } else {
                    extensionClass.toString()
                    AppLogHolder.instance.logger
                    receiver.cleanUp()
                }
            }
            2 -> {
                val transportRuntime = firstArg as jc.a_2
                val transportContext = secondArg as ec.j
                // The value read from transportContext is the key used to look up the backend, and
                // it also appears in the warning message.
                val priority = transportContext.a
                val taskCompletionSource = thirdArg as bc.g_2
                val eventPayload = fourthArg as EventPayload
                val logger = jc.a_2.f
                try {
                    val transportFactoryImpl = transportRuntime.c.a(priority)
                    // A missing backend does not throw; the task source is completed with an
                    // IllegalArgumentException, so callers see the failure through it.
                    if (transportFactoryImpl == null) {
                        val error = "Transport backend '$priority' is not registered"
                        logger.warning(error)
                        taskCompletionSource.e(IllegalArgumentException(error))
                    } else {
                        val decoratedPayload = (transportFactoryImpl as cc.c_2).a(eventPayload)
                        val guard = transportRuntime.e
                        (guard as lc.i_2).m(DeviceIdCallback(transportRuntime, transportContext, decoratedPayload, 6))
                        // Success is signalled right after the callback is handed on. An exception
                        // from the lookup, the payload step or the hand-off goes to the catch
                        // below and completes the source with that exception.
                        taskCompletionSource.e(null)
                    }
                } catch (e: Exception) {
                    logger.warning("Error scheduling event ${e.message}")
                    taskCompletionSource.e(e)
                }
            }
            3 -> {
                val sessionRecord = firstArg as ItemBinding
                val sessionId = secondArg as String
                val customKeys = thirdArg as Map<*, *>
                val rolloutAssignments = fourthArg as List<*>

                val sessionFileStore = sessionRecord.store as SessionFileStore
                val userIdRef = sessionRecord.userIdRef as AtomicMarkableReference<String?>

                // The user-data file is written only when a user id is set; a null reference
                // leaves any existing file as it is.
                if (userIdRef.reference != null) {
                    val userId = userIdRef.reference as String
                    val file = sessionFileStore.fileStore.getSessionFile(sessionId, "user-data")
                    var bufferedWriter: BufferedWriter? = null
                    try {
                        val userMetadata = je.f_2()
                        userMetadata.put("userId", userId)
                        val metadataString = userMetadata.toString()
                        // FileOutputStream truncates the file, so it holds only this latest
                        // metadata. closeQuietly in finally closes the writer even when writing
                        // fails; the writer is still null if the failure came before the file was
                        // opened.
                        bufferedWriter = BufferedWriter(OutputStreamWriter(FileOutputStream(file), SessionFileStore.CHARSET))
                        bufferedWriter.write(metadataString)
                        bufferedWriter.flush()
                    } catch (e: Exception) {
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e)
                    } finally {
                        FileUtils.closeQuietly(bufferedWriter, "Failed to close user metadata file.")
                    }
                }

                if (!customKeys.isEmpty()) {
                    // Custom keys are written only when there is at least one; an empty map leaves
                    // the keys file untouched.
                    sessionFileStore.writeKeys(sessionId, customKeys, false)
                }

                if (!rolloutAssignments.isEmpty()) {
                    val file2 = sessionFileStore.fileStore.getSessionFile(sessionId, "rollouts-state")
                    if (rolloutAssignments.isEmpty()) {
                        SessionFileStore.clearFile(file2, "Rollout state is empty for session: $sessionId")
                    } else {
                        var bufferedWriter2: BufferedWriter? = null
                        try {
                            val serialized = SessionFileStore.serializeRollouts(rolloutAssignments)
                            bufferedWriter2 = BufferedWriter(OutputStreamWriter(FileOutputStream(file2), SessionFileStore.CHARSET))
                            bufferedWriter2.write(serialized)
                            bufferedWriter2.flush()
                        } catch (e2: Exception) {
                            Log.w("FirebaseCrashlytics", "Error serializing rollouts state.", e2)
                            // On a failed write the rollouts file is deleted, so no partly written
                            // or truncated state is left behind.
                            SessionFileStore.deleteFile(file2)
                        } finally {
                            FileUtils.closeQuietly(bufferedWriter2, "Failed to close rollouts state file.")
                        }
                    }
                }
            }
            else -> {
                val audioTrackContext = firstArg as AudioTrack
                val eventParseListener = secondArg as PlayerSession?
                val handler = thirdArg as Handler
                val playbackEvent = fourthArg as PlaybackEvent
                try {
                    // Flush and release sit inside try/finally, so the listener post and the
                    // refCount decrement below happen even when release throws.
                    audioTrackContext.flush()
                    audioTrackContext.release()
                } finally {
                    // The event is posted only when there is a listener and the handler's looper
                    // thread is still alive, so nothing is queued to a thread that has ended.
                    if (eventParseListener != null && handler.looper.thread.isAlive) {
                        handler.post(DispatchTask(9, eventParseListener, playbackEvent))
                    }
                    // refCount is shared by every instance and guarded by SessionCallback.lock.
                    // The release that brings it to 0 shuts down the shared executor and leaves
                    // the field null.
                    synchronized(SessionCallback.lock) {
                        SessionCallback.refCount -= 1
                        if (SessionCallback.refCount == 0) {
                            SessionCallback.executor!!.shutdown()
                            SessionCallback.executor = null
                        }
                    }
                }
            }
        }
    }
}
