/*
 * Passes a text to AppLocator.toast along with MyApplication.locator; callers switch to the main
 * thread first.
 */
package app.detail

import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.application.MyApplication

class ShowToastLambda(private val text: String) {
    suspend fun run() {
        AppLocator.context()
        AppLocator.toast(MyApplication.locator, text)
    }
}
