/*
 * Carries a session's id, optional UUID, and seconds and milliseconds pairs for session uptime,
 * start, app uptime and average length.
 */
package com.appodeal.ads.networking.binders

data class Session(
    val sessionId: Long,
    val sessionUuid: String?,
    val sessionUptimeSec: Long,
    val sessionUptimeMonotonicMs: Long,
    val sessionStartSec: Long,
    val sessionStartMonotonicMs: Long,
    val appUptimeSec: Long,
    val appUptimeMonotonicMs: Long,
    val appSessionAverageLengthSec: Long,
    val appSessionAverageLengthMonotonicMs: Long
) : BinderData
