/*
 * Saves a SessionSnapshot in three ways: its AppTimes values go to the default shared preferences,
 * its session list goes to the inner SessionJsonBuilder, and its current session is persisted in a
 * coroutine on the preferences' scope.
 */
package com.appodeal.ads.utils.session

import app.config.SessionJsonBuilder
import com.appodeal.ads.storage.AppStorage
import com.appodeal.ads.storage.PersistSessionAction
import com.appodeal.ads.storage.StorageType
import kotlinx.coroutines.launch

internal class SaveSnapshotAction(
    private val storage: SessionJsonBuilder,
    private val snapshot: SessionSnapshot,
) {
    operator fun invoke() {
        val sessionStorage = storage.raw as SessionJsonBuilder
        val appStorage = sessionStorage.raw as AppStorage
        val preferences = appStorage.raw
        // apply() updates the in-memory preferences at once and writes them to disk in the
        // background.
        preferences.sharedPreferences(StorageType.Default)
            .edit()
            .putLong("app_uptime", snapshot.appTimes.appUptime)
            .putLong("app_uptime_m", snapshot.appTimes.appUptimeM)
            .putLong("session_id", snapshot.appTimes.sessionId)
            .apply()
        sessionStorage.updateSessions(snapshot.sessions)
        preferences.scope().launch {
            PersistSessionAction(preferences, snapshot.session)()
        }
    }
}
