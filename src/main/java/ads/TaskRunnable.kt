/*
 * Dispatches one queued job by its integer task code: it casts target to the type that code
 * expects and calls into it. Most codes hand straight to a library or component method. Codes 0,
 * 7, 8, 9 and 16 carry their own logic: they clear a job holder, destroy or load an ad object on a
 * named thread, launch a debug network coroutine, or prune old files from a directory. A target
 * whose type does not match its code fails with a ClassCastException, and any code without its own
 * branch goes to DeferredTask.execute.
 */
package ads

import android.content.SharedPreferences
import androidx.activity.ComponentActivity
import androidx.activity.FullyDrawnReporter
import callbacks.LoadListener
import com.applovin.impl.ca
import com.appodeal.ads.J3_2
import com.appodeal.ads.W2_2
import com.appodeal.ads.j1_2
import com.appodeal.ads.networking.LoadingError
import com.appodeal.ads.utils.Log
import com.appodeal.ads.y2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.firebase.inappmessaging.internal.ForegroundNotifier
import com.google.firebase.installations.FirebaseInstallations
import deferred.DeferredTask
import files.FileUtils
import io.bidmachine.InitializationCallback
import io.sentry.android.core.AppLifecycleIntegration
import scheduling.ScheduledTask
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONException

internal class TaskRunnable(val target: Any, val task: Int) : Runnable {

    override fun run() {
        when (task) {
            0 -> {
                // The job is acted on only when it exists and its g check passes. pending is
                // cleared either way.
                val holder = target as JobHolder
                val job = holder.job
                if (job != null && job.g()) {
                    job.d()
                }
                holder.pending = null
            }

            1 -> (target as ComponentActivity).invalidateMenu()
            2 -> FullyDrawnReporter.a(target as FullyDrawnReporter)
            3 -> ca.a(target as ca)
            4 -> com.applovin.impl.sdk.d.a(target as com.applovin.impl.sdk.d)
            5 -> com.applovin.impl.u0.k(target as com.applovin.impl.u0)
            6 -> {
                (target as SharedPreferences.Editor).commit()
            }

            DESTROY_AD_OBJECT -> {
                val adObject = target as j1_2
                // Renames the worker thread so it carries a label while the ad object work runs.
                // The name is not restored afterwards.
                Thread.currentThread().name = "ApdAdObjectDestroy"
                adObject.i()
            }

            LOAD_AD_OBJECT -> {
                with(target as AdLoadRunnable) {
                    // Reads the load-mode fields of the AdLoadRunnable: current is the ad object
                    // and entries is the request. The LoadListener is tagged 10 and holds the
                    // runnable.
                    try {
                        Thread.currentThread()
                            .setName("ApdAdObjectLoader")

                        (current as j1_2).b(
                            com.appodeal.ads.context.k_2.b,
                            entries as y2,
                            LoadListener(this@with, 10)
                        )
                    } catch (th: Throwable) {
                        // Catches Throwable, which is wider than the Exception caught in
                        // AdLoadRunnable.run. Errors during the load therefore also end in
                        // reportFailure, mapped the same way.
                        Log.log(th)
                        reportFailure(
                            when (th) {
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

            DEBUG_NETWORK -> {
                val network = target as W2_2
                Thread.currentThread().name = "ApdDebugNetwork"
                val mediationManager = com.appodeal.ads.z1_2.f()
                val adType = network.c.f
                mediationManager.a().launch(
                    block = J3_2(mediationManager, adType, null) as suspend CoroutineScope.() -> Unit
                )
            }

            10 -> WorkInitializer.b(target as WorkInitializer)
            11 -> ForegroundNotifier.a(target as ForegroundNotifier)
            12 -> FirebaseInstallations.d(target as FirebaseInstallations)
            13 -> com.vungle.ads.e.b(target as com.vungle.ads.internal.executor.e)
            14 -> com.vungle.ads.internal.util.a_2.a(target as com.vungle.ads.internal.util.a_2)
            15 -> (target as InitializationCallback).onInitialized()
            16 -> {
                val files = (target as File).listFiles()
                // listFiles returns null when the target is not a directory or cannot be read, and
                // then nothing is deleted.
                if (files != null) {
                    // deletes files last modified more than five minutes before the reference time
                    for (file in files) {
                        // For a reference time of 1,000,000 ms the cutoff is 700,000 ms. A file
                        // modified at 699,999 is deleted, and one modified at 700,000 is kept.
                        if (file.lastModified() < io.sentry.R0_2.e_3 - TimeUnit.MINUTES.toMillis(5)) {
                            FileUtils.delete(file)
                        }
                    }
                }
            }

            17 -> (target as AppLifecycleIntegration).a()
            18 -> ScheduledTask.execute(target as ScheduledTask)
            else -> DeferredTask.execute(target as DeferredTask)
        }

    }

    /**
     * These codes sit between the literal codes 6 and 10 in run's when. A new code must not reuse
     * any value from 0 to 18.
     */
    companion object {
        const val LOAD_AD_OBJECT = 8
        const val DESTROY_AD_OBJECT = 7
        const val DEBUG_NETWORK = 9
    }
}
