/*
 * Maps ReportReason to and from its value string in JSON; FeedbackRequest applies it through
 * @JsonAdapter.
 */
package com.sylerel.medical.app.ui.features.common.network

import app.auth.ReportReason
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class ReportReasonAdapter :
    JsonSerializer<ReportReason>, JsonDeserializer<ReportReason> {

    override fun serialize(
        src: ReportReason, typeOfSrc: Type,
        context: JsonSerializationContext,
    ): JsonElement {
        return JsonPrimitive(src.value)
    }

    @Throws(JsonParseException::class)
    override fun deserialize(
        json: JsonElement, typeOfT: Type,
        context: JsonDeserializationContext,
    ): ReportReason {
        // asString throws for a JSON object instead of reaching the lookup below.
        val asString = json.asString
        // Linear search over the entries where the first matching value wins, so entries that
        // share a value resolve to the one declared earlier. An unknown string raises
        // JsonParseException instead of yielding null.
        return ReportReason.entries.firstOrNull {
            it.value == asString
        }
            ?: throw JsonParseException("Unknown value: $asString")
    }
}
