/*
 * Holds one ad request's fields as a read-only BinderData record; only adType, segmentId and
 * impressionId are non-null.
 */
package com.appodeal.ads.networking.binders

data class AdRequest2(
    val adType: String,
    val rewardedVideo: Boolean?,
    val largeBanners: Boolean?,
    val mainId: String?,
    val segmentId: Long,
    val showTimeStamp: Long?,
    val clickTimeStamp: Long?,
    val finishTimeStamp: Long?,
    val impressionId: String,
) : BinderData
