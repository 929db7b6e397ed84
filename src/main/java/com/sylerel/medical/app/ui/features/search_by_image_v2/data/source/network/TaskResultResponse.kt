/*
 * The getResult reply; with no @SerializedName, Gson matches the keys state, result and info by
 * property name.
 */
package com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.network

import androidx.annotation.Keep

@Keep
data class TaskResultResponse(
    val state: String,
    val result: MaybeEntitiesOutput,
    val info: String?
)
