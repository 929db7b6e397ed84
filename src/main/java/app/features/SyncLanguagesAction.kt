/*
 * Finds the configured languages that the split-install manager does not report as installed and
 * publishes them under ModuleInstallListener, first as language items and then as dynamic feature
 * modules named from a template.
 */
package app.features

import app.util2.AppUtils
import com.appodeal.ads.utils.reflection.AppLocator
import com.soft24hours.encyclopedia.butterflies.free.offline.R

class SyncLanguagesAction(private val manager: LangRepository) {

    suspend fun run() {
        // This suspends until the repository finishes, and only then are the installed sets read.
        manager.getInstalledFeatures()

        val langCodes = AppLocator.context().resources.getStringArray(R.array.pref_lang_list_values)
        // Each configured tag becomes a LangItem by locale id, and the set drops duplicates.
        // subtract keeps only languages not installed: with en, de and fr configured and de
        // installed, en and fr are published.
        val allLangModules = langCodes
            .map { LangItem(AppUtils.getLocaleIdFromTag(it)) }
            .toSet()
        val installedLangModules = manager.splitInstallManager.installedLanguages
            .map { LangItem(AppUtils.getLocaleIdFromTag(it)) }
            .toSet()
        manager.publishState(allLangModules.subtract(installedLangModules), ModuleInstallListener)

        // Feature names come from the same template filled with the raw tag, so they match
        // installedModules only when installed module names follow that template exactly.
        val allFeatureModules = langCodes
            .map { DynamicFeature(AppLocator.context().resources.getString(R.string.features_name_template, it)) }
            .toSet()
        val installedFeatureModules = manager.splitInstallManager.installedModules
            .map { DynamicFeature(it) }
            .toSet()
        manager.publishState(
            allFeatureModules.subtract(installedFeatureModules),
            ModuleInstallListener
        )
    }
}
