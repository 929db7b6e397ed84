/*
 * Implements a single class that serves as many unrelated callbacks (ad view events, interstitial
 * events, HTTP responses, billing results, list filtering, header lists). It holds one untyped
 * `payload` and an integer `kind`. Each callback casts `payload` to the object it works on and
 * forwards the event or updates that object's state. The cast throws if the instance was built for
 * a different callback. `kind` picks the branch in buildViewInfo, onAdLoaded and toString, and the
 * starting payload in the kind-only constructor. The RichMediaView callbacks mostly notify the
 * view's optional event listener first and then its ErrorState listener. The
 * InterstitialController callbacks update its flags before notifying its listener.
 */
package feedback2

import ads.AdKey
import ads.AdLoadCallback
import ads2.AdCache
import ads.BaseCustomEvent
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Handler
import android.os.ParcelFileDescriptor
import android.os.ResultReceiver
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.collection.ArraySet
import app.adevents.AdViewEventListener
import app.adstate.CacheControl
import app.applog.AppLogger
import app.billing.MultiCallbackAdapter
import app.binding.ActivityImageRecognitionBinding
import http.CallFuture
import loading.PlaybackError
import retrofit2.Call as ApiCall
import retrofit2.Callback as CallCallback
import retrofit2.Response as ApiResponse
import app.closeable.CloseableContainer
import app.drawer.DrawerEntry
import app.enums.IntEnums
import app.gesture.AdViewIntentListener
import app.gesture.AdWebController
import app.gesture.ErrorState
import app.gesture.InterstitialController
import app.gesture.InterstitialListener
import app.gesture.OrientationProperties
import app.gesture.ParentFinder
import app.gesture.PendingAdPair
import app.gesture.ResizeProperties
import app.gesture.RichMediaView
import app.gesture.ScreenMetrics
import app.gesture.WebViewLog
import app.gravity.GravityUtils
import app.handles.CancelHandle
import app.headers.HeaderListBuilder
import app.holders.HandleHolder
import app.imagesearch.SelectionItemCallback
import app.listadapter.NestedAdapter
import app.observers.CompletionObserver
import app.omview.OutputModeMap
import app.omview.ViewJson
import app.omview2.AdOutputModeMap
import app.omview2.AdViewJson
import app.predicate.ItemPredicate
import app.screenrect.ScreenRectJson
import app.utils.CommonUtils
import app.utils.FragmentUtils
import app.viewutil.BrowserController
import app.viewutil.CloseStyleFactory
import app.viewutil.LayoutParams
import app.viewutil.ViewUtils
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.internal.play_billing.zze
import com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.local.DalriDexDatabase_Impl
import loadedads.LoadedAdHolder
import org.json.JSONException
import org.json.JSONObject
import rewardads.RewardedAdLoader
import ads2.RewardedAdHolder
import java.io.IOException
import java.nio.channels.FileChannel

