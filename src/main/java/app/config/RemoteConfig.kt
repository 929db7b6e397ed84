/*
 * Holds remote config values as typed fields with in-code starting values, and builds the
 * key-to-default map used for the config keys. One instance is reached through getInstance, which
 * creates it on first use and caches it in a companion field. The companion default objects are
 * shared two ways: buildDefaults puts them in the map, and the matching fields start from the same
 * objects. refreshInBackground runs RefreshInBackground for this instance on the IO dispatcher.
 * Readers such as getSpellcheckForLang and the derived properties compute their result from the
 * current field values on every read.
 */
package app.config

import android.content.Context
import android.graphics.Color
import app.imagesearch2.WelreRaServiceParams
import app.util3.FileHelper
import com.google.gson.Gson
import com.sylerel.medical.app.ads.models.toCrossPromoSettings
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.common.MenuAnimationsParams
import com.sylerel.medical.app.ui.common.MenuItemParams
import com.sylerel.medical.app.utils.remoteConfig.models.ConfigSpellcheck
import com.sylerel.medical.app.utils.remoteConfig.models.ConfigSpellcheckForLang
import com.sylerel.medical.app.utils.remoteConfig.models.RewardByEnterAppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext

/**
 * This class reads, updates and processes remote config values and their defaults.
 */
class RemoteConfig {
	companion object {
		/**
		 * Returns the cached instance, or creates one, stores it in instance and returns it; the
		 * check and the store are not synchronized.
		 */
		fun getInstance(): RemoteConfig {
			return instance ?: RemoteConfig()
				.also { instance = it }
		}

		@Volatile
		private var instance: RemoteConfig? = null

		/**
		 * Serialized by buildDefaults under crosspromo_settings and also the starting value of
		 * crossPromoSettings and so of adsConfig.
		 */
		private val crossPromoDefaults = toCrossPromoSettings(
			"#5FD1DF",
			"#5C16CC",
			45000,
			false,
			5
		)

        /**
         * The single "all" entry is what getSpellcheckForLang falls back to when the current
         * language has no entry of its own.
         */
        private val spellcheckDefaults = ConfigSpellcheck(
	        mapOf("all" to ConfigSpellcheckForLang(
				false
	        ))
        )

		/**
		 * Serialized under reward_by_enter_app_config and also the starting value of rewardConfig.
		 */
		private val rewardByEnterAppDefaults = RewardByEnterAppConfig(
			1,
			mapOf(1 to 3, 2 to 3, 3 to 5, 10 to 10)
		)

		private val welreRaDefaults = WelreRaServiceParams()
		private val menuAnimationDefaults = MenuAnimationsParams(emptyMap<String, MenuItemParams>())
		private val qaCitationsDefaults = QAWithCitationsServiceParams()

		// Default values for the remote config keys.
		internal fun buildDefaults(config: RemoteConfig, gson: Gson): HashMap<String, Any> {
			// Value types are mixed: most entries are numbers, booleans or strings, four objects
			// go through gson.toJson as JSON strings, and menu_animations_params and
			// features_qa_with_citations_service_params are put as objects without serializing.
			return hashMapOf<String, Any>().apply {
				put("rate_dialog_first_start_count", 2)
				put("rate_dialog_currents_day_difference", 0)
				put("rate_dialog_after_the_first_currents_day_difference", 1)
				put("rate_dialog_is_new_in_app_review", false)
				put("fullscreen_ads_count_from_install", 3)
				put("fullscreen_ads_count_from_start_app", 0)
				put("fullscreen_ads_cycle_count", 4)
				// Takes the private asset text from the given instance, which is why buildDefaults
				// needs config and not only gson.
				put("adsNetworksData", config.adsNetworksJson)
				put("crosspromo_settings", gson.toJson(crossPromoDefaults))
				put("scanner_active_count_from_install", 3)
				put("scanner_active_count_to_start_ads", 2)
				put("scanner_active_rewarded_dialog_ok_color", "#5FD1DF")
				put("scanner_active_rewarded_dialog_cancel_color", "#99a5a299")
				put("scanner_active_rewarded_dialog_bay_premium_color", "#5896F4")
				put("pdf_export_json_url", "")
				put("pdf_export_repeat_count", 4)
				put("pdf_export_repeat_speed", 1)
				put("feature_promo_links", false)
				put("promo_links_url", "")
				put("adCel_banner_refresh_interval", 25)
                put("config_spellcheck", gson.toJson(spellcheckDefaults))
				put("reward_by_enter_app_config", gson.toJson(rewardByEnterAppDefaults))
				put("main_page_view_type", -1)
				put("fulltext_active_count_from_install", 3)
				// Read from StaticData when buildDefaults runs, so the default follows whatever
				// themeColor holds at that moment.
				put("theme_color", StaticData.themeColor)
				put("premium_bay_pack_url", "")
				put("premium_bay_day_difference", 7)
				put("premium_bay_number_of_days_before_purchase_screen", 1)
				put("premium_bay_number_of_views_rewarded_before_purchase_screen", 0)
				put("auth_service_soundex1", "")
				put("auth_service_soundexpart", "")
				put("features_search_by_image_service_params", gson.toJson(welreRaDefaults))
				// Unlike the entries serialized with gson above, this object is stored as is.
				put("menu_animations_params", menuAnimationDefaults)
				put("show_button_search_by_image", false)
				put("features_qa_with_citations_service_params", qaCitationsDefaults)
			}
		}
	}

