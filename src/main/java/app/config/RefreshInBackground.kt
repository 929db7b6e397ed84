/*
 * Loads remote configuration into a shared RemoteConfig object in one suspend call. The defaults
 * go in first and are awaited, then the remote values are fetched and activated. Only after that
 * are the fields copied under configMutex, so a reader holding the lock never sees a half-filled
 * set. Numbers and strings are read directly and colours are parsed. JSON values go through parse,
 * which logs a failure and returns null, so the elvis keeps the old value.
 */
package app.config

import android.graphics.Color
import app.imagesearch2.WelreRaServiceParams
import app.util3.Logger2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.sylerel.medical.app.ads.models.CrossPromoSettings
import com.sylerel.medical.app.ui.common.MenuAnimationsParams
import com.sylerel.medical.app.utils.remoteConfig.models.ConfigSpellcheck
import com.sylerel.medical.app.utils.remoteConfig.models.RewardByEnterAppConfig
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.tasks.await

/**
 * Sets the defaults, fetches and activates the remote values, then copies them into the
 * RemoteConfig fields under its lock and marks it loaded. A JSON value that does not parse keeps
 * the field's current value.
 */
class RefreshInBackground(private val config: RemoteConfig) {

    suspend operator fun invoke() {
        val gson = Gson()
        val remote = FirebaseRemoteConfig.getInstance()
        // Because the defaults are awaited first, every getter below has a value even when the
        // fetch brings nothing.
        remote.setDefaultsAsync(RemoteConfig.buildDefaults(config, gson)).await()
        fetchAndActivate(remote)
        config.configMutex.withLock {
            with(config) {
                // getLong().toInt() keeps only the low 32 bits, so 4,294,967,297 becomes 1; values
                // inside the Int range pass unchanged.
                firstStartCount = remote.getLong("rate_dialog_first_start_count").toInt()
                fetchAttempts = remote.getLong("rate_dialog_currents_day_difference").toInt()
                dayDifferenceLimit = remote.getLong("rate_dialog_after_the_first_currents_day_difference").toInt()
                enabled = remote.getBoolean("rate_dialog_is_new_in_app_review")
                crossPromoSettings = parse(gson, remote, "crosspromo_settings", CrossPromoSettings::class.java) { "crosspromo_settings parse failed" } ?: crossPromoSettings
                scannerActiveCount = remote.getLong("scanner_active_count_from_install").toInt()
                // parseColor throws IllegalArgumentException on text it cannot read. The exception
                // leaves invoke, the fields set above keep their new values, and isLoaded is not
                // set.
                okColor = Color.parseColor(remote.getString("scanner_active_rewarded_dialog_ok_color"))
                cancelColor = Color.parseColor(remote.getString("scanner_active_rewarded_dialog_cancel_color"))
                premiumColor = Color.parseColor(remote.getString("scanner_active_rewarded_dialog_bay_premium_color"))
                pdfExportUrl = remote.getString("pdf_export_json_url")
                pdfRepeatCount = remote.getLong("pdf_export_repeat_count").toInt()
                premiumBayPackCount = remote.getLong("pdf_export_repeat_speed").toInt()
                promoLinksUrl = remote.getString("promo_links_url")
                spellcheckConfig = parse(gson, remote, "config_spellcheck", ConfigSpellcheck::class.java) { "config_spellcheck parse failed" } ?: spellcheckConfig
                // DispatchSupplier(0) serves as the log message supplier, which parse accepts as
                // any () -> Any?.
                rewardConfig = parse(gson, remote, "reward_by_enter_app_config", RewardByEnterAppConfig::class.java, DispatchSupplier(0)) ?: rewardConfig
                mainPageViewType = remote.getLong("main_page_view_type").toInt()
                fulltextActiveCount = remote.getLong("fulltext_active_count_from_install").toInt()
                themeColorIndex = remote.getLong("theme_color").toInt()
                premiumAppUrl = remote.getString("premium_bay_pack_url")
                premiumBayDayDifference = remote.getLong("premium_bay_day_difference").toInt()
                premiumBayViewsBeforePurchase = remote.getLong("premium_bay_number_of_days_before_purchase_screen").toInt()
                sessionCount = remote.getLong("premium_bay_number_of_views_rewarded_before_purchase_screen").toInt()
                authServiceParams = remote.getString("auth_service_soundex1")
                authServiceSoundex = remote.getString("auth_service_soundexpart")
                // The same key is kept here as raw text and, on the next line, parsed into
                // WelreRaServiceParams.
                welreRaParams = remote.getString("features_search_by_image_service_params")
                welreRaConfig = parse(gson, remote, "features_search_by_image_service_params", WelreRaServiceParams::class.java) { "features_search_by_image_service_params parse failed" } ?: welreRaConfig
                menuAnimationsConfig = parse(gson, remote, "menu_animations_params", MenuAnimationsParams::class.java, DispatchSupplier(1)) ?: menuAnimationsConfig
                qaCitationsConfig = parse(gson, remote, "features_qa_with_citations_service_params", QAWithCitationsServiceParams::class.java, DispatchSupplier(2)) ?: qaCitationsConfig
                // Set last and inside the lock, so a reader that sees true under the lock also
                // sees every field above.
                isLoaded = true
            }
        }
    }

    private fun <T> parse(gson: Gson, remote: FirebaseRemoteConfig, key: String, type: Class<T>, message: () -> Any?): T? =
        try {
            // Gson returns null for an empty string, so an empty value also keeps the current
            // field.
            gson.fromJson(remote.getString(key), type)
        } catch (t: Throwable) {
            Logger2.logError("RemoteConfig", t, message)
            null
        }
}
