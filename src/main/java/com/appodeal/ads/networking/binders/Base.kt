/*
 * Bundles app, SDK, device, screen, storage, memory and privacy values into one BinderData record;
 * most fields are required, while nullable ones such as packageVersion, webviewVersion, testMode
 * and extensions may be absent.
 */
package com.appodeal.ads.networking.binders

import org.json.JSONObject

data class Base(
    val appKey: String,
    val sdk: String,
    val osVersion: String,
    val osv: String,
    val platform: String,
    val android: String,
    val androidLevel: Int,
    val packageName: String,
    val packageVersion: String?,
    val versionCode: Int?,
    val installTime: Long?,
    val installer: String,
    val appodealFramework: String?,
    val appodealFrameworkVersion: String?,
    val appodealPluginVersion: String?,
    val screenPxRatio: Double,
    val deviceType: String,
    val httpAllowed: Boolean,
    val manufacturer: String,
    val deviceModelManufacturer: String,
    val rooted: Boolean,
    val webviewVersion: String?,
    val screenWidth: Int,
    val screenHeight: Int,
    val crr: String?,
    val battery: Double,
    val storageSize: Long,
    val storageFree: Long,
    val storageUsed: Long,
    val ramSize: Long,
    val ramFree: Long,
    val ramUsed: Long,
    val cpuUsage: Double,
    val coppa: Boolean,
    val testMode: Boolean?,
    val extensions: JSONObject?
) : BinderData {
    /**
     * Declared in the body, so os is "Android" for every instance and is left out of equals,
     * hashCode, toString, copy and componentN.
     */
    val os: String = "Android"
}
