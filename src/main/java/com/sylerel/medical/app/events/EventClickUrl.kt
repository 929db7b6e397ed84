/*
 * Immutable pair of a LinkType and a URL string; data-class equality compares both fields.
 */
package com.sylerel.medical.app.events

import detail.LinkType
import androidx.annotation.Keep

@Keep
data class EventClickUrl(
    val type: LinkType,
    val url: String,
)
