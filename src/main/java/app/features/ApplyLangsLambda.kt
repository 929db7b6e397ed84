/*
 * Waits, polling every five seconds, until the split install manager lists the language tag mapped
 * from localeId among its installed languages. It then marks installedModules as Installed. In
 * screenshot tests it also requests a dynamic feature whose name is the features_name_template
 * string filled with that tag.
 */
package app.features

import com.sylerel.medical.app.application.MyApplication
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import kotlinx.coroutines.delay

suspend fun applyLangs(
    localeId: Int,
    modulesManager: LangRepository,
    installedModules: List<FeatureItem>,
    isScreenshotTest: Boolean
) {
    // Ids not listed here, such as 2, 9 or 12, fall back to "en". For example, localeId 4 gives
    // "pt".
    val language = when (localeId) {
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

    // Poll until Play has finished installing the language split
    while (language !in modulesManager.splitInstallManager.installedLanguages) {
        // There is no timeout: the loop ends only when the tag appears or the calling coroutine is
        // cancelled.
        delay(5000)
    }

    modulesManager.publishState(
        installedModules,
        Installed
    )

    if (isScreenshotTest) {
        val name = MyApplication.locator.context().resources
            .getString(R.string.features_name_template, language)
        modulesManager.requestInstall(listOf(DynamicFeature(name)))
    }
}
