/*
 * Cuts the owner's session list down to the first limit entries, using a compare-and-set loop that
 * retries when another writer changes the state, and launches an IO coroutine to persist the
 * trimmed list on every pass.
 */
package com.appodeal.ads.utils.session

import app.config.SessionJsonBuilder
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class TrimSessionsAction(
    private val owner: SessionInteractor
) {
    suspend operator fun invoke(limit: Int) {
        val stateFlow = owner.stateFlow()
        while (true) {
            val oldValue = stateFlow.value
            // take(3) on five sessions keeps the first three, and a negative limit makes take
            // throw IllegalArgumentException.
            val sessions = oldValue.sessions.take(limit)
            val jsonBuilder = owner.jsonBuilder
            // Persist the trimmed list in the background
            CoroutineScope(Dispatchers.IO + CoroutineName("ApdSessionsInteractor")).launch {
                (jsonBuilder.raw as SessionJsonBuilder).updateSessions(sessions)
            }
            val state = oldValue.copy(sessions = sessions)
            if (stateFlow.compareAndSet(oldValue, state)) break
        }
    }
}
