/*
 * Feedback body keyed by task_id, with reportReason written through ReportReasonAdapter. The
 * optional fields default to null, which a default Gson instance leaves out of the output.
 */
package com.sylerel.medical.app.ui.features.common.network

import androidx.annotation.Keep
import app.auth.ReportReason
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

@Keep
data class FeedbackRequest(
    @SerializedName("task_id")
    val taskId: String,

    @SerializedName("thumbs_up")
    val thumbsUp: Boolean,

    @SerializedName("report_reason")
    @JsonAdapter(ReportReasonAdapter::class)
    val reportReason: ReportReason? = null,

    @SerializedName("other_reason_details")
    val otherReasonDetails: String? = null,
)
