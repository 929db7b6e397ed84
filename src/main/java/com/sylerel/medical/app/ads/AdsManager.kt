/*
 * Coordinates every ad network in the app through one shared instance. initializeAdsNetworks fills
 * the registries and the networks set from currentRules and starts each network. launchInit runs
 * that start-up at most once under a mutex, then reports through stateAdsBanner whether a banner,
 * consent form, offline state or nothing should be shown. showBanner keeps one container filled in
 * a loop: it picks the highest-ecpm banner that passes the back-off rules, falls back to
 * cross-promo, and waits on lifecycle signals. The interstitial and rewarded lists are rebuilt by
 * the fill methods and read by the show methods, so the fill methods must run first.
 */
package com.sylerel.medical.app.ads

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.config.RemoteConfig
import com.sylerel.medical.app.ads.adsnetworks.admob.NetworkManagerAdMob
import com.sylerel.medical.app.ads.adsnetworks.appodeal.NetworkManagerAppodeal
import com.sylerel.medical.app.ads.adsnetworks.base.AdsBannerBaseHelper
import com.sylerel.medical.app.ads.adsnetworks.base.InterstitialAdsHelper
import com.sylerel.medical.app.ads.adsnetworks.base.NetworkManagerBase
import com.sylerel.medical.app.ads.adsnetworks.base.RewardedAdsHelper
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.NetworkManagerCrossPromo
import com.sylerel.medical.app.ads.models.AdsNetworkBanner
import com.sylerel.medical.app.ads.models.AdsNetworksRule
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import app.util3.Logger2 as Logger
import viewlifecycle.requireViewLifecycleOwner
import java.lang.ref.WeakReference
import kotlin.coroutines.cancellation.CancellationException

open class AdsManager private constructor() : LifecycleObserver {

    /**
     * Only read by getRules, which returns the first entry; the pickers and fill methods below
     * read currentRules instead.
     */
    var adsNetworksRules: MutableList<AdsNetworksRule> = ArrayList()

    /**
     * Rebuilt by fillInterstitialAdsNetworks in descending ecpm order; showInterstitialAds reads
     * it.
     */
    private val interstitialAdsNetworks: MutableList<InterstitialAdsHelper> = mutableListOf()
    private val rewardedAds: MutableList<RewardedAdsHelper> = mutableListOf()
    /**
     * Four registries keyed by the rule entries' classname; connectNetwork passes them to each
     * network manager, and every later lookup reads managers from them.
     */
    private val registeredParams = HashMap<String, NetworkManagerBase>()
    private val registeredBanners = HashMap<String, NetworkManagerBase>()
    private val registeredInterstitial = HashMap<String, NetworkManagerBase>()
    private val registeredRewarded = HashMap<String, NetworkManagerBase>()
    /**
     * Every manager named by the current rules; the activity lifecycle calls, consent changes and
     * start-up all go over this set.
     */
    val networks = HashSet<NetworkManagerBase>()
    val crossPromoManager = NetworkManagerCrossPromo()
    /**
     * Drives every pick and fill below; while it is null, no banner, interstitial or rewarded ad
     * is created.
     */
    var currentRules: AdsNetworksRule? = null

    /**
     * Serialises the first start in launchInit, so two callers cannot both pass the isInit check
     * at the same moment.
     */
    private val mutexInit = Mutex()

    /**
     * Read from Default and Main threads without a lock, hence volatile.
     */
    @Volatile
    var isInit: Boolean = false

    @Volatile
    var isRunning: Boolean = false
    private var consentFormShow = false

    /**
     * Must run before initializeAdsNetworks reads the registries, or every classname lookup there
     * misses and that entry is skipped.
     */
    private fun connectNetwork(network: NetworkManagerBase) {
        network.connectParams(registeredParams)
        network.connectBanners(registeredBanners)
        network.connectInterstitial(registeredInterstitial)
        network.connectRewarded(registeredRewarded)
    }

