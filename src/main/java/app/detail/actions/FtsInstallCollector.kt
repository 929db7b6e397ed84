/*
 * Feeds each non-null value from RepoItems.installOrUpgradeFts into a ViewModelCollector created
 * with this view model and 1.
 */
package app.detail.actions

import android.util.Log
import com.sylerel.medical.app.data.databases.RepoItems
import kotlinx.coroutines.flow.filterNotNull
import app.util3.Logger2 as Logger

suspend fun SearchViewModel.ftsInstallCollector() {
    Logger.isLoggable(Log.DEBUG)
    RepoItems.installOrUpgradeFts()
        .filterNotNull()
        .collect(ViewModelCollector(this, 1))
}
