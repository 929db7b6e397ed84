/*
 * A reply envelope holding a nullable result, an error flag that defaults to false, and an
 * optional message and improvement suggestion.
 */
package com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class MaybeEntitiesOutput(
    @SerializedName("result")
    val result: EntitiesOutput?,
    @SerializedName("error")
    val error: Boolean = false,
    @SerializedName("message")
    val message: String?,
    @SerializedName("improvement_suggestion")
    val improvementSuggestion: String?
)
