package app.detail

import com.appodeal.ads.utils.reflection.a_2
import com.sylerel.medical.app.application.MyApplication
import com.soft24hours.encyclopedia.butterflies.free.offline.R

/**
 * Does not switch threads itself; postWatchLaterAddedMessage runs it on the main thread.
 */
suspend fun LinkPreviewBottomSheet.showWatchLaterAddedMessage() {
    val string = a_2.e().resources.getString(R.string.links_added_to_watch_later)
    a_2.i(MyApplication.reflector, string)
}
