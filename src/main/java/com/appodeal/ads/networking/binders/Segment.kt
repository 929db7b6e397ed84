/*
 * Wraps a single non-null customState JSONObject as a BinderData value.
 */
package com.appodeal.ads.networking.binders

import org.json.JSONObject

data class Segment(
    val customState: JSONObject
) : BinderData
