/*
 * Adapts one interstitial slot to one of three backends chosen once by type, and routes every
 * lifecycle call to that backend. For MRAID and VAST, the delegate adapter is built with this
 * object as its contract, and this object implements that contract's load and controller-factory
 * methods. For Unity Ads no delegate object exists: load stores the resolved placement id in
 * delegate and show reads it back, so load must run before show. Each branch casts delegate to the
 * class the constructor chose for that type, so type and delegate must stay in step.
 */
package com.appodeal.ads.adapters.iab.mraid.interstitial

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
import com.appodeal.ads.unified.UnifiedInterstitial
import com.appodeal.ads.unified.UnifiedInterstitialCallback
import com.appodeal.ads.unified.UnifiedInterstitialParams
import com.unity3d.ads.UnityAds
import com.unity3d.ads.UnityAdsShowOptions
import consumers.TaggedConsumer
import feedback2.TaggedHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import textutils.TextChecks

// type selects the backing network: 0 = MRAID, 1 = VAST, 2 = Unity Ads
class MraidInterstitialAdapter(val type: Int) :
    UnifiedInterstitial<AdUnitParams>(),
    MraidAdapterContract<UnifiedInterstitialParams, UnifiedInterstitialCallback>,
    VastAdapterContract<UnifiedInterstitialParams, UnifiedInterstitialCallback> {

    // MRAID/VAST adapter, or the Unity Ads placement id once loaded
    var delegate: Any? = when (type) {
        1 -> VastAdapter(this)
        // Unity Ads has no delegate object; load later replaces this null with the placement id
        // that show passes on.
        2 -> null
        else -> MraidAdapter(this)
    }

    override fun getAdType(): AdType {
        return AdType.Static
    }

    override fun createController(
        context: Context,
        adTypeParams: UnifiedInterstitialParams,
        mraidAdParams: MraidAdParams,
        callback: UnifiedInterstitialCallback
    ): AbstractFullscreenAdListener {
        // Wraps the given context, callback and MRAID params in an MraidController; the last
        // argument is a fixed constant for this ad format.
        return MraidController(context, callback, mraidAdParams, 0)
    }

    override fun loadVast(
        context: Context,
        adTypeParams: UnifiedInterstitialParams,
        vastAdParams: VastAdParams,
        callback: UnifiedInterstitialCallback,
        url: String
    ) {
        // A TaggedHandler bound to this adapter, the params and the callback is paired with an
        // IabLoadRunnable for the URL and the params' load options. The runnable is launched in
        // the IabCoroutines scope and this method returns without waiting, so any result arrives
        // only through the handler and the consumer.
        val handler = TaggedHandler(11, this, adTypeParams, callback, false)
        val loadRunnable = IabLoadRunnable(context, url, vastAdParams.loadOptions, TaggedConsumer(vastAdParams, 14), handler)
        (IabCoroutines.scope.value as CoroutineScope).launch { loadRunnable.run() }
    }

    override fun createVastController(
        adTypeParams: UnifiedInterstitialParams,
        vastAdParams: VastAdParams,
        callback: UnifiedInterstitialCallback
    ): VastPresenter {
        return VastController(callback, vastAdParams)
    }

    /**
     * Dispatches on type. Each branch reads adUnitParams as that network's params class, so params
     * of another class make the cast throw.
     */
    override fun load(
        contextProvider: ContextProvider,
        adTypeParams: UnifiedInterstitialParams,
        adUnitParams: AdUnitParams,
        callback: UnifiedInterstitialCallback
    ) {
        when (type) {
            0 -> {
                val mraidAdapter = delegate as MraidAdapter
                val mraidAdParams = adUnitParams as MraidAdParams?
                val applicationContext = contextProvider.applicationContext
                if (mraidAdParams != null) {
                    // Inline markup wins over a URL: when both are set, only the markup is loaded.
                    if (TextChecks.isNotEmpty(mraidAdParams.markup)) {
                        mraidAdapter.loadFromMarkup(applicationContext, adTypeParams, mraidAdParams, callback)
                        return
                    }
                    val url = mraidAdParams.url
                    // A URL made only of whitespace counts as missing. For "  " the trimmed length
                    // is 0, so this branch is skipped and the load fails below.
                    if (!TextUtils.isEmpty(url) && TextUtils.getTrimmedLength(url) > 0) {
                        mraidAdapter.loadFromUrl(applicationContext, adTypeParams, mraidAdParams, callback, mraidAdParams.url)
                        return
                    }
                }
                // Reached when the params are null or have neither markup nor a non-blank URL.
                callback.onAdLoadFailed(LoadingError.IncorrectAdunit)
            }
            1 -> {
                val vastAdapter = delegate as VastAdapter
                val vastAdParams = adUnitParams as VastAdParams
                val applicationContext = contextProvider.applicationContext
                // Unlike the MRAID branch, there is no URL check here: without markup,
                // vastAdParams.url goes to loadVast as it is.
                if (TextChecks.isNotEmpty(vastAdParams.markup)) {
                    vastAdapter.loadFromMarkup(applicationContext, adTypeParams, vastAdParams, callback)
                } else {
                    (vastAdapter.contract as VastAdapterContract<UnifiedInterstitialParams, UnifiedInterstitialCallback>)
                        .loadVast(applicationContext, adTypeParams, vastAdParams, callback, vastAdParams.url)
                }
            }
            else -> {
                val unityAdParams = adUnitParams as UnityAdParams
                var placementId = unityAdParams.placementId
                // An empty placement id is replaced by a fixed default zone name before loading.
                if (placementId.isEmpty()) {
                    placementId = "defaultVideoAndPictureZone"
                }
                // Stored so that show can pass the same id to UnityAds.show; a later load
                // overwrites it.
                delegate = placementId
                UnityAds.load(placementId, UnityLoadListener(callback))
            }
        }
    }

    override fun onClicked() {
        when (type) {
            0 -> {
                // The base class is notified first, then the MRAID adapter; other types get only
                // the base notification.
                super.onClicked()
                (delegate as MraidAdapter).onClicked()
            }
            else -> super.onClicked()
        }
    }

    override fun onDestroy() {
        when (type) {
            // Only MRAID and VAST hold an object to release. For Unity Ads nothing runs, and the
            // base implementation is not called for any type.
            0 -> (delegate as MraidAdapter).onDestroy()
            1 -> (delegate as VastAdapter).onDestroy()
        }
    }

    override fun onFinished() {
        when (type) {
            0 -> {
                super.onFinished()
                (delegate as MraidAdapter).onFinished()
            }
            else -> super.onFinished()
        }
    }

    override fun onPrepareToShow(activity: Activity, adTypeParams: UnifiedInterstitialParams) {
        when (type) {
            0 -> {
                // Only MRAID gets the activity and params forwarded before show; VAST and Unity
                // Ads run just the base preparation.
                super.onPrepareToShow(activity, adTypeParams)
                (delegate as MraidAdapter).onPrepareToShow(activity, adTypeParams)
            }
            else -> super.onPrepareToShow(activity, adTypeParams)
        }
    }

    override fun show(activity: Activity, callback: UnifiedInterstitialCallback) {
        when (type) {
            0 -> (delegate as MraidAdapter).show(activity, callback)
            1 -> (delegate as VastAdapter).show(activity, callback)
            else -> UnityAds.show(activity, delegate as String?, UnityAdsShowOptions(), UnityShowListener(callback))
        }
    }

    override fun getFormat(): AdRewardType {
        return AdRewardType.NonRewarded
    }

    override fun loadMraid(
        context: Context,
        adTypeParams: UnifiedInterstitialParams,
        mraidAdParams: MraidAdParams,
        callback: UnifiedInterstitialCallback,
        url: String
    ) {
        // Follows the same launch-and-return pattern as loadVast, but the result goes to a
        // TaggedCallback over the MRAID params instead of a TaggedConsumer.
        val handler = TaggedHandler(8, this, adTypeParams, callback, false)
        val loadRunnable = IabLoadRunnable(context, url, mraidAdParams.loadOptions, TaggedCallback(mraidAdParams, 12), handler)
        (IabCoroutines.scope.value as CoroutineScope).launch { loadRunnable.run() }
    }
}