    /**
     * The sponsored label is a sibling of the container, so it is looked up through the parent and
     * hidden along with the emptied container.
     */
    fun hideBanner(adsParentView: ViewGroup) {
        (adsParentView.parent as? ViewGroup)?.apply {
            (findViewById<View>(R.id.sponsoredText))?.apply {
                visibility = View.GONE
            }
        }
        adsParentView.removeAllViews()
        adsParentView.visibility = View.GONE
    }

    /**
     * Runs until the calling coroutine is cancelled or an error is thrown, and ends quietly in
     * both cases. Both are caught below and the observers and views are released in finally. A
     * single ForcedLifecycleManager lets a caller pause the banner apart from the view lifecycle.
     */
    suspend fun showBanner(activity: AppCompatActivity, adsContainer: ViewGroup, forcedLifecycleManager: ForcedLifecycleManager = ForcedLifecycleManager()) {
        Logger.d(TAG) {
            "showBanner from: $activity" +
                    "\n -> adsContainer: $adsContainer" +
                    "\n -> adsContainer hashcode: ${adsContainer.hashCode()}" +
                    "\n -> forcedLifecycleManager hashcode: ${forcedLifecycleManager.hashCode()}"
        }

        // Upper bound for how long cross-promo stays up when no network banner could be created at
        // all.
        val timeoutMsRadi = RemoteConfig.getInstance().crossPromoSettings.showTimeout

        // Completed while the banner may be shown, replaced by a new one on pause
        var resumeDeferred = CompletableDeferred<Unit>()
        // Two separate pause sources; the loop may continue only while both are false.
        var isForcedPaused = false
        var isLifecyclePaused = false
        var banner: AdsBannerBaseHelper? = null

        // With one source already paused, a second pause finds both flags true and does nothing,
        // so the banner is not paused again. A first pause swaps in a fresh deferred, so the next
        // pass of the loop blocks until a resume.
        fun handlePause() {
            if (!isLifecyclePaused || !isForcedPaused) {
                Logger.d(TAG) { "showBanner pause" }
                banner?.pause()
                resumeDeferred = CompletableDeferred()
            }
        }

        // Resumes only when both sources are clear. For example, a lifecycle resume while
        // forced-paused keeps the loop blocked until the forced resume arrives.
        fun handleResume() {
            if (!isLifecyclePaused && !isForcedPaused) {
                Logger.d(TAG) { "showBanner resume" }
                banner?.resume()
                resumeDeferred.complete(Unit)
            }
        }

        val lifecycleObserver = object : DefaultLifecycleObserver {
            override fun onPause(owner: LifecycleOwner) {
                isLifecyclePaused = true
                handlePause()
            }

            override fun onResume(owner: LifecycleOwner) {
                isLifecyclePaused = false
                handleResume()
            }
        }
        // Adding an observer to a lifecycle that is already resumed replays the events up to
        // onResume. That resume completes the first deferred, which otherwise never completes and
        // would block the loop.
        requireViewLifecycleOwner(adsContainer).lifecycle.addObserver(lifecycleObserver)

        val observer = object : ForcedLifecycleObserver {
            override fun onResume() {
                isForcedPaused = false
                handleResume()
            }

            override fun onPause() {
                isForcedPaused = true
                handlePause()
            }
        }
        forcedLifecycleManager.addObserver(observer)

        try {
            // Completed by the banner or cross-promo through nextAdsNetwork when it wants the next
            // ad. It is replaced at the end of every pass so each pass waits for a fresh signal.
            var nextAdsDeferred = CompletableDeferred<Boolean>()
            val nextAdsNetwork: () -> Unit = {
                Logger.d(TAG) { "showBanner nextAdsNetwork" }
                nextAdsDeferred.complete(true)
            }
            // Wait before retrying when a banner could not be shown, doubled on each failure
            var retryDelay = 4000L

            // Pause only stops the loop at the top of a pass. A banner already on screen is paused
            // through banner.pause() and stays until nextAdsNetwork fires.
            while (true) {
                Logger.d(TAG) { "showBanner wait for resume" }
                resumeDeferred.await()

                withContext(Dispatchers.Main.immediate) {
                    // View changes go to the main thread; immediate avoids a redispatch when the
                    // caller is already there.
                    adsContainer.removeAllViews()
                }

                // getBanner returns null when ads are not started, the screen is short, the device
                // is offline, there are no rules, or no entry could be created.
                banner = getBanner(activity, adsContainer, nextAdsNetwork)

                val currentBanner = banner
                if (currentBanner == null) {
                    val crosspromo = crossPromoManager.createBanner(adsContainer, nextAdsNetwork)
                    (adsContainer.parent as? ViewGroup)?.findViewById<View>(R.id.sponsoredText)?.visibility = View.VISIBLE
                    // No network banner is available: cross-promo fills the slot until it asks for
                    // the next ad or the timeout passes, then the loop tries the networks again.
                    crosspromo.show()

                    withTimeoutOrNull(timeoutMsRadi) {
                        nextAdsDeferred.await()
                    }
                } else if (currentBanner.show(activity)) {
                    // A shown banner stays without a time limit until its callback asks for the
                    // next ad.
                    nextAdsDeferred.await()

                    banner?.destroy()
                    banner = null
                } else {
                    banner?.destroy()
                    banner = null

                    val crosspromo = crossPromoManager.createBanner(adsContainer, nextAdsNetwork)
                    (adsContainer.parent as? ViewGroup)?.findViewById<View>(R.id.sponsoredText)?.visibility = View.VISIBLE
                    crosspromo.show()

                    // Failed show: the wait grows 4000, then 8000, then 10000 ms from the third
                    // failure on, because of the cap. It is not reset after a later success.
                    withTimeoutOrNull(retryDelay.coerceAtMost(10000L)) {
                        nextAdsDeferred.await()
                    }
                    retryDelay *= 2
                }

                nextAdsDeferred = CompletableDeferred()
                Logger.d(TAG) { "showBanner next" }
            }
        } catch (t: Throwable) {
            Logger.d(TAG) { "showBanner exception: ${t.message}" }
        } finally {
            // Both observers are removed so neither the lifecycle nor the forced manager keeps
            // calling into a finished loop.
            forcedLifecycleManager.removeObserver(observer)
            requireViewLifecycleOwner(adsContainer).lifecycle.removeObserver(lifecycleObserver)
            banner?.destroy()
            banner = null
            adsContainer.removeAllViews()
            Logger.d(TAG) { "showBanner end" }
        }
    }


