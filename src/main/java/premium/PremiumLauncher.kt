/*
 * Builds and starts the intent that opens the premium screen, tagged with where it was opened from
 * and a sale id.
 */
package premium

import android.content.Context
import android.content.Intent
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity

class PremiumLauncher {
    @Synchronized
    fun openPremiumBay(resId:Int, context: Context) {
        // The resource id is resolved to its string, and this entry point always passes the same
        // fixed sale id.
        context.startActivity(createIntent(context, context.resources.getString(resId), "com.ads.disable"))
    }

    companion object {
        fun createIntent(context: Context, fromId: String, saleid: String): Intent {
            val intent = Intent(context, PremiumBayActivity::class.java)
            intent.putExtra("from_id", fromId)
            intent.putExtra("saleid", saleid)
            return intent
        }
    }
}
