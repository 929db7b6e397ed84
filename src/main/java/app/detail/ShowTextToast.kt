/*
 * Shows the given text as a toast through AppLocator, using MyApplication.locator.
 */
package app.detail

import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.application.MyApplication

suspend fun LinkPreviewBottomSheet.showTextToast(string: String){
    AppLocator.context()
    AppLocator.toast(MyApplication.locator, string)
}