    /**
     * The failure callback marks the rule entry first and then calls nextAdsNetwork. When the loop
     * asks again, the filter below already sees the new disabled flag or error count.
     */
    private suspend fun getBanner(activity: AppCompatActivity, parentFrameAds: ViewGroup, nextAdsNetwork: () -> Unit): AdsBannerBaseHelper? {
        return withContext(Dispatchers.Default) {
            if (!isInit) return@withContext null

            // Screens 480 dp high or less get no network banner, only the cross-promo fallback in
            // showBanner.
            if (activity.resources.configuration.screenHeightDp <= 480) return@withContext null

            if (!MyApplication.instance.connectivity.isConnected()) {
                return@withContext null
            }

            // Assumes currentRules is set; it can only be reached after the null check below has
            // passed. The entry is matched by unitId, and only the first match is changed.
            fun onFailed(banner: AdsNetworkBanner, failedHandling: AdsConst.AdsFailedHandling) {
                val rule = currentRules!!

                val rulesNetwork = rule.adsNetworksBanner.firstOrNull { rs ->
                    rs.params.unitId == banner.params.unitId
                }

                rulesNetwork?.also {
                    when (failedHandling) {
                        AdsConst.AdsFailedHandling.Fatal -> {
                            // Fatal keeps the entry out of every later pick, because the filter
                            // drops disabled entries.
                            it.isDisabled = true
                        }

                        AdsConst.AdsFailedHandling.Retry -> {
                            // Retry feeds the back-off window and the maxRetry limit used by the
                            // filter.
                            it.lastErrorTime = System.currentTimeMillis()
                            it.errorCount++
                        }

                        // Recreate leaves the entry unchanged, so it stays eligible for the next
                        // pick.
                        AdsConst.AdsFailedHandling.Recreate -> {
                            // no-op
                        }
                    }
                }
            }

            var adsBannerBaseHelper: AdsBannerBaseHelper? = null
            val rule = currentRules ?: return@withContext null
            val currentTime = System.currentTimeMillis()

            // Higher ecpm is tried first. An entry is skipped after maxRetry errors and while
            // inside timeoutMs * errorCount since the last error; e.g. timeoutMs 30000 and
            // errorCount 2 excludes it for 60 s. With errorCount 0 the window is 0, so a fresh
            // entry always passes.
            val valuesAdsNetworkBanner = rule.adsNetworksBanner
                .sortedByDescending { it.ecpm }
                .filter { banner ->
                    val passedOne = banner.isDisabled.not() &&
                            banner.errorCount < rule.maxRetry &&
                            (currentTime - banner.lastErrorTime) > (rule.timeoutMs * banner.errorCount)

                    passedOne
                }

            for (banner in valuesAdsNetworkBanner) {

                // Entries whose classname has no registered manager are skipped, not treated as
                // failures.
                val registeredBanner = registeredBanners[banner.classname] ?: continue
                try {
                    withContext(Dispatchers.Main.immediate) {
                        // Created on the main thread because it builds views inside the container.
                        adsBannerBaseHelper = registeredBanner.createBanner(activity, parentFrameAds, banner.params.unitId) {
                            // Disable or back off this entry first, so the next pick can skip it.
                            onFailed(banner, it)
                            nextAdsNetwork()
                        }
                    }

                } catch (t: Throwable) {
                    // A throw during creation counts as fatal, so that entry is never tried again.
                    onFailed(banner, AdsConst.AdsFailedHandling.Fatal)
                }

                // The first entry that yields a helper wins; sortedByDescending is stable, so
                // entries with equal ecpm keep their order from the rules.
                if (adsBannerBaseHelper != null) {
                    return@withContext adsBannerBaseHelper
                }
            }

            return@withContext adsBannerBaseHelper
        }
    }

