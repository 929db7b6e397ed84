/*
 * Cancels the owner's current timer job and starts a new one on the owner's scope that runs
 * RestartTimerAction.
 */
package com.appodeal.ads.utils.session

import kotlinx.coroutines.launch

internal class RestartTimerJobAction(
    private val owner: SessionInteractor,
) {
    operator fun invoke(timeoutMs: Long) {
        owner.timerJob?.cancel()
        owner.timerJob = owner.scope.launch {
            RestartTimerAction(owner)()
        }
    }
}
