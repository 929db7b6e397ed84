/*
 * Runs one of two jobs, chosen by the constructor used. Built with a coordinator, it tears down a
 * finished request: it stops the sibling tasks, cancels two pending futures and leaves the
 * manager's pending registry. Built with the ad types, it starts an ad object load: startLoad runs
 * on the calling thread, then a TaskRunnable with LOAD_AD_OBJECT is posted, and that task reads
 * this runnable's current and entries fields to do the load. Failures at either stage reach
 * reportFailure, with JSONException mapped to IncorrectAdunit and anything else to InternalError.
 */
package ads

import android.text.TextUtils
import com.appodeal.ads.analytics.AppodealAnalytics
import com.appodeal.ads.j1_2
import com.appodeal.ads.j3_2
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.utils.Log
import com.appodeal.ads.y2
import pending.PendingEntry
import java.util.concurrent.Future
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException

internal class AdLoadRunnable : Runnable {

    /**
     * Picks the branch in run: 1 for the load path, 0 for the teardown path. Each constructor sets
     * it.
     */
    var mode: Int
    /**
     * The five fields are typed Any? because their real types differ by mode, and each method
     * casts them back. Calling a method meant for the other mode fails with a ClassCastException.
     */
    val host: Any?
    val entries: Any?
    val current: Any?
    val adObject: Any?
    val entry: Any?

    constructor(host: j3_2, entries: y2, current: j1_2, adObject: j1_2, entry: y2) {
        mode = 1
        this.host = host
        this.adObject = adObject
        this.entry = entry
        this.entries = entries
        this.current = current
    }

    constructor(
        host: AdCoordinator,
        entries: Collection<*>,
        current: AdRequestTask,
        adObject: Future<*>?,
        entry: Future<*>?,
    ) {
        mode = 0
        this.host = host
        this.entries = entries
        this.current = current
        this.adObject = adObject
        this.entry = entry
    }

    /**
     * Records a breadcrumb, then passes the request entry, the ad object and the error to the
     * host's reporter. Only valid on objects built with the load constructor.
     */
    fun reportFailure(loadingError: LoadingError) {
        val adObject = adObject as j1_2
        com.appodeal.ads.analytics.breadcrumbs.k_2.b.a(com.appodeal.ads.e2(this, adObject, 2))
        (host as j3_2).g_3.j(entry as y2, adObject, loadingError)
    }

    fun startLoad() {
        val adObject = adObject as j1_2
        com.appodeal.ads.analytics.breadcrumbs.k_2.b.a(com.appodeal.ads.s2(this, adObject, 1))
        val mediationManager = com.appodeal.ads.z1_2.f()
        val host = host as j3_2
        val adType = host.f
        // The coroutine is launched on the mediation manager's scope and not awaited, so the steps
        // below run as soon as it is scheduled.
        mediationManager.a().launch(
            block = com.appodeal.ads.k3_2(mediationManager, adType, adObject, null)
                    as suspend CoroutineScope.() -> Unit
        )
        val reporter = host.g_3
        // The analytics block is skipped when the info's c field is empty. The Load Start line
        // below is still logged, because return@topLevel only leaves the run block.
        topLevel@ run {
            val adRequest = entry as y2
            val nonAtomicAdObjectInfo = adObject.c
            if (TextUtils.isEmpty(nonAtomicAdObjectInfo.c)) return@topLevel
            val time = System.currentTimeMillis()
            // getAndSet makes the start time stick to the first call, so a second load on the same
            // info object leaves p unchanged.
            if (!nonAtomicAdObjectInfo.r.getAndSet(true)) {
                nonAtomicAdObjectInfo.p = time
            }
            AppodealAnalytics.internalEvent(com.appodeal.ads.s2(adRequest, adObject, 0))
        }
        reporter.a().j("Load Start", adObject, null)
    }

    override fun run() {
        when (mode) {
            0 -> {
                for (next in entries as Collection<AdRequestTask>) {
                    // This is an identity comparison, so every task in the collection except this
                    // exact current instance is stopped.
                    if (next !== current as AdRequestTask) {
                        next.controller.stop(AdCoordinator.STOP_REASON)
                    }
                }
                val retryTask = adObject as Future<*>?
                if (retryTask != null) {
                    // cancel(false) lets a future that has already started run to its end instead
                    // of interrupting it.
                    retryTask.cancel(false)
                }
                val task = entry as Future<*>?
                if (task != null) {
                    task.cancel(false)
                }
                val coordinator = host as AdCoordinator
                val registry = (coordinator.holder.owner as AdManager).pending
                // the last coordinator to leave hands the stored entry on to the manager
                val pendingEntry = synchronized(registry.lock) {
                    (registry.entries as HashSet<Any?>).remove(coordinator)
                    if ((registry.entries as HashSet<Any?>).isEmpty()) {
                        val stopEntry = registry.stopEntry as PendingEntry?
                        registry.stopEntry = null
                        // A fresh set replaces the emptied one in the same locked step that clears
                        // the stop entry, so the next group of coordinators starts from an empty
                        // state.
                        registry.entries = HashSet<Any?>()
                        stopEntry
                    } else {
                        null
                    }
                }
                // The stop handler runs after the lock is released, so it never runs while other
                // coordinators are blocked on the registry.
                if (pendingEntry != null) {
                    (registry.manager as AdManager).stopHandler.onStop(pendingEntry)
                }
            }

            else -> try {
                startLoad()
                // The load itself is posted as a separate task only after startLoad succeeds. An
                // exception from startLoad skips the post and goes to reportFailure.
                com.appodeal.ads.b2_2.a(TaskRunnable(this, TaskRunnable.LOAD_AD_OBJECT))
            } catch (e: Exception) {
                Log.log(e)
                reportFailure(
                    when (e) {
                        is JSONException -> {
                            LoadingError.IncorrectAdunit
                        }

                        else -> {
                            LoadingError.InternalError
                        }
                    }
                )
            }
        }
    }
}
