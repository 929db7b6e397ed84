/*
 * Picks ItemsListActivity as the splash screen's next screen and attaches the requested page under
 * the "page_name" extra.
 */
package app.navigation

import android.content.Intent
import app.splash.SplashActivity
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

/**
 * Where the splash goes next: the main list, with the page to open (app.ads.AppUtils'
 * createPageIntent does the same but stands in SDK glue that the build leaves out).
 */
object EventBus {
    /**
     * A null pageName is still put, as a null extra.
     */
    fun nextScreenIntent(context: SplashActivity, pageName: String?): Intent =
        Intent(context, ItemsListActivity::class.java).putExtra("page_name", pageName)
}
