/*
 * Sets the search view model's fulltext filter state. When an install or upgrade is needed, it
 * streams install events into a ViewModelCollector of kind 0. Otherwise it sets the enabled or
 * disabled state directly. Any failure is only logged.
 */
package app.detail.actions

import app.fulltext.FulltextEvents
import app.util3.Logger2
import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import kotlinx.coroutines.flow.update
import app.detail.actions.FilterFulltextUiState.*

internal suspend fun SearchViewModel.fulltextSetup() {
        try {
            if (RepoItems.needInstallOrUpgradeFts()){
                if (PreferencesHelper.isFulltextSearchActive) {
                    // refreshData runs before the install flow is collected, because collect
                    // suspends until that flow ends.
                    refreshData()
                }
                AppLocator.application().getLangRepository()
                    .installFeature(
                        FulltextEvents.NameRequest(
                            AppLocator.context().
                            getString(R.string.features_fts_name_template))
                    ).collect(ViewModelCollector(this, 0))
            } else {
                // The state is disabled only when the search is inactive and the count is zero or
                // below; an inactive search with a count of 3 still gets the enabled state.
                if (!PreferencesHelper.isFulltextSearchActive &&
                    PreferencesHelper.getCountFulltextSearch() <= 0) {
                    state.update {
                        it.copy(filterFulltext = FulltextDisabledState)
                    }
                } else {
                    state.update {
                        it.copy(filterFulltext = FulltextEnabledState)
                    }
                }
            }
        } catch (e: Throwable) {
            Logger2.logError("MainScreenViewModel", e) { "Fulltext setup failed" }
        }
    }
