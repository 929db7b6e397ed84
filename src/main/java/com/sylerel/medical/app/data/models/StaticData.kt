/*
 * Keeps the app's settings as static fields filled from the default shared preferences, with
 * helpers that read or write single keys there. loadSettings assigns the private prefs handle and
 * every field, and the getters that read prefs directly need it to have run first. Methods that
 * take a Context write through their own preferences lookup, so they also work before loading.
 * setLang and saveNonPersonalizedAds update the matching field as well, while saveLaunchCount,
 * saveRateShown and the other writers change only storage. Shown link ids are held in memory and
 * written back as strings by D.
 */
package com.sylerel.medical.app.data.models

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import app.util3.LinkPicker
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import com.sylerel.medical.app.data.databases.RepoItems
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The app's settings, read from the default shared preferences, and the values derived from them.
 * [loadData] runs once on the start path and sets [isLoaded]; screens opened later call
 * [initialize] before super.onCreate.
 */
object StaticData {
    const val DEFAULT_LANG = "en"

    @JvmField var lang: String = DEFAULT_LANG
    @JvmField var images_offline: Boolean = false
    @JvmField var fontSize: Int = 15
    /** 0 is the light theme, any other value the dark one. */
    @JvmField var theme: Int = 0
    /**
     * Values that getThemeStyleId has no case for fall back to the Marine style.
     */
    @ThemeColor @JvmField var themeColor: Int = ThemeColor.MARINE_0
    /**
     * Taken from ActivityManager.isLowRamDevice on every loadSettings rather than from
     * preferences; getAnimationMode reads it.
     */
    @JvmField var isLowEndDevice: Boolean = false
    @JvmField var nonPersonalizedAds: Boolean = false
    /**
     * Empty until loadSettings runs; after that it holds a UUID created once and stored under
     * user_id.
     */
    @JvmField var userId: String = ""

    /** True once [loadData] has run in this process. */
    @JvmField var isLoaded: Boolean = false
    /** True when the language pack of [lang] is installed, so images come from its assets. */
    @JvmField var module_assets: Boolean = false
    @JvmField var cursorId: Int = 0
    /** Set by a settings change that takes effect only after a restart. */
    @JvmField var isSettingsChangeNeedRestartApp: Boolean = false
    /**
     * Kept in memory only; nothing here stores it, so it starts empty in each new process.
     */
    @JvmField val closedBannerIds: MutableSet<Int> = HashSet()

    /**
     * lateinit: getLaunchCount, getRateState, isPrivacyPolicyAccepted and the other direct reads
     * throw UninitializedPropertyAccessException if loadSettings has not run yet.
     */
    private lateinit var prefs: SharedPreferences
    /**
     * Filled from the string set shown_link_ids by loadSettings and written back by D.
     */
    private val shownLinkIds: MutableSet<Int> = HashSet()

    /** Reads every setting from the default shared preferences (start path on IO, activities on main). */
    @JvmStatic
    @Synchronized
    fun loadSettings(context: Context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.applicationContext)
        // getString returns null when the stored value is null, hence the second fallback.
        lang = prefs.getString("lang", DEFAULT_LANG) ?: DEFAULT_LANG
        images_offline = prefs.getBoolean("images_offline", false)
        fontSize = prefs.getInt("font_size", 15)
        theme = prefs.getInt("theme", 0)
        themeColor = prefs.getInt("theme_color", ThemeColor.MARINE_0)
        nonPersonalizedAds = prefs.getBoolean("non_personalized_ads", false)
        isLowEndDevice =
            (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice
        // First run: no id is stored, so a random UUID is made and saved with apply; later runs
        // read the same value back.
        userId = prefs.getString("user_id", null) ?: UUID.randomUUID().toString().also {
            prefs.edit().putString("user_id", it).apply()
        }
        // Cleared first so ids that are no longer in storage do not survive a reload.
        shownLinkIds.clear()
        // D writes the ids with toString, so toInt turns each stored string back into the same
        // number.
        prefs.getStringSet("shown_link_ids", null)?.forEach { shownLinkIds.add(it.toInt()) }
    }

