/*
 * Builds a CrossPromoSettings from raw values, parsing both color strings into packed ARGB ints
 * and widening the millisecond timeout to Long.
 */
@file:JvmName("CrossPromoSettingsKt")

package com.sylerel.medical.app.ads.models

import android.graphics.Color
import androidx.annotation.Keep

@Keep
fun toCrossPromoSettings(
    backgroundRGB: String,
    textRGB: String,
    showTimeoutMS: Int,
    showLinksInDetailView: Boolean,
    crossPromoBannerInterval: Int
): CrossPromoSettings {
    val settings = CrossPromoSettings()
    // Color.parseColor throws IllegalArgumentException if either color string is not in a
    // recognized format.
    settings.backgroundColor = Color.parseColor(backgroundRGB)
    settings.textColor = Color.parseColor(textRGB)
    settings.showTimeout = showTimeoutMS.toLong()
    settings.showLinksInDetailView = showLinksInDetailView
    settings.crossPromoBannerInterval = crossPromoBannerInterval

    return settings
}
