/*
 * A breadcrumb whose data layout follows the constructor that set the key. Requests give Request
 * and, optionally, Ad type; navigation gives State and Screen.
 */
package com.appodeal.ads.analytics.breadcrumbs

import com.appodeal.ads.modules.common.internal.adtype.AdType

// Either a network API request breadcrumb or a navigation breadcrumb, depending on the constructor used
class TypedBreadcrumb : Breadcrumb {
    override val key: String
    private val primary: String
    private val secondary: Any?

    constructor(adType: AdType?, request: String) {
        key = "Network API"
        primary = request
        secondary = adType
    }

    constructor(state: String, screen: String) {
        key = "Navigation"
        primary = state
        secondary = screen
    }

    override fun data(): Map<String, String> {
        // Only the key picks the branch, so secondary is cast back to the type its constructor
        // stored. Any key other than Network API is read as navigation.
        return when (key) {
            "Network API" -> buildMap {
                put("Request", primary)
                (secondary as AdType?)?.let {
                    put("Ad type", it.displayName)
                }
            }
            else -> {
                mapOf("State" to primary, "Screen" to secondary as String)
            }
        }
    }
}
