/*
 * Caches a response under a caller-chosen key in AppStorage and serves it only while it is younger
 * than a staleness window read from the response itself; stale, missing or unreadable entries
 * yield null.
 */
package com.appodeal.ads.networking.cache

import com.appodeal.ads.ResponseCache
import com.appodeal.ads.storage.AppStorage
import com.appodeal.ads.utils.Log
import org.json.JSONObject

internal class TimedResponseCache(
    private val key: String,
    private val keyValueStorage: AppStorage
) : ResponseCache {

    override fun load(): JSONObject? {
        return try {
            val (config, timestamp, wst) = keyValueStorage.readEntry(key)
            // Example: saved at 1,000 with wst 500, a load at 1,400 returns it, while one at 1,600
            // removes it and returns null.
            if (config != null && System.currentTimeMillis() - timestamp <= wst) {
                config
            } else {
                keyValueStorage.removeEntry(key)
                null
            }
        } catch (throwable: Throwable) {
            Log.log(throwable)
            null
        }
    }

    override fun save(value: JSONObject) {
        val currentTime = System.currentTimeMillis()
        // A response without wst falls back to 86,400,000 ms, one day.
        val stalingWindow = value.optInt("wst", 24 * 60 * 60 * 1000)
        keyValueStorage.saveEntry(key, value.toString(), stalingWindow, currentTime)
    }
}
