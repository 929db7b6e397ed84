package app.detail

import android.content.Intent
import android.os.SystemClock
import org.greenrobot.eventbus.EventBus
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.events.EventLaunchGallery
import com.sylerel.medical.app.ui.galleryscreen.GalleryActivity
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Opens the gallery for one item, ignoring repeat calls within 3000 ms of the last accepted one.
 */
suspend fun AbstractDetailActivity.OpenGalleryCoroutine(idNow: Int) {
    // Защита от множественных нажатий
    // Таймаут защиты: 3 секунды (3000 мс)
    val currentTime = SystemClock.elapsedRealtime()
    // The timestamp is shared through AbstractDetailActivity, so the limit covers every detail screen.
    if (currentTime - AbstractDetailActivity.lastClickTime <= 3000L) {
        return
    }
    AbstractDetailActivity.lastClickTime = SystemClock.elapsedRealtime()

    // Reset State
    withContext(Dispatchers.Main.immediate) {
        ResetStateCoroutine()
    }

    // Показываю рекламу
    AdsManager.adsManagerInstance.showInterstitialAds(WeakReference(this))

    // Create Event with data
    val fwdLink = EventLaunchGallery(idNow)
    // Clears any leftover sticky gallery event; the id now travels in the intent extra instead.
    EventBus.getDefault().removeStickyEvent(EventLaunchGallery::class.java)

    // Запускаем галерею через Intent
    val intent = Intent(this, GalleryActivity::class.java)
    intent.putExtra("item_id", fwdLink.id)
    startActivity(intent)

    runOnUiThread(LaunchLinkRunnable(this, 1))
}
