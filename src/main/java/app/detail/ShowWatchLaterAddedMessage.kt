/*
 * Looks up the watch-later added string through the AppLocator context and shows it as a toast via
 * MyApplication.locator.
 */
package app.detail

import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.application.MyApplication
import com.soft24hours.encyclopedia.butterflies.free.offline.R

suspend fun LinkPreviewBottomSheet.showWatchLaterAddedMessage() {
    val string = AppLocator.context().resources.getString(R.string.links_added_to_watch_later)
    AppLocator.toast(MyApplication.locator, string)
}
