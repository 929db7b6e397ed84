/*
 * A Gson model for a JSON object whose "possible_entities" array holds candidate entity
 * classifications.
 */
package com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.network

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EntitiesOutput(
    @SerializedName("possible_entities")
    val possibleEntities: List<EntityClassificationOutput>
)
