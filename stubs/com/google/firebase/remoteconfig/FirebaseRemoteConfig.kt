// Stand-in for Firebase Remote Config (no registry serves Firebase): there is no server, so
// fetch() finds nothing new and activate() changes nothing; the getters answer with the defaults
// given to setDefaultsAsync (stored as strings, as the SDK does), else the SDK's static defaults
// ("", 0, 0.0, false). A local settings file stands for the values a server would send: when the
// system property "remoteconfig.local" names a properties file, its keys win over the defaults
// (this is how the image-recognition service's stand-in is given its local address).
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.concurrent.ConcurrentHashMap

class FirebaseRemoteConfig private constructor() {
    private val defaults = ConcurrentHashMap<String, String>()

    /**
     * Each call merges into the defaults already held, so a key missing from a later map keeps its
     * earlier value. The library's setDefaultsAsync replaces the whole default set instead.
     */
    fun setDefaultsAsync(values: Map<String, Any>): Task<Void> {
        for ((key, value) in values) defaults[key] = if (value is ByteArray) String(value) else value.toString()
        return Tasks.forResult(null)
    }

    fun fetch(): Task<Void> = Tasks.forResult(null)

    fun activate(): Task<Boolean> = Tasks.forResult(false)

    fun getString(key: String): String = value(key) ?: ""

    fun getLong(key: String): Long = value(key)?.trim()?.toLongOrNull() ?: 0L

    fun getDouble(key: String): Double = value(key)?.trim()?.toDoubleOrNull() ?: 0.0

    fun getBoolean(key: String): Boolean = value(key)?.trim()?.lowercase() in TRUE_VALUES

    /**
     * The properties file is read again on every lookup, so editing it changes later answers at
     * once. In the library, getter results change only after activate(). If the path is missing or
     * is not a file, the lookup falls through to the defaults. A file that cannot be read throws
     * out of the getter.
     */
    private fun value(key: String): String? {
        val file = System.getProperty("remoteconfig.local")?.let { java.io.File(it) }
        if (file != null && file.isFile) {
            val local = java.util.Properties()
            file.inputStream().use { local.load(it) }
            local.getProperty(key)?.let { return it }
        }
        return defaults[key]
    }

    companion object {
        private val TRUE_VALUES = setOf("1", "true", "t", "yes", "y", "on")
        private val shared by lazy { FirebaseRemoteConfig() }

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = shared

        /** SDK-internal continuation (renamed): answers the other task's result. */
        @JvmStatic
        fun d(first: Task<*>, second: Task<*>): Any? = null

        /** SDK-internal continuation (renamed): nothing to activate. */
        @JvmStatic
        fun g(config: FirebaseRemoteConfig, unused: Void?): Task<*> = config.activate()

        /** SDK-internal continuation (renamed): nothing fetched, nothing to store. */
        @JvmStatic
        fun c(container: com.google.firebase.remoteconfig.internal.ConfigContainer): Task<*> = Tasks.forResult<Void>(null)

        /** SDK-internal continuation (renamed): nothing fetched, nothing to store. */
        @JvmStatic
        fun f(response: com.google.firebase.remoteconfig.internal.ConfigFetchHandler.FetchResponse): Task<*> = Tasks.forResult<Void>(null)
    }
}
