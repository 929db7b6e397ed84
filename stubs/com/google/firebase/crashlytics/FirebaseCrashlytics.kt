// Stand-in for Firebase Crashlytics (no registry serves Firebase): reports go to the local log only
// and are uploaded nowhere. Holds just the members the app calls.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {

    fun recordException(throwable: Throwable) {
        Log.w(TAG, "recordException", throwable)
    }

    fun log(message: String) {
        Log.d(TAG, message)
    }

    /**
     * Only the String overload exists here, and the pair is just logged; the SDK also takes
     * boolean, int, long, float and double values.
     */
    fun setCustomKey(key: String, value: String) {
        Log.d(TAG, "$key=$value")
    }

    companion object {
        private const val TAG = "FirebaseCrashlytics"
        private val shared by lazy { FirebaseCrashlytics() }

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = shared
    }
}
