/*
 * Picks and builds cross-promotion banners from a JSON list of ad entries. init must run before
 * createBanner: it refills the shared banners list from remote JSON, a cached file or a bundled
 * raw resource. createBanner asks getBannerData for one entry, which is filtered, ranked and
 * subject to a show counter, and wraps it in a text, Glide or Lottie helper. When no entry is
 * chosen, it returns a default helper instead. Each banner's clicks are routed by the uri's sign
 * and then call nextCrossPromo.
 */
package com.sylerel.medical.app.ads.adsnetworks.crosspromo

import android.util.Log
import android.content.Context
import android.view.ViewGroup
import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.ads.AdsConst
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.getBanner
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.hasBayPremiumSign
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.hasHttpSign
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.extension.hasShareSign
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.helper.JsonHelper
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.models.BannerData
import com.sylerel.medical.app.data.models.StaticData
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.util3.Logger2 as Logger
import org.json.JSONArray
import org.json.JSONException
import app.util2.AppUtils
import app.config.RemoteConfig
import premium.PremiumLauncher
import java.util.Random

class NetworkManagerCrossPromo {
    /**
     * Emptied by init and filled only by configureAds; getBannerData reads it on every request.
     */
    private val banners = mutableListOf<BannerData>()
    private var failedLoadCrossPromo = false
    /**
     * Counts banners served since the last skipped request; getBannerData resets it to zero.
     */
    private var countCrossPromoShow = 0


    /**
     * Keeps only entries whose adType is BANNER. A JSONException stops parsing, but entries
     * already added stay in the list.
     */
    private fun configureAds(links: String) {
        try {
            val jsonArray = JSONArray(links)
            for (i in 0 until jsonArray.length()) {
                val jsonObj = jsonArray.getJSONObject(i)

                if (jsonObj.optString("adType") == AdsConst.AD_FORMAT.BANNER.toString()) {
                    banners.add(getBanner(jsonObj))
                } else {
                    // Other ad formats are skipped
                    Logger.isLoggable(Log.DEBUG)
                }
            }
        } catch (e: JSONException) {
            Logger.logError(TAG, e) { "configureAds" }
        }
    }

    private suspend fun getBannerData() = withContext(Dispatchers.Default) {
        if (failedLoadCrossPromo)
            return@withContext null

        // Every interval-th request is left to other ad networks
        if (countCrossPromoShow++ >= RemoteConfig.getInstance().crossPromoSettings.crossPromoBannerInterval) {
            // With an interval of 3, the first three calls see 0, 1 and 2 and serve a banner; the
            // fourth sees 3, resets and returns null. An interval of 0 makes every call return
            // null.
            countCrossPromoShow = 0
            return@withContext null
        }

        // Drops banners the user has closed and those whose uri points at this app's own package.
        val filteredList: List<BannerData> = banners.filter { bannerData ->
            !StaticData.closedBannerIds.contains(bannerData.id)
            && !bannerData.uri.contains("com.soft24hours.encyclopedia.butterflies.free.offline")
        }
        var list: MutableList<BannerData> = filteredList.toMutableList()

        var bannerData: BannerData? = null
        if (list.isNotEmpty()) {
            // Shuffling first means banners of equal rank land in random order, since
            // sortByDescending keeps their relative order.
            list.shuffle()
            if (list.size > 1)
                list.sortByDescending { it.priority.getRank() }

            // When there is no connection, only TEXT banners remain as candidates.
            if (!AppLocator.application().connectivity.isConnected()) {
                val newList = mutableListOf<BannerData>()
                for (item in list) {
                    if (item.bannerType == AdsConst.CROSS_BANNER_TYPE.TEXT) {
                        newList.add(item)
                    }
                }
                list = newList
            }

            // Random pick among the (at most) ten highest-priority banners
            if (list.isNotEmpty())
                // With 15 candidates, nextInt(10) picks one of the first ten; with 4 candidates,
                // any of the four.
                bannerData = list[Random().nextInt(list.size.coerceAtMost(10))]
        }

        bannerData
    }

    suspend fun createBanner(parentFrameAds: ViewGroup, nextCrossPromo: () -> Unit): CrossPromoBanner = withContext(Dispatchers.Default) {
        val bannerData = getBannerData()
        val context = parentFrameAds.getContext()

        // The part after the first slash is the premium argument or the shared link.
        // nextCrossPromo runs after every click, even when no sign matches.
        val onClick: (String) -> Unit = { uri ->
            if (uri.hasHttpSign)
                with(AppUtils) { context.openUrl(uri) }
            else if (uri.hasBayPremiumSign)
                context.startActivity(
                    PremiumLauncher.createIntent(context, "from_banner", uri.substringAfter("/"))
                )
            else if (uri.hasShareSign)
                with(AppUtils) { context.shareLink(uri.substringAfter("/")) }

            nextCrossPromo()
        }

        // A null bannerData, whether from failure, skip or no candidates, yields the default
        // helper.
        bannerData?.let {
            when (bannerData.bannerType) {
                AdsConst.CROSS_BANNER_TYPE.TEXT -> {
                    AdsBannerCrossPromoHelperText(parentFrameAds, bannerData, onClick)
                }
                AdsConst.CROSS_BANNER_TYPE.GLIDE ->
                    AdsBannerCrossPromoHelperGlide(parentFrameAds, bannerData, clickBannerListener = onClick, nextCrossPromo = nextCrossPromo)
                AdsConst.CROSS_BANNER_TYPE.LOTTIE ->
                    AdsBannerCrossPromoHelperLottie(parentFrameAds, bannerData, clickBannerListener = onClick, nextCrossPromo = nextCrossPromo)
            }
        } ?: AdsBannerCrossPromoHelperDefault(parentFrameAds)
    }

    suspend fun init(context: Context) {
        // Clearing first stops a repeated init from duplicating entries.
        banners.clear()

        // A non-null remote result is also written to the file, so the next init can fall back to
        // it.
        val jsonCloud = JsonHelper.getJsonObject(RemoteConfig.getInstance().promoLinksUrl).also {
            if (it != null)
                JsonHelper.setJsonToFile(context, it)
        }

        // Tries remote JSON first, then the saved file, then the bundled raw links resource.
        val json = jsonCloud ?: JsonHelper.getJsonFromFile(context) ?: JsonHelper.getJsonFromRaw(context, R.raw.links)
        // If every source is null, banners stays empty, so createBanner always returns the default
        // helper.
        json?.let { configureAds(it) }
    }

    companion object {
        /**
         * Tag passed to the logger when configureAds fails to parse.
         */
        const val TAG = "NetworkManagerCrossPromo"
    }

}
