package app.ui.list

import com.appodeal.ads.utils.reflection.a_2
import com.sylerel.medical.app.application.MyApplication

class ShowMessageCoroutine(val text: String) {

    suspend operator fun invoke() {
        // Shows the text through the shared application reflector.
        a_2.i(MyApplication.reflector, text)
    }
}
