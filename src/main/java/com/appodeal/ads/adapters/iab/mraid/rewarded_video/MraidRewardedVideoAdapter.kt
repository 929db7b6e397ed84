/*
 * Adapts one rewarded slot to MRAID, VAST or Unity Ads, fixed by type at construction, and
 * forwards each lifecycle call to the matching backend. MRAID and VAST work through a delegate
 * adapter that is given this object as its contract; this class implements that contract's methods
 * for fetching markup by URL and for building display controllers. Unity Ads has no delegate
 * object, so load keeps the placement id in delegate for show to use, which requires load before
 * show. Each cast of delegate relies on the constructor having built the class that matches type.
 */
package com.appodeal.ads.adapters.iab.mraid.rewarded_video

import adformat.AdRewardType
import adtype.AdType
import android.app.Activity
import android.content.Context
import android.text.TextUtils
import callbacks.TaggedCallback
import com.appodeal.ads.AdUnitParams
import com.appodeal.ads.adapters.iab.mraid.unified.AbstractFullscreenAdListener
import com.appodeal.ads.adapters.iab.mraid.unified.MraidAdParams
import com.appodeal.ads.adapters.iab.mraid.unified.MraidAdapter
import com.appodeal.ads.adapters.iab.mraid.unified.MraidAdapterContract
import com.appodeal.ads.adapters.iab.mraid.unified.MraidController
import com.appodeal.ads.adapters.iab.unified.IabLoadRunnable
import com.appodeal.ads.adapters.iab.utils.IabCoroutines
import com.appodeal.ads.adapters.iab.vast.unified.VastAdParams
import com.appodeal.ads.adapters.iab.vast.unified.VastAdapter
import com.appodeal.ads.adapters.iab.vast.unified.VastAdapterContract
import com.appodeal.ads.adapters.iab.vast.unified.VastController
import com.appodeal.ads.adapters.iab.vast.unified.VastPresenter
import com.appodeal.ads.adapters.unityads.UnityAdParams
import com.appodeal.ads.adapters.unityads.UnityLoadListener
import com.appodeal.ads.adapters.unityads.UnityShowListener
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.unified.UnifiedRewarded
import com.appodeal.ads.unified.UnifiedRewardedCallback
import com.appodeal.ads.unified.UnifiedRewardedParams
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions
import consumers.TaggedConsumer
import feedback2.TaggedHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import textutils.TextChecks

