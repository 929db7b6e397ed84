/*
 * A Gson model for one candidate entity, mapped from snake_case keys. Gson bypasses Kotlin null
 * checks, so a missing key leaves null in a non-null field.
 */
package com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EntityClassificationOutput(
    @SerializedName("name")
    val name: String,
    @SerializedName("name_en")
    val nameEn: String,
    @SerializedName("entity_id")
    val entityId: Int,
    @SerializedName("confidence")
    val confidence: Float,
    @SerializedName("description")
    val description: String,
)
