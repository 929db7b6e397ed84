package app.detail

import com.appodeal.ads.utils.reflection.a_2
import com.sylerel.medical.app.application.MyApplication

/**
 * Does not switch threads; exceptionLogCoroutine calls it inside Dispatchers.Main.immediate.
 */
suspend fun LinkPreviewBottomSheet.showTextToast(string: String){
    a_2.e()
    a_2.i(MyApplication.reflector, string)
}
