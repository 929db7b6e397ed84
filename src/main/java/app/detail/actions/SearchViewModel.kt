/*
 * Keeps the search screen's two filter chips in one MutableStateFlow and turns them into loader
 * arguments. updateFulltextMode and toggleNameSearch step small state machines via state.update,
 * each reading the other chip, and buildSearchArgs reads the result for every search.
 */
package app.detail.actions

import android.os.Bundle
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sylerel.medical.app.data.models.CategoryInfo
import com.sylerel.medical.app.data.models.StaticData
import app.util3.Logger2 as Logger
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.detail.actions.FilterFulltextUiState.*
import app.detail.actions.FilterNameUiState.*

class SearchViewModel(

) : ViewModel() {

    val state= MutableStateFlow(
        MainScreenUiState(
            PreferencesHelper.countFulltextSearch,
            true,
            filterName = ChipChecked,
            filterFulltext = FulltextIdleState
        )
    )
    val readonlyState = state

    var isLoading = false; internal set
    var prevState = PrevStateCursor()

    var category = CategoryInfo(0, "")
    var isCancelled = false
    var isInitial = true
    // Starts at 0 only when StaticData.cursorId is 0, otherwise 1.
    var currentMenuItem = if (StaticData.cursorId == 0) 0 else 1

    init {
        viewModelScope.launch(Dispatchers.Default) {
        }
    }

    fun updateFulltextMode() {
        // Example: name ChipUnchecked with FulltextEnabledState gives FulltextRefreshState, and a
        // second call gives FulltextEnabledState; the initial FulltextIdleState, like any other
        // state not listed, stays unchanged.
        state.update { current ->
            current.copy(
                filterFulltext = when (current.filterFulltext) {
                    is FulltextEnabledState -> {
                        if (current.filterName is ChipChecked)
                            FulltextDisabledState else  FulltextRefreshState
                    }

                    is FulltextDisabledState,
                    is FulltextDownloadCompleteState -> {
                        // Either an active full-text preference or a positive countFulltextSearch
                        // makes full text available again.
                        if ( PreferencesHelper.isFulltextSearchActive ||       PreferencesHelper.countFulltextSearch > 0)
                            FulltextEnabledState else FulltextUnavailableState
                    }

                    is  FulltextRefreshState -> FulltextEnabledState

                    else -> current.filterFulltext
                }
            )
        }


    }

    fun toggleNameSearch() {
        // The when has no else, so each FilterNameUiState case must be listed; ChipChecked becomes
        // ChipUnchecked only while full text is enabled.
        state.update { current ->
            current.copy(
                filterName = when (current.filterName) {
                    is ChipToggleEvent,
                    is ChipUnchecked -> ChipChecked
                    is ChipChecked -> if (current.filterFulltext
                            is FulltextEnabledState) ChipUnchecked else ChipToggleEvent
                }
            )
        }
    }

    fun buildSearchArgs(filter: String?): Bundle {
        return Bundle().apply {
            putString("filter", filter)

            // Keys are added only when true, so a missing key means off; e.g. the initial state
            // yields filter plus search_by_name only.
            if (state.value.filterName is ChipChecked  || state.value.filterName == ChipToggleEvent) {
                putBoolean("search_by_name", true)
            }

            if (state.value.filterFulltext is   FulltextEnabledState || state.value.filterFulltext == FulltextRefreshState) {
                putBoolean("search_by_fulltext", true)
            }
        }
    }

    fun showMessage(message: String) {
        // Since updateFulltextMode leaves unlisted states as they are, this error stays until
        // something else sets filterFulltext.
        state.update { it.copy(filterFulltext = DownloadFeatureError(message)) }
    }

    fun refreshData() {
        Logger.isLoggable(Log.DEBUG)

        viewModelScope.launch(Dispatchers.IO) {

        }
    }
}
