package app.detail.actions

import android.util.Log
import com.sylerel.medical.app.data.databases.RepoItems
import app.util3.Logger2 as Logger

suspend fun SearchViewModel.ftsInstallCollector() {
    Logger.isLoggable(Log.DEBUG)
    // The flow is collected only to drive installation or upgrade; its emitted values are ignored.
    RepoItems.installOrUpgradeFts()
        .collect { }
}
