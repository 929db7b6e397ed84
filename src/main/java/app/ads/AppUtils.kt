/*
 * Gathers helpers for several libraries into one singleton: Sentry values, Glide image requests,
 * view-scoped coroutine lifecycles, EventBus registration, bitmap tinting, consent-form teardown,
 * and mapping of ad SDK events and errors to analytics maps and other types. Apart from the thread
 * field, the object keeps no state of its own. The EventBus pair works on the default bus.
 * registerSubscriber fills a per-class method cache and the bus's subscription tables, and
 * unregisterSubscriber empties those tables again, both while holding the bus lock. The image
 * loaders all go through getImageRequestOptions, so sizing and quality rules live in one place.
 */
package app.ads

import ads.FindState
import app.imagesearch.SelectionItemCallback
import app.imagesearch.SelectionItemHolder
import com.appodeal.ads.analytics.models.AdImpressionEvent
import com.appodeal.ads.analytics.models.AdUnitsEvent
import com.appodeal.ads.analytics.models.AppEvent
import com.appodeal.ads.analytics.models.Event
import com.appodeal.ads.analytics.models.MediationEvent
import com.appodeal.ads.analytics.models.PublicApiEvent
import com.appodeal.ads.analytics.models.SdkInternalEvent
import com.appodeal.ads.analytics.models.WaterfallResult
import com.appodeal.ads.network.HttpError
import com.appodeal.ads.networking.LoadingError
import com.appodeal.consent.ConsentManagerError
import com.appodeal.consent.form.ConsentActivity
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.veltevia.utils.FinestWebViewActivity
import com.google.android.exoplayer2.source.hls.c_2
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import drawer.DrawerEntry
import eventbus.EventBus
import eventbus.Subscribe
import eventbus.SubscriberMethod
import eventbus.SubscriberMethodFinder
import eventbus.Subscription
import io.bidmachine.models.AuctionResult
import io.sentry.ILogger
import io.sentry.ObjectWriter
import io.sentry.config.a_2
import io.sentry.protocol.Device
import io.sentry.util.g
import layout.LayoutSizes
import org.zaldetra.sdk.logs.analytic.AdValue
import org.zaldetra.sdk.logs.analytic.Precision
import org.greenrobot.eventbus.EventBusException
import org.greenrobot.eventbus.android.AndroidComponentsImpl
import platform.AndroidDetector
import search.SearchRequestEvent
import app.splash.SplashActivity
import view.ViewLifecycleOwner
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.Log
import android.view.View
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.lang.reflect.Method
import java.text.NumberFormat
import java.util.Locale
import java.util.logging.Level

object AppUtils {
    @JvmField
    var thread: Thread? = null

    /**
     * The test is written as !(measurement < b()), so a value equal to the threshold counts as
     * above. With b() = 0.5, 0.5 gives true, 0.4 gives false and null gives false. A NaN
     * measurement makes the comparison false, so NaN gives true.
     */
    fun isAboveThreshold(threshold: g, measurement: Double?): Boolean {
        return measurement != null && !(measurement < threshold.b())
    }
    /**
     * Passes the literal "source" to the writer first, then hands session.d_3 and the logger to
     * value. The two calls must stay in this order.
     */
    fun writeSourceField(
        session: io.sentry.rrweb.e,
        objectWriter: ObjectWriter,
        logger: ILogger
    ) {
        objectWriter.I("source")
        objectWriter.value(logger, session.d_3)
    }

    /**
     * Only the codes 1 and 2 map to an orientation. Every other value, such as 0 or 3, returns
     * null.
     */
    fun toSentryOrientation(orientation: Int): Device.DeviceOrientation? {
        return when (orientation) {
            1 -> Device.DeviceOrientation.PORTRAIT
            2 -> Device.DeviceOrientation.LANDSCAPE
            else -> null
        }
    }

    /**
     * Returns false when the callback is null or is not a SelectionItemHolder. Otherwise the
     * holder is cast to DrawerEntry and its selected flag is read, so a holder that is not a
     * DrawerEntry throws ClassCastException.
     */
    fun isFlagSet(callback: SelectionItemCallback?): Boolean {
        return (callback as? SelectionItemHolder)?.let {
            (it as DrawerEntry).selected
        } ?: false
    }

