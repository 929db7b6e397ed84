/*
 * Holds cross-promotion display settings; both colors are packed ARGB ints and every field is
 * mutable.
 */
package com.sylerel.medical.app.ads.models

import androidx.annotation.Keep

@Keep
data class CrossPromoSettings(
    var showTimeout: Long = 0,
    var backgroundColor: Int = 0,
    var textColor: Int = 0,
    var showLinksInDetailView: Boolean = true,
    var crossPromoBannerInterval: Int = 0
)
