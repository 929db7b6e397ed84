/*
 * Holds shared constants for ad handling. These are a container height, retry timing and count
 * settings, and string tags for each network's general, banner, interstitial and rewarded helpers.
 * It also has enums for networks, cross-promo banner kinds and ad formats, plus a sealed class
 * with three outcomes for a failed ad. Each enum's toString returns its string value in lowercase.
 */
package com.sylerel.medical.app.ads

object AdsConst {

    const val HeightAdsContainer = 50

    /**
     * The L suffix makes both delays Long, while the count values stay Int.
     */
    const val ADS_RETRY_START_DELAY = 5000L
    const val ADS_RETRY_REPEATABLE = -1
    const val ADS_RETRY_MAX_COUNT = 5
    const val ADS_RETRY_TIMEOUT_MS = 5000L

    /**
     * Every tag string below equals its own constant name, so a tag can be matched back to its
     * constant by text.
     */
    const val AdsHelperAdMob = "AdsHelperAdMob"
    const val AdsHelperColony = "AdsHelperColony"
    const val AdsHelperAdCel = "AdsHelperAdCel"
    const val AdsHelperAppodeal = "AdsHelperAppodeal"
    const val AdsHelperYandex = "AdsHelperYandex"
    const val AdsHelperMyTarget = "AdsHelperMyTarget"
    const val AdsHelperCrossPromo = "AdsHelperCrossPromo"

    const val AdsBannerAdMobHelper = "AdsBannerAdMobHelper"
    const val AdsBannerAdColonyHelper = "AdsBannerAdColonyHelper"
    const val AdsBannerAdCelHelper = "AdsBannerAdCelHelper"
    const val AdsBannerAppodealHelper = "AdsBannerAppodealHelper"
    const val AdsBannerYandexHelper = "AdsBannerYandexHelper"
    const val AdsBannerMyTargetHelper = "AdsBannerMyTargetHelper"
    const val AdsBannerCrossPromoHelper = "AdsBannerCrossPromoHelper"

    const val InterstitialAdsHelperAdMob = "InterstitialAdsHelperAdMob"
    const val InterstitialAdsHelperAdColony = "InterstitialAdsHelperAdColony"
    const val InterstitialAdsHelperAdCel = "InterstitialAdsHelperAdCel"
    const val InterstitialAdsHelperAppodeal = "InterstitialAdsHelperAppodeal"
    const val InterstitialAdsHelperYandex = "InterstitialAdsHelperYandex"
    const val InterstitialAdsHelperMyTarget = "InterstitialAdsHelperMyTarget"
    const val InterstitialAdsHelperCrossPromo = "InterstitialAdsHelperCrossPromo"

    const val RewardedAdsHelperAdMob = "RewardedAdsHelperAdMob"
    const val RewardedAdsHelperAdColony = "RewardedAdsHelperAdColony"
    const val RewardedAdsHelperAdCel = "RewardedAdsHelperAdCel"
    const val RewardedAdsHelperAppodeal = "RewardedAdsHelperAppodeal"
    const val RewardedAdsHelperYandex = "RewardedAdsHelperYandex"
    const val RewardedAdsHelperMyTarget = "RewardedAdsHelperMyTarget"
    const val RewardedAdsHelperCrossPromo = "RewardedAdsHelperCrossPromo"

    /**
     * value is a var, so it can be reassigned at runtime, and toString lowercases whatever it then
     * holds. All initial values are already lowercase, so ADCELL.toString() gives "adcell"
     * unchanged.
     */
    enum class NETWORKS(var value: String) {
        ADMOB("admob"),
        YANDEX("yandex"),
        APPODEAL("appodeal"),
        MYTARGET("mytarget"),
        CROSS_PROMO("cross_promo"),
        ADCOLONY("adcolony"),
        ADCELL("adcell");

        override fun toString(): String {
            return value.lowercase()
        }
    }

    enum class CROSS_BANNER_TYPE(var value: String) {
        TEXT("text"),
        GLIDE("glide"),
        LOTTIE("lottie");

        override fun toString(): String {
            return value.lowercase()
        }
    }

    /**
     * With data objects, each case gets a readable toString, and a when over AdsFailedHandling is
     * exhaustive with exactly three branches.
     */
    sealed class AdsFailedHandling {
        data object Recreate : AdsFailedHandling()
        data object Retry : AdsFailedHandling()
        data object Fatal : AdsFailedHandling()
    }

    enum class AD_FORMAT(var value: String) {
        BANNER("banner"),
        INTERSTITIAL("interstitial"),
        REWARDED("rewarded");

        override fun toString(): String {
            return value.lowercase()
        }
    }
}
