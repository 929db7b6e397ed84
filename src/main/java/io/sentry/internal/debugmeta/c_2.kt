package io.sentry.internal.debugmeta

import actions.CompletionAction
import adapters.ParentAdapter
import android.text.TextUtils
import android.view.View
import androidx.collection.ArraySet
import balancer.ChildBalancer
import billing.FlowParams
import billingupdate.UpdateParams
import callbacks.Listener
import com.android.billingclient.api.SkuDetails
import com.appodeal.ads.adapters.iab.mraid.unified.g
import com.appodeal.ads.n0_2
import com.appodeal.ads.nativead.NativeAdView
import com.appodeal.ads.t3_2
import com.appodeal.ads.utils.m_2
import com.google.android.gms.internal.play_billing.zzco
import com.google.common.base.Preconditions
import app.core.SharedHolder
import core.StateToggle
import cursor.TextCursor
import functions.ItemConsumer
import headers.HeaderList
import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.Exceptions
import io.sentry.ILogger
import io.sentry.m1_2
import items.ListItem
import `j$`.lang.`Iterable$_EL`
import maybe.ObserverSlot
import reactive.CompletionObserver
import reactive.MaybeResultObserver
import reactive.ResultObserver
import rpc.AddressGroup
import rpc.AttributeMap
import rpc.CallStatus
import rpc.ConnectionState
import rpc.ScheduledTask
import rpc.StateInfo
import rpc.StateListener
import rpc.SubConnection
import rxfunctions.ValueConsumer
import selection.ItemSelector
import single.SinglePeek
import slots.SubscriptionSlots
import subscription.Subscription
import storage.Store
import visitors.ItemVisitor
import web.RequestUrl
import widgets.WidgetHost
import java.io.IOException
import java.util.Properties
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.atomic.AtomicLong

