// Stand-in for Firebase Analytics (no registry serves Firebase): events are written to the debug
// log only and sent nowhere. Holds just the members and constants the app calls.
package com.google.firebase.analytics

import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        Log.d("FirebaseAnalytics", "event $name ${params ?: ""}")
    }

    object Param {
        const val CONTENT_TYPE = "content_type"
        const val ITEM_ID = "item_id"
        const val METHOD = "method"
        const val SEARCH_TERM = "search_term"
        const val VALUE = "value"
    }

    object Event {
        const val SHARE = "share"
    }

    companion object {
        internal val instance by lazy { FirebaseAnalytics() }
    }
}