    /**
     * Builds a new SearchRequestEvent from the two arguments on every call. Nothing is cached or
     * reused.
     */
    fun newSubscriberHandle(subscriber: Any, manager: c_2): SearchRequestEvent {
        return SearchRequestEvent(subscriber, manager)
    }

    /**
     * Loads the bundled app-bar drawable with the shared grid options, so it is scaled to the same
     * square size as grid images.
     */
    fun loadAppbarImage(requestManager: RequestManager): RequestBuilder<Drawable> {
        return requestManager.load(R.drawable.appbar_image).apply(getImageRequestOptions())
    }
    /**
     * Both branches resize to a square of gridViewImageDiameter2 on each side. Only low-end
     * devices also set Glide's encode quality to 70 on its 0–100 scale. A new RequestOptions is
     * built on every call, so a change to isLowEndDevice applies from the next load.
     */
    fun getImageRequestOptions(): RequestOptions {
        return if (StaticData.isLowEndDevice) {
            RequestOptions().encodeQuality(70)
                .override(LayoutSizes.gridViewImageDiameter2, LayoutSizes.gridViewImageDiameter2)
        } else {
            RequestOptions().override(LayoutSizes.gridViewImageDiameter2, LayoutSizes.gridViewImageDiameter2)
        }
    }

    /**
     * Uses the same options as the app-bar image, but the source is a URL string that Glide
     * fetches and caches.
     */
    fun loadUrlImage(requestManager: RequestManager, url: String): RequestBuilder<Drawable> {
        return requestManager.load(url).apply(getImageRequestOptions())
    }

    /**
     * Returns the coroutine scope of the owner stored on this view. Lifecycle's lifecycleScope
     * cancels its coroutines once that owner reaches DESTROYED.
     */
    fun getLifecycleScope(view: View): LifecycleCoroutineScope {
        return getOrCreateLifecycleOwner(view).lifecycleScope
    }

    /**
     * Stores one owner per view under the view_lifecycle_owner tag. Repeated calls on the same
     * view return the same owner and therefore the same scope. A tag value that is not a
     * LifecycleOwner is overwritten.
     */
    fun getOrCreateLifecycleOwner(view: View): LifecycleOwner {
        val lifecycleOwnerKey = R.id.view_lifecycle_owner
        // Try to find existing owner
        var owner = view.getTag(lifecycleOwnerKey) as? LifecycleOwner
        if (owner == null) {
            owner = ViewLifecycleOwner(view)
            view.setTag(lifecycleOwnerKey, owner)
        }
        return owner
    }

    /**
     * Only builds the intent and does not start it. The receiving activity must read the name
     * under the same "page_name" key.
     */
    fun createPageIntent(context: SplashActivity, pageName: String): Intent {
        val intent = Intent(context, ItemsListActivity::class.java)
        intent.putExtra("page_name", pageName)
        return intent
    }

    /**
     * The getter is synchronized on AppUtils and calls EventBus.getDefault() on each access
     * without caching the result. Callers below assert it is non-null with !!.
     */
    @get:Synchronized
    val eventBus: EventBus?
        get() = EventBus.getDefault()