class c_2 :
    a_2,
    ItemVisitor,
    StateListener,
    com.appodeal.ads.adapters.iab.utils.b,
    m_2,
    CompletionObserver,
    MaybeResultObserver,
    ResultObserver {
    @JvmField
    var primary: Any? = null

    @JvmField
    var secondary: Any? = null

    @JvmField
    val type: Int

    constructor(type: Int, flag: Boolean) {
        this.type = (type)
    }

    constructor(host: WidgetHost) {
        this.type = (11)
        this.secondary = (host)
    }

    constructor(p: Any?, type: Int, t: Any?, flag: Boolean) {
        this.type = (type)
        this.secondary = (p)
        this.primary = (t)
    }

    constructor(t: Any?, p: Any?, type: Int) {
        this.type = (type)
        this.primary = (t)
        this.secondary = (p)
    }

    constructor(cursor: TextCursor) {
        this.type = (13)
        val entries = cursor.entries
        this.primary = entries
        this.secondary = (entries as Iterable<Pair<Char, *>>).map { it.first.toString() }.toTypedArray()
    }

    constructor(type: Int) {
        this.type = (type)
        when (type) {
            7 -> {
                this.primary = AtomicLong()
                this.secondary = AtomicLong()
            }
            12 -> {
                val store = Store(0)
                this.primary = store
                this.secondary = Listener(store, 14)
            }
            14 -> {
                val store = Store(1)
                this.primary = store
                this.secondary = Listener(store, 16)
            }
            else -> {
                this.primary = HashMap<Any?, Any?>()
                this.secondary = null
            }
        }
    }

    constructor(logger: ILogger) {
        this.type = (0)
        val classLoader = c_2::class.java.classLoader
        this.primary = logger
        this.secondary = classLoader ?: ClassLoader.getSystemClassLoader()
    }

    constructor(builder: SharedHolder) {
        this.type = (6)
        this.primary = builder.primary as RequestUrl
        val headers = builder.secondary as HeaderList
        this.secondary = Listener(headers)
    }

    constructor(status: CallStatus?, value: Any?) {
        this.type = (3)
        this.primary = Preconditions.checkNotNull(status, "status")
        this.secondary = value
    }

    constructor(task: ScheduledTask?, future: ScheduledFuture<*>?) {
        this.type = (4)
        this.primary = Preconditions.checkNotNull(task, "runnable")
        this.secondary = Preconditions.checkNotNull(future, "future")
    }

    /**
     * Loads the Debug Meta-Data Properties files from classpath.
     *
     * @return the list of [Properties] or null if none was found
     */
    override fun h(): List<Properties>? {
        val logger = this.primary as ILogger
        val debugMetaPropertiesPaths = ArrayList<Properties>()

        try {
            val propertiesUrls =
                (this.secondary as ClassLoader).getResources("sentry-debug-meta.properties")
            while (propertiesUrls.hasMoreElements()) {
                val propertiesUrl = propertiesUrls.nextElement()
                try {
                    propertiesUrl.openStream().use { propertiesStream ->
                        val properties = Properties()

                        properties.load(propertiesStream)
                        debugMetaPropertiesPaths.add(properties)
                        logger.j(
                            m1_2.INFO,
                            "Debug Meta Data Properties loaded from %s",
                            propertiesUrl
                        )
                    }
                } catch (e: RuntimeException) {
                    logger.e(
                        m1_2.ERROR,
                        e,
                        "%s file is malformed.",
                        propertiesUrl
                    )
                }
            }

        } catch (e: IOException) {
            logger.e(
                m1_2.ERROR,
                e,
                "Failed to load %s",
                "sentry-debug-meta.properties"
            )
        }

        if (debugMetaPropertiesPaths.isEmpty()) {
            logger.j(m1_2.INFO, "No %s file was found.", "sentry-debug-meta.properties")

            return null
        }

        return debugMetaPropertiesPaths
    }

    override fun b() {
        when (this.type) {
            9 -> (this.primary as StateToggle).finish()
            else -> (this.primary as n0_2).g.invoke()
        }
    }

    override fun onStateChange(s: StateInfo) {
        val c = this.secondary as ChildBalancer
        val sc = this.primary as SubConnection
        if (c.childStates[AddressGroup(sc.getAddressGroup().addresses, AttributeMap.EMPTY)] !== sc) {
            return
        }

        val transientFailure = ConnectionState.TRANSIENT_FAILURE
        val idle = ConnectionState.IDLE
        if (s.state == transientFailure ||
            s.state == idle
        ) {
            c.helper.refresh()
        }
        if (s.state == idle) {
            sc.requestConnection()
        }

        val childLbState = ChildBalancer.stateOf(sc)

        if (childLbState.stateInfo.state == transientFailure &&
            (s.state == ConnectionState.CONNECTING || s.state == idle)
        ) {
            // Ignore CONNECTING and IDLE while in TRANSIENT_FAILURE.
            return
        }

        childLbState.stateInfo = s

        c.updateState()
    }

    override fun visit(lastParentAdapter: ParentAdapter, item: ListItem, i: Int): Boolean {
        if ((this.primary as ArraySet<*>).contains(item)) {
            (this.secondary as ItemSelector).select(item, i)
        }
        return false
    }

    override fun onSubscribe(cancelable: Subscription) {
        when (this.type) {
            16 -> (this.primary as CompletionObserver).onSubscribe(cancelable)
            17 -> SubscriptionSlots.setOnce(this.secondary as ObserverSlot, cancelable)
            else -> (this.primary as ResultObserver).onSubscribe(cancelable)
        }
    }

    override fun onComplete() {
        when (this.type) {
            16 -> (this.primary as CompletionObserver).onComplete()
            17 -> (this.primary as MaybeResultObserver).onComplete()
            else -> (this.primary as MaybeResultObserver).onComplete()
        }
    }

    override fun onSuccess(value: Any?) {
        when (this.type) {
            17 -> (this.primary as MaybeResultObserver).onSuccess(value)
            else -> {
                val observer = this.primary as ResultObserver
                try {
                    ((this.secondary as SinglePeek).onSuccessConsumer as ValueConsumer).accept(value)
                } catch (e: Throwable) {
                    Exceptions.throwIfFatal(e)
                    observer.onError(e)
                    return
                }
                observer.onSuccess(value)
            }
        }
    }

    override fun toString(): String =
        when (this.type) {
            6 -> "Request{url=${this.primary}}"
            else -> super.toString()
        }

    override fun a() {
        when (this.type) {
            9 -> (this.primary as StateToggle).start()
            else -> {
                val controller = this.primary as n0_2
                controller.h = true
                controller.d.invoke()

                val pairs = LinkedHashMap<View, String>()
                val errors = ArrayList<String>()
                val nativeAdView = (this.secondary as NativeAdView)

                nativeAdView.titleView
                    ?.let { pairs[it] = "TitleView" }
                    ?: errors.add("TitleView")

                nativeAdView.descriptionView
                    ?.let { pairs[it] = "DescriptionView" }
                    ?: errors.add("DescriptionView")

                nativeAdView.callToActionView
                    ?.let { pairs[it] = "CallToActionView" }
                    ?: errors.add("CallToActionView")

                nativeAdView.iconView
                    ?.let { pairs[it] = "IconView" }
                    ?: errors.add("IconView")

                nativeAdView.mediaView
                    ?.let { pairs[it] = "MediaView" }
                    ?: errors.add("MediaView")

                nativeAdView.adAttributionView
                    ?.let { pairs[it] = "AdAttributionView" }
                    ?: errors.add("AdAttributionView")

                if (n0_2.d(errors)) {
                    val rect = t3_2.a(nativeAdView)

                    n0_2.b(
                        rect,
                        nativeAdView,
                        pairs,
                    )

                    n0_2.d(pairs.values)
                }
            }
        }
    }

    override fun b(event: com.appodeal.ads.adapters.iab.utils.a_2) {
        (this.secondary as g).b.onAdClicked(event)
    }

    fun buildFlowParams(): FlowParams {
        val skuDetailsList = this.primary as ArrayList<*>?
        val hasSkuDetails = skuDetailsList != null && !skuDetailsList.isEmpty()
        if (!hasSkuDetails) {
            throw IllegalArgumentException("Details of the products must be provided.")
        }
        if (hasSkuDetails) {
            val skus = this.primary as ArrayList<*>
            if (skus.contains(null)) {
                throw IllegalArgumentException("SKU cannot be null.")
            }
            if (skus.size > 1) {
                val first = skus[0] as SkuDetails
                val firstType = first.a()
                for (index in 0 until skus.size) {
                    val details = skus[index] as SkuDetails
                    if (firstType != "play_pass_subs" && details.a() != "play_pass_subs" &&
                        firstType != details.a()
                    ) {
                        throw IllegalArgumentException("SKUs should have the same type.")
                    }
                }
                val packageName = first.b.optString("packageName")
                for (index in 0 until skus.size) {
                    val details = skus[index] as SkuDetails
                    if (firstType != "play_pass_subs" && details.a() != "play_pass_subs" &&
                        packageName != details.b.optString("packageName")
                    ) {
                        throw IllegalArgumentException("All SKUs must have the same package name.")
                    }
                }
            }
        } else {
            // Never reached: an empty list was rejected above.
            `Iterable$_EL`.forEach(null, ItemConsumer())
        }

        val params = FlowParams(0)
        params.hasPackageName = hasSkuDetails &&
            !((this.primary as ArrayList<*>)[0] as SkuDetails).b.optString("packageName").isEmpty()
        // Fails when the update params are missing.
        this.secondary as UpdateParams
        val hasOldPurchase = if (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) 0 else 1
        val noExternalTransaction = TextUtils.isEmpty(null)
        if (hasOldPurchase != 0 && !noExternalTransaction) {
            throw IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.")
        }
        params.updateParams = UpdateParams(0)
        val source = this.primary as ArrayList<*>?
        params.skuDetailsList = if (source != null) ArrayList(source) else ArrayList<Any?>()
        params.productList = zzco.zzl<Any?>()
        return params
    }

    fun isActive(): Boolean {
        val
        c =
            this.primary as ScheduledTask
        return !c.hasStarted && !c.isCancelled
    }

    fun getListener(): Listener {
        return this.secondary as Listener
    }

    fun cancelPendingTask() {
        (this.primary as ScheduledTask).isCancelled = true
        (this.secondary as ScheduledFuture<*>).cancel(false /* mayInterruptIfRunning */)
    }

    fun getRequest(): RequestUrl {
        return this.primary as RequestUrl
    }

    override fun onError(error: Throwable) {
        when (this.type) {
            16 -> {
                val observer = this.primary as CompletionObserver
                val complete: Boolean
                try {
                    complete = (this.secondary as CompletionAction).test(error)
                } catch (e: Throwable) {
                    Exceptions.throwIfFatal(e)
                    observer.onError(CompositeException(error, e))
                    return
                }
                if (complete) observer.onComplete() else observer.onError(error)
            }
            17 -> (this.primary as MaybeResultObserver).onError(error)
            else -> (this.primary as ResultObserver).onError(error)
        }
    }
}
