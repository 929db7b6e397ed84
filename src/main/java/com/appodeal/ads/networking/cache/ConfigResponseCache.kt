/*
 * Keeps the config response as a JSON string in AppStorage under one fixed key; load hands it back
 * without checking its age, and returns null after logging any thrown error.
 */
package com.appodeal.ads.networking.cache

import com.appodeal.ads.ResponseCache
import com.appodeal.ads.storage.AppStorage
import com.appodeal.ads.utils.Log
import org.json.JSONObject

internal class ConfigResponseCache(private val keyValueStorage: AppStorage) : ResponseCache {
    private val cacheKey = "config_response"

    override fun load(): JSONObject? {
        return try {
            val (cachedConfig) = keyValueStorage.readEntry(cacheKey)
            if (cachedConfig == null) {
                // An entry without an object is removed before returning null.
                keyValueStorage.removeEntry(cacheKey)
                null
            } else {
                cachedConfig
            }
        } catch (throwable: Throwable) {
            Log.log(throwable)
            null
        }
    }

    override fun save(value: JSONObject) {
        keyValueStorage.saveEntry(cacheKey, value.toString(), Int.MAX_VALUE, System.currentTimeMillis())
    }
}
