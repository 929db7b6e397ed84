/*
 * The upload reply carrying the task_id that getResult later takes as its path segment.
 */
package com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class UploadResponse(
    @SerializedName("task_id")
    val taskId: String
)
