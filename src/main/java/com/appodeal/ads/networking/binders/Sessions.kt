/*
 * Wraps the previous sessions as one raw JSON array for binding.
 */
package com.appodeal.ads.networking.binders

import org.json.JSONArray

data class Sessions(
    val previousSessions: JSONArray
) : BinderData