    fun getRules(): AdsNetworksRule? {
        return adsNetworksRules.firstOrNull()
    }


    /**
     * Without rules it only connects the two network managers and returns, so networks stays empty
     * and the lifecycle forwarding below does nothing.
     */
    internal suspend fun initializeAdsNetworks(context: Context) {
        withContext(Dispatchers.Default) {
            Logger.d(TAG) { "initializeAdsNetworks" }

            connectNetwork(NetworkManagerAdMob())
            connectNetwork(NetworkManagerAppodeal())

            if (currentRules == null) return@withContext

            currentRules?.also {
                it.adsNetworkDataList.forEach {
                    val param = registeredParams[it.classname] ?: return@forEach
                    // The parameter entries set each manager's order number and parameter string
                    // (empty when absent) before it is initialised below.
                    param.setParams(it.orderNum, it.params ?: "")
                    networks.add(param)
                }
            }

            val rules = currentRules!!

            rules.adsNetworksInterstitial.forEach {
                val interstitial = registeredInterstitial[it.classname] ?: return@forEach
                networks.add(interstitial)
            }

            rules.adsNetworksBanner.forEach {
                val interstitial = registeredBanners[it.classname] ?: return@forEach
                networks.add(interstitial)
            }

            rules.adsNetworksRewarded.forEach {
                val interstitial = registeredRewarded[it.classname] ?: return@forEach
                networks.add(interstitial)
            }

            // Each network SDK is initialised in turn (init suspends until it is ready); a failure
            // in one is logged and does not stop the rest. Cancellation is rethrown so the scope
            // can stop.
            val networksInit = async {
                networks.forEach {
                    try {
                        it.init(context)
                    } catch (cancellationException: CancellationException) {
                        throw cancellationException
                    } catch (t: Throwable) {
                        Logger.e(TAG, t) { "initializeAdsNetworks exception " + it.javaClass.simpleName + ": " + t.message }
                    }
                }
            }

            val crossPromoInit = async {
                // Not wrapped in a try, so an error here fails awaitAll and the whole call.
                crossPromoManager.init(context)
            }

            awaitAll(networksInit, crossPromoInit)

            Logger.d(TAG) { "initializeAdsNetworks end" }
        }

    }

