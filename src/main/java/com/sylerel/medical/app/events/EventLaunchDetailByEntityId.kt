/*
 * Carries one Int entityId; two instances are equal exactly when their ids match.
 */
package com.sylerel.medical.app.events

import androidx.annotation.Keep

@Keep
data class EventLaunchDetailByEntityId(
    val entityId: Int,
)
