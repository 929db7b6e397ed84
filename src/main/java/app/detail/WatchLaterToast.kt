package app.detail

import com.appodeal.ads.utils.reflection.a_2
import com.sylerel.medical.app.application.MyApplication
import com.soft24hours.encyclopedia.butterflies.free.offline.R

class WatchLaterToast {
    fun show() {
        // The text is read from resources on each call, so it follows the current locale.
        a_2.i(MyApplication.reflector, a_2.e().resources.getString(R.string.links_added_to_watch_later))
    }
}
