/*
 * Groups the user's id, locale, IAB consent JSON, optional token and agent, timezone and local
 * time.
 */
package com.appodeal.ads.networking.binders

import org.json.JSONObject

data class User(
    val userId: String?,
    val userLocale: String,
    val userIabConsentData: JSONObject,
    val userToken: JSONObject?,
    val userAgent: String?,
    val userTimezone: String,
    val userLocalTime: Long
) : BinderData
