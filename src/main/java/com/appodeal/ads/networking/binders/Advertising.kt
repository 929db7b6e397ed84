/*
 * Groups ifa, the advertisingTracking string and the advertisingIdGenerated flag as one BinderData
 * value.
 */
package com.appodeal.ads.networking.binders

data class Advertising(
    val ifa: String,
    val advertisingTracking: String,
    val advertisingIdGenerated: Boolean
) : BinderData
