/*
 * Runs one of several tasks chosen by kind, using the owner object and up to three values that the
 * caller packs into fixed slots. Kind 0 looks up a stored SKU, builds flow parameters from its
 * JSON, passes them with the activity to the billing client and reports failures as posted
 * messages. Kind 1 opens a resolved URI, preferring the Play Store. Kind 2 cancels and reschedules
 * a work spec. Kind 14 draws a view, and the last branch requests a pixel copy of a window. The
 * other kinds only cast the values and forward them to a library method. The secondary
 * constructors fix the kind and the slot order for their task, and every slot is cast with as, so
 * a value of the wrong type throws ClassCastException.
 */
package app.billing

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Handler
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.work.Configuration
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkGenerationalId
import app.ui.DisplayMetricsSupplier
import app.util3.Logger2
import billing.FlowParams
import com.android.billingclient.api.SkuDetails
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.c5
import com.applovin.impl.fc
import com.applovin.impl.sb
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.impl.v_2
import com.applovin.sdk.AppLovinAd
import com.appodeal.ads.AdNetworkInitializationListener
import com.appodeal.ads.I3_2
import com.appodeal.ads.b2_2
import com.appodeal.ads.i1_2
import com.appodeal.ads.j1_2
import com.appodeal.ads.j3_2
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import com.appodeal.ads.y2
import com.google.android.exoplayer2.source.MediaLoadData
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.MediaSourceEventListener
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import com.vungle.ads.internal.load.`c_2$c`
import errors.ErrorMessages
import intents.AppRegistry
import app.core.RunnableGuard
import intents.Trie
import io.sentry.ILogger
import io.sentry.android.replay.q_2
import io.sentry.android.replay.u_2
import io.sentry.m1_2
import java.io.File
import java.util.Objects
import java.util.concurrent.CountDownLatch

/**
 * Runnable carrying up to four values; [kind] selects which task runs with them.
 */
