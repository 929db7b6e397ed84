/*
 * Describes one revenue record: placementId and placementName are required, while names, the
 * revenue amount, currency, precision, demandSource and ext are nullable.
 */
package com.appodeal.ads.networking.binders

import org.json.JSONObject

data class Revenue(
    val unitName: String?,
    val networkName: String?,
    val placementId: Int,
    val placementName: String,
    val revenue: Double?,
    val currency: String?,
    val precision: String?,
    val demandSource: String?,
    val ext: JSONObject?
    ) : BinderData
