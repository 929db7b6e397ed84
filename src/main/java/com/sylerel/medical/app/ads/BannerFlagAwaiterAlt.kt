/*
 * Suspends until the deferred held in the shared reference completes, then returns its Boolean
 * result.
 */
package com.sylerel.medical.app.ads

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred

internal class BannerFlagAwaiterAlt(
    private val flagDeferred: Ref.ObjectRef<CompletableDeferred<Boolean>>,
) {
    suspend fun run(): Boolean {
        // The reference is read once per call, so a deferred swapped in later is not awaited by
        // this call.
        val it = flagDeferred.element
        return it.await()
    }
}
