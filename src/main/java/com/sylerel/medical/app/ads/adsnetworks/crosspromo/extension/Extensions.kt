/*
 * Classifies banner strings by prefix, turns resource names into raw or drawable ids and
 * android.resource URIs, checks whether a package is installed, and parses a banner JSON object
 * into BannerData with enum fallbacks. The Context helpers use only the text after the last slash,
 * so "@drawable/logo" and "logo" resolve to the same resource.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import androidx.annotation.AnyRes
import com.sylerel.medical.app.ads.AdsConst
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.models.BannerData
import com.sylerel.medical.app.data.models.Link
import org.json.JSONObject

/**
 * Also true for "https" URLs, since only the prefix is checked.
 */
val String.hasHttpSign: Boolean
    get() = startsWith("http")

val String.hasRawSign: Boolean
    get() {
        return startsWith("@raw/")
    }

val String.hasDrawableSign: Boolean
    get() = startsWith("@drawable/")

val String.hasShareSign: Boolean
    get() = startsWith("!share/")

val String.hasBayPremiumSign: Boolean
    get() = startsWith("!premium/")

/**
 * getIdentifier returns 0 rather than throwing when no raw resource has that name, so an unknown
 * name gives 0, not null.
 */
fun Context.getRawResIdAsString(name: String): Int? {
    val resName = name.substringAfterLast("/")
    return try {
        resources.getIdentifier(resName, "raw", packageName)
    } catch (_: Throwable) {
        null
    }
}

fun Context.getDrawableResIdAsString(name: String): Int? {
    val resName = name.substringAfterLast("/")
    return try {
        resources.getIdentifier(resName, "drawable", packageName)
    } catch (_: Throwable) {
        null
    }
}

fun Context.getDrawableUriAsString(name: String): String? {
    val resName = name.substringAfterLast("/")
    return try {
        // An unknown name gives id 0, which makes the package, type and entry-name lookups throw;
        // the catch then returns null.
        getUriToResource(resources.getIdentifier(resName, "drawable", packageName)).toString()
    } catch (_: Throwable) {
        null
    }
}

private fun Context.getUriToResource(@AnyRes resId: Int): Uri {
    // Format: android.resource://your.package.name/resourceType/resourceName
    val resourcePackageName = resources.getResourcePackageName(resId)
    val resourceTypeName = resources.getResourceTypeName(resId)
    val resourceEntryName = resources.getResourceEntryName(resId)
    return Uri.parse("android.resource://$resourcePackageName/$resourceTypeName/$resourceEntryName")
}

/**
 * Only NameNotFoundException maps to false; any other exception reaches the caller.
 */
fun Context.isAppInstalled(packageName: String): Boolean {
    return try {
        @Suppress("DEPRECATION")
        packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}

/**
 * id and applicationId are required, and getInt/getString throw JSONException when they are
 * absent; the other fields fall back to "" through optString.
 */
fun getBanner(jsonObject: JSONObject): BannerData {
    val id = jsonObject.getInt("id")
    val bannerTypeName = jsonObject.optString("bannerType")
    // A missing or unmatched value, such as the "" that optString returns, falls back to GLIDE
    // here and to MEDIUM for the priority below.
    val bannerType = AdsConst.CROSS_BANNER_TYPE.values().firstOrNull { it.name.equals(bannerTypeName, ignoreCase = true) }?: AdsConst.CROSS_BANNER_TYPE.GLIDE
    val applicationId = jsonObject.getString("applicationId")
    val uri = jsonObject.optString("uri")
    val bannerUrl = jsonObject.optString("bannerUrl")
    val priorityName = jsonObject.optString("priority")
    val priority = Link.PRIORITY.values().firstOrNull { it.name.equals(priorityName, ignoreCase = true) }?: Link.PRIORITY.MEDIUM
    val definition = jsonObject.optString("definition")

    return BannerData(
        id,
        bannerType,
        applicationId,
        uri,
        bannerUrl,
        priority,
        definition
    )
}
