/*
 * Renders search screen state onto the list activity and restarts its search loader. A collector
 * built with mode 0 reads each emitted value as a MainScreenUiState. It syncs the name chip, moves
 * the full-text chip through its download, install, error and enabled states, and shows or hides
 * the filter row and helper buttons. Any other mode reads values as query strings. Reloads go
 * through the view model's buildSearchArgs and restart loader id 0 with the activity as callbacks,
 * and the view model's prevState is the shared record that skips reloads when the arguments have
 * not changed.
 */
package app.detail.actions

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.listeners.ClickListener
import app.misc.RewardedAdsDialog
import app.welrera.ActionCallback
import app.util2.AppUtils
import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * mode selects how emitted values are read: 0 means screen state, and any other value means a
 * search query string.
 */
internal class FilterStateCollector(
    private val fragment: BaseItemListActivity,
    private val mode: Int,
) : FlowCollector<Any> {
    /**
     * The casts are unchecked, so a value of the wrong type for the mode throws
     * ClassCastException.
     */
    override suspend fun emit(value: Any) {
        if (mode == 0) {
            handleMainScreenState(value as MainScreenUiState)
        } else {
            val query = value as String
            // Every query emission restarts the loader without a prevState comparison, so an
            // identical query reloads again.
            fragment.supportLoaderManager.restartLoader(0, fragment.viewModel.buildSearchArgs(query), fragment)
        }
    }

    private fun handleMainScreenState(state: MainScreenUiState) {
        when (val nameFilterUiState = state.filterName) {
            FilterNameUiState.ChipChecked -> fragment.filterNameChip.isChecked = true
            FilterNameUiState.ChipUnchecked -> fragment.filterNameChip.isChecked = false
            // The toggle event leaves the chip as it is and only calls the view model's
            // toggleNameSearch.
            FilterNameUiState.ChipToggleEvent -> fragment.viewModel.toggleNameSearch()
        }

        when (val fulltextFilterUiState = state.filterFulltext) {
            FilterFulltextUiState.FulltextAwaitingUploadState -> {
                // Clearing the listener makes taps on the chip do nothing while the index awaits
                // upload.
                fragment.fulltextFilterChip.setOnClickListener(null)
                fragment.fulltextFilterChip.text =
                    fragment.getString(R.string.fulltext_search_chip_by_fulltext_awaiting_upload)
            }

            is FilterFulltextUiState.FulltextDownloadCompleteState -> {
                // A completed download is only tracked and handed to updateFulltextMode, and the
                // chip is left unchanged in this branch.
                TrackerUtils.fulltextChipCompleteDownload()
                fragment.viewModel.updateFulltextMode()
            }

            is FilterFulltextUiState.FulltextDownloadingState -> {
                TrackerUtils.fulltextChipStartDownload()

                // A non-checkable chip cannot be toggled by taps while the download is running.
                fragment.fulltextFilterChip.isCheckable = false

                // The shared progressDrawable is restyled on each downloading emission. The two
                // progress states later only rotate it.
                fragment.progressDrawable.setStyle(CircularProgressDrawable.DEFAULT)
                fragment.progressDrawable.setColorFilter(Color.RED, PorterDuff.Mode.SRC_ATOP)
                fragment.progressDrawable.strokeWidth = 5f
                fragment.progressDrawable.centerRadius = 30f

                fragment.fulltextFilterChip.chipIcon = fragment.progressDrawable
                fragment.fulltextFilterChip.isChipIconVisible = true
                fragment.fulltextFilterChip.text =
                    fragment.getString(R.string.fulltext_search_chip_by_fulltext_index_loading)

                // Starting the animation only when it is not running keeps repeated downloading
                // emissions from restarting it.
                if (!fragment.progressDrawable.isRunning) {
                    fragment.progressDrawable.start()
                }
            }

            FilterFulltextUiState.FulltextDisabledState -> {
                fragment.fulltextFilterChip.isCheckable = true
                fragment.fulltextFilterChip.isChecked = false
                fragment.fulltextFilterChip.isChipIconVisible = false
                fragment.fulltextFilterChip.chipIcon = null
                // Label rule: the plain chip text is used when full-text search is already active
                // or the count is zero or less. Otherwise the count is appended, so a count of 3
                // gives the label followed by " - 3".
                val title = if (PreferencesHelper.isFulltextSearchActive() || state.fullTextActiveCount <= 0) {
                    fragment.getString(R.string.fulltext_search_chip_by_fulltext)
                } else {
                    fragment.getString(R.string.fulltext_search_chip_by_fulltext) + " - ${state.fullTextActiveCount}"
                }
                fragment.fulltextFilterChip.text = title
                fragment.fulltextFilterChip.setOnClickAction(ActionHandler(fragment, 1))
                // The arguments come from the activity's current query and are paired with the
                // selected menu item in a PrevStateCursor. Changing either the search inputs or
                // the menu item therefore counts as a change.
                val args = fragment.viewModel.buildSearchArgs(fragment.searchQuery)
                val prevState = PrevStateCursor(
                    searchFilter = args.getString("filter"),
                    searchByName = args.getBoolean("search_by_name", false),
                    searchByFulltext = args.getBoolean("search_by_fulltext", false),
                    currentMenuItem = fragment.selectedMenuItemId,
                )
                // Reload only when the search arguments changed
                if (fragment.viewModel.prevState != prevState) {
                    // Storing the new state before restarting makes the next identical emission
                    // skip the reload.
                    fragment.viewModel.prevState = prevState
                    fragment.supportLoaderManager.restartLoader(0, args, fragment)
                }
            }

            FilterFulltextUiState.FulltextEnabledState -> {
                fragment.fulltextFilterChip.isCheckable = true
                fragment.fulltextFilterChip.isChecked = true
                // This uses the same label rule as the disabled branch: the count is appended only
                // when full-text search is not active and the count is positive.
                val title = if (PreferencesHelper.isFulltextSearchActive() || state.fullTextActiveCount <= 0) {
                    fragment.getString(R.string.fulltext_search_chip_by_fulltext)
                } else {
                    fragment.getString(R.string.fulltext_search_chip_by_fulltext) + " - ${state.fullTextActiveCount}"
                }
                fragment.fulltextFilterChip.text = title
                fragment.fulltextFilterChip.isChipIconVisible = false
                fragment.fulltextFilterChip.chipIcon = null
                fragment.fulltextFilterChip.setOnClickAction(ActionHandler(fragment, 0))
                val args = fragment.viewModel.buildSearchArgs(fragment.searchQuery)
                val prevState = PrevStateCursor(
                    searchFilter = args.getString("filter"),
                    searchByName = args.getBoolean("search_by_name", false),
                    searchByFulltext = args.getBoolean("search_by_fulltext", false),
                    currentMenuItem = fragment.selectedMenuItemId,
                )
                // Unlike the disabled branch, a missing or empty filter neither reloads nor
                // records prevState. A later emission with the same empty arguments is therefore
                // compared again.
                if (fragment.viewModel.prevState != prevState) {
                    val query = args.getString("filter")
                    if (query != null && query.isNotEmpty()) {
                        fragment.viewModel.prevState = prevState
                        fragment.supportLoaderManager.restartLoader(0, args, fragment)
                    }
                }
            }

            // A refresh only delegates to updateFulltextMode and changes nothing on the chip.
            FilterFulltextUiState.FulltextRefreshState -> fragment.viewModel.updateFulltextMode()

            is FilterFulltextUiState.FulltextDownloadProgressState -> {
                // Both progress states rotate the drawable set up in the downloading branch and
                // differ only in their label.
                fragment.progressDrawable.progressRotation = fulltextFilterUiState.progressRotation
                fragment.fulltextFilterChip.text =
                    fragment.getString(R.string.fulltext_search_chip_by_fulltext_index_loading)
            }

            is FilterFulltextUiState.FulltextInstallProgressState -> {
                fragment.progressDrawable.progressRotation = fulltextFilterUiState.progressRotation
                fragment.fulltextFilterChip.text =
                    fragment.getString(R.string.fulltext_search_chip_by_fulltext_installing_index)
            }

            is RequiredInformation -> {
                // The install confirmation dialog is launched for the activity with its
                // downloadRequestCode, so the outcome is delivered to the activity under that
                // code.
                try {
                    AppLocator.application().getLangRepository()
                        .splitInstallManager
                        .startConfirmationDialogForResult(
                            fulltextFilterUiState.state,
                            fragment,
                            fragment.downloadRequestCode
                        )
                } catch (e: Exception) {
                    // An exception from the lookup or the dialog launch becomes a message shown
                    // through the view model instead of propagating out of the collector.
                    val msg = AppUtils.getErrorMessage(e)
                    fragment.viewModel.showMessage(msg)
                }
            }

            is DownloadFeatureError -> {
                // The error message is tracked before the chip switches to the error icon and
                // label.
                TrackerUtils.fulltextChipErrorInDownload(fulltextFilterUiState.message)

                fragment.fulltextFilterChip.chipIcon =
                    AppCompatResources.getDrawable(
                        fragment,
                        R.drawable.error_in_circle)
                fragment.fulltextFilterChip.isChipIconVisible = true
                fragment.fulltextFilterChip.text =
                    fragment.getString(R.string.fulltext_search_chip_by_fulltext_error_uploading_index)

                // A new click listener that carries this error state replaces the previous one.
                fragment.fulltextFilterChip.setOnClickListener(
                    ClickListener(
                        fragment,
                        fulltextFilterUiState,
                        4))
            }

            FilterFulltextUiState.FulltextUnavailableState -> {
                fragment.fulltextFilterChip.isChecked = false
                // If the preference says full-text search is active, the mode is recomputed
                // instead of prompting. Otherwise the chip is locked, taps go to a ClickHandler,
                // and a rewarded dialog for the full-text search placement is shown.
                if (PreferencesHelper.isFulltextSearchActive()) {
                    fragment.viewModel.updateFulltextMode()
                } else {
                    fragment.fulltextFilterChip.isCheckable = false
                    fragment.fulltextFilterChip.setOnClickListener(
                        ClickHandler(fragment, 3))
                    RewardedAdsDialog.showRewardedDialog(
                        fragment,
                        AdsManager.Companion.Place.FulltextSearch,
                        R.string.fulltext_search_alert_start_rewarded_for_fulltext_search_msg,
                        R.string.alert_start_rewarded_for_export_import_title,
                        ActionHandler(fragment, 3),
                        FilterResetAction(fragment, 0),
                        { ActionCallback(3)() },
                        { ActionCallback(4)() },
                        FilterResetAction(fragment, 1))
                }
            }

            // The idle state leaves the chip and the loader untouched.
            FilterFulltextUiState.FulltextIdleState -> {}
            FilterFulltextUiState.FulltextIndexErrorState -> {
                // An index error removes the icon and locks checking, but taps are still routed to
                // an ActionHandler.
                fragment.fulltextFilterChip.isCheckable = false
                fragment.fulltextFilterChip.chipIcon = null
                fragment.fulltextFilterChip.isChipIconVisible = false
                fragment.fulltextFilterChip.setOnClickAction(ActionHandler(fragment, 2))
            }
        }

        val isHiddenFilter = state.isHiddenFilter
        // GONE removes the scroll view from layout, not just from sight.
        fragment.filtersScrollView.visibility = if (isHiddenFilter) View.GONE else View.VISIBLE

        // The helper buttons are optional. Each one shows only on API 23 or later, with filters
        // hidden and a non-empty service URL, and the second button also needs the data source to
        // be loaded.
        val dataCache = AppLocator.application().getDataSource()
        fragment.qaButton?.visibility = if (
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            isHiddenFilter &&
            dataCache.qaCitationsConfig.getServiceUrl().isNotEmpty()
        ) View.VISIBLE else View.GONE
        fragment.welreRaButton?.visibility = if (
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            isHiddenFilter &&
            dataCache.isLoaded &&
            dataCache.welreRaConfig.serviceUrl.isNotEmpty()
        ) View.VISIBLE else View.GONE
    }
}
