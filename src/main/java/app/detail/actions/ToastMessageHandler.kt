/*
 * Shows the received value as a toast through the application locator; both type branches do
 * exactly the same thing.
 */
package app.detail.actions

import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity

class ToastMessageHandler(val activity: ItemsListActivity, val type: Int) : (Any) -> Unit {
    override fun invoke(p1: Any) {
        when (type) {
            0 -> {
                // Casts unconditionally, so an argument that is not a String throws
                // ClassCastException and nothing is shown.
                val mes = p1 as String
                AppLocator.toast(MyApplication.locator, mes)
            }

            else -> {
                val mes = p1 as String
                AppLocator.toast(MyApplication.locator, mes)
            }
        }
    }
}
