/*
 * Builds one dynamic feature request from a language code and passes it to the language
 * repository, queuing it before flushing.
 */
package app.ui.language

import app.features.CancelEvent
import app.features.DynamicFeature
import app.features.FeatureItem
import app.features.LangRepository
import androidx.lifecycle.ViewModel
import com.appodeal.ads.utils.reflection.AppLocator
import com.soft24hours.encyclopedia.butterflies.free.offline.R

class FeaturesViewModel : ViewModel() {

    /**
     * Declared as CancelEvent, so each use casts it to LangRepository.
     */
    val repository: CancelEvent = AppLocator.application().getLangRepository()

    suspend fun loadFeatures(langCode: String) {

        // Same name template the dialog uses to observe status.
        val itemList: List<FeatureItem> =
            listOf(
                DynamicFeature(
                    name = AppLocator.context().getResources()
                        .getString(R.string.features_name_template, langCode)
                )
            )

        (repository as LangRepository).enqueueFeatures(itemList)


        (repository as LangRepository).flushPendingFeatures()
    }
}
