/*
 * Immutable holder of one message string, compared and hashed by that value.
 */
package com.sylerel.medical.app.events

import androidx.annotation.Keep

@Keep
data class EventErrorMessageWelreRaService(
    val message: String,
)
