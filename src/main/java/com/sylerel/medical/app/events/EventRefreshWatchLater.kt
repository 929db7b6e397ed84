/*
 * Holds one URL string, which is empty when the constructor is called without an argument.
 */
package com.sylerel.medical.app.events

import androidx.annotation.Keep

@Keep
data class EventRefreshWatchLater(val url: String = "")
