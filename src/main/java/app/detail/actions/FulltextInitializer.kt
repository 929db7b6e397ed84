/*
 * Decides the starting state of the full-text chip. If the full-text index needs installing or
 * upgrading, it marks the state as downloading and requests the dynamic feature named by a string
 * resource. Otherwise it picks enabled or unavailable from the saved preference.
 */
package app.detail.actions

import android.util.Log
import app.features.DynamicFeature
import app.util3.Logger2
import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.data.databases.RepoItems
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import kotlinx.coroutines.flow.update

internal class FulltextInitializer(
    private val viewModel: SearchViewModel,
) {
    suspend fun invoke() {
        Logger2.d(Log.DEBUG)
        if (RepoItems.needInstallOrUpgradeFts()) {
            // Downloading is published before the feature request so the chip shows progress while
            // the install proceeds.
            viewModel.state.update { it.copy(filterFulltext = FilterFulltextUiState.FulltextDownloadingState) }
            val appUpdater = AppLocator.application().getLangRepository()
            val fullTextFeatureDesc =
                AppLocator.context().getString(R.string.features_fts_name_template)
            val feature = DynamicFeature(fullTextFeatureDesc)
            // Request the full-text search feature and start installing it
            appUpdater.enqueueFeatures(listOf(feature))
            appUpdater.flushPendingFeatures()
        } else {
            // update applies the change atomically and retries the lambda if another writer
            // changes the state first.
            viewModel.state.update {
                val fulltextState = if (PreferencesHelper.isFulltextSearchActive()) {
                    FilterFulltextUiState.FulltextEnabledState
                } else {
                    FilterFulltextUiState.FulltextUnavailableState
                }
                it.copy(filterFulltext = fulltextState)
            }
        }
    }
}
