/*
 * Carries one URL string; two instances are equal when their strings match.
 */
package com.sylerel.medical.app.events

import androidx.annotation.Keep

@Keep
data class EventLaunchDetailByUrl(
    val url: String,
)
