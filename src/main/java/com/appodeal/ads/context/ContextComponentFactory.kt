/*
 * Builds one object per invoke, chosen by kind, casting target to whatever that branch expects: an
 * activity lifecycle tracker, an ad-type breadcrumb, a preference change listener, the stored
 * audience bucket, a named coroutine scope, the initial session snapshot flow, or, for any other
 * kind, the general analytics parameters. Nothing is cached here, so each call rebuilds its
 * result. Branches 3 and 5 read and write shared preferences, and branch 5 also starts an
 * asynchronous save. A kind paired with the wrong target type fails with ClassCastException.
 */
package com.appodeal.ads.context

import android.content.Context
import android.content.pm.PackageInfo
import android.os.SystemClock
import com.appodeal.ads.AdTypeController
import com.appodeal.ads.Appodeal
import com.appodeal.ads.RestrictedDataProvider
import com.appodeal.ads.analytics.breadcrumbs.TypedBreadcrumb
import com.appodeal.ads.analytics.models.GeneralParams
import com.appodeal.ads.ext.asList
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.regulator.shared.PreferenceChangeListener
import com.appodeal.ads.regulator.shared.SharedRegulator
import com.appodeal.ads.segments.SegmentsManager
import com.appodeal.ads.storage.AppStorage
import com.appodeal.ads.storage.PreferencesStorage
import com.appodeal.ads.storage.StorageType
import com.appodeal.ads.utils.app.AppInfoUtils
import com.appodeal.ads.utils.session.AppTimes
import com.appodeal.ads.utils.session.Session
import com.appodeal.ads.utils.session.SessionInteractor
import com.appodeal.ads.utils.session.SessionManager2
import com.appodeal.ads.utils.session.SessionSnapshot
import app.config.SessionJsonBuilder
import java.util.Random
import java.util.UUID
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

/**
 * Lazy factory whose [kind] selects what is built from [target].
 */
class ContextComponentFactory(val target: Any, val kind: Int) : () -> Any {

