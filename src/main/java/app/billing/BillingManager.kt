/*
 * Connects the app to a store billing client, keeps a Room-backed local record of purchases and
 * exposes billing state as LiveData. The activity lifecycle drives it: ON_START builds a fresh
 * client and connects, and ON_STOP ends the connection. A successful setup queries product details
 * for skus and then the already owned in-app purchases. Purchase updates from the store are copied
 * into a set and handed to a background executor. processPurchases stores each Purchase,
 * acknowledges completed ones and ends processing when nothing is left to grant, while
 * purchaseMessage and processing carry status to observers.
 */
package app.billing

import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.appcompat.app.AppCompatActivity
import androidx.room.Room
import app.billing.db.PremiumInfo
import app.billing.db.PurchaseRecord
import app.billing.db.SkuDetails2
import app.config.DispatchSupplier
import app.gesture.MultiTaskRunnable
import app.ui.DisplayMetricsSupplier
import app.util3.BackgroundExecutor
import app.util3.Logger2
import billingclient.AcknowledgeListener
import billingclient.BillingClient
import billingclient.BillingClientBuilder
import billingclient.BillingErrorCode
import billingclient.BillingResult
import billingclient.BillingStateListener
import billingclient.LocalBillingClient
import billingclient.PurchasesUpdatedListener
import billingclient.QueryParams
import billingparams.PendingPurchasesParams
import com.google.android.gms.internal.play_billing.zzco
import com.google.android.gms.internal.play_billing.zze
import com.android.billingclient.api.Purchase
import com.google.common.collect.ImmutableList
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.billingrepo.localbilling.LocalBillingDb
import feedback2.QueryCallable