    /** Loads the settings on the start path and records the time of the first start. */
    @JvmStatic
    fun loadData(context: Context) {
        loadSettings(context)
        // Written only when absent, so later starts keep the time of the very first one;
        // getFirstStartTime returns 0 until this runs.
        if (!prefs.contains("first_start_time")) {
            prefs.edit().putLong("first_start_time", System.currentTimeMillis()).apply()
        }
        // Set after loadSettings, so isLoaded being true implies prefs is assigned.
        isLoaded = true
    }

    /** Reads the settings and applies the theme; called before super.onCreate. */
    @JvmStatic
    fun initialize(activity: Activity) = applyTheme(activity)

    /**
     * Reloads the settings on each call so a theme changed on another screen is picked up;
     * setTheme only affects views inflated after it.
     */
    @JvmStatic
    fun applyTheme(activity: Activity) {
        loadSettings(activity)
        // theme 0 picks the light variant; e.g. theme 1 with themeColor BRICK_2 gives
        // AppTheme_Brick_Dark.
        activity.setTheme(getThemeStyleId(themeColor, if (theme == 0) "" else "_Dark"))
    }

    /** The style of a [ThemeColor] in the light ("") or dark ("_Dark") variant. */
    @JvmStatic
    fun getThemeStyleId(@ThemeColor color: Int, suffix: String): Int {
        // Only the exact suffix _Dark selects the dark style; any other string selects the light
        // one.
        val dark = suffix == "_Dark"
        return when (color) {
            ThemeColor.EVERGREEN_1 -> if (dark) R.style.AppTheme_Evergreen_Dark else R.style.AppTheme_Evergreen
            ThemeColor.BRICK_2 -> if (dark) R.style.AppTheme_Brick_Dark else R.style.AppTheme_Brick
            ThemeColor.CARAMEL_BROWN_3 -> if (dark) R.style.AppTheme_CaramelBrown_Dark else R.style.AppTheme_CaramelBrown
            ThemeColor.TURQUOISE_GREEN_4 -> if (dark) R.style.AppTheme_TurquoiseGreen_Dark else R.style.AppTheme_TurquoiseGreen
            ThemeColor.RASPBERRY_5 -> if (dark) R.style.AppTheme_Raspberry_Dark else R.style.AppTheme_Raspberry
            ThemeColor.DARK_OLIVE_6 -> if (dark) R.style.AppTheme_DarkOlive_Dark else R.style.AppTheme_DarkOlive
            ThemeColor.LILAC_7 -> if (dark) R.style.AppTheme_Lilac_Dark else R.style.AppTheme_Lilac
            ThemeColor.PURPLE_BLUE_8 -> if (dark) R.style.AppTheme_PurpleBlue_Dark else R.style.AppTheme_PurpleBlue
            else -> if (dark) R.style.AppTheme_Marine_Dark else R.style.AppTheme_Marine
        }
    }

    /** Above 0, animations are shortened. */
    @JvmStatic
    fun getAnimationMode(): Int = if (isLowEndDevice) 1 else 0