    override fun invoke(): Any {
        // Every preference read in branches 3 and 5 uses the default storage; branch 3's write
        // names StorageType.Default itself.
        val storageType = StorageType.Default
        when (kind) {
            0 -> {
                return ActivityLifecycleTracker(target as ActivityStateHolder)
            }
            1 -> {
                val type = (target as AdTypeController).getAdType()
                // The breadcrumb pairs the controller's ad type with the label "getRequest".
                return TypedBreadcrumb(type, "getRequest")
            }
            2 -> {
                return PreferenceChangeListener(target as SharedRegulator)
            }
            3 -> {
                // Stable audience bucket in 1..100, generated once and persisted
                val segmentsManager = target as SegmentsManager
                val storage = segmentsManager.appStorage.preferencesStorage
                // -1 stands for "not stored yet"; it can never collide with a real bucket.
                val stored = storage.preferences(storageType).getInt("part_of_audience", -1)
                val storedOrNull: Int? = if (stored == -1) null else stored
                val partOfAudience: Int
                if (storedOrNull != null) {
                    partOfAudience = storedOrNull
                } else {
                    // nextInt(100) returns 0..99, so adding 1 maps 0 to 1 and 99 to 100.
                    partOfAudience = Random().nextInt(100) + 1
                    val writeStorage = segmentsManager.appStorage.preferencesStorage
                    // The write runs asynchronously on the storage's own scope; the value is
                    // returned without waiting for it.
                    writeStorage.scope().launch {
                        writeStorage.preferences(StorageType.Default).edit()
                            .putInt("part_of_audience", partOfAudience).apply()
                    }
                }
                return partOfAudience
            }
            4 -> {
                // CoroutineScope adds its own Job because this context supplies none, so
                // cancelling the scope leaves the dispatcher's other users alone.
                return CoroutineScope(
                    (target as PreferencesStorage).dispatcher() + CoroutineName("AdpKeyValueStorage")
                )
            }
            5 -> {
                val interactor = target as SessionInteractor
                val storageInteractor = interactor.storageInteractor
                // This count later caps how many past sessions the snapshot keeps.
                val maxSessionsCount = (interactor.sessionsConfig.maxSessionsCount.value as Number).toInt()
                // AppStorage is reached through two target fields: the storage interactor's target
                // must be a SessionJsonBuilder, whose target must be the AppStorage.
                val appStorage = (storageInteractor.target as SessionJsonBuilder).target as AppStorage

                val timesStorage = appStorage.preferencesStorage
                // Whether the first-launch key exists decides if the stored counters are read or
                // this is treated as the first run.
                val firstLaunchTime: Long? =
                    if (!timesStorage.preferences(storageType).contains("first_ad_session_launch_time")) {
                        null
                    } else {
                        timesStorage.preferences(storageType).getLong("first_ad_session_launch_time", 0L)
                    }
                val appTimes: AppTimes
                if (firstLaunchTime != null) {
                    // session_id is stored as a Long and narrowed to Int.
                    val sessionId = timesStorage.preferences(storageType).getLong("session_id", 0L).toInt()
                    val appUptime = timesStorage.preferences(storageType).getLong("app_uptime", 0L)
                    val appUptimeMonotonic = timesStorage.preferences(storageType).getLong("app_uptime_m", 0L)
                    appTimes = AppTimes(appUptime, appUptimeMonotonic, sessionId, firstLaunchTime)
                } else {
                    // First run: saves now as the first launch time with zeroed counters, and
                    // builds matching AppTimes in memory.
                    val currentTimeMillis = System.currentTimeMillis()
                    timesStorage.preferences(storageType).edit()
                        .putLong("first_ad_session_launch_time", currentTimeMillis)
                        .putLong("session_id", 0L)
                        .putLong("app_uptime", 0L)
                        .putLong("app_uptime_m", 0L)
                        .apply()
                    appTimes = AppTimes(0L, 0L, 0, currentTimeMillis)
                }
                // Each build advances the session id by one, e.g. stored 4 gives 5 and a first run
                // gives 1; the new value reaches storage only through the snapshot save below.
                val initialTimes = appTimes.copy(sessionId = appTimes.sessionId + 1)
                logInternal("SessionsInteractor", "Initial $initialTimes")

                val sessionStorage = appStorage.preferencesStorage
                // A missing or blank UUID means no previous session was recorded.
                val uuid = sessionStorage.preferences(storageType).getString("session_uuid", null)
                    ?.takeUnless { it.isBlank() }
                val lastSession: Session? = if (uuid != null) {
                    val sessionId = sessionStorage.preferences(storageType).getLong("session_id", 0L).toInt()
                    val startTime = sessionStorage.preferences(storageType).getLong("session_start_ts", 0L)
                    val startTimeMonotonic = sessionStorage.preferences(storageType).getLong("session_start_ts_m", 0L)
                    val uptime = sessionStorage.preferences(storageType).getLong("session_uptime", 0L)
                    val uptimeMonotonic = sessionStorage.preferences(storageType).getLong("session_uptime_m", 0L)
                    // The last three values are zero here, whereas the new session below fills the
                    // two after the uptimes with the current clocks.
                    Session(sessionId, uuid, startTime, startTimeMonotonic, uptime, uptimeMonotonic, 0L, 0L, 0L)
                } else {
                    null
                }
                val lastSessions: List<Session> = lastSession?.let { listOf(it) } ?: emptyList()

                // Any exception while reading or parsing the stored array makes the whole result
                // null; entries that parseSession rejects are skipped.
                val storedSessions = runCatching {
                    val json = appStorage.preferencesStorage.preferences(storageType).getString("sessions_array", null)
                    val sessions = ArrayList<Session>()
                    for (item in JSONArray(json).asList<JSONObject>()) {
                        val session = SessionJsonBuilder.parseSession(item)
                        if (session != null) {
                            sessions.add(session)
                        }
                    }
                    logInternal("SessionStorageInteractor", "Sessions list retrieved: $sessions")
                    sessions
                }.getOrNull()
                // The last session comes first, then the stored ones, cut to the cap: with a cap
                // of 3, one last session and four stored, the last plus the first two stored
                // remain. take requires a non-negative count.
                val sessions = lastSessions.plus(storedSessions ?: emptyList()).take(maxSessionsCount)

                val currentTimeMillis = System.currentTimeMillis()
                // Both clocks are read once so the start and resume pairs of the new session match
                // exactly.
                val elapsedRealtime = SystemClock.elapsedRealtime()
                val newSession = Session(
                    initialTimes.sessionId,
                    UUID.randomUUID().toString(),
                    currentTimeMillis,
                    elapsedRealtime,
                    0L,
                    0L,
                    currentTimeMillis,
                    elapsedRealtime,
                    0L
                )
                val snapshot = SessionSnapshot(initialTimes, newSession, sessions)
                // The save runs on a separate IO scope and is not awaited; the returned flow
                // already holds the snapshot.
                CoroutineScope(Dispatchers.IO + CoroutineName("ApdSessionsInteractor")).launch {
                    storageInteractor.saveSnapshot(snapshot)
                }
                return MutableStateFlow(snapshot)
            }
            else -> {
                // Without an application context or package info, the name and version fall back
                // to the string "null" and the version code to 0.
                val context: Context? = ContextProvider2.instance.contextHolder.applicationContext
                val packageInfo: PackageInfo? =
                    if (context != null) AppInfoUtils.instance.getPackageInfo(context) else null
                val packageData: Triple<String?, String?, Int> = if (packageInfo != null) {
                    Triple(packageInfo.packageName, packageInfo.versionName, packageInfo.versionCode)
                } else {
                    Triple(null, null, 0)
                }
                val (packageName, versionName, versionCode) = packageData
                // The snapshot may be null; every session-derived value then falls back to 0 or
                // the string "null".
                val snapshot: SessionSnapshot? = SessionManager2.instance.sessionInteractor.getSnapshot()
                val id = RestrictedDataProvider.restrictedData.getId()
                val sessionId: Long = snapshot?.session?.id?.toLong() ?: 0L
                val sessionUuid: String = snapshot?.session?.uuid ?: "null"
                // Stored monotonic uptime plus time since the last resume, if one is recorded;
                // e.g. uptime 5000, resumed at 10000, now 12000, gives 7000.
                val sessionUptimeMonotonic: Long = if (snapshot != null) {
                    val session = snapshot.session
                    val uptime = session.uptimeMonotonic
                    (if (session.resumeTimeMonotonic != 0L) SystemClock.elapsedRealtime() - session.resumeTimeMonotonic else 0L) + uptime
                } else {
                    0L
                }
                val sessionStartMonotonic: Long = snapshot?.session?.startTimeMonotonic ?: 0L
                // Same sum with the app-level uptime as base: app uptime 20000 with that resume
                // gives 22000.
                val appUptimeMonotonic: Long = if (snapshot != null) {
                    val appUptime = snapshot.appTimes.appUptimeMonotonic
                    val session = snapshot.session
                    val sinceResume = if (session.resumeTimeMonotonic == 0L) {
                        0L
                    } else {
                        SystemClock.elapsedRealtime() - session.resumeTimeMonotonic
                    }
                    sinceResume + appUptime
                } else {
                    0L
                }
                val totalUptime: Long = snapshot?.totalUptime() ?: 0L
                // The segment id is read at build time, so each call reflects the current segment.
                return GeneralParams(
                    id,
                    sessionId,
                    sessionUuid,
                    sessionUptimeMonotonic,
                    sessionStartMonotonic,
                    appUptimeMonotonic,
                    totalUptime,
                    packageName ?: "null",
                    versionName ?: "null",
                    versionCode,
                    Appodeal.getSegmentId()
                )
            }
        }
    }
}
