/*
 * Same fields as EventClickUrl but a separate type, so instances of the two never compare equal.
 */
package com.sylerel.medical.app.events

import detail.LinkType
import androidx.annotation.Keep

@Keep
data class EventLaunchFromLink(
    val type: LinkType,
    val url: String
)
