/*
 * onAttach gives back a context whose resources use the language stored under lang and also makes
 * that language the JVM default, which getCurrentLocale returns. With nothing stored, the base
 * context comes back unchanged.
 */
package com.sylerel.medical.app.ui.common

import android.content.Context
import android.content.res.Configuration
import androidx.preference.PreferenceManager
import java.util.Locale

/**
 * Wraps a context in the language chosen in the settings (key "lang"), or the device language.
 */
object LocaleHelper {
    @JvmStatic
    fun onAttach(base: Context): Context {
        val lang = PreferenceManager.getDefaultSharedPreferences(base).getString("lang", null)
            ?: return base
        val locale = Locale.forLanguageTag(lang)
        Locale.setDefault(locale)
        val config = Configuration(base.resources.configuration)
        config.setLocale(locale)
        return base.createConfigurationContext(config)
    }

    @JvmStatic
    fun getCurrentLocale(): Locale = Locale.getDefault()
}
