/*
 * Holds the session timer and reporting state. restartTimer replaces the single timer job with a
 * new TimeoutAction run, and startReporting allows one report at a time by moving phase from Idle
 * to Reporting and back.
 */
package com.appodeal.ads.utils.session

import com.appodeal.ads.ReportingService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

internal class SessionController(
    private val scope: CoroutineScope,
) {
    // Session Timer
    var timerJob: Job? = null
    var sessionTimeoutMs: Long = 120000L

    // Session State
    val phase = MutableStateFlow(SessionPhase.NotInitialized)

    // Session Reporting
    var reportDelayMs: Long = 30000L
    val sessionLimit = MutableStateFlow(7)

    val appTimesIntervalMs = MutableStateFlow(60000L)


    // Session Timer
    fun restartTimer() {
        // Cancelling first means a restart replaces the pending timeout instead of adding a second
        // one.
        timerJob?.cancel()
        timerJob = scope.launch {
            TimeoutAction(this@SessionController)()
        }
    }

    // Session Reporting
    fun startReporting() {
        // Only a caller that finds phase Idle starts a report; in any other phase, including
        // NotInitialized, the call does nothing.
        if (phase.compareAndSet(SessionPhase.Idle, SessionPhase.Reporting)) {
            timerJob?.cancel()
            scope.launch {
                ReportingService.report()
                phase.update { SessionPhase.Idle }
            }
        }
    }
}