class AppLog(
    val kind: Int,
    val owner: Any,
    val value1: Any?,
    val value2: Any?,
    val value3: Any?
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val sku = value1 as String
                val source = value2 as String
                val manager = owner as BillingManager
                // Failures in this branch are not thrown to the caller; they are reported by
                // posting a string to errorMessage with postValue.
                val errorMessage = manager.purchaseMessage
                try {
                    // The SKU must already be stored in the local billing database. When getSku
                    // returns null, the branch posts the not-available message below and makes no
                    // purchase attempt.
                    val entity = manager.billingDb.getCategoryDao().getSku(sku)
                    // This cast sits inside the try, so a wrong type in value3 is caught and
                    // posted as an error. The owner, SKU and source casts above it are outside the
                    // try and are not caught.
                    val activity = value3 as AppCompatActivity
                    if (entity != null) {
                        val json = entity.originalJson
                        // A stored entity whose originalJson is null throws NullPointerException
                        // here, and the catch turns it into a posted error.
                        Objects.requireNonNull(json)
                        val details = SkuDetails(json)
                        // Builds the purchase flow parameters for this one SKU.
                        val builder = FlowParams.Builder()
                        builder.d = i3.a_2(0)
                        val list = ArrayList<Any?>()
                        list.add(details)
                        builder.c = list
                        val params = builder.c()
                        // If billingClient is null, the !! throws and the branch again ends in the
                        // catch. The tracker event below runs only after this call returns
                        // normally.
                        manager.billingClient!!.d(activity, params)
                        // Records the purchase category string, the caller's source and the SKU
                        // with the tracker.
                        TrackerUtils.trackerEvent(activity.getString(R.string.PurchaseEventCategory), source, sku)
                        return
                    }
                    // Reached when no entity is stored for the SKU: the branch logs through
                    // supplier 6 and posts the Play-not-available text.
                    Logger2.log(DisplayMetricsSupplier(6))
                    errorMessage.postValue(activity.getString(R.string.gp_is_not_available))
                    return
                } catch (e: Exception) {
                    // Any exception inside the try is logged under the BillingRepository tag and
                    // turned into user text by ErrorMessages.from. This includes the activity
                    // cast, the null JSON and a null client.
                    Logger2.logError("BillingRepository", e, DisplayMetricsSupplier(7))
                    errorMessage.postValue(ErrorMessages.from(e))
                }
            }

            1 -> {
                val o = owner as Trie
                val u = value2 as Uri
                // The URI is passed as a string through the redirect resolver and then through
                // Trie.resolve. A null result sends the branch to the invalid-URI log instead of a
                // launch.
                val uri = Trie.resolve(
                    o.redirectResolver.resolveRedirects(u.toString())
                )
                val r = value3 as Runnable
                if (uri != null) {
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // This flag is needed because c can be any Context, and Android requires a new
                    // task when an activity is started from outside an Activity.
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    val c = value1 as Context
                    // Prefers the Play Store app, else the first activity that can handle the intent.
                    val componentName: ComponentName? =
                        c.packageManager.queryIntentActivities(intent, 0)
                            .takeIf { it.isNotEmpty() }
                            ?.let { resolveInfos ->
                                resolveInfos.find {
                                    // With handlers [browserA, com.android.vending] the vending
                                    // entry is chosen. With [browserA, browserB] the first one,
                                    // browserA, is chosen. An empty list gives null.
                                    it.activityInfo.packageName == "com.android.vending"
                                }?.let {
                                    ComponentName(
                                        it.activityInfo.packageName,
                                        it.activityInfo.name
                                    )
                                }
                                    ?: resolveInfos[0].activityInfo.let { y ->
                                        ComponentName(
                                            y.packageName,
                                            y.name
                                        )
                                    }
                            }
                    // When no handler is found, the intent keeps no explicit component but is
                    // still started. startActivity then throws ActivityNotFoundException, which
                    // the catch below logs.
                    if (componentName != null) {
                        intent.setComponent(componentName)
                    } else {
                        AppRegistry.log(
                            "IntentLauncher",
                            "Component not found to handle intent: %s",
                            4,
                            uri.toString()
                        )
                    }
                    try {
                        // r is handed to RunnableGuard.run before startActivity, inside the same
                        // try. If that call throws, the launch is skipped and the exception
                        // message is logged.
                        RunnableGuard.run(r)
                        c.startActivity(intent)
                    } catch (e: Exception) {
                        AppRegistry.log(
                            "IntentLauncher",
                            "Failed to launch intent: %s",
                            4,
                            e.message
                        )
                    }
                } else {
                    AppRegistry.log(
                        "IntentLauncher",
                        "Invalid uri: %s",
                        4,
                        u
                    )
                    // The runnable is handed over on the invalid-URI path too, so r reaches
                    // RunnableGuard.run on both outcomes of the resolve.
                    RunnableGuard.run(r)
                }
            }

            2 -> {
                @Suppress("UNCHECKED_CAST")
                // The work library keeps this rescheduling step in a private lambda: cancel the
                // work on every scheduler, then schedule again.
                val schedulers = owner as List<Scheduler>
                // Each scheduler in the list is asked to cancel the spec id first. Only after that
                // is the same list passed to Schedulers.schedule together with the configuration
                // and the database.
                for (scheduler in schedulers) scheduler.cancel((value1 as WorkGenerationalId).workSpecId)
                Schedulers.schedule(value2 as Configuration, value3 as WorkDatabase, schedulers)
            }

            // Kinds 3 to 13 do no work of their own. Each one casts the four slots and forwards
            // them to one library method, in an argument order that differs per kind. For example,
            // kind 3 passes owner, value2, value3, value1.
            3 -> c5.b(owner as c5, value2 as com.applovin.impl.adview.a_2, value3 as Activity, value1 as String)
            4 -> fc.H(owner as AppLovinAdViewEventListener, value1 as AppLovinAd, value2 as AppLovinAdView, value3 as AppLovinAdViewDisplayErrorCode)
            5 -> sb.a(owner as sb, value2 as Context, value3 as AppLovinFullscreenAdViewObserver, value1 as ViewGroup)
            6 -> com.applovin.impl.sdk.c_2.b(
                owner as com.applovin.impl.sdk.c_2, value1 as File, value2 as com.applovin.impl.sdk.c_2.c_3,
                value3 as com.applovin.impl.sdk.c_2.a_2
            )

            7 -> ImageViewUtils.d(
                owner as com.applovin.impl.sdk.j_2, value1 as String, value2 as ImageView, value3 as Uri
            )

            8 -> v_2.a(owner as v_2, value3 as v_2.b, value1 as String, value2 as String)
            9 -> i1_2.a(owner as ContextProvider, value1 as y2, value2 as j3_2, value3 as AdNetworkInitializationListener)
            10 -> {
                val notifier = owner as I3_2
                val handler = b2_2.a
                // The rename persists on the thread, so whichever executor runs this task keeps
                // the name for its later tasks.
                Thread.currentThread().name = "ApdNotifyAdLoadFailed"
                notifier.a.k(value1 as y2, value2 as j1_2)
            }

            11 -> MediaSourceEventListener.EventDispatcher.d(
                owner as MediaSourceEventListener.EventDispatcher, value1 as MediaSourceEventListener,
                value2 as MediaSource.MediaPeriodId, value3 as MediaLoadData
            )

            12 -> `c_2$c`.a(
                owner as File,
                value1 as `c_2$c`,
                value2 as com.vungle.ads.internal.downloader.i_2,
                value3 as com.vungle.ads.internal.load.c_2
            )

            13 -> io.bidmachine.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher.e(
                owner as io.bidmachine.media3.exoplayer.source.MediaSourceEventListener.EventDispatcher,
                value1 as io.bidmachine.media3.exoplayer.source.MediaSourceEventListener,
                value2 as io.bidmachine.media3.exoplayer.source.MediaSource.MediaPeriodId,
                value3 as io.bidmachine.media3.exoplayer.source.MediaLoadData
            )

            14 -> {
                val v = owner as View
                val c = value1 as Canvas
                val l = value2 as ILogger
                val cd = value3 as CountDownLatch
                // draw renders the view onto the caller's canvas on whatever thread runs this
                // task. A Throwable is logged at error level and not rethrown.
                try {
                    v.draw(c)
                } catch (t: Throwable) {
                    l.f(m1_2.ERROR, "Taking screenshot failed (view.draw).", t)
                } finally {
                    // The latch is counted down in finally, so a thread waiting on it is released
                    // even when draw throws.
                    cd.countDown()
                }
            }

            else -> {
                val w = value1 as Window
                val v = value3 as View
                val recorder = owner as u_2
                val b = value2 as Bitmap
                try {
                    recorder.n.set(false)
                    // The pixel copy fills b from window w and reports to the q_2 object built
                    // from recorder, b and v, on the handler taken from recorder.d.c.
                    PixelCopy.request(
                        w, b,
                        q_2(recorder, b, v), recorder.d.c as Handler
                    )
                } catch (t: Throwable) {
                    recorder.c.getLogger().f(
                        m1_2.WARNING,
                        "Failed to capture replay recording",
                        t
                    )
                    // Reached only when the request itself throws. The bitmap is recycled here and
                    // must not be used afterwards.
                    b.recycle()
                }
            }
        }
    }

    /**
     * The purchase constructor stores sku in value1, source in value2 and activity in value3, the
     * slots kind 0 casts them from.
     */
    constructor(manager: BillingManager, sku: String, activity: AppCompatActivity, source: String) :
        this(0, manager, sku, source, activity)

    /**
     * The text moves to value1 and the ad view to value2, so kind 3's call receives them back in
     * the order controller, adView, activity, text.
     */
    constructor(controller: c5, adView: com.applovin.impl.adview.a_2, activity: Activity, text: String) :
        this(3, controller, text, adView, activity)

    /**
     * first and second go to value1 and value2 and the callback goes to value3, so kind 8 calls
     * v_2.a with owner, callback, first, second.
     */
    constructor(owner: v_2, callback: v_2.b, first: String, second: String) :
        this(8, owner, first, second, callback)
}
