// Stand-in for the Firebase Analytics Kotlin extensions (no registry serves Firebase):
// `Firebase.analytics` and the `logEvent(name) { param(...) }` builder, which collects the
// parameters into a Bundle for the stand-in FirebaseAnalytics.logEvent.
package com.google.firebase.analytics

import android.os.Bundle
import com.google.firebase.Firebase

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance

class ParametersBuilder {
    val bundle = Bundle()

    /**
     * The library's builder also takes Bundle and Array<Bundle> values; this stub has only the
     * String, Long and Double overloads.
     */
    fun param(key: String, value: String) = bundle.putString(key, value)
    fun param(key: String, value: Long) = bundle.putLong(key, value)
    fun param(key: String, value: Double) = bundle.putDouble(key, value)
}

inline fun FirebaseAnalytics.logEvent(name: String, block: ParametersBuilder.() -> Unit) {
    logEvent(name, ParametersBuilder().apply(block).bundle)
}
