/*
 * Shows a toast saying the links were added to watch later, with the text read from the app's
 * resources.
 */
package app.detail

import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.application.MyApplication
import com.soft24hours.encyclopedia.butterflies.free.offline.R

class WatchLaterToast {
    fun show() {
        AppLocator.toast(MyApplication.locator, AppLocator.context().resources.getString(R.string.links_added_to_watch_later))
    }
}
