/*
 * Executes a service call as a suspend function: the caller's continuation is taken from the last
 * argument, the adapted call is enqueued with a ContinuationCallback, and the coroutine suspends
 * until that callback resumes it with the Response or the failure. Cancelling the coroutine
 * cancels the call.
 */
package app.call.adapter

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import util.AdUtils

internal class SuspendResultCallAdapter(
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
                    call.enqueue(ContinuationCallback(cancellable))
                }
            }
            await.startCoroutineUninterceptedOrReturn(continuation)
        } catch (e: Exception) {
            // Exceptions thrown synchronously while enqueuing are raised again through
            // AdUtils.suspendAndThrow in a coroutine on the same continuation.
            val rethrow: suspend () -> Any? = { AdUtils.suspendAndThrow(e) }
            rethrow.startCoroutineUninterceptedOrReturn(continuation)
        }
    }
}
