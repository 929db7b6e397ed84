/*
 * Sends one Firebase Analytics event, check_subscribed, whose subscribed parameter is 1 when ads
 * are disabled and 0 otherwise.
 */
package app.detail

import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.analytics.logEvent
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper

/**
 * Analytics report of whether the user is subscribed (ads off), sent after a favourite is added.
 */
object FbAnalytics {
    suspend fun checkSubscribedCoroutine() {
        Firebase.analytics.logEvent("check_subscribed") {
            // The flag is read from the preferences at the moment of the call, using the
            // application context.
            param("subscribed", if (PreferencesHelper.isAdsDisabled(MyApplication.appContext)) 1L else 0L)
        }
    }
}
