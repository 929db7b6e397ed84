/*
 * Fills JSON builders from stored data, acting as a callback whose mode decides what the untyped
 * preferences and keyPrefix arguments hold and which builder it expects. Mode 1 walks every
 * regulation prefix and builds a nested object for each with a mode 0 mapper, so one call yields a
 * grouped dump of SharedPreferences. Mode 2 turns a session list into an array, and the remaining
 * mode reads IAB preferences from a consent cache.
 */
package com.appodeal.ads.regulator.shared

import android.content.SharedPreferences
import com.appodeal.ads.SessionJsonFactory
import com.appodeal.ads.ext.JsonArrayBuilder
import com.appodeal.ads.ext.JsonObjectBuilder
import com.appodeal.ads.ext.jsonObject
import com.appodeal.ads.utils.session.Session
import com.appodeal.consent.cache.ConsentCache

internal class SharedPreferencesJsonMapper(
    private val preferences: Any,
    private val keyPrefix: Any,
    private val mode: Int
) : (Any) -> Unit {

    /**
     * keyPrefix receives the manager here, which mode 1 never reads.
     */
    constructor(manager: IabPreferenceManager, preferences: SharedPreferences) : this(preferences, manager, 1)

    // mode 0: preferences with a key prefix, 1: all regulation groups, 2: session list, else: IAB consent preferences
    override fun invoke(value: Any) {
        when (mode) {
            0 -> {
                (value as JsonObjectBuilder).apply {
                    // Every stored entry whose key starts with the prefix is passed to hasValue
                    // with its value as stored.
                    val entries = (preferences as SharedPreferences).all.filter {
                        it.key.startsWith(keyPrefix as String)
                    }
                    entries.forEach {
                        hasValue(it.key, it.value)
                    }
                }
            }
            1 -> {
                (value as JsonObjectBuilder).apply {
                    val regulationMap = FileUtils.keyPrefixes.value
                    regulationMap.forEach { (key, value) ->
                        val regulation = jsonObject(SharedPreferencesJsonMapper(preferences as SharedPreferences, value, 0))
                        // A prefix that matched nothing passes null instead of an empty object.
                        hasObject(key, regulation.takeIf { it.length() > 0 })
                    }
                }
            }
            2 -> {
                (value as JsonArrayBuilder).apply {
                    val sessions = preferences as List<Session>
                    val sessionsJson = sessions.map { jsonObject(SessionJsonFactory(it, 1)) }
                    // An empty session list leaves the array builder untouched.
                    if (sessionsJson.isNotEmpty()) {
                        putValues(sessionsJson)
                    }
                }
            }
            else -> {
                (value as JsonObjectBuilder).apply {
                    val entries = (preferences as ConsentCache).iabPreferences.all.filter {
                        it.key.startsWith(keyPrefix as String)
                    }
                    entries.forEach {
                        hasValue(it.key, it.value)
                    }
                }
            }
        }
    }
}
