/*
 * Sends a caught throwable to Crashlytics as a non-fatal report.
 */
package com.sylerel.medical.app.utils

import app.util3.Logger2
import com.google.firebase.crashlytics.FirebaseCrashlytics

object ExceptionUtils {
    /**
     * Failures inside the crash reporter are only logged, so reporting an error can never throw.
     */
    @JvmStatic
    fun recordException(e: Throwable) {
        try {
            FirebaseCrashlytics.getInstance().recordException(e)
        } catch (e1: Throwable) {
            // Names the original throwable in the message so it is not lost when reporting fails.
            Logger2.e("ExceptionUtils", e1) { "Failed to record exception: $e" }
        }
    }
}