	var isLoaded: Boolean = false

	@Volatile
	private var refreshing = false

	/**
	 * Suspends the caller until RefreshInBackground, run on an IO thread with this instance,
	 * returns.
	 */
	suspend fun refreshInBackground() {
		withContext(Dispatchers.IO) {
			RefreshInBackground(this@RemoteConfig)()
		}
	}

	/**
	 * Read once when the instance is built; if readAsset returns null the rules fall back to an
	 * empty JSON object "{}".
	 */
	private var adsNetworksJson: String =
		FileHelper.readAsset(MyApplication.appContext, "adsnetworks.json") ?: "{}"

	/** The ads network rules (JSON list) that AdsInitCollector reads. */
	val adsRules: String get() = adsNetworksJson

	var fetchAttempts: Int = 0
	var enabled: Boolean = false
	var fullscreenCount: Int = 0
	var sessionCount: Int = 0

	var firstStartCount: Int = 2
	var dayDifferenceLimit: Int = 1
	var adsCycleCount: Int = 3
	var pdfRepeatCount = 4
	var scannerActiveCount = 3
	var fulltextActiveCount = 2
	var crossPromoSettings = crossPromoDefaults
	val spellcheckState = SessionJsonBuilder<ConfigSpellcheck>()
	var spellcheckConfig: ConfigSpellcheck = spellcheckDefaults

	/**
	 * Parsed from the same hex strings as the default map; "#99a5a299" has eight digits, so
	 * parseColor reads its first pair as alpha.
	 */
	var okColor = Color.parseColor("#5FD1DF")
	var cancelColor = Color.parseColor("#99a5a299")
	var premiumColor = Color.parseColor("#5896F4")

	var pdfExportUrl: String = ""
	var premiumAppUrl: String = ""
	var mainPageViewType: Int = 4

	var premiumBayPackCount = 1

	var promoLinksUrl: String = ""

    var rewardConfig: RewardByEnterAppConfig = rewardByEnterAppDefaults

	var themeColorIndex: Int = -1

	var premiumBayDayDifference: Int = 7

	var premiumBayViewsBeforePurchase: Int = 1

	var premiumBayDaysBeforePurchase: Int = 3

	var authServiceParams: String = ""
	var authServiceSoundex: String = ""

	var welreRaParams: String = ""

	var welreRaConfig: WelreRaServiceParams = welreRaDefaults
	var menuAnimationsConfig: MenuAnimationsParams = menuAnimationDefaults
	var qaCitationsConfig: QAWithCitationsServiceParams = qaCitationsDefaults

	/**
	 * Lookup order is the current StaticData.lang entry, then the "all" entry, then a new entry
	 * with false; for example, with lang "de" missing but "all" present, the "all" entry is
	 * returned.
	 */
	fun getSpellcheckForLang(): ConfigSpellcheckForLang{
		return when{
			spellcheckConfig.langs.containsKey(StaticData.lang) -> spellcheckConfig.langs[StaticData.lang]!!
			spellcheckConfig.langs.containsKey("all") -> spellcheckConfig.langs["all"]!!
			else -> ConfigSpellcheckForLang(false)
		}
	}

	/** Callers read the parsed values through `settings`. */
	val settings: RemoteConfig get() = this
	/**
	 * The JVM name is changed because the default getter name getSpellcheckForLang would clash
	 * with the function of that name.
	 */
	@get:JvmName("spellcheckForLangValue")
	val spellcheckForLang: ConfigSpellcheckForLang get() = getSpellcheckForLang()
	/**
	 * Recomputed on every read, so it follows changes to spellcheckConfig and StaticData.lang.
	 */
	val searchSettings: ConfigSpellcheckForLang get() = getSpellcheckForLang()
	/**
	 * Returns whatever crossPromoSettings holds at the time of the read, not a copy taken at
	 * construction.
	 */
	val adsConfig get() = crossPromoSettings

	/** Texts that the dialogs show; the app's own resources. */
	val stringRepository: Context get() = MyApplication.appContext

	val configMutex = Mutex()
}
