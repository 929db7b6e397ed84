package app.detail

import com.appodeal.ads.utils.reflection.a_2
import com.sylerel.medical.app.application.MyApplication

class ShowToastLambda(private val text: String) {
    suspend fun run() {
        // The result is discarded; only the call itself is needed before showing the text.
        a_2.e()
        a_2.i(MyApplication, text)
    }
}
