// Stand-in for Firebase In-App Messaging (no registry serves Firebase): it keeps the suppressed
// flag and logs triggers, but never fetches or shows a message.
package com.google.firebase.inappmessaging

import android.util.Log
import com.google.firebase.Firebase

class FirebaseInAppMessaging private constructor() {
    var areMessagesSuppressed: Boolean = false
        private set

    fun setMessagesSuppressed(suppressed: Boolean) {
        areMessagesSuppressed = suppressed
    }

    fun triggerEvent(eventName: String) {
        Log.d("FirebaseInAppMessaging", "trigger $eventName (suppressed=$areMessagesSuppressed)")
    }

    companion object {
        internal val instance by lazy { FirebaseInAppMessaging() }

        /** SDK-internal listener (renamed): does nothing. */
        @JvmStatic
        fun b(value: String) {
        }
    }
}

val Firebase.inAppMessaging: FirebaseInAppMessaging
    get() = FirebaseInAppMessaging.instance
