/*
 * invoke dispatches on kind at each call; only kind 3 changes anything, and the result of its call
 * is returned unchanged.
 */
package app.welrera

import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper

/**
 * Small callbacks of the main list: 3 turns full-text search on after a rewarded ad, 4 (the ad
 * closed after its reward) has nothing more to do, 6 is the log text of a failed keyboard hide.
 */
class ActionCallback(private val kind: Int) : () -> Any? {
    /**
     * Kind 4 and any other value return Unit; kind 6 only returns the text and logs nothing.
     */
    override fun invoke(): Any? = when (kind) {
        3 -> PreferencesHelper.turnOnFulltextSearchForSession()
        6 -> "hideSoftInputFromWindow failed"
        else -> Unit
    }
}