    /**
     * These three forward activity lifecycle events to every network collected by
     * initializeAdsNetworks.
     */
    fun destroy(activity: Activity) {
        networks.forEach { it.onDestroy(activity) }
    }

    fun pause(activity: Activity) {
        networks.forEach { it.onPause(activity) }
    }

    fun resume(activity: Activity) {
        networks.forEach { it.onResume(activity) }
    }

    suspend fun launchInitCrosspromo() {
        crossPromoManager.init(MyApplication.appContext)
    }

    /**
     * Clears and rebuilds the list, so a repeat call replaces the earlier helpers instead of
     * adding to them. Disabled entries, unregistered classnames and entries whose creation throws
     * are left out; the rest are added in ecpm order.
     */
    internal fun fillInterstitialAdsNetworks(context: Context) {
        (context is Activity || (context is ContextWrapper && context.baseContext is Activity)).also {
            Logger.d(TAG) { "fillInterstitialAdsNetworks\nisActivity: $it\ncontext: $context" }
        }

        interstitialAdsNetworks.clear()

        currentRules?.also { rules ->
            rules.adsNetworksInterstitial.sortedByDescending { it.ecpm }
                .filter { it.is_disabled.not() }
                .forEach {
                    val registeredInterstitial = registeredInterstitial[it.classname] ?: return@forEach

                    try {
                        // Added in descending ecpm; showInterstitialAds takes the first ready
                        // one, so order is priority.
                        interstitialAdsNetworks.add(registeredInterstitial.createInterstitial(context, it.params.unitId))
                    } catch (t: Throwable) {
                        Logger.e(TAG, t) {
                            "fillInterstitialAdsNetworks failed interstitialAdsNetworks: $interstitialAdsNetworks"
                        }
                    }
                }
        }
    }

    /**
     * Same rebuild as the interstitial list, ordered by ecpm; getRewardedAds later returns the
     * first helper that reports it is loaded.
     */
    internal fun fillRewardedAds(context: Context) {
        rewardedAds.clear()

        currentRules?.also { rules ->
            rules.adsNetworksRewarded
                .sortedByDescending { it.ecpm }
                .filterNot { it.isDisabled }
                .also { rewarded -> Logger.d(TAG) { "fillRewardedAds\nrewarded: ${rewarded.size}" } }
                .forEach {
                    val createRewardedAds = registeredRewarded[it.classname] ?: return@forEach
                    Logger.d(TAG) { "fillRewardedAds\nrewarded: ${it.params.unitId}" }

                    try {
                        rewardedAds.add(createRewardedAds.createRewarded(context, it.params.unitId))
                    } catch (t: Throwable) {
                        Logger.e(TAG, t) { "fillRewardedAds failed rewarded: $it" }
                    }
                }
        }
    }

    suspend fun showInterstitialAds(weakActivity: WeakReference<Activity>) {
        withContext(Dispatchers.Default) {
            Logger.d(TAG) { "showInterstitialAds from: $weakActivity" }

            // Returns without showing before start-up, when ads are disabled, when no helper is
            // ready, or when the fullscreen check says not yet.
            if (!isInit) return@withContext

            if (PreferencesHelper.isAdsDisabled(MyApplication.appContext)) return@withContext

            // The list is in ecpm order, so this is the highest-ecpm helper that is ready now.
            val interstitialAd = interstitialAdsNetworks.firstOrNull { v -> v.isReady() }

            Logger.d(TAG) { "showInterstitialAds -> \ninterstitialAd: $interstitialAd" }

            if (interstitialAd == null) return@withContext
            if (!interstitialAd.isReady()) return@withContext
            Logger.d(TAG) { "showInterstitialAds ready" }

            // Checked only after a ready ad is found, so this check has no effect when there is
            // nothing to show.
            if (!PreferencesHelper.isNeedFullscreenAdsShow(MyApplication.appContext)) return@withContext

            // Suspends until the ad is closed (the fullscreen counter is then reset) or was not shown.
            withContext(Dispatchers.Main) {
                InterstitialShowAction(interstitialAd, weakActivity).run()
            }


            // Called after the show ends on the main thread.
            interstitialAd.cleanup()
        }
    }

