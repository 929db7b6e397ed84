/*
 * Carries a single Int entityId; equals, hashCode and copy depend only on it.
 */
package com.sylerel.medical.app.events

import androidx.annotation.Keep

@Keep
data class EventLaunchAds(
    val entityId: Int,
)