class BillingManager(@JvmField val app: MyApplication) : LifecycleObserver, PurchasesUpdatedListener,
    BillingStateListener {
    /**
     * Product ids sent with the in-app details query once setup succeeds; ImmutableList only seeds
     * the ArrayList, so the list itself stays mutable.
     */
    @JvmField
    val skus = ArrayList<String>(
        ImmutableList.of(
            "com.ads.disable",
            "sale1"
        )
    )
    /**
     * Null until startBilling assigns it; the methods that dereference it with !! throw a
     * NullPointerException if they run before the first ON_START.
     */
    var billingClient: BillingClient? = null
    var reconnectDelayMs = 1000
    /**
     * Status text for observers: a failed setup posts the client's debug message, and a successful
     * setup posts an empty string.
     */
    @JvmField
    val purchaseMessage: MutableLiveData<Any> = MutableLiveData<Any>()
    /**
     * Only false is posted to it in this class, after a failed setup and from processPurchases.
     */
    @JvmField
    val processing: MutableLiveData<Any> = MutableLiveData<Any>()
    /**
     * Assigned once in init from the DAOs, so these fields need no billing connection and are
     * unaffected when startBilling replaces the client.
     */
    val augmentedSkuDetails: LiveData<List<SkuDetails2>>
    @JvmField
    val billingDb: LocalBillingDb
    val purchases: LiveData<List<PurchaseRecord>>
    val premiumInfo: LiveData<PremiumInfo?>

    /**
     * Connects only when the client is not ready, so the reconnect from onPurchasesUpdated does
     * not start a second connection on a live client; this object is the state listener, so the
     * outcome arrives in onBillingSetupFinished.
     */
    fun startConnection() {
        Logger2.logBillingDebug(DispatchSupplier(6))
        if (!billingClient!!.isReady) {
            billingClient!!.startConnection(this)
        }
    }

    // BillingStateListener
    override fun onBillingSetupFinished(result: BillingResult) {
        // Code 3 and any unlisted code both end processing and surface the debug message,
        // differing only in the log entry; only code 0 goes on to load data.
        val responseCode = result.responseCode
        when (responseCode) {
            3 -> {
                processing.postValue(false)
                purchaseMessage.postValue(result.debugMessage)
                Logger2.logBillingDebug(ResultCodeSupplier(result, 0))
            }

            0 -> {
                Logger2.logBillingDebug(DispatchSupplier(7))
                // Builds an in-app query for every id in skus; the details arrive asynchronously
                // in VolumeState, and the purchase query below starts without waiting for them.
                val paramsBuilder = QueryParams.newBuilder()
                paramsBuilder.setSkusList(this.skus)
                paramsBuilder.setInAppType()
                val skuDetailsParams = paramsBuilder.build()
                Logger2.logBillingDebug(DisplayMetricsSupplier(4))
                billingClient!!.querySkuDetailsAsync(skuDetailsParams, VolumeState(this, 0))
                queryInAppPurchases()
                // Clears any earlier failure message once setup succeeds.
                purchaseMessage.postValue("")
            }

            else -> {
                Logger2.logBillingDebug(ResultCodeSupplier(result, 1))
                processing.postValue(false)
                purchaseMessage.postValue(result.debugMessage)
            }
        }
    }

    /**
     * Elements are typed Any?; processPurchases skips any that are not Purchase.
     */
    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Any?>?) {
        val responseCode = result.responseCode
        // -1 reconnects through startConnection, 0 hands a copy of the list to the background
        // executor, 7 re-reads the owned purchases instead of using this list, and any other code
        // is only logged.
        when (responseCode) {
            -1 -> startConnection()
            0 -> if (purchases != null) {
                // Copying into a HashSet drops entries that compare equal and gives the background
                // task its own collection, separate from the caller's list.
                val validPurchases = HashSet<Any?>(purchases)
                BackgroundExecutor.getExecutor().execute(
                    DispatchRunnable(
                        this,
                        validPurchases,
                        0
                    )
                )
            } else {
                // A success code with no list is logged as an error and nothing is stored.
                Logger2.logBillingError(DisplayMetricsSupplier(8))
            }

            7 -> {
                Logger2.logBillingDebug(BillingMessageSupplier(result, 3))
                queryInAppPurchases()
            }

            else ->                 // Handle any other error codes.
                Logger2.logBillingDebug(BillingMessageSupplier(result, 0))
        }
    }

    /**
     * MultiCallbackAdapter receives the result; when the client is not ready, or when
     * BillingClient.g returns null, billingClient.v is called with a code and an error and the
     * listener is handed zzco.zzl() directly, so a caller waiting on it still hears back.
     */
    fun queryInAppPurchases() {
        Logger2.logBillingDebug(DisplayMetricsSupplier(1))
        val responseListener = MultiCallbackAdapter(this, 0)
        if (!billingClient!!.isReady) {
            billingClient!!.v(
                2,
                9,
                BillingErrorCode.serviceDisconnected
            )
            responseListener.onPurchases(zzco.zzl<Any>())
        } else if (TextUtils.isEmpty("inapp")) {
            zze.zzl("BillingClient", "Please provide a valid product type.")
            billingClient!!.v(
                50,
                9,
                BillingErrorCode.invalidProductType
            )
            responseListener.onPurchases(zzco.zzl<Any>())
        } else if (BillingClient.g(
                QueryCallable(billingClient!!, responseListener, 3),
                30000L,
                MultiTaskRunnable(
                    billingClient!!,
                    22,
                    responseListener,
                    false
                ),
                billingClient!!.t(),
                billingClient!!.j()
            ) == null
        ) {
            // Same failure path as the not-ready branch, but the error passed to v comes from h().
            billingClient!!.v(
                25,
                9,
                billingClient!!.h()
            )
            responseListener.onPurchases(zzco.zzl<Any>())
        }
    }

    /**
     * Stores the purchases the store reported, then acknowledges each completed one; only an
     * acknowledged purchase reaches [PurchaseSettingsCallback], which grants the entitlement.
     * Pending purchases are only logged.
     */
    fun processPurchases(purchasesResult: Set<*>) {
        Logger2.logBillingDebug(PurchaseCountLogger(HashSet(purchasesResult), 0))
        val purchaseDao = billingDb.getVideoDao()
        // Read once before the loop; a purchase is inserted only if no stored record holds an
        // equal Purchase, so replaying the same update does not add rows.
        val stored = purchaseDao.getPurchaseList()
        for (item in purchasesResult) {
            // Elements that are not Purchase are skipped without storing or logging.
            val purchase = item as? Purchase ?: continue
            if (stored.none { it.purchase == purchase }) {
                purchaseDao.insert(PurchaseRecord(purchase))
            }
            // States other than PURCHASED and PENDING are stored but neither acknowledged nor
            // logged.
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> acknowledgePurchase(purchase)
                Purchase.PurchaseState.PENDING -> Logger2.logBillingDebug(PurchaseSkuLogger(purchase, 1))
            }
        }
        // With nothing to grant, processing is over here (a grant ends it in PurchaseSettingsCallback)
        if (purchasesResult.none { (it as? Purchase)?.purchaseState == Purchase.PurchaseState.PURCHASED }) {
            processing.postValue(false)
        }
    }

    /** Acknowledges a completed purchase; an already acknowledged one is granted directly. */
    private fun acknowledgePurchase(purchase: Purchase) {
        val callback = PurchaseSettingsCallback(this, purchase)
        // The result built here carries code 0, the code this class treats as success elsewhere,
        // so no acknowledge request is sent for a purchase that already has one.
        if (purchase.isAcknowledged) {
            callback.onBillingResult(BillingResult(0, ""))
            return
        }
        Logger2.logBillingDebug(PurchaseSkuLogger(purchase, 2))
        // Read into a local once, so the null check and the acknowledge call use the same client
        // even if startBilling replaces the field meanwhile.
        val client = billingClient
        if (client == null) {
            callback.onBillingResult(BillingErrorCode.serviceDisconnected)
        } else {
            client.acknowledgePurchase(purchase.purchaseToken, callback)
        }
    }

    /** Starts the store's purchase flow for [sku] from [activity]; [source] names the screen. */
    fun launchBillingFlow(activity: AppCompatActivity, source: String, sku: String) {
        // AppLog is run directly on the calling thread, not posted to an executor.
        AppLog(this, sku, activity, source).run()
    }

    /**
     * Each ON_START builds a new client and replaces billingClient; the previous one was ended in
     * stopBilling only if it was ready.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun startBilling() {
        Logger2.logBillingDebug(DispatchSupplier(9))
        Logger2.logBillingDebug(DispatchSupplier(10))
        val context = app.applicationContext
        val builder = BillingClientBuilder(context)
        builder.pendingPurchasesParams = PendingPurchasesParams(13)
        // The listener is this object, so purchase updates from the new client reach
        // onPurchasesUpdated.
        builder.listener = this
        // These checks throw IllegalArgumentException before any client is built or assigned.
        if (context == null) {
            throw IllegalArgumentException("Please provide a valid Context.")
        }
        if (builder.listener == null) {
            throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        }
        if (builder.pendingPurchasesParams == null) {
            throw IllegalArgumentException("Pending purchases for one-time products must be supported.")
        }
        val client: BillingClient
        if (builder.listener != null) {
            val pendingPurchasesParams = builder.pendingPurchasesParams
            val listener = builder.listener
            // useLocalClient chooses between LocalBillingClient and the regular BillingClient;
            // both receive the same params, context and listener.
            client = if (builder.useLocalClient()) {
                LocalBillingClient(pendingPurchasesParams, context, listener)
            } else {
                BillingClient(pendingPurchasesParams, context, listener)
            }
        } else {
            val pendingPurchasesParams = builder.pendingPurchasesParams
            client = if (builder.useLocalClient()) {
                LocalBillingClient(pendingPurchasesParams, context)
            } else {
                BillingClient(pendingPurchasesParams, context)
            }
        }
        // Assigned before startConnection, which dereferences the field.
        billingClient = client
        startConnection()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stopBilling() {
        Logger2.logBillingDebug(DispatchSupplier(5))
        // Ends the connection only when ready; the field keeps pointing at the ended client until
        // the next ON_START replaces it.
        if (billingClient!!.isReady) {
            Logger2.logBillingDebug(DispatchSupplier(8))
            billingClient!!.endConnection()
            Logger2.logBillingDebug(DisplayMetricsSupplier(5))
        }
    }

    /**
     * Double-checked locking on LocalBillingDb.Companion reuses LocalBillingDb.instance when set
     * and otherwise builds the purchase_db database once; fallbackToDestructiveMigration makes
     * Room drop and recreate the tables on a schema change without a migration, losing stored
     * purchases.
     */
    init {
        val instance = LocalBillingDb.instance
            ?: synchronized(LocalBillingDb.Companion) {
                LocalBillingDb.instance
                    ?: Room.databaseBuilder(
                        app.applicationContext,
                        LocalBillingDb::class.java, "purchase_db"
                    )
                        .fallbackToDestructiveMigration()
                        .build().also { LocalBillingDb.instance = it }
            }
        billingDb = instance

        // These calls will return LiveData that will be updated each time the database changes
        augmentedSkuDetails = billingDb.getCategoryDao().getAugmentedSkuDetails()
        premiumInfo = billingDb.getLinkDao().getPremiumInfo()
        purchases = billingDb.getVideoDao().purchases
    }

    companion object {
        @JvmField
        @Volatile
        var instance: BillingManager? = null

        @JvmStatic
        fun getInstance(): BillingManager {
            if (instance == null) {
                synchronized(BillingManager::class.java) {
                    if (instance == null) {
                        instance =
                            BillingManager(
                                MyApplication.instance
                            )
                    }
                }
            }
            return instance!!
        }
    }
}
