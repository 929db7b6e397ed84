package app.ui.list

import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.application.MyApplication

class ShowMessageCoroutine(val text: String) {

    suspend operator fun invoke() {
        // Shows the text through the shared application locator.
        AppLocator.toast(MyApplication.locator, text)
    }
}
