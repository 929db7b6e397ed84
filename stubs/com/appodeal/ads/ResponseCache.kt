// Stand-in for the ad-mediation SDK (renamed or internal class): only the members this app's code calls.
package com.appodeal.ads

import org.json.JSONObject

interface ResponseCache {
    fun load(): JSONObject?
    fun save(value: JSONObject)
}