// type selects the backing network: 0 = MRAID, 1 = VAST, 2 = Unity Ads
class MraidRewardedVideoAdapter(val type: Int) :
    UnifiedRewarded<AdUnitParams>(),
    MraidAdapterContract<UnifiedRewardedParams, UnifiedRewardedCallback>,
    VastAdapterContract<UnifiedRewardedParams, UnifiedRewardedCallback> {

    // MRAID/VAST adapter, or the Unity Ads placement id once loaded
    var delegate: Any? = when (type) {
        1 -> VastAdapter(this)
        // Stays null for Unity Ads until load writes the placement id here.
        2 -> null
        else -> MraidAdapter(this)
    }

    override fun getAdType(): AdType {
        return AdType.Rewarded
    }

    override fun createController(
        context: Context,
        adTypeParams: UnifiedRewardedParams,
        mraidAdParams: MraidAdParams,
        callback: UnifiedRewardedCallback
    ): AbstractFullscreenAdListener {
        // Builds the MRAID display controller from the given context, callback and params; the
        // trailing constant is fixed for the rewarded format.
        return MraidController(context, callback, mraidAdParams, 1)
    }

    override fun loadVast(
        context: Context,
        adTypeParams: UnifiedRewardedParams,
        vastAdParams: VastAdParams,
        callback: UnifiedRewardedCallback,
        url: String
    ) {
        // A TaggedHandler bound to this adapter, the params and the callback is paired with an
        // IabLoadRunnable carrying the URL and load options. Both are launched in the
        // IabCoroutines scope without being awaited, so the outcome is delivered asynchronously
        // through the handler and consumer.
        val handler = TaggedHandler(12, this, adTypeParams, callback, false)
        val loadRunnable = IabLoadRunnable(context, url, vastAdParams.loadOptions, TaggedConsumer(vastAdParams, 14), handler)
        (IabCoroutines.scope.value as CoroutineScope).launch { loadRunnable.run() }
    }

    override fun createVastController(
        adTypeParams: UnifiedRewardedParams,
        vastAdParams: VastAdParams,
        callback: UnifiedRewardedCallback
    ): VastPresenter {
        return VastController(callback, vastAdParams)
    }

    /**
     * Picks the branch by type. adUnitParams must be an instance of that branch's params class,
     * otherwise the cast throws before any loading starts.
     */
    override fun load(
        contextProvider: ContextProvider,
        adTypeParams: UnifiedRewardedParams,
        adUnitParams: AdUnitParams,
        callback: UnifiedRewardedCallback
    ) {
        when (type) {
            0 -> {
                val mraidAdapter = delegate as MraidAdapter
                // Nullable cast: null params do not throw here and instead fall through to the
                // IncorrectAdunit failure.
                val mraidAdParams = adUnitParams as MraidAdParams?
                val applicationContext = contextProvider.applicationContext
                if (mraidAdParams != null) {
                    // Markup is checked before the URL, so params with both are loaded from markup
                    // alone.
                    if (TextChecks.isNotEmpty(mraidAdParams.markup)) {
                        mraidAdapter.loadFromMarkup(applicationContext, adTypeParams, mraidAdParams, callback)
                        return
                    }
                    val url = mraidAdParams.url
                    // Both checks must pass. An empty URL fails the first check, and a URL such as
                    // "\t " fails the second because its trimmed length is 0.
                    if (!TextUtils.isEmpty(url) && TextUtils.getTrimmedLength(url) > 0) {
                        mraidAdapter.loadFromUrl(applicationContext, adTypeParams, mraidAdParams, callback, mraidAdParams.url)
                        return
                    }
                }
                // Sent when neither markup nor a usable URL was found.
                callback.onAdLoadFailed(LoadingError.IncorrectAdunit)
            }
            1 -> {
                val vastAdapter = delegate as VastAdapter
                val vastAdParams = adUnitParams as VastAdParams
                val applicationContext = contextProvider.applicationContext
                // Without markup, the URL is forwarded to loadVast with no emptiness check, so no
                // IncorrectAdunit is raised on this path.
                if (TextChecks.isNotEmpty(vastAdParams.markup)) {
                    vastAdapter.loadFromMarkup(applicationContext, adTypeParams, vastAdParams, callback)
                } else {
                    (vastAdapter.contract as VastAdapterContract<UnifiedRewardedParams, UnifiedRewardedCallback>)
                        .loadVast(applicationContext, adTypeParams, vastAdParams, callback, vastAdParams.url)
                }
            }
            else -> {
                val unityAdParams = adUnitParams as UnityAdParams
                var placementId = unityAdParams.placementId
                // An empty id is replaced by a fixed rewarded zone name.
                if (placementId.isEmpty()) {
                    placementId = "rewardedVideoZone"
                }
                // Kept for show, which passes this id to UnityAds.show; each load replaces it.
                delegate = placementId
                UnityAds.load(placementId, UnityLoadListener(callback))
            }
        }
    }

    override fun onClicked() {
        when (type) {
            0 -> {
                // Base notification comes before the MRAID adapter's handling; VAST and Unity Ads
                // get only the base call.
                super.onClicked()
                (delegate as MraidAdapter).onClicked()
            }
            else -> super.onClicked()
        }
    }

    override fun onDestroy() {
        when (type) {
            // Releases the MRAID or VAST delegate only. Unity Ads has nothing to release here, and
            // super is never called.
            0 -> (delegate as MraidAdapter).onDestroy()
            1 -> (delegate as VastAdapter).onDestroy()
        }
    }

    override fun onFinished() {
        when (type) {
            0 -> {
                // Same ordering as onClicked: base first, then the MRAID adapter.
                super.onFinished()
                (delegate as MraidAdapter).onFinished()
            }
            else -> super.onFinished()
        }
    }

    override fun onPrepareToShow(activity: Activity, adTypeParams: UnifiedRewardedParams) {
        when (type) {
            0 -> {
                super.onPrepareToShow(activity, adTypeParams)
                (delegate as MraidAdapter).onPrepareToShow(activity, adTypeParams)
            }
            1 -> {
                // For rewarded ads the VAST adapter also receives the activity and params before
                // show, after the base preparation runs.
                super.onPrepareToShow(activity, adTypeParams)
                (delegate as VastAdapter).onPrepareToShow(activity, adTypeParams)
            }
            else -> super.onPrepareToShow(activity, adTypeParams)
        }
    }

    override fun show(activity: Activity, callback: UnifiedRewardedCallback) {
        when (type) {
            0 -> (delegate as MraidAdapter).show(activity, callback)
            1 -> (delegate as VastAdapter).show(activity, callback)
            else -> UnityAds.show(activity, delegate as String?, UnityAdsShowOptions(), UnityShowListener(callback))
        }
    }

    override fun getFormat(): AdRewardType {
        return AdRewardType.Rewarded
    }

    override fun loadMraid(
        context: Context,
        adTypeParams: UnifiedRewardedParams,
        mraidAdParams: MraidAdParams,
        callback: UnifiedRewardedCallback,
        url: String
    ) {
        // Uses the same launch pattern as loadVast, but the fetched result is routed to a
        // TaggedCallback over the MRAID params.
        val handler = TaggedHandler(10, this, adTypeParams, callback, false)
        val loadRunnable = IabLoadRunnable(context, url, mraidAdParams.loadOptions, TaggedCallback(mraidAdParams, 12), handler)
        (IabCoroutines.scope.value as CoroutineScope).launch { loadRunnable.run() }
    }
}
