/*
 * Stores the init response as a JSON string in PreferenceStorage under one fixed key; load returns
 * it with no age check and turns any thrown error into a logged null.
 */
package com.appodeal.ads.networking.cache

import com.appodeal.ads.ResponseCache
import com.appodeal.ads.storage.PreferenceStorage
import com.appodeal.ads.utils.Log
import org.json.JSONObject

internal class InitResponseCache(private val keyValueStorage: PreferenceStorage) : ResponseCache {
    private val cacheKey = "init_response"

    override fun load(): JSONObject? {
        return try {
            val (cachedConfig) = keyValueStorage.readEntry(cacheKey)
            if (cachedConfig == null) {
                // A key with no stored object is removed and null is returned.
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
