/*
 * Bridges Vungle SDK initialization callbacks to a suspended coroutine, resuming it on success or
 * failing it with the SDK error after logging.
 */
package org.zaldetra.vungle

import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleError
import kotlinx.coroutines.CancellableContinuation
import org.zaldetra.sdk.logs.logging.impl.logError
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class VungleInitCallback(private val continuation: CancellableContinuation<Unit>) : InitializationListener {
    override fun onSuccess() {
        continuation.resume(Unit)
    }

    /**
     * Only one of the two callbacks may fire, because a continuation can be resumed only once.
     */
    override fun onError(vungleError: VungleError) {
        logError("VungleAdapter", "Error while initialization", vungleError)
        continuation.resumeWithException(vungleError)
    }
}
