/*
 * Runs a service call as a suspend function from a non-suspending entry point: execute takes the
 * caller's continuation from the last argument, enqueues the adapted call with a
 * DelayedResponseHandler and suspends until that handler resumes it. Cancelling the coroutine
 * cancels the underlying call.
 */
package app.call.adapter

import handler.DelayedResponseHandler
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import util.AdUtils

internal class SuspendCallAdapter(
    requestBuilder: RequestBuilder2,
    callFactory: Call.Factory,
    responseConverter: ResponseConverter,
    @JvmField val callCreator: RequestCallFactory
) : BaseCallAdapter(requestBuilder, callFactory, responseConverter) {

    override fun execute(request: ServiceCall, args: Array<Any?>): Any? {
        val call = callCreator.adapt(request)
        // The caller's continuation is passed as the last argument.
        @Suppress("UNCHECKED_CAST")
        val continuation = args[args.size - 1] as Continuation<Any?>
        return try {
            val await: suspend () -> Any? = {
                suspendCancellableCoroutine { cancellable ->
                    cancellable.invokeOnCancellation { call.cancel() }
                    call.enqueue(DelayedResponseHandler(cancellable, 12))
                }
            }
            // Returns COROUTINE_SUSPENDED while the request is pending, or the value directly if
            // the continuation was already resumed.
            await.startCoroutineUninterceptedOrReturn(continuation)
        } catch (e: Exception) {
            val rethrow: suspend () -> Any? = { AdUtils.suspendAndThrow(e) }
            // Exceptions thrown synchronously while starting are raised again through
            // AdUtils.suspendAndThrow inside a coroutine on the same continuation.
            rethrow.startCoroutineUninterceptedOrReturn(continuation)
        }
    }
}
