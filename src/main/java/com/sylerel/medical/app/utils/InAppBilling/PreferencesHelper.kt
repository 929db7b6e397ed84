/*
 * Keeps purchase, ad-pacing and award-point state in a private preferences file reached through
 * the application context. loadSettings adds the remote-config entry reward to the points once per
 * day, and enableFeature spends points to activate a feature for good. Full-text search and PDF
 * printing count as active through such an activated feature or through a flag that lasts only for
 * the current process. The fullscreen-ad counter rises once per cycle, is compared with the
 * remote-config cycle length and goes back to 0 through resetCountFullscreenAds.
 */
package com.sylerel.medical.app.utils.InAppBilling

import android.content.Context
import android.content.SharedPreferences
import app.config.RemoteConfig
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.utils.remoteConfig.models.FeatureForReward
import org.json.JSONException
import java.util.concurrent.TimeUnit

/**
 * Stored user settings around purchases, fullscreen ads and award points. Ads count as disabled
 * only while an acknowledged purchase is stored (see [savePurchase]); everything defaults to not
 * purchased.
 */
object PreferencesHelper {

    /** Entitlements a purchase can carry. */
    enum class Purchase(val key: String) {
        DISABLE_ADS("disable_ads")
    }

    /** Told when the settings have been (re)loaded. */
    interface LoadSettingsCallback {
        fun onSettingsLoaded()
    }

    private const val KEY_PURCHASE_JSON = "purchase_json_"
    private const val KEY_PURCHASE_SIGNATURE = "purchase_signature_"
    private const val KEY_PURCHASE_ACTIVE = "purchase_active_"
    private const val KEY_FULLSCREEN_CYCLE = "fullscreen_ads_cycle_count"
    private const val KEY_FULLTEXT_COUNT = "count_fulltext_search"
    private const val KEY_FIRST_AWARD_DIALOG = "need_show_first_award_dialog"
    private const val KEY_REWARD_DIALOG_SHOWN = "reward_dialog_has_been_shown"
    private const val KEY_AWARD = "award"
    private const val KEY_LAST_ENTRY_DAY = "last_entry_day"
    private const val KEY_FEATURE = "feature_activated_"

    /** Print PDF switched on for this process only (after a rewarded ad). */
    @Volatile
    private var printPdfForSession = false

    /**
     * A null context falls back to MyApplication.appContext; the file is named after the package
     * and is separate from the default preferences.
     */
    private fun prefs(context: Context? = null): SharedPreferences {
        val ctx = context?.applicationContext ?: MyApplication.appContext
        return ctx.getSharedPreferences(ctx.packageName + ".settings.preferences_helper", Context.MODE_PRIVATE)
    }

