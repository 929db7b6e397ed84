/*
 * Holds two nullable flags, adTypeDebug and checkSdkVersion, as BinderData.
 */
package com.appodeal.ads.networking.binders

data class Get(
    val adTypeDebug: Boolean?,
    val checkSdkVersion: Boolean?
) : BinderData
