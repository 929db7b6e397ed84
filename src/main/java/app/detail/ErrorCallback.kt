/*
 * Handles a Lottie load failure by switching the view to a fallback asset and reporting the
 * failure to Crashlytics. Error code 0 selects pdfExport.json, and any other code selects
 * imageSearch.json; each path logs its own message with the URL.
 */
package app.detail

import android.text.TextUtils
import com.airbnb.lottie.LottieListener
import app.util3.Logger2 as Logger
import com.airbnb.lottie.LottieAnimationView
import com.appodeal.ads.s2
import com.google.firebase.crashlytics.FirebaseCrashlytics

class ErrorCallback(
    private val animationView: LottieAnimationView,
    private val url: String,
    private val errorCode: Int,
) : LottieListener<Throwable> {

    override fun onResult(result: Throwable?) {

        if (errorCode == 0) {
            animationView.setAnimation("pdfExport.json")
            logException(
                result,
                "DetailFragment itemPdf error " + this.url)
            return;
        }
        animationView.setAnimation("imageSearch.json")
        logException(
            result,
            "BaseItemListActivity imageSearch error " + this.url)
    }

    private fun logException(error: Throwable?, message: String) {
        try {
            if (!TextUtils.isEmpty(message)) {
                FirebaseCrashlytics.getInstance().log(message)
            }
            // A null error fails the !! check after the message is already logged. Any failure in
            // reporting is caught and written to the local Logger instead.
            FirebaseCrashlytics.getInstance().recordException(error!!)
        } catch (e: Throwable) {
            Logger.e("ExceptionUtils", e, s2(error, message, 2))
        }
    }
}
