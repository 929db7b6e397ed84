/*
 * An immutable value describing one cross-promotion banner, with a data-class equality that
 * compares every field.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo.models

import com.sylerel.medical.app.ads.AdsConst
import com.sylerel.medical.app.data.models.Link

/**
 * Equality, hashCode and copy() cover all seven properties, including id.
 */
data class BannerData(
    val id: Int,
    val bannerType: AdsConst.CROSS_BANNER_TYPE,
    val applicationId: String,
    val uri: String,
    val bannerUrl: String,
    val priority: Link.PRIORITY,
    val definition: String
)