    /** Stores the language and makes it current. */
    @JvmStatic
    fun setLang(context: Context, langCode: String) {
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext).edit()
            .putString("lang", langCode).apply()
        // LocaleHelper.onAttach reads the stored key, so the new language reaches contexts
        // attached after this.
        lang = langCode
    }

    /** Reads the settings again, e.g. after they were changed on the settings screen. */
    @JvmStatic
    fun update(context: Context) = loadSettings(context)

    @JvmStatic
    fun getLaunchCount(): Int = prefs.getInt("launch_count", 0)

    /**
     * Stores the count as given; incrementing is left to the caller.
     */
    @JvmStatic
    fun saveLaunchCount(context: Context, count: Int) {
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext).edit()
            .putInt("launch_count", count).apply()
    }

    @JvmStatic
    fun getFirstStartTime(): Long = prefs.getLong("first_start_time", 0L)

    /** Dialogs (rate, premium offer) are not shown on the first launch. */
    @JvmStatic
    fun canShowDialogs(): Boolean = getLaunchCount() > 1

    /** The install referrer is asked for on the first launch only. */
    @JvmStatic
    fun shouldFetchInstallReferrer(): Boolean = getLaunchCount() <= 1

    /** 0 never shown, 1 sent to the store, 2 sent feedback, 3 declined the store, 10 declined feedback. */
    @JvmStatic
    fun getRateState(): Int = prefs.getInt("rate_state", 0)

    /**
     * Values are listed at getRateState; isRateEnabled turns false only for 1.
     */
    @JvmStatic
    fun setRateState(state: Int) {
        prefs.edit().putInt("rate_state", state).apply()
    }

    /** Rating is not asked for again once the user went to the store. */
    @JvmStatic
    fun isRateEnabled(): Boolean = getRateState() != 1

    /** Time of the last rate prompt, 0 if none was shown. */
    @JvmStatic
    fun getLastRateTime(): Long = prefs.getLong("rate_time", 0L)

    /**
     * Stamps the current time, which getLastRateTime then returns.
     */
    @JvmStatic
    fun saveRateShown(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext).edit()
            .putLong("rate_time", System.currentTimeMillis()).apply()
    }

    @JvmStatic
    fun getLinksJson(): String = prefs.getString("links_json", "") ?: ""

    @JvmStatic
    fun setLinksJson(json: String) {
        prefs.edit().putString("links_json", json).apply()
    }

    /** Forgets shown links that are no longer in [LinkPicker.allLinks] and stores the rest. */
    @JvmStatic
    fun updateLinks(context: Context, scope: CoroutineScope) {
        // e.g. shown ids {3, 7} and current links {3, 5} leave {3}, which D then stores.
        val ids = LinkPicker.allLinks.map { it.id }.toSet()
        shownLinkIds.retainAll(ids)
        // Stored right away so the removed ids do not come back on the next loadSettings.
        D(context, scope)
    }

    /** Ids of the links already shown. */
    @JvmStatic
    fun p(): MutableSet<Int> = shownLinkIds

    /** Stores the ids of the shown links in the background. */
    @JvmStatic
    fun D(context: Context, scope: CoroutineScope) {
        // The copy is taken on the calling thread, so the IO coroutine writes a fixed set and
        // later changes to shownLinkIds do not reach this write.
        val ids = shownLinkIds.map { it.toString() }.toSet()
        scope.launch(Dispatchers.IO) {
            PreferenceManager.getDefaultSharedPreferences(context.applicationContext).edit()
                .putStringSet("shown_link_ids", ids).apply()
        }
    }

    /**
     * Id of the item whose url is [url] in the current language; 0 if there is none. Opens the
     * base database first, as the provider does: the install leaves it closed.
     */
    @JvmStatic
    fun getItemIdByPartialUrl(url: String): Int? =
        RepoItems.db.apply { openBaseDatabase() }.queryByUrl(url).use { if (it.moveToFirst()) it.getInt(0) else 0 }

    /** The stable id of this install. */
    @JvmStatic
    fun getAuthValue(): String = userId

    /**
     * Writes storage and the field together, so the new value takes effect without a reload.
     */
    @JvmStatic
    fun saveNonPersonalizedAds(context: Context, value: Boolean) {
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext).edit()
            .putBoolean("non_personalized_ads", value).apply()
        nonPersonalizedAds = value
    }

    @JvmStatic
    fun isPrivacyPolicyAccepted(): Boolean = prefs.getBoolean("privacy_policy_accepted", false)

    /**
     * Only ever stores true; nothing here sets it back.
     */
    @JvmStatic
    fun savePrivacyPolicyAccepted(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context.applicationContext).edit()
            .putBoolean("privacy_policy_accepted", true).apply()
    }
}
