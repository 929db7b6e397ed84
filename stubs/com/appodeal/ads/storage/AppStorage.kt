// Stand-in for the ad-mediation SDK (renamed or internal class): only the members this app's code calls. Stores nothing.
package com.appodeal.ads.storage

import org.json.JSONObject

interface AppStorage {
    /** The stored value, its save time and its staling window. */
    fun readEntry(key: String): Triple<JSONObject?, Long, Int>
    fun removeEntry(key: String)
    fun saveEntry(key: String, value: String, stalingWindow: Int, timestamp: Long)
}
