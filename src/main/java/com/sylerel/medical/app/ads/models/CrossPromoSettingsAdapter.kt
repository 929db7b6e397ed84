/*
 * Converts CrossPromoSettings to and from JSON for Gson, reading color strings into packed ints
 * and writing them back as eight-digit hex strings.
 */
package com.sylerel.medical.app.ads.models

import android.graphics.Color
import androidx.annotation.Keep
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

@Keep
class CrossPromoSettingsAdapter: TypeAdapter<CrossPromoSettings>() {

    override fun read(reader: JsonReader): CrossPromoSettings? {
        // Starts from defaults, so any key absent from the JSON keeps its CrossPromoSettings
        // default.
        val settings = CrossPromoSettings()
        var name: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Inside an object each entry begins with a NAME token, so each pass reads the key
            // here and then consumes its value below.
            if (reader.peek() == JsonToken.NAME) {
                name = reader.nextName()
            }

            if (name != null) {
                // Color.parseColor throws IllegalArgumentException on an unparseable color string,
                // which aborts the whole read; unknown keys are skipped.
                when (name) {
                    "textColor" -> settings.textColor = Color.parseColor(reader.nextString())
                    "showTimeout" -> settings.showTimeout = reader.nextInt().toLong()
                    "showLinksInDetailView" -> settings.showLinksInDetailView = reader.nextBoolean()
                    "crossPromoBannerInterval" -> settings.crossPromoBannerInterval = reader.nextInt()
                    "backgroundColor" -> settings.backgroundColor = Color.parseColor(reader.nextString())
                    else -> reader.skipValue()
                }
            } else {
                reader.skipValue()
            }
        }

        reader.endObject()
        return settings
    }

    override fun write(writer: JsonWriter, settings: CrossPromoSettings) {
        // Colors are written as #AARRGGBB, so opaque red 0xFFFF0000 becomes "#FFFF0000", which
        // parseColor reads back to the same int.
        writer.beginObject()
            .name("backgroundColor")
            .value(String.format("#%08X", settings.backgroundColor))
            .name("textColor")
            .value(String.format("#%08X", settings.textColor))
            .name("showTimeout")
            .value(settings.showTimeout)
            .name("showLinksInDetailView")
            .value(settings.showLinksInDetailView)
            .name("crossPromoBannerInterval")
            .value(settings.crossPromoBannerInterval)
            .endObject()
    }
}