    /**
     * With no loaded helper, the result is Failed with a localized message and no ad is shown.
     * Only Success is reported to analytics, with the place id.
     */
    suspend fun showRewardedAds(activity: Activity, placeRewarded: Companion.Place): RewardedAdsHelper.RewardStatus {
        val rewardStatus = getRewardedAds()?.let { rewardedAdsHelper ->
            rewardedAdsHelper.show(WeakReference(activity))
        } ?: RewardedAdsHelper.RewardStatus.Failed(MyApplication.appContext.getString(R.string.rewarded_failed_show))
        when (rewardStatus) {
            is RewardedAdsHelper.RewardStatus.Success -> TrackerUtils.rewarded_ads_success(placeRewarded.id)
            else -> Unit
        }
        return rewardStatus
    }

    fun getRewardedAds(): RewardedAdsHelper? {
        // Before start-up this is always null, even if helpers were filled.
        return if (isInit) {
            rewardedAds.firstOrNull { it.isLoaded() }
        } else {
            null
        }
    }

    /**
     * Picks one of three paths: already started, start in progress, or first start. The first two
     * only post a banner state; the third takes the mutex and starts collecting connectivity.
     */
    suspend fun launchInit(needConsentFormShow: Boolean) {
        consentFormShow = needConsentFormShow

        Logger.d(TAG) { "launchInit\nconsentFormShow: $consentFormShow\nrules: $currentRules\nisInit: $isInit\nisRunning: $isRunning" }

        val context = MyApplication.appContext

        when {
            isInit -> {
                Logger.d(TAG) { "launchInit already initialized" }

                when {
                    PreferencesHelper.isAdsDisabled(context) -> {
                        _stateAdsBanner.update { StateAdsBanner.HideBanner }
                    }

                    consentFormShow -> {
                        _stateAdsBanner.update { StateAdsBanner.ShowConsent }
                    }

                    MyApplication.instance.connectivity.isConnected() -> {
                        _stateAdsBanner.update { StateAdsBanner.ShowBanner }
                    }

                    else -> {
                        _stateAdsBanner.update { StateAdsBanner.Offline }
                    }
                }
            }

            isRunning -> {
                Logger.d(TAG) {
                    "launchInit running initialized"
                }

                when {
                    PreferencesHelper.isAdsDisabled(context) -> {
                        _stateAdsBanner.update { StateAdsBanner.HideBanner }
                    }

                    consentFormShow.not() && MyApplication.instance.connectivity.isConnected().not() -> {
                        _stateAdsBanner.update { StateAdsBanner.Offline }
                    }
                }
            }

            else -> {
                mutexInit.lock()
                try {
                    // Checked again under the lock, because another caller may have finished while
                    // this one waited. The early return still unlocks in finally.
                    if (isInit) {
                        Logger.d(TAG) { "launchInit already initialized" }
                        return
                    }
                    isRunning = true
                    Logger.d(TAG) {
                        "launchInit in mutex init: \nisRunning: $isRunning"
                    }

                // Disabled ads clear both flags, so a later call after ads are enabled again takes
                // this first-start path once more.
                if (PreferencesHelper.isAdsDisabled(context)) {
                    isInit = false
                    isRunning = false
                    Logger.d(TAG) {
                        "launchInit isAdsDisabled"
                    }
                    _stateAdsBanner.update { StateAdsBanner.HideBanner }
                } else {
                    // Collected in the application scope, so it outlives the calling screen and
                    // reacts to every connectivity change.
                    MyApplication.instance.scope.launch(Dispatchers.Default) {
                        // Each connectivity value goes to AdsInitCollector: offline starts only
                        // cross-promo; online reads the rules from the remote config, starts the
                        // networks and fills the interstitial/rewarded lists.
                        MyApplication.instance.connectivity.connectedFlow
                            .collect(AdsInitCollector(needConsentFormShow, this@AdsManager, context))
                    }
                }
                } finally {
                    mutexInit.unlock()
                }
            }
        }
    }

