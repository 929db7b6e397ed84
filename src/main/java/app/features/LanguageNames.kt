/*
 * Maps a numeric language id to a language code and formats the features name template from the
 * app resources with that code.
 */
package app.features

import com.appodeal.ads.utils.reflection.AppLocator
import com.soft24hours.encyclopedia.butterflies.free.offline.R

object LanguageNames {

    fun nameForLanguage(languageId: Int): String {
        // Any id not listed, such as 0, 2, 9 or 12, falls back to en; for example, 5 gives fr.
        val languageCode = when (languageId) {
            1 -> "ru"
            3 -> "de"
            4 -> "pt"
            5 -> "fr"
            6 -> "it"
            7 -> "es"
            8 -> "ja"
            10 -> "sv"
            11 -> "in"
            13 -> "tr"
            14 -> "no"
            15 -> "pl"
            else -> "en"
        }
        // The code fills the template's format argument, the same way SyncLanguagesAction builds
        // its feature names.
        return AppLocator.context().resources.getString(R.string.features_name_template, languageCode)
    }
}