    /** Loads the settings; the first load of a day adds the entry reward to the award points. */
    fun loadSettings(context: Context) {
        val prefs = prefs(context)
        // Whole days since the epoch in UTC, so a new day begins at midnight UTC, not at local
        // midnight.
        val today = TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis())
        // The -1 default makes the first load ever count; e.g. stored day 19800 and today 19801,
        // with 10 points and an entry reward of 5, leaves 15 points and day 19801.
        if (prefs.getLong(KEY_LAST_ENTRY_DAY, -1L) != today) {
            prefs.edit()
                .putLong(KEY_LAST_ENTRY_DAY, today)
                .putInt(KEY_AWARD, prefs.getInt(KEY_AWARD, 0) + rewardForEntry)
                .apply()
        }
    }

    @JvmStatic
    fun loadSettingsFromJava(callback: LoadSettingsCallback) {
        loadSettings(MyApplication.appContext)
        callback.onSettingsLoaded()
    }

    /**
     * Stores [purchase] as the holder of [type] when [active] (called once the purchase is
     * acknowledged), or clears it.
     */
    @JvmStatic
    fun savePurchase(purchase: com.android.billingclient.api.Purchase?, type: Purchase, active: Boolean) {
        val editor = prefs().edit()
        // A null purchase clears the entitlement even when active is true.
        if (purchase != null && active) {
            editor.putString(KEY_PURCHASE_JSON + type.key, purchase.originalJson)
                .putString(KEY_PURCHASE_SIGNATURE + type.key, purchase.signature)
                .putBoolean(KEY_PURCHASE_ACTIVE + type.key, true)
        } else {
            editor.remove(KEY_PURCHASE_JSON + type.key)
                .remove(KEY_PURCHASE_SIGNATURE + type.key)
                .putBoolean(KEY_PURCHASE_ACTIVE + type.key, false)
        }
        // commit writes to disk before returning, unlike the apply used elsewhere here.
        editor.commit()
    }

    /**
     * Rebuilds a billing Purchase from the stored JSON and signature; null when the flag is off,
     * the JSON is missing or it cannot be parsed.
     */
    private fun storedPurchase(context: Context? = null): com.android.billingclient.api.Purchase? {
        val prefs = prefs(context)
        val key = Purchase.DISABLE_ADS.key
        if (!prefs.getBoolean(KEY_PURCHASE_ACTIVE + key, false)) return null
        val json = prefs.getString(KEY_PURCHASE_JSON + key, null) ?: return null
        return try {
            com.android.billingclient.api.Purchase(json, prefs.getString(KEY_PURCHASE_SIGNATURE + key, null) ?: "")
        } catch (e: JSONException) {
            null
        }
    }

    /** True only while an acknowledged purchase is stored. */
    @JvmStatic
    fun isAdsDisabled(context: Context?): Boolean = storedPurchase(context) != null

    val productId: String?
        get() = storedPurchase()?.skus?.firstOrNull()

    val productToken: String?
        get() = storedPurchase()?.purchaseToken

    /** True once [incFullscreenAdsCycleCount] has counted the configured cycle. */
    fun isNeedFullscreenAdsShow(context: Context?): Boolean =
        prefs(context).getInt(KEY_FULLSCREEN_CYCLE, 0) >= RemoteConfig.getInstance().adsCycleCount

    /**
     * e.g. with adsCycleCount 3, the third call makes isNeedFullscreenAdsShow true; the count
     * keeps rising until resetCountFullscreenAds sets it to 0.
     */
    fun incFullscreenAdsCycleCount(context: Context?) {
        val prefs = prefs(context)
        prefs.edit().putInt(KEY_FULLSCREEN_CYCLE, prefs.getInt(KEY_FULLSCREEN_CYCLE, 0) + 1).apply()
    }

    fun resetCountFullscreenAds() {
        prefs().edit().putInt(KEY_FULLSCREEN_CYCLE, 0).apply()
    }

    /**
     * In memory only, so each new process starts with it false.
     */
    private var fulltextSearchForSession = false

    /**
     * Renamed because the default getter would share the JVM signature of the
     * isFulltextSearchActive() function below; countFulltextSearch and award are renamed for the
     * same reason.
     */
    @get:JvmName("isFulltextSearchActiveValue")
    val isFulltextSearchActive: Boolean
        get() = fulltextSearchForSession || featureIsActivated(FeatureForReward.FULLTEXT_SEARCH)

    /** A watched rewarded ad turns full-text search on until the app restarts. */
    fun turnOnFulltextSearchForSession() {
        fulltextSearchForSession = true
    }

    fun isFulltextSearchActive(): Boolean = isFulltextSearchActive

    @get:JvmName("countFulltextSearchValue")
    val countFulltextSearch: Int
        get() = prefs().getInt(KEY_FULLTEXT_COUNT, 0)

    fun getCountFulltextSearch(): Int = countFulltextSearch

    /**
     * Defaults to true, so the dialog counts as due until false is stored.
     */
    var needShowFirstAwardDialog: Boolean
        get() = prefs().getBoolean(KEY_FIRST_AWARD_DIALOG, true)
        set(value) {
            prefs().edit().putBoolean(KEY_FIRST_AWARD_DIALOG, value).apply()
        }

    fun setRewardDialogHasBeenShown() {
        prefs().edit().putBoolean(KEY_REWARD_DIALOG_SHOWN, true).commit()
    }

    fun isPrintPdfActive(): Boolean = printPdfForSession || featureIsActivated(FeatureForReward.PRINT_PDF)

    /**
     * Lasts until the process ends; enableFeature with PRINT_PDF is the lasting route.
     */
    fun turnOnPrintPdfForSession() {
        printPdfForSession = true
    }

    /** Award points collected and not yet spent. */
    @get:JvmName("awardValue")
    val award: Int
        get() = prefs().getInt(KEY_AWARD, 0)

    fun getAward(): Int = award

    /** Points added for each day the app is entered. */
    val rewardForEntry: Int
        get() = RemoteConfig.getInstance().rewardConfig.rewardForEntry

    /**
     * A feature absent from the remote price map costs 0, so enableFeature activates it without
     * spending points.
     */
    fun getPriceForFeature(feature: Int): Int =
        RemoteConfig.getInstance().rewardConfig.prices[feature] ?: 0

    fun featureIsActivated(feature: Int): Boolean = prefs().getBoolean(KEY_FEATURE + feature, false)

    /** Spends the feature's price from the award points; false when they do not reach it. */
    @Synchronized
    fun enableFeature(feature: Int): Boolean {
        // An already activated feature returns true without being charged again.
        if (featureIsActivated(feature)) return true
        val price = getPriceForFeature(feature)
        val points = award
        // e.g. price 30 with 25 points returns false and changes nothing; with 40 points, 10
        // remain and the feature is activated.
        if (points < price) return false
        // Deduction and activation go into one commit so neither is stored without the other;
        // @Synchronized keeps two enableFeature calls from spending the same balance.
        prefs().edit()
            .putInt(KEY_AWARD, points - price)
            .putBoolean(KEY_FEATURE + feature, true)
            .commit()
        return true
    }

    /** Days of entering the app still needed to afford the feature. */
    fun predictDaysToReward(feature: Int): Int {
        // e.g. price 30, 12 points and a reward of 5 per day: 18 missing, (18 + 4) / 5 = 4 days,
        // which is 3.6 rounded up.
        val missing = getPriceForFeature(feature) - award
        if (missing <= 0) return 0
        val perDay = rewardForEntry
        // With no positive daily reward, the missing points are returned as the day count.
        return if (perDay <= 0) missing else (missing + perDay - 1) / perDay
    }
}
