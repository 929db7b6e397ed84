/*
 * Starts installs through the shared LangRepository with setLanguage and reports them with
 * observeLanguage as one state per language id. That state combines the language item with its
 * dynamic feature split, and locale tags missing from pref_lang_list_values are rejected.
 */
package app.langs

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.StringUtils
import app.detail.DetailStateMerger
import app.features.DynamicFeature
import app.features.ErrorState
import app.features.FeatureItem
import app.features.Idle
import app.features.LangItem
import app.features.LangRepository
import app.features.LangState
import app.features.LanguageNames
import app.util3.Logger2
import com.appodeal.ads.utils.reflection.AppLocator
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class LanguageViewModel : ViewModel() {

    val repository: LangRepository = AppLocator.application().getLangRepository()
    private val supportedLanguages = AppLocator.context().resources.getStringArray(
                R.array.pref_lang_list_values)

    suspend fun setLanguage(id: Int, needSplit: Boolean) {
        // The language item is always queued; the split is added only when needSplit is true, and
        // both are queued before the single flush call.
        val data = mutableListOf<FeatureItem>(LangItem(id))
        if (needSplit) {
            data.add(DynamicFeature(LanguageNames.nameForLanguage(id)))
        }
        val splitRepository = repository
        splitRepository.enqueueFeatures(data)
        splitRepository.flushPendingFeatures()
    }

    suspend fun observeLanguage(id: Int): StateFlow<LangState> {

        // language id to locale tag
        val tag = when (id) {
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

        // An unsupported tag yields a flow fixed at ErrorState that never observes the repository;
        // for example, id 8 maps to ja and fails here if ja is absent from the array.
        if (tag !in supportedLanguages) {
            return MutableStateFlow<LangState>(
                    ErrorState(AppLocator.string(
                            R.string.dynamic_features_manager_error_progress_failed
                            ,
                            5,
                            StringUtils.concat("lang ", tag, " not supported"),
                    )
                    )
            )
        }

        Logger2.isLoggable(Log.DEBUG)

        // combine emits only after both status flows have produced a value, and each merged result
        // is cast to LangState, which throws if the merge returns another type. Until then
        // subscribers see Idle, and WhileSubscribed(5000) keeps the upstream running for five
        // seconds after the last collector leaves. Each call builds a new StateFlow.
        return combine<LangState, LangState, LangState>(
                repository.getStatusFlow(LangItem(id)),
                repository.getStatusFlow(
                DynamicFeature(LanguageNames.nameForLanguage(id))),
                { langs, images -> DetailStateMerger(3, langs, images).merge() as LangState }
        ).stateIn(scope = viewModelScope, started = SharingStarted.WhileSubscribed(5000),
                initialValue = Idle)
    }
}
