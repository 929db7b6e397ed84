/*
 * Reply holding one string, read from the JSON key named message.
 */
package com.sylerel.medical.app.ui.features.common.network

import androidx.annotation.Keep

@Keep
data class FeedbackResponse(
    val message: String
)