    /**
     * Internal so other classes in this module can post states; starts as Init until launchInit or
     * start-up sets one.
     */
    internal val _stateAdsBanner = MutableStateFlow<StateAdsBanner>(StateAdsBanner.Init)
    val stateAdsBanner: StateFlow<StateAdsBanner> = _stateAdsBanner.asStateFlow()

    /**
     * Settings are loaded before saving. Only networks already in the set get the new status, so a
     * network added later is not updated here.
     */
    fun setNonPersonalizedAdsStatus(context: Context, isNonPersonalizedAds: Boolean) {
        StaticData.loadSettings(context)
        StaticData.saveNonPersonalizedAds(context, isNonPersonalizedAds)

        networks.forEach { net ->
            net.setNonPersonalizedAdsStatus(context, isNonPersonalizedAds)
        }
    }

    companion object {
        const val TAG = "AdsManager"

        @Volatile
        private var s_AdsManager: AdsManager? = null

        @JvmStatic
        val adsManagerInstance: AdsManager
            get() {
                // Double-checked locking: the volatile field makes the first check safe without
                // the lock, and the second check stops two threads from both creating an instance.
                if (s_AdsManager == null) {
                    synchronized(AdsManager::class.java) {
                        if (s_AdsManager == null) {
                            Logger.d(TAG) { "AdsManager instantiate" }

                            s_AdsManager = AdsManager()
                        }
                    }
                }
                return s_AdsManager!!
            }

        /** The same instance, for callers that use the accessor form. */
        @JvmName("adsManagerInstanceAccessor")
        fun getAdsManagerInstance(): AdsManager = adsManagerInstance

        /**
         * Each id is the label sent to analytics when a rewarded ad succeeds at that place.
         */
        enum class Place(val id: String) {
            History("history"),
            ScannerOnline("scanner_online"),
            ScannerImage("scanner_image"),
            PdfExport("pdf_export"),
            ExportImport("export_import"),
            FulltextSearch("fulltext_search"),
            WelreRaService("sbi_s1"),
            DreamInterpretation("dream"),
            QuestionAnswer("question_answer"),
            WelreRaServiceV2("sbi_s2");

            companion object
        }
    }

    /**
     * Passes each forced pause or resume to every registered observer. Because it is an observer
     * itself, one manager can be added to another to chain them.
     */
    class ForcedLifecycleManager : ForcedLifecycleObserver {
        private val observers = mutableListOf<ForcedLifecycleObserver>()
        override fun onResume() {
            observers.onEach {
                it.onResume()
            }
        }

        override fun onPause() {
            observers.onEach {
                it.onPause()
            }
        }

        fun addObserver(observer: ForcedLifecycleObserver) {
            observers.add(observer)
        }

        fun removeObserver(observer: ForcedLifecycleObserver) {
            observers.remove(observer)
        }
    }

    interface ForcedLifecycleObserver {
        fun onResume()
        fun onPause()
    }

    /**
     * The banner states launchInit posts; the UI collects stateAdsBanner and reacts to the current
     * one.
     */
    sealed class StateAdsBanner {
        data object HideBanner : StateAdsBanner()
        data object Init : StateAdsBanner()
        data object Offline : StateAdsBanner()
        data object ShowBanner : StateAdsBanner()
        data object ShowConsent : StateAdsBanner()


    }
}
