package com.sylerel.medical.app.ui.deeplinks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.core.net.toUri
import app.misc.ResultDispatcher
import app.util3.Logger2
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.sylerel.medical.app.ui.detailscreen.DetailActivity

class DeepLinkActivity : Activity() {

    private fun handleDeepLink(intent: Intent) {
        // Listeners are bound to this activity, so they are dropped once it stops and never run
        // against a finished activity.
        Firebase.dynamicLinks.getDynamicLink(intent).addOnSuccessListener(this) { pendingLinkData ->
            // Handle the link data if it's not null
            if (pendingLinkData != null) {
                // A resolved result can still carry no link; that case falls through to the plain
                // app launch below.
                val deepLink = pendingLinkData.link
                if (deepLink != null) {
                    // Retrieve your custom parameter appURL
                    val appURL = deepLink.getQueryParameter("appURL")
                    // A link without appURL is a route (home, premium, page): the router hands it on.
                    if (appURL == null) {
                        ResultDispatcher(intent, this@DeepLinkActivity, 1)(pendingLinkData)
                        return@addOnSuccessListener
                    }

                    val detailIntent =
                        Intent(this@DeepLinkActivity, DetailActivity::class.java).apply {
                            // CLEAR_TOP with SINGLE_TOP reuses an existing DetailActivity in the
                            // task and delivers this intent to it, instead of stacking a second
                            // copy.
                            flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP)
                            // The appURL value is passed on as the myid query parameter of the
                            // detail URI.
                            this.data = "https://www.sample-vendor.example/vgcard?myid=$appURL".toUri()
                        }
                    startActivity(detailIntent)
                    // This activity only routes, so it finishes after handing off and is not kept
                    // on the back stack.
                    finish()
                } else {
                    // With no usable link, the app opens at its normal launcher entry.
                    openLauncherAndFinish()
                }
            } else {
               // A null result, meaning no dynamic link was found in the intent, is handled the
               // same as a link-less result.
                openLauncherAndFinish()
            }
        }.addOnFailureListener(this) { e ->
            // Handle failure
            if (Logger2.isLoggable(Logger2.DEBUG)) Logger2.v("DeepLinkActivity>getDynamicLink failed: $e")
            // On failure the app opens at its normal launcher entry, as for a link-less result.
            openLauncherAndFinish()
        }
    }

    /**
     * Opens the app at its normal launcher entry; if the package has no launch intent, nothing is
     * started but the activity still finishes.
     */
    private fun openLauncherAndFinish() {
        val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
        launchIntent?.apply {
            flags = (Intent.FLAG_ACTIVITY_CLEAR_TOP or
                    Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(this)
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (Logger2.isLoggable(Logger2.DEBUG)) Logger2.v("DeepLinkActivity>onCreate()")
        // The activity exists only to resolve the incoming link; all work happens in the async
        // callback.
        handleDeepLink(intent)
    }

    // This method is called if the activity instance is already running
    // when the deep link is clicked.
    override fun onNewIntent(intent: Intent) {
        if (Logger2.isLoggable(Logger2.DEBUG)) Logger2.v("DeepLinkActivity>onNewIntent(${intent})")
        handleDeepLink(intent)
    }
}