class TaggedHandler(@JvmField var payload: Any?, @JvmField val kind: Int) : ErrorState, AdViewIntentListener, ItemPredicate,
    AdLoadCallback, OnUserEarnedRewardListener, CallCallback<Any?>, com.appodeal.ads.adapters.iab.unified.a_2,
    org.chromium.net.c_2, ActivityResultCallback<Any?>, CompletionObserver {

    /**
     * Kind 8 gets a two-element IntArray that buildViewInfo reuses for screen coordinates, and
     * kind 10 gets an empty HashMap. Every other kind starts with a null payload, so any non-null
     * cast fails until `payload` is assigned.
     */
    constructor(kind: Int) : this(
        when (kind) {
            8 -> IntArray(2)
            10 -> HashMap<Any?, Any?>(3)
            else -> null
        },
        kind
    )

    constructor(database: DalriDexDatabase_Impl) : this(database, 0) {
        // the adapter instance is not kept
        RecognitionInsertAdapter(database, 0)
    }

    /**
     * Kind 7 stores the entries as one flat array of alternating names and values, which getKey,
     * getValue, size and toString index into.
     */
    constructor(builder: HeaderListBuilder) : this(builder.entries.toTypedArray(), 7)

    /**
     * Requires the payload to be an ActivityImageRecognitionBinding whose holder is a
     * HandleHolder.
     */
    override fun forwardEvent(event: CancelHandle) {
        ((payload as ActivityImageRecognitionBinding).holder as HandleHolder).replace(event)
    }

    /**
     * Every branch returns a rectangle JSON object. Kind 8 describes the view's on-screen bounds,
     * while kind 14 and every other kind return an all-zero rect carrying only a noOutputDevice
     * flag.
     */
    fun buildViewInfo(view: View?): JSONObject {
        when (kind) {
            8 -> {
                val json: JSONObject
                // A missing view yields an all-zero rect instead of failing.
                if (view == null) {
                    json = ScreenRectJson.rect(0, 0, 0, 0)
                } else {
                    val width = view.width
                    val height = view.height
                    // The shared array avoids allocating per call. getLocationOnScreen writes x
                    // into index 0 and y into index 1, so a 300x200 view at (40, 120) gives
                    // rect(40, 120, 300, 200).
                    val location = payload as IntArray
                    view.getLocationOnScreen(location)
                    json = ScreenRectJson.rect(location[0], location[1], width, height)
                }
                return json
            }
            14 -> {
                val defaultErrorJson = ViewJson.rect(0, 0, 0, 0)
                val uiModeManager: UiModeManager? = BaseCustomEvent.uiModeManager
                val curMode = uiModeManager?.currentModeType ?: -1
                // mode type 4 is a television
                val currentNightMode = if (uiModeManager != null) (if (curMode == 1 || curMode != 4) 2 else CommonUtils.defaultLevel) else 2
                // The lookup is indexed by the ordinal IntEnums gives for the chosen mode, not by
                // the raw mode value, and the flag is true only when that entry equals 1.
                val noOutputDevice = OutputModeMap.values[IntEnums.ordinalOf(currentNightMode)] == 1
                try {
                    defaultErrorJson.put("noOutputDevice", noOutputDevice)
                    return defaultErrorJson
                } catch (e: JSONException) {
                    FragmentUtils.logOmidError("Error with setting output device status", e)
                    return defaultErrorJson
                }
            }
            else -> {
                // Mirrors the kind 14 branch but reads AppLogger's UiModeManager and level, uses
                // AdOutputModeMap, and logs through BaseCustomEvent.
                val defaultErrorJson = AdViewJson.rect(0, 0, 0, 0)
                val uiModeManager: UiModeManager? = AppLogger.uiModeManager
                val curMode = uiModeManager?.currentModeType ?: -1
                val currentNightMode = if (uiModeManager != null) (if (curMode == 1 || curMode != 4) 2 else AppLogger.deviceLevel) else 2
                val noOutputDevice = AdOutputModeMap.values[IntEnums.ordinalOf(currentNightMode)] == 1
                try {
                    defaultErrorJson.put("noOutputDevice", noOutputDevice)
                    return defaultErrorJson
                } catch (e: JSONException) {
                    BaseCustomEvent.logError("Error with setting output device status", e)
                    return defaultErrorJson
                }
            }
        }
    }

    /**
     * The payload must be a CallFuture. Both success here and onFailure below pass that same
     * future on together with the call's outcome.
     */
    override fun onResponse(call: ApiCall<Any?>, response: ApiResponse<Any?>) {
        androidx.webkit.internal.a_2.q(payload as CallFuture, response)
    }

    // names sit at even positions of the array
    fun getKey(index: Int): String? {
        // A negative index, or one large enough that index * 2 overflows to a negative value,
        // fails the check and gives null. Index 1 reads element 2.
        val pos = index * 2
        if (pos >= 0) {
            @Suppress("UNCHECKED_CAST")
            val strArr = payload as Array<String>
            if (pos < strArr.size) {
                return strArr[pos]
            }
        }
        return null
    }

    fun size(): Int {
        // An odd-length array drops its unpaired last element, so 5 elements give a size of 2.
        return (payload as Array<*>).size / 2
    }

    override fun f(str: String, multiCallbackAdapter: MultiCallbackAdapter) {
        val params = payload as com.appodeal.ads.adapters.iab.mraid.unified.a_2
        // Rebuilds the payload with `str` as the fourth constructor argument, copying every other
        // argument unchanged. The result is then posted as message 1 to the handler of the
        // adapter's target, which must be an h_2.
        val updated = com.appodeal.ads.adapters.iab.mraid.unified.a_2(params.b, params.c, params.d, str, params.g, params.h, params.i, params.j, params.k, params.l, params.m, params.n)
        val handler: Handler = (multiCallbackAdapter.target as com.appodeal.ads.adapters.iab.unified.h_2).h
        handler.sendMessage(handler.obtainMessage(1, updated))
    }

    // values sit at odd positions of the array
    fun getValue(index: Int): String? {
        val pos = (index * 2) + 1
        if (pos >= 0) {
            @Suppress("UNCHECKED_CAST")
            val strArr = payload as Array<String>
            if (pos < strArr.size) {
                return strArr[pos]
            }
        }
        return null
    }

    @Throws(IOException::class)
    override fun getChannel(): FileChannel {
        val pfd = payload as ParcelFileDescriptor
        // A stat size of -1 means the descriptor is not a regular file. It is closed before
        // throwing so it is not left open, and on success the returned channel's stream takes over
        // closing it.
        if (pfd.statSize == -1L) {
            pfd.close()
            throw IllegalArgumentException("Not a file: $pfd")
        }
        return ParcelFileDescriptor.AutoCloseInputStream(pfd).channel
    }

    override fun onItemClick(lastParentAdapter: NestedAdapter, item: SelectionItemCallback, position: Int): Boolean {
        // Only selectable drawer entries are collected into the payload set. The method returns
        // false whether or not the item was added.
        if ((item as DrawerEntry).selectable) {
            @Suppress("UNCHECKED_CAST")
            (payload as ArraySet<SelectionItemCallback>).add(item)
        }
        return false
    }

    override fun onFailure(call: ApiCall<Any?>, error: Throwable) {
        androidx.webkit.internal.a_2.s(payload as CallFuture, error)
    }

    override fun onActivityResult(obj: Any?) {
        val result = obj as ActivityResult
        val proxyBillingActivity = payload as ProxyBillingActivityV2
        val data: Intent? = result.data
        // The code read from the result intent is sent to the activity's receiver, when one is
        // set, before anything is logged.
        val responseCode = zze.zzf(data, "ProxyBillingActivityV2").a
        val resultReceiver: ResultReceiver? = proxyBillingActivity.d
        if (resultReceiver != null) {
            resultReceiver.send(responseCode, data?.extras)
        }
        // A resultCode of -1 is RESULT_OK, so a line is logged whenever the dialog was not OK or
        // the billing code is nonzero. The activity is finished in every case.
        if (result.resultCode != -1 || responseCode != 0) {
            zze.zzl("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + result.resultCode + " and billing's responseCode: " + responseCode)
        }
        proxyBillingActivity.finish()
    }

    override fun onAdLoaded() {
        when (kind) {
            // Kind 6 files the loaded ad as a RewardedAdHolder and every other kind as a
            // LoadedAdHolder, both under the AdKey's id in the pending pair's cache.
            6 -> {
                val pendingAd = payload as PendingAdPair
                (pendingAd.cache as AdCache).entries.put((pendingAd.key as AdKey).id, pendingAd.holder as RewardedAdHolder)
            }
            else -> {
                val pendingAd = payload as PendingAdPair
                (pendingAd.cache as AdCache).entries.put((pendingAd.key as AdKey).id, pendingAd.holder as LoadedAdHolder)
            }
        }
    }

    override fun onChangeOrientationIntention(controller: AdWebController, orientation: OrientationProperties) {
        (payload as RichMediaView).applyOrientation(orientation)
    }

    override fun onClose(view: RichMediaView) {
        WebViewLog.debug("MraidInterstitial", "ViewListener - onClose")
        val interstitial = payload as InterstitialController
        // The view is released on every close, but the `closed` flag makes listener notification
        // and destroy happen at most once.
        InterstitialController.releaseView(interstitial)
        if (interstitial.closed) {
            return
        }
        interstitial.closed = true
        val listener: InterstitialListener? = interstitial.listener
        if (listener != null) {
            listener.onClose(interstitial)
        }
        if (interstitial.destroyOnClose) {
            interstitial.destroy()
        }
    }

    override fun onCloseIntention(controller: AdWebController) {
        (payload as RichMediaView).handleCloseIntention()
    }

    override fun onComplete() {
        ((payload as ActivityImageRecognitionBinding).observer as CompletionObserver).onComplete()
    }

    override fun onError(throwable: Throwable) {
        ((payload as ActivityImageRecognitionBinding).observer as CompletionObserver).onError(throwable)
    }

    override fun onExpand(view: RichMediaView) {
    }

    /**
     * Moves the web view into an expanded container, creating and attaching that container first
     * when it is missing or detached. Returns false, leaving the web view in place, when no
     * ViewGroup parent can be found.
     */
    override fun onExpandIntention(controller: AdWebController, webView: WebView, orientation: OrientationProperties, useCustomClose: Boolean): Boolean {
        val mraidView = payload as RichMediaView
        if (mraidView.expandedContainer == null || mraidView.expandedContainer.parent == null) {
            val activityContext: Context? = mraidView.findActivityContext()
            val findResizeContainer = ParentFinder.findContainer(activityContext ?: mraidView.context, mraidView)
            if (findResizeContainer !is ViewGroup) {
                WebViewLog.error("MraidView", "Can't add resized view because can't find required parent")
                return false
            }
            val container = CloseableContainer(mraidView.context)
            mraidView.expandedContainer = container
            container.setCloseClickListener(mraidView)
            findResizeContainer.addView(mraidView.expandedContainer)
        }
        // A View that still has a parent cannot be added to another one, so the web view is
        // detached before being added to the container.
        ViewUtils.removeFromParent(webView)
        mraidView.expandedContainer.addView(webView)
        mraidView.attachCloseControl(mraidView.expandedContainer, useCustomClose)
        mraidView.applyOrientation(orientation)
        return true
    }

    override fun onExpanded(controller: AdWebController) {
        val mraidView = payload as RichMediaView
        // Notifying expansion is optional and is skipped when the view has no listener.
        val listener: ErrorState? = mraidView.listener
        if (listener != null) {
            listener.onExpand(mraidView)
        }
    }

    override fun onExpired(view: RichMediaView, playbackError: PlaybackError) {
        WebViewLog.debug("MraidInterstitial", "ViewListener - onExpired (%s)", playbackError)
        val interstitial = payload as InterstitialController
        val listener: InterstitialListener? = interstitial.listener
        if (listener != null) {
            listener.onExpired(interstitial, playbackError)
        }
    }

    override fun onLoadFailed(view: RichMediaView, errorCode: PlaybackError) {
        WebViewLog.debug("MraidInterstitial", "ViewListener - onLoadFailed (%s)", errorCode)
        val interstitial = payload as InterstitialController
        // The view is released and the flags are set to loaded = false and failed = true before
        // the listener runs, so the listener sees the failed state.
        InterstitialController.releaseView(interstitial)
        interstitial.loaded = false
        interstitial.failed = true
        val listener: InterstitialListener? = interstitial.listener
        if (listener != null) {
            listener.onLoadFailed(interstitial, errorCode)
        }
    }

    override fun onLoaded(view: RichMediaView) {
        WebViewLog.debug("MraidInterstitial", "ViewListener - onLoaded")
        val interstitial = payload as InterstitialController
        // `loaded` is set before the listener is told, so the listener sees it as true.
        interstitial.loaded = true
        val listener: InterstitialListener? = interstitial.listener
        if (listener != null) {
            listener.onLoaded(interstitial)
        }
    }

    override fun onMraidAdViewExpired(controller: AdWebController, adError: PlaybackError) {
        val mraidView = payload as RichMediaView
        // The AdViewEventListener hears about the error before the ErrorState listener, and either
        // may be absent.
        val eventListener: AdViewEventListener? = mraidView.eventListener
        if (eventListener != null) {
            eventListener.onError(adError)
        }
        val listener: ErrorState? = mraidView.listener
        if (listener != null) {
            listener.onExpired(mraidView, adError)
        }
    }

    override fun onMraidAdViewLoadFailed(controller: AdWebController, adError: PlaybackError) {
        val mraidView = payload as RichMediaView
        val eventListener: AdViewEventListener? = mraidView.eventListener
        if (eventListener != null) {
            eventListener.onError(adError)
        }
        val listener: ErrorState? = mraidView.listener
        if (listener != null) {
            listener.onLoadFailed(mraidView, adError)
        }
    }

    override fun onMraidAdViewPageLoaded(controller: AdWebController, url: String, webView: WebView, isDebug: Boolean) {
        val mraidView = payload as RichMediaView
        // Hides the loading indicator, attaches the close control when the controller is full
        // screen, and reports the web view ready. The load is reported only once, under FullLoad
        // caching, and never for the placeholder page.
        mraidView.setLoadingVisible(false)
        if (mraidView.webController.isFullScreen()) {
            mraidView.attachCloseControl(mraidView, isDebug)
        }
        val eventListener: AdViewEventListener? = mraidView.eventListener
        if (eventListener != null) {
            eventListener.onAdViewReady(webView)
        }
        // an empty placeholder page does not count as loaded
        if (mraidView.cacheControl == CacheControl.FullLoad && !mraidView.loadNotified && url != "data:text/html,<html></html>") {
            mraidView.notifyLoaded()
        }
    }

    override fun onMraidAdViewShowFailed(controller: AdWebController, adError: PlaybackError) {
        val mraidView = payload as RichMediaView
        val eventListener: AdViewEventListener? = mraidView.eventListener
        if (eventListener != null) {
            eventListener.onError(adError)
        }
        val listener: ErrorState? = mraidView.listener
        if (listener != null) {
            listener.onShowFailed(mraidView, adError)
        }
    }

    override fun onMraidAdViewShown(controller: AdWebController) {
        val mraidView = payload as RichMediaView
        val eventListener: AdViewEventListener? = mraidView.eventListener
        if (eventListener != null) {
            eventListener.onAdShown()
        }
        val listener: ErrorState? = mraidView.listener
        if (listener != null) {
            listener.onShown(mraidView)
        }
    }

    override fun onMraidLoadedIntention(controller: AdWebController) {
        (payload as RichMediaView).notifyLoaded()
    }

    override fun onOpenBrowser(view: RichMediaView, url: String, browserController: BrowserController) {
        WebViewLog.debug("MraidInterstitial", "ViewListener - onOpenBrowser (%s)", url)
        val interstitial = payload as InterstitialController
        val listener: InterstitialListener? = interstitial.listener
        if (listener != null) {
            listener.onOpenBrowser(interstitial, url, browserController)
        }
    }

    override fun onOpenBrowserIntention(controller: AdWebController, url: String) {
        val mraidView = payload as RichMediaView
        // Without a listener nothing happens at all, not even click reporting. Otherwise the
        // loading indicator is shown and the view passes itself as the BrowserController.
        if (mraidView.listener != null) {
            mraidView.setLoadingVisible(true)
            val eventListener: AdViewEventListener? = mraidView.eventListener
            if (eventListener != null) {
                eventListener.onAdClicked()
            }
            mraidView.listener.onOpenBrowser(mraidView, url, mraidView)
        }
    }

    override fun onPlayVideo(view: RichMediaView, url: String) {
        WebViewLog.debug("MraidInterstitial", "ViewListener - onPlayVideo (%s)", url)
        val interstitial = payload as InterstitialController
        val listener: InterstitialListener? = interstitial.listener
        if (listener != null) {
            listener.onPlayVideo(interstitial, url)
        }
    }

    override fun onPlayVideoIntention(controller: AdWebController, url: String) {
        val mraidView = payload as RichMediaView
        val listener: ErrorState? = mraidView.listener
        if (listener != null) {
            listener.onPlayVideo(mraidView, url)
        }
    }

    /**
     * Uses the same lazy container setup as onExpandIntention but with resizedContainer. It then
     * styles and times the close button and places the container using the resize properties.
     */
    override fun onResizeIntention(controller: AdWebController, webView: WebView, resizeProperties: ResizeProperties, shieldData: ScreenMetrics): Boolean {
        val mraidView = payload as RichMediaView
        if (mraidView.resizedContainer == null || mraidView.resizedContainer.parent == null) {
            val activityContext: Context? = mraidView.findActivityContext()
            val findResizeContainer = ParentFinder.findContainer(activityContext ?: mraidView.context, mraidView)
            if (findResizeContainer !is ViewGroup) {
                WebViewLog.error("MraidView", "Can't add resized view because can't find required parent")
                return false
            }
            val container = CloseableContainer(mraidView.context)
            mraidView.resizedContainer = container
            container.setCloseClickListener(mraidView)
            findResizeContainer.addView(mraidView.resizedContainer)
        }
        ViewUtils.removeFromParent(webView)
        mraidView.resizedContainer.addView(webView)
        val layoutParams: LayoutParams = CloseStyleFactory.copyOf(mraidView.closeStyle)
        // horizontal and vertical gravity bits of the close button position
        layoutParams.horizontalGravity = GravityUtils.toGravity(resizeProperties.customClosePosition) and 7
        // For example, a gravity value of 0x35 splits into a horizontal part of 0x05 and a
        // vertical part of 0x30.
        layoutParams.verticalGravity = GravityUtils.toGravity(resizeProperties.customClosePosition) and 0x70
        mraidView.resizedContainer.setCloseStyle(layoutParams)
        mraidView.resizedContainer.applyCloseTimer(mraidView.closeTimerSettings, false)
        WebViewLog.debug("MraidView", "setResizedViewSizeAndPosition: %s", resizeProperties)
        val resizedContainer: CloseableContainer? = mraidView.resizedContainer
        // resizedContainer was assigned above whenever it was missing, so this check passes on the
        // normal path.
        if (resizedContainer != null) {
            val width = ViewUtils.dpToPx(mraidView.context, resizeProperties.width)
            val height = ViewUtils.dpToPx(mraidView.context, resizeProperties.height)
            val offsetX = ViewUtils.dpToPx(mraidView.context, resizeProperties.offsetX)
            val offsetY = ViewUtils.dpToPx(mraidView.context, resizeProperties.offsetY)
            val params = FrameLayout.LayoutParams(width, height)
            val rect: Rect = shieldData.containerRect
            // The margins are the container rect's origin plus the converted offsets. A rect at
            // (16, 100) with offsets of 20 px and 30 px places the container at (36, 130).
            params.leftMargin = rect.left + offsetX
            params.topMargin = rect.top + offsetY
            resizedContainer.layoutParams = params
        }
        return true
    }

    override fun onShowFailed(view: RichMediaView, playbackError: PlaybackError) {
        WebViewLog.debug("MraidInterstitial", "ViewListener - onShowFailed (%s)", playbackError)
        val interstitial = payload as InterstitialController
        // Unlike onLoadFailed, the listener is not called here. handleShowFailed receives the
        // error after the flags are reset.
        InterstitialController.releaseView(interstitial)
        interstitial.loaded = false
        interstitial.failed = true
        interstitial.handleShowFailed(playbackError)
    }

    override fun onShown(view: RichMediaView) {
        WebViewLog.debug("MraidInterstitial", "ViewListener - onShown")
        val interstitial = payload as InterstitialController
        // The ad is marked shown before the listener runs.
        interstitial.shown.set(true)
        val listener: InterstitialListener? = interstitial.listener
        if (listener != null) {
            listener.onShown(interstitial)
        }
    }

    override fun onSyncCustomCloseIntention(controller: AdWebController, useCustomClose: Boolean) {
        val mraidView = payload as RichMediaView
        // While closeLocked is set, custom-close requests are ignored entirely.
        if (mraidView.closeLocked) {
            return
        }
        // customCloseRequested only ever changes from false to true here, but applyCustomClose
        // still receives the current request either way.
        if (useCustomClose && !mraidView.customCloseRequested) {
            mraidView.customCloseRequested = true
        }
        mraidView.applyCustomClose(useCustomClose)
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        (payload as RewardedAdLoader).listener.onUserEarnedReward()
    }

    /**
     * Kind 7 prints one "name: value" line per pair, so ["A", "1", "B", "2"] becomes "A: 1\nB:
     * 2\n". Other kinds fall back to the default Object text.
     */
    override fun toString(): String {
        when (kind) {
            7 -> {
                val sb = StringBuilder()
                for (i in 0 until size()) {
                    sb.append(getKey(i))
                    sb.append(": ")
                    sb.append(getValue(i))
                    sb.append("\n")
                }
                return sb.toString()
            }
            else -> return super.toString()
        }
    }
}