    fun registerSubscriber(subscriber: Any) {
        if (!eventBus!!.isRegistered(subscriber)) {
            val bus = eventBus!!
            if (AndroidDetector.isAndroidSdkAvailable()) {
                try {
                    // Fails when the Android part of EventBus is missing
                    AndroidComponentsImpl.c
                } catch (e: ClassNotFoundException) {
                    // This check runs only where the Android SDK is detected. Reading the field
                    // forces the class to load, and a missing class becomes this RuntimeException.
                    throw RuntimeException("It looks like you are using EventBus on Android, make sure to add the \"eventbus\" Android library to your dependencies.")
                }
            }
            val subscriberClass = subscriber.javaClass
            val methodCache = SubscriberMethodFinder.methodCache
            // A cache miss starts a full scan. The scan's result is stored at the end only if it
            // is non-empty, so later instances of the same class skip the reflection.
            var subscriberMethods = methodCache[subscriberClass] as List<SubscriberMethod>?
            if (subscriberMethods == null) {
                // The FindState carries the class being scanned, the skip flag, the per-event-type
                // map and the result list. It is passed back through getMethodsAndRelease below
                // and must not be used after that call.
                val findState: FindState = SubscriberMethodFinder.prepareFindState()
                findState.clazz = subscriberClass
                findState.skipSuperClasses = false
                // Walks from the subscriber's own class up through its superclasses, subclass
                // first, until clazz is set to null.
                while (true) {
                    val clazz = findState.clazz as Class<*>? ?: break
                    // declaredMethods returns only this class's own methods. If it throws any
                    // Throwable, the scan falls back to public methods, which already include
                    // inherited ones.
                    val declaredMethods = try {
                        clazz.declaredMethods
                    } catch (e: Throwable) {
                        val methods = try {
                            (findState.clazz as Class<*>).methods
                        } catch (linkageError: LinkageError) {
                            throw EventBusException(
                                "Could not inspect methods of " + (findState.clazz as Class<*>).name +
                                    ". Please make this class visible to EventBus annotation processor to avoid reflection.",
                                linkageError
                            )
                        }
                        // The fallback list already covers superclasses, so the upward walk is
                        // switched off after this class.
                        findState.skipSuperClasses = true
                        methods
                    }
                    for (method in declaredMethods) {
                        val modifiers = method.modifiers
                        // Public, and neither abstract, static, bridge nor synthetic
                        if ((modifiers and 1) != 0 && (modifiers and 0x1448) == 0) {
                            val parameterTypes = method.parameterTypes
                            if (parameterTypes.size == 1) {
                                val annotation = method.getAnnotation(Subscribe::class.java)
                                if (annotation != null) {
                                    val eventType = parameterTypes[0]
                                    // Maps each event type to the first Method found for it. Once
                                    // a second method for the same type appears, the entry holds
                                    // the FindState itself as a marker.
                                    val anyMethodByEventType = findState.anyMethodByEventType as HashMap<Any, Any>
                                    val existing = anyMethodByEventType.put(eventType, method)
                                    // The first method seen for an event type is accepted without
                                    // any further check.
                                    val added = if (existing == null) {
                                        true
                                    } else {
                                        // On the first clash for a type, the earlier Method must
                                        // pass checkAdd, otherwise IllegalStateException is
                                        // thrown. The marker then replaces it, so later clashes
                                        // skip this recheck.
                                        if (existing is Method) {
                                            if (!findState.checkAdd(existing, eventType)) {
                                                throw IllegalStateException()
                                            }
                                            anyMethodByEventType[eventType] = findState
                                        }
                                        // Whether the newly found method is kept is decided by
                                        // checkAdd's result.
                                        findState.checkAdd(method, eventType)
                                    }
                                    // Each kept method is stored with its event type and the
                                    // annotation's threadMode, priority and sticky values, which
                                    // bus.subscribe then receives.
                                    if (added) {
                                        (findState.subscriberMethods as ArrayList<SubscriberMethod>).add(
                                            SubscriberMethod(
                                                method,
                                                eventType,
                                                annotation.threadMode,
                                                annotation.priority,
                                                annotation.sticky
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // Only happens after the fallback at the top of the loop. Clearing clazz ends
                    // the walk.
                    if (findState.skipSuperClasses) {
                        findState.clazz = null
                        continue
                    }
                    val superclass = (findState.clazz as Class<*>).superclass
                    findState.clazz = superclass
                    val name = superclass.name
                    // The walk stops before any java., javax., android. or androidx. superclass,
                    // so methods of those classes are never scanned.
                    if (name.startsWith("java.") || name.startsWith("javax.") || name.startsWith("android.") ||
                        name.startsWith("androidx.")
                    ) {
                        findState.clazz = null
                    }
                }
                // Takes the collected list out of the FindState and releases the state.
                val foundMethods = SubscriberMethodFinder.getMethodsAndRelease(findState)
                subscriberMethods = foundMethods
                // An empty result throws before caching, so every later register call for such a
                // class scans again and throws again.
                if (foundMethods.isEmpty()) {
                    throw EventBusException("Subscriber $subscriberClass and its super classes have no public methods with the @Subscribe annotation")
                }
                methodCache[subscriberClass] = subscriberMethods
            }
            // Takes the same lock on the bus that unregisterSubscriber holds while it removes
            // entries.
            synchronized(bus) {
                for (subscriberMethod in subscriberMethods) {
                    bus.subscribe(subscriber, subscriberMethod)
                }
            }
        }
    }

    /**
     * Acts only on a registered subscriber. Under the bus lock it removes every subscription
     * belonging to this subscriber for each event type it listened to, then drops its type list.
     * If no type list is found, a warning is logged instead.
     */
    fun unregisterSubscriber(subscriber: Any) {
        if (eventBus!!.isRegistered(subscriber)) {
            val bus = eventBus!!
            synchronized(bus) {
                val subscribedTypes = bus.typesBySubscriber[subscriber] as List<Class<*>>?
                if (subscribedTypes != null) {
                    for (eventType in subscribedTypes) {
                        val subscriptions = bus.subscriptionsByEventType[eventType] as MutableList<Subscription>?
                        if (subscriptions != null) {
                            var size = subscriptions.size
                            var index = 0
                            // After a removal, both index and size step back so the next element
                            // is not skipped. For example, in [A, S, B] with S at index 1, S is
                            // removed and index goes 1→0→1, so B, now at index 1, is still
                            // checked.
                            while (index < size) {
                                val subscription = subscriptions[index]
                                if (subscription.subscriber === subscriber) {
                                    // The flag is cleared on the subscription object itself, not
                                    // just dropped from the list. Any other holder of the object
                                    // therefore sees the change.
                                    subscription.active = false
                                    subscriptions.removeAt(index)
                                    index--
                                    size--
                                }
                                index++
                            }
                        }
                    }
                    // Runs only after every event type has been cleared, so no table keeps a
                    // reference to the subscriber.
                    bus.typesBySubscriber.remove(subscriber)
                } else {
                    // Reached when isRegistered returned true but no type list was recorded for
                    // the subscriber.
                    bus.logger.log(
                        Level.WARNING,
                        "Subscriber to unregister was not registered before: " + subscriber.javaClass
                    )
                }
            }
        }
    }
    /**
     * Keeps the resource's shape but recolours each pixel that is not fully transparent to the
     * given RGB. The new alpha is pixel alpha × colour alpha / 256, truncated. With both at 255
     * this gives 254. A pixel alpha of 128 with colour alpha 255 gives 127. Fully transparent
     * pixels are left unchanged.
     */
    fun tintBitmap(finestWebViewActivity: FinestWebViewActivity, resId: Int, color: Int): Bitmap {
        val decodeResource = BitmapFactory.decodeResource(finestWebViewActivity.resources, resId)
        val alpha = Color.alpha(color)
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        // Holds one int per pixel. A 100×100 drawable needs 10,000 entries, which is 40 KB.
        val pixels = IntArray(decodeResource.width * decodeResource.height)
        decodeResource.getPixels(pixels, 0, decodeResource.width, 0, 0, decodeResource.width, decodeResource.height)
        for (index in pixels.indices) {
            if (Color.alpha(pixels[index]) != 0) {
                pixels[index] = Color.argb((Color.alpha(pixels[index]) * alpha / 256.0f).toInt(), red, green, blue)
            }
        }
        // BitmapFactory returns an immutable bitmap by default, and setPixels needs a mutable one.
        // The pixels are therefore written into a mutable ARGB_8888 copy with the same dimensions.
        val copy = decodeResource.copy(Bitmap.Config.ARGB_8888, true)
        copy.setPixels(pixels, 0, decodeResource.width, 0, 0, decodeResource.width, decodeResource.height)
        return copy
    }
    fun toAdValue(result: AuctionResult?): AdValue {
        // A null result or null price becomes 0.0. Otherwise the price is divided by 1000, so
        // 1500.0 becomes 1.5. The currency is always "USD" and the precision always Precise.
        val prices = (result?.price ?: 0.0) / 1000.0
        return AdValue(
            prices,
            "USD",
            Precision.Precise
        )


    }
    fun logOmidError(message: String?, e: Exception) {
        // Logs at error level under the tag "OMIDLIB", with the exception's stack trace attached.
        Log.e("OMIDLIB", message, e)
    }
    /**
     * The activity held in c is finished before that reference is cleared. The listener in d is
     * told of the dismissal, with an error that may be null, before d is set to null, so repeated
     * calls do not notify it twice.
     */
    fun dismissConsentForm(error: ConsentManagerError?) {
        (ConsentActivity.c?.get() as? Activity)?.finishAndRemoveTask()
        ConsentActivity.c?.clear()
        ConsentActivity.c = null
        ConsentActivity.b?.clear()
        ConsentActivity.b = null
        ConsentActivity.d?.onConsentFormDismissed(error)
        ConsentActivity.d = null
        ConsentActivity.f.set(false)
    }

    /**
     * Turns each analytics event into a map of string keys. Booleans become "TRUE" or "FALSE",
     * results become their code, and ad types pass through a_2.d. SdkApiInitialized and every
     * AppEvent yield null, which the final elvis turns into an empty map. These when expressions
     * have no else branch, so Kotlin requires every subtype to be covered here.
     */
    fun eventToParams(event: Event): Map<String, Any?> {
        return when (event) {
            is PublicApiEvent -> when (event) {
                is PublicApiEvent.SdkApiInitialized -> null
                is PublicApiEvent.SdkApiCache -> buildMap<String, Any?> {
                    put("ad_type", a_2.d(event.adType))
                }

                is PublicApiEvent.SdkApiIsLoaded -> buildMap<String, Any?> {
                    put("ad_type", a_2.d(event.adType))
                    put("result", if (event.isLoaded) "TRUE" else "FALSE")
                }

                is PublicApiEvent.SdkApiCanShow -> buildMap<String, Any?> {
                    put("ad_type", a_2.d(event.adType))
                    put("result", event.result.code)
                }

                is PublicApiEvent.SdkApiShow -> buildMap<String, Any?> {
                    put("ad_type", a_2.d(event.adType))
                    put("result", event.result.code)
                }

                is PublicApiEvent.SdkApiHide -> buildMap<String, Any?> {
                    put("ad_type", a_2.d(event.adType))
                }
            }

            is AppEvent -> null
            is MediationEvent -> when (event) {
                is MediationEvent.WaterfallStart -> buildMap<String, Any?> {
                    put("ad_type", a_2.d(event.adType))
                    put("impid", event.impressionId)
                    put("main_id", event.mainId)
                }

                is MediationEvent.WaterfallFinish -> buildMap<String, Any?> {
                    put("ad_type", a_2.d(event.adType))
                    put("impid", event.impressionId)
                    put("main_id", event.mainId)

                    // NoFill adds only result "FALSE". Loaded adds result "TRUE" plus its ecpm, so
                    // ecpm is present only on success.
                    when (val result = event.result) {
                        WaterfallResult.NoFill -> {
                            put("result", "FALSE")
                        }

                        is WaterfallResult.Loaded -> {
                            put("result", "TRUE")
                            put("ecpm", result.ecpm)
                        }
                    }
                }

                is MediationEvent.WaterfallCancel -> buildMap<String, Any?> {
                    put("ad_type", a_2.d(event.adType))
                    put("impid", event.impressionId)
                    put("main_id", event.mainId)

                    // Uses the same result encoding as WaterfallFinish. A cancel can still carry a
                    // Loaded result with its ecpm.
                    when (val result = event.result) {
                        WaterfallResult.NoFill -> {
                            put("result", "FALSE")
                        }

                        is WaterfallResult.Loaded -> {
                            put("result", "TRUE")
                            put("ecpm", result.ecpm)
                        }
                    }
                }

                is MediationEvent.WaterfallRoundStart -> buildMap<String, Any?> {
                    // Round events add waterfall_type on top of the three keys that
                    // whole-waterfall events carry.
                    put("waterfall_type", event.waterfallType.code)
                    put("ad_type", a_2.d(event.adType))
                    put("impid", event.impressionId)
                    put("main_id", event.mainId)
                }

                is MediationEvent.WaterfallRoundFinish -> buildMap<String, Any?> {
                    put("waterfall_type", event.waterfallType.code)
                    put("ad_type", a_2.d(event.adType))
                    put("impid", event.impressionId)
                    put("main_id", event.mainId)
                    when (val result = event.result) {
                        WaterfallResult.NoFill -> {
                            put("result", "FALSE")
                        }
                        is WaterfallResult.Loaded -> {
                            put("result", "TRUE")
                            put("ecpm", result.ecpm)
                        }
                    }
                }
            }

            is AdUnitsEvent -> {
                // Six keys are shared by every ad-unit event and are merged with subtype extras.
                // Map + lets the right side win on a duplicate key, but no extra key here repeats
                // a base key.
                val adUnitParams = event.adUnitParams
                val unitParams = mapOf<String, Any?>(
                    "waterfall_type" to adUnitParams.waterfallType.code,
                    "ad_type" to a_2.d(adUnitParams.adType),
                    "impid" to adUnitParams.impressionId,
                    "adunit_name" to adUnitParams.adUnitName,
                    "ecpm" to adUnitParams.ecpm,
                    "network" to adUnitParams.adNetwork
                )
                val additionalParams = when (event) {
                    is AdUnitsEvent.AdUnitStart,
                    is AdUnitsEvent.AdUnitExpired -> {
                        emptyMap<String, Any?>()
                    }

                    is AdUnitsEvent.AdUnitFinish -> {
                        mapOf<String, Any?>(
                            "result" to event.result.code
                        )
                    }

                    is AdUnitsEvent.AdUnitRevenue -> {
                        mapOf<String, Any?>(
                            "revenue" to event.revenue,
                            "precision" to event.precision?.code,
                            "currency" to event.currency,
                            "demand_source" to event.demandSource
                        )
                    }
                }
                unitParams + additionalParams
            }

            is AdImpressionEvent -> {
                // Builds the same kind of base map as ad-unit events but adds placement_id and has
                // no waterfall_type. Only AdShowFailed adds further keys.
                val impressionParams = event.adImpressionParams
                val baseParams = mapOf<String, Any?>(
                    "ad_type" to a_2.d(impressionParams.adType),
                    "impid" to impressionParams.impressionId,
                    "placement_id" to impressionParams.placementId,
                    "network" to impressionParams.adNetwork,
                    "adunit_name" to impressionParams.adUnitName,
                    "ecpm" to impressionParams.ecpm
                )
                val specificParams = when (event) {
                    is AdImpressionEvent.AdClosed,
                    is AdImpressionEvent.AdRewarded,
                    is AdImpressionEvent.AdShown,
                    is AdImpressionEvent.AdViewRender,
                    is AdImpressionEvent.AdClicked -> {
                        emptyMap<String, Any?>()
                    }

                    is AdImpressionEvent.AdShowFailed -> {
                        mapOf<String, Any?>(
                            "network_error" to event.networkError,
                            "appodeal_sdk_error" to event.appodealSdkError
                        )
                    }
                }
                baseParams + specificParams
            }

            is SdkInternalEvent -> {
                // Every internal event carries timestamp_start. SdkRender has no timestamp_finish,
                // and only the request-type events report success as "TRUE" or "FALSE".
                when (event) {
                    is SdkInternalEvent.SdkInitializationFinished -> mapOf(
                        "timestamp_start" to event.timestampStartMs,
                        "timestamp_finish" to event.timestampFinishMs
                    )

                    is SdkInternalEvent.SdkInternalCmp -> {
                        mapOf(
                            "timestamp_start" to event.timestampStartMs,
                            "timestamp_finish" to event.timestampFinishMs,
                        )
                    }

                    is SdkInternalEvent.SdkInternalConfig -> {
                        mapOf(
                            "timestamp_start" to event.timestampStartMs,
                            "timestamp_finish" to event.timestampFinishMs,
                            "result" to if (event.isRequestSuccessful) "TRUE" else "FALSE"
                        )
                    }

                    is SdkInternalEvent.SdkInternalInit -> mapOf(
                        "timestamp_start" to event.timestampStartMs,
                        "timestamp_finish" to event.timestampFinishMs,
                        "result" to if (event.isRequestSuccessful) "TRUE" else "FALSE"
                    )

                    is SdkInternalEvent.SdkInternalGet -> {
                        mapOf(
                            "ad_type" to a_2.d(event.adType),
                            "timestamp_start" to event.timestampStartMs,
                            "timestamp_finish" to event.timestampFinishMs,
                            "result" to if (event.isRequestSuccessful) "TRUE" else "FALSE"
                        )
                    }

                    is SdkInternalEvent.SdkInternalPostBid -> {
                        mapOf(
                            "ad_type" to a_2.d(event.adType),
                            "timestamp_start" to event.timestampStartMs,
                            "timestamp_finish" to event.timestampFinishMs,
                            "result" to if (event.isRequestSuccessful) "TRUE" else "FALSE"
                        )
                    }

                    is SdkInternalEvent.SdkRender -> {
                        mapOf(
                            "ad_type" to a_2.d(event.adType),
                            "timestamp_start" to event.timestampStartMs,
                            "result" to event.result.code
                        )
                    }
                }
            }
        } ?: emptyMap()
    }
    /**
     * Only Double, Int and String are handled. A Long, Float or any other type returns null.
     */
    fun toDouble(value: Any?): Double? {
        return when (value) {
            is Double -> value
            is Int -> value.toDouble()
            is String -> {
                // Chooses the parser by whichever separator comes last. For "1,234.5", the '.' at
                // index 5 comes after the ',' at index 1, so the Taiwan format reads it as 1234.5.
                // With no separators, both indexes are −1 and the device locale is used. "1.234,5"
                // also uses the device locale, so its result depends on that locale.
                val numberFormat = if (value.lastIndexOf('.') > value.lastIndexOf(',')) {
                    NumberFormat.getInstance(Locale.TAIWAN)
                } else {
                    NumberFormat.getInstance()
                }
                // NumberFormat.parse throws ParseException when the text does not start with a
                // number, for example "abc". That exception reaches the caller rather than
                // producing null.
                numberFormat.parse(value)?.toDouble()
            }

            else -> null
        }
    }

    /**
     * Maps each HttpError subtype to the LoadingError of the same name, with IncorrectAdUnit going
     * to IncorrectAdunit. Any other Throwable, including exceptions that are not HttpError,
     * becomes InternalError.
     */
    fun toLoadingError(error: Throwable): LoadingError {
        return when (error) {
            is HttpError.ConnectionError -> LoadingError.ConnectionError
            is HttpError.TimeoutError -> LoadingError.TimeoutError
            is HttpError.RequestError -> LoadingError.RequestError
            is HttpError.ServerError -> LoadingError.ServerError
            is HttpError.AdapterNotFound -> LoadingError.AdapterNotFound
            is HttpError.AdTypeNotSupportedInAdapter -> LoadingError.AdTypeNotSupportedInAdapter
            is HttpError.Canceled -> LoadingError.Canceled
            is HttpError.IncorrectAdUnit -> LoadingError.IncorrectAdunit
            is HttpError.IncorrectCreative -> LoadingError.IncorrectCreative
            is HttpError.InvalidAssets -> LoadingError.InvalidAssets
            is HttpError.InternalError -> LoadingError.InternalError
            is HttpError.NoFill -> LoadingError.NoFill
            is HttpError.RequestVerificationFailed -> LoadingError.RequestVerificationFailed
            is HttpError.SdkVersionNotSupported -> LoadingError.SdkVersionNotSupported
            is HttpError.ShowFailed -> LoadingError.ShowFailed
            else -> LoadingError.InternalError
        }
    }
}
