/*
 * Handles a link by its type. First it shows the progress bar and asks for an interstitial. Then
 * it opens the url outside the app through AppUtils, shows it in a LinkDialog, or starts
 * DetailActivity with the url extra. In every case it finally removes the banner on the main
 * thread.
 */
package app.detail.actions

import android.content.Intent
import app.detail.LinkInfo
import links.LinkDialog
import app.util2.AppUtils
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.events.EventLaunchFromLink
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BaseItemListActivity.openLinkCoroutine(link: LinkInfo) {
    withContext(Dispatchers.Main.immediate) {
        ensureProgressBar()
    }
    AdsManager.adsManagerInstance.showInterstitialAds(
        WeakReference(this)
    )

    val event = EventLaunchFromLink(link.linkType, link.linkUrl)

    // Link type ordinal 1 opens the url outside the app, 2 and 3 go through the link dialog,
    // every other type opens in DetailActivity.
    when (event.type.ordinal) {
        1 -> {
            AppUtils.openUrl(this@openLinkCoroutine, event.url)
        }

        2, 3 -> {
            val dialog = LinkDialog(this@openLinkCoroutine)
            // The flag is wrapped in a mutable box that starts true, so the banner listener can
            // change the same value in place.
            val dialogIsActive = Ref.BooleanRef().apply {element = true}

            // Any theme value other than 0 gives the dialog the dark theme.
            dialog.setDarkTheme(StaticData.theme != 0)
            // Clearing first leaves the BannerStateListener as the only listener on this dialog.
            dialog.listeners.clear()
            dialog.listeners.add(BannerStateListener(dialogIsActive, this@openLinkCoroutine, dialog))
            dialog.open(event.url)
        }

        else -> {
            val intent = Intent(this@openLinkCoroutine, DetailActivity::class.java)
            intent.putExtra("url", event.url)
            startActivity(intent)
        }
    }

    withContext(Dispatchers.Main.immediate) {
        bannerRemove()
    }
}
