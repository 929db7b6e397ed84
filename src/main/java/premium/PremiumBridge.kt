/*
 * Exposes two methods that page scripts can call: one closes the hosting activity, the other
 * starts a purchase, and each reports a tracking event.
 */
package premium

import com.appodeal.ads.utils.reflection.AppLocator
import android.content.Context
import android.webkit.JavascriptInterface
import androidx.appcompat.app.AppCompatActivity
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import app.billing.BillingManager
import app.billing.AppLog
import app.util3.BackgroundExecutor

class PremiumBridge(val context: Context, val placeFrom: String, val saleid: String) {
    @JavascriptInterface
    fun closePage() {
        TrackerUtils.premium_bay(0)
        (context as? AppCompatActivity)?.finish()
    }

    @JavascriptInterface
    fun upgrade() {
        // A purchase needs an activity; with any other context, only a toast is shown and nothing
        // is tracked.
        val c = (context as? AppCompatActivity)
        if (c != null) {
            val billing = BillingManager.getInstance()
            val action = AppLog(billing, saleid, c, placeFrom)
            // The action is handed to the executor and not awaited, so the upgrade event is
            // tracked before the purchase result is known.
            BackgroundExecutor.executor().execute(action)
            TrackerUtils.premium_bay(1)
        } else {
            AppLocator.toast(MyApplication.locator, "Unknown error. Please restart app.")
        }
    }
}
