/*
 * Drives Play Feature Delivery installs of language splits and dynamic modules, and keeps one
 * MutableStateFlow<LangState> per FeatureItem for observers. Callers queue batches with
 * enqueueFeatures. flushPendingFeatures then merges them and sends the list over a rendezvous
 * channel to the consumer started in onCreate, which builds and starts a SplitInstallRequest in
 * requestInstall. Session progress arrives in onStateUpdate only while the listener is registered,
 * between onStart and onStop, and is published to the per-item flows. onCreate must run before a
 * flush can complete, because the rendezvous send suspends until that consumer receives. onDestroy
 * closes the channel and cancels the shared job.
 */
package app.features

import android.util.Log
import app.fulltext.FulltextEvents
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformWhile
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.util2.AppUtils
import app.util3.Logger2
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallErrorCode
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.sylerel.medical.app.application.MyApplication
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class LangRepository(
    internal val splitInstallManager: SplitInstallManager,
    private val dispatcher: CoroutineDispatcher
) : CancelEvent, DefaultLifecycleObserver, SplitInstallStateUpdatedListener {

    /**
     * Parent of every coroutine launched here (publishState, the channel consumer, the onStart
     * flush), so cancelling it in onDestroy stops them all.
     */
    private val job = Job()
    /**
     * Batches waiting for the next flush. The queue is concurrent, so adds and the draining polls
     * may run on different threads.
     */
    private val pendingFeatures = ConcurrentLinkedQueue<List<FeatureItem>>()
    /**
     * Rendezvous: send in flushPendingFeatures suspends until the consumer from onCreate takes the
     * list, so nothing is buffered here.
     */
    internal val requestChannel = Channel<List<FeatureItem>>(Channel.RENDEZVOUS)
    /**
     * Guards statusFlowsMap, which is a plain mutable map, inside getFeatureFlow.
     */
    private val mutex = Mutex()
    /**
     * Flows are created lazily in the Idle state and are not removed here, so all observers of an
     * equal item share one flow.
     */
    private val statusFlowsMap = mutableMapOf<FeatureItem, MutableStateFlow<LangState>>()

    suspend fun requestInstall(itemsToInstall: List<FeatureItem>) {
        if (Logger2.isLoggable(Log.DEBUG)) {
            itemsToInstall.toString()
        }

        if (Logger2.isLoggable(Log.DEBUG)) {
            itemsToInstall.toString()
        }

        // Reading the installed features also publishes Installed for each of them.
        val alreadyInstalledFeatures = getInstalledFeatures()

        // Set difference keeps the order of itemsToInstall and drops repeats. For example, [A, B,
        // A] with B installed leaves [A].
        val featuresToActuallyInstall = (itemsToInstall subtract alreadyInstalledFeatures.toMutableSet()).toList()

        // Items show as pending before startInstall is called; real progress arrives later through
        // onStateUpdate.
        publishState(featuresToActuallyInstall, InstallPending)

        val requestBuilder = SplitInstallRequest.newBuilder()
        featuresToActuallyInstall.forEach { item ->
            when (item) {
                is LangItem -> {
                    // Same id-to-tag table as applyLangs, so unlisted ids request English.
                    val langTag = when (item.localeId) {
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
                    val locale = Locale.forLanguageTag(langTag)

                    val mainLocale = AppUtils.localeFromId(item.localeId)

                    if (Logger2.isLoggable(Log.DEBUG)) {
                        locale.toString()
                        mainLocale.toString()
                    }

                    requestBuilder.addLanguage(locale)
                }
                is DynamicFeature -> {
                    requestBuilder.addModule(item.name)
                }
            }
        }
        val request = requestBuilder.build()

        if (Logger2.isLoggable(Log.DEBUG)) {
            request.toString()
        }
        // Suspends until the start task succeeds or fails, so the channel consumer starts one
        // request at a time. Success only means the session started. On failure the items get an
        // ErrorState carrying the exception message.
        suspendCoroutine<Unit> { continuation ->
            splitInstallManager.startInstall(request)
                .addOnSuccessListener { continuation.resume(Unit) }
                .addOnFailureListener { exception ->
                    publishState(featuresToActuallyInstall, ErrorState(exception.message.orEmpty()))
                    continuation.resume(Unit)
                }
        }
    }

    /**
     * Fire-and-forget: launches under job, so values are set after this returns and are dropped
     * once job is cancelled. StateFlow keeps only the latest value, so rapid updates can be
     * conflated for observers.
     */
    fun publishState(featuresToUpdate: Iterable<FeatureItem>, state: LangState) {
        CoroutineScope(dispatcher + job).launch {
            featuresToUpdate.forEach { item ->
                getFeatureFlow(item).value = state
            }
        }
    }

    /**
     * Installed language tags become LangItem through their locale id, followed by the installed
     * module names. LinkedHashSet keeps that order and merges equal items, for example two tags
     * that give the same id.
     */
    fun getInstalledFeatures(): LinkedHashSet<FeatureItem> {
        Logger2.isLoggable(Log.DEBUG)
        val installedFeatures = LinkedHashSet<FeatureItem>()
        installedFeatures.addAll(
            splitInstallManager.installedLanguages
                .map { langTag -> LangItem(AppUtils.getLocaleIdFromTag(langTag)) }
        )
        installedFeatures.addAll(
            splitInstallManager.installedModules
                .map { moduleName -> DynamicFeature(moduleName) }
        )

        publishState(installedFeatures, Installed)

        if (Logger2.isLoggable(Log.DEBUG)) {
            installedFeatures.toString()
        }
        return installedFeatures
    }

    /**
     * Installs the module of [request] and follows its install, as the main screen sees it, until
     * it is installed or fails.
     */
    suspend fun installFeature(request: FulltextEvents.NameRequest): Flow<FulltextEvents.LangState> {
        val item = DynamicFeature(request.name)
        // Queues the item and flushes at once. The flush suspends until the onCreate consumer
        // receives, so calling this before onCreate waits.
        enqueueFeatures(listOf(item))
        flushPendingFeatures()
        // The first value is whatever the flow holds now, for example Idle, which becomes Ignored.
        // transformWhile emits the terminal InstallDone or ErrorState and then completes, so
        // collectors finish after either.
        return getStatusFlow(item).map { state ->
            when (state) {
                is Downloading -> FulltextEvents.Progress(state.progress)
                Installing -> FulltextEvents.InstallStarted
                Installed -> FulltextEvents.InstallDone
                InstallPending -> FulltextEvents.UploadWaiting
                is ErrorState -> FulltextEvents.ErrorState(state.description)
                is ConfirmationState -> FulltextEvents.RequiredInfo(state.state)
                else -> FulltextEvents.Ignored
            }
        }.transformWhile { emit(it); it != FulltextEvents.InstallDone && it !is FulltextEvents.ErrorState }
    }

    /**
     * Read-only view of the same shared flow that publishState writes to.
     */
    suspend fun getStatusFlow(item: FeatureItem): StateFlow<LangState> {
        return getFeatureFlow(item).asStateFlow()
    }

    internal suspend fun getFeatureFlow(item: FeatureItem): MutableStateFlow<LangState> {
        return mutex.withLock {
            if (Logger2.isLoggable(Log.DEBUG)) {
                item.toString()
            }
            // Check-then-insert runs under the mutex, so two callers for the same item cannot
            // create two flows.
            if (!statusFlowsMap.containsKey(item)) {
                statusFlowsMap[item] = MutableStateFlow(Idle)
            }
            statusFlowsMap[item]!!
        }
    }

    suspend fun flushPendingFeatures() {
        Logger2.isLoggable(Log.DEBUG)

        val fetchedPendingItems: List<List<FeatureItem>> =
            mutableListOf<List<FeatureItem>>().apply {
                // Drain every batch queued so far
                val actions = pendingFeatures
                while (!actions.isEmpty()) {
                    actions.poll()?.let { batch -> add(batch) }
                }
            }

        // Batches are flattened and deduplicated, for example [[A, B], [B, C]] becomes [A, B, C].
        // An empty list is still sent when nothing was queued, as on an onStart with an empty
        // queue.
        requestChannel.send(fetchedPendingItems.flatten().distinct())

        Logger2.isLoggable(Log.DEBUG)
    }

    /**
     * Only queues; nothing is installed until flushPendingFeatures runs, either directly or on the
     * next onStart.
     */
    fun enqueueFeatures(featuresToAdd: List<FeatureItem>) {
        if (Logger2.isLoggable(Log.DEBUG)) {
            featuresToAdd.toString()
        }
        pendingFeatures.add(featuresToAdd)
    }

    /**
     * Turns a SplitInstallErrorCode into text for ErrorState. Codes not listed produce text that
     * includes the raw number.
     */
    internal fun errorMessage(errorCode: Int) = when (errorCode) {
        SplitInstallErrorCode.ACTIVE_SESSIONS_LIMIT_EXCEEDED -> "Active sessions limit exceeded"
        SplitInstallErrorCode.MODULE_UNAVAILABLE -> "Module unavailable"
        SplitInstallErrorCode.INVALID_REQUEST -> "Invalid request"
        SplitInstallErrorCode.SESSION_NOT_FOUND -> "Session not found"
        SplitInstallErrorCode.API_NOT_AVAILABLE -> "API not available"
        SplitInstallErrorCode.NETWORK_ERROR -> "Network error"
        SplitInstallErrorCode.ACCESS_DENIED -> "Access denied"
        SplitInstallErrorCode.INCOMPATIBLE_WITH_EXISTING_SESSION -> "Incompatible with existing session"
        SplitInstallErrorCode.INSUFFICIENT_STORAGE -> "Insufficient storage"
        SplitInstallErrorCode.SPLITCOMPAT_VERIFICATION_ERROR -> "SplitCompat verification error"
        SplitInstallErrorCode.SPLITCOMPAT_EMULATION_ERROR -> "SplitCompat emulation error"
        SplitInstallErrorCode.SPLITCOMPAT_COPY_ERROR -> "SplitCompat copy error"
        SplitInstallErrorCode.PLAY_STORE_NOT_FOUND -> "Play Store not found"
        SplitInstallErrorCode.APP_NOT_OWNED -> "App not owned"
        SplitInstallErrorCode.INTERNAL_ERROR -> "Internal error"
        SplitInstallErrorCode.NO_ERROR -> "No error"
        else -> "Unknown error code: $errorCode"
    }

    override fun onCreate(owner: LifecycleOwner) {
        Logger2.isLoggable(Log.DEBUG)
        super.onCreate(owner)
        // Serves the install requests sent by flushPendingFeatures()
        CoroutineScope(dispatcher + job).launch {
            requestChannel.consumeEach {
                requestInstall(it)
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Closing first ends consumeEach. Cancelling job then stops it and any publishState
        // launches still pending.
        requestChannel.close()
        job.cancel()
        super.onDestroy(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        Logger2.isLoggable(Log.DEBUG)
        super.onStart(owner)
        // Session updates are received only while started. Updates missed in between are not
        // replayed here, although getInstalledFeatures republishes Installed for finished items.
        splitInstallManager.registerListener(this)
        // Flushes work queued while stopped. Dispatchers.Default replaces the injected dispatcher
        // for this launch, but job stays the parent.
        CoroutineScope(dispatcher + job).launch(Dispatchers.Default) {
            flushPendingFeatures()
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        splitInstallManager.unregisterListener(this)
        super.onStop(owner)
    }

    override fun onStateUpdate(state: SplitInstallSessionState) {
        if (Logger2.isLoggable(Log.DEBUG)) {
            state.toString()
        }
        if (Logger2.isLoggable(Log.DEBUG)) {
            state.sessionId()
            state.toString()
        }

        // Collects the session's languages first and then its modules. Every item gets the same
        // status below.
        val stateLatestFeatures: LinkedHashSet<FeatureItem> =
            state.languages().map { langTag ->
                if (Logger2.isLoggable(Log.DEBUG)) {
                    state.sessionId()
                }
                LangItem(AppUtils.getLocaleIdFromTag(langTag))
            }
                .toCollection(LinkedHashSet())

        stateLatestFeatures.addAll(
            state.moduleNames().map { moduleName ->
                if (Logger2.isLoggable(Log.DEBUG)) {
                    state.sessionId()
                }

                DynamicFeature(moduleName)
            }
        )

        if (Logger2.isLoggable(Log.DEBUG)) {
            state.sessionId()
            state.status()
            state.bytesDownloaded()
            state.totalBytesToDownload()
            stateLatestFeatures.toString()
        }

        val status = when (state.status()) {
            SplitInstallSessionStatus.DOWNLOADING -> {
                val totalBytes = state.totalBytesToDownload()
                // Percent is computed from bytes and guarded against a zero total. For example, 3
                // MB of 12 MB gives 25. The multiplication happens on Long before the division, so
                // small fractions are not truncated to zero first.
                val progress = if (totalBytes != 0L) {
                    (state.bytesDownloaded() * 100 / totalBytes).toInt()
                } else {
                    0
                }
                Downloading(progress)
            }

            // Downloaded but not yet installed is reported as full progress.
            SplitInstallSessionStatus.DOWNLOADED -> Downloading(100)
            SplitInstallSessionStatus.INSTALLING -> Installing
            SplitInstallSessionStatus.INSTALLED -> Installed
            SplitInstallSessionStatus.PENDING -> InstallPending
            SplitInstallSessionStatus.FAILED -> ErrorState(errorMessage(state.errorCode()))
            // Canceled and canceling both end an observed install with the same localized message.
            SplitInstallSessionStatus.CANCELED -> ErrorState(MyApplication.locator.string(R.string.dynamic_features_manager_error_user_chancel))
            SplitInstallSessionStatus.CANCELING -> ErrorState(MyApplication.locator.string(R.string.dynamic_features_manager_error_user_chancel))
            // Passes the session state on to observers, which installFeature forwards as
            // RequiredInfo.
            SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION -> ConfirmationState(state = state)
            // Unknown and unlisted statuses are treated as still pending.
            SplitInstallSessionStatus.UNKNOWN -> InstallPending
            else -> InstallPending
        }

        if (Logger2.isLoggable(Log.DEBUG)) {
            state.sessionId()
            stateLatestFeatures.toString()
            status.toString()
        }

        publishState(stateLatestFeatures, status)

        if (Logger2.isLoggable(Log.DEBUG)) {
            state.sessionId()
        }
    }
}
