/*
 * Carries one Int id, and instances are compared and hashed by that value alone.
 */
package com.sylerel.medical.app.events

import androidx.annotation.Keep

@Keep
data class EventLaunchDetailById(
    val id: Int,
)
