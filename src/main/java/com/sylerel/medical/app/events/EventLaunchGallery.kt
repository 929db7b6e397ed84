/*
 * Carries one Int id; data-class equals, hashCode and copy use only that field.
 */
package com.sylerel.medical.app.events

import androidx.annotation.Keep

@Keep
data class EventLaunchGallery(
    val id: Int,
)
