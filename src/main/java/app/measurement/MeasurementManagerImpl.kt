/*
 * Exposes measurement calls as ObservableFuture values. Each implemented call starts a suspend
 * block in a scope built from DispatcherProvider.dispatcher, and DeferredFutures turns the started
 * job into the returned future. Query, trigger registration and single-source registration each
 * hand this manager and their arguments to a suspend lambda, which reaches dataSource from inside
 * the coroutine.
 */
package app.measurement

import android.net.Uri
import android.view.InputEvent

import concurrent.ObservableFuture

import coroutines.DispatcherProvider
import coroutines.Scopes

import futures.DeferredFutures

import measurementapi.DeletionRequest
import measurementapi.MeasurementClient
import measurementapi.SourceRequest
import measurementapi.WebSourceRequest
import measurementapi.WebTriggerRequest

import sourcetasks.SourceLambda

import tasks.StatusLambda

class MeasurementManagerImpl(
    val dataSource: MeasurementClient,
) : MeasurementFutures() {

    override fun queryAsync(): ObservableFuture {
        // StatusLambda gets this manager and case 7. The future follows the started coroutine, so
        // it resolves or fails when that coroutine does.
        return DeferredFutures.asFuture(Scopes.startAsync(Scopes.scopeOf(DispatcherProvider.dispatcher), StatusLambda(this, null, 7)))
    }

    override fun registerTriggerAsync(trigger: Uri): ObservableFuture {
        // Case 0 of RegistrationSuspendLambda calls dataSource.registerTrigger(trigger) and
        // finishes with Unit. A failure thrown by the registration reaches the future.
        return DeferredFutures.asFuture(Scopes.startAsync(Scopes.scopeOf(DispatcherProvider.dispatcher), RegistrationSuspendLambda(this, trigger, null, 0)))
    }

    fun deleteRegistrationsAsync(deletionRequest: DeletionRequest): ObservableFuture {
        throw NullPointerException()
    }

    fun registerSourceAsync(attributionSource: Uri, event: InputEvent?): ObservableFuture {
        // The event may be null and is passed through unchanged, together with the source Uri and
        // case 13.
        return DeferredFutures.asFuture(Scopes.startAsync(Scopes.scopeOf(DispatcherProvider.dispatcher), SourceLambda(this, attributionSource, event, null, 13)))
    }

    fun registerSourcesAsync(request: SourceRequest): ObservableFuture {
        throw NullPointerException()
    }

    fun registerWebSourceAsync(request: WebSourceRequest): ObservableFuture {
        throw NullPointerException()
    }

    fun registerWebTriggerAsync(request: WebTriggerRequest): ObservableFuture {
        throw NullPointerException()
    }
}
