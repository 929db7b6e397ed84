/*
 * Shows the premium purchase screen, either as a local HTML page in a fullscreen WebView or as a
 * native layout, and makes that choice once in onCreate. Both paths draw on one LiveData that
 * combines four billing streams from PremiumViewModel. The shared billObserver draws into the
 * WebView when webView is set, and otherwise into native views through updateUI. The extras fill
 * placeFrom and saleid, which must be read before startFullscreenWebView hands them to the
 * JavaScript bridge. While resumed, the activity takes a sticky RestartEvent from the event bus
 * and relaunches the app through FirstPrepare.
 */
package com.sylerel.medical.app.ui.premiumscreen

import android.annotation.SuppressLint
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.WindowManager
import android.webkit.WebView
import android.widget.Button
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.webkit.WebViewAssetLoader
import com.android.billingclient.api.Purchase
import com.appodeal.ads.utils.reflection.AppLocator
import com.google.android.play.core.splitcompat.SplitCompat
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.common.LocaleHelper
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import app.billing.BillingManager
import app.billing.db.SkuDetails2
import app.billing.db.PremiumInfo
import events.EventBusHelper
import events.RestartEvent
import observers.combineLatest
import app.util3.PackLoader
import app.util3.BackgroundExecutor
import app.premium.PremiumViewModel
import premium.PremiumBayShownSaver
import premium.PremiumBridge
import premium.Quadruple
import premium.PricePage
import premium.SalePricePage
import premium.ErrorPage
import premium.PurchaseStatusPage
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
* Вход на экран покупки подписки
 */
class PremiumBayActivity : AppCompatActivity() {

    /**
     * Created in onCreate after the layout is chosen; its four LiveData sources are combined
     * below.
     */
    private var billingViewModel: PremiumViewModel? = null
    /**
     * Product id passed to the purchase flow and replaced by the "saleid" extra; only the value
     * "sale1" switches either path to the sale variant.
     */
    private var saleid = "com.ads.disable"
    /**
     * Non-null only on the WebView path; billObserver tests it to choose how to render.
     */
    private var webView: WebView? = null
    /**
     * Assigned at the very start of onCreate, before any read.
     */
    private lateinit var placeFrom:String
    /** The observer of the combined billing data; DispatchingFunction1 kind 6 hands values to it. */
    private var billObserver: androidx.lifecycle.Observer<Quadruple>? = null


    companion object {
        private const val TAG = "PremiumBayActivity"
        /**
         * startPremiumBayActivity sets only ARG_FROM_ID, so a screen opened through it keeps the
         * default saleid.
         */
        private const val ARG_SALE_ID = "saleid"
        private const val ARG_FROM_ID = "from_id"

        /**
         * Pushes a state straight into the activity's observer without going through the LiveData;
         * does nothing while billObserver is null, and the state must be non-null.
         */
        @JvmStatic
        fun setupBillViewModel(activity: PremiumBayActivity, state: Quadruple?) = activity.billObserver?.onChanged(state!!)

        @JvmStatic
        @Synchronized
        fun startPremiumBayActivity(@StringRes from: Int, context: Context) {
            // Puts the resolved text of the string resource into the extra, not the resource id,
            // so the origin travels as a plain string.
            val intent = Intent(context, PremiumBayActivity::class.java)
            intent.putExtra(ARG_FROM_ID, context.getString(from))
            context.startActivity(intent)
        }
    }

    override fun attachBaseContext(base: Context) {
        val helper = LocaleHelper
        // The base context is wrapped by LocaleHelper before the super call so resources resolve
        // in its locale; SplitCompat.installActivity then gives this activity access to
        // split-installed code and resources.
        super.attachBaseContext(helper.onAttach(base))
        SplitCompat.installActivity(this)
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        // StaticData is initialized before anything reads StaticData.lang, which picks the
        // language of each HTML page below.
        StaticData.initialize(this)
        super.onCreate(savedInstanceState)
        placeFrom = getString(R.string.BuyEventStartFromPremiumActivity)
        // Without extras both fields keep their defaults; with extras, a missing key falls back to
        // the same defaults.
        intent.extras?.let {
            placeFrom = it.getString(ARG_FROM_ID, getString(R.string.BuyEventStartFromPremiumActivity))
            saleid = it.getString(ARG_SALE_ID, "com.ads.disable")
        }

        val stringBuilder = AppLocator.application().getDataSource()

        // The WebView path needs a non-empty premiumAppUrl that differs from the
        // "native_premium_app_url" marker and needs PackLoader.loaded; failing any test gives the
        // native layout.
        if (stringBuilder.premiumAppUrl.length != 0 &&
                stringBuilder.premiumAppUrl != "native_premium_app_url" &&
                PackLoader.loaded) {
            startFullscreenWebView(savedInstanceState)
        } else {
            setContentView(R.layout.activity_premium_bay)
            findViewById<View>(R.id.imgScan).setVisibility(View.GONE)
            findViewById<View>(R.id.txtScan).setVisibility(View.GONE)

            findViewById<Button>(R.id.cancelButton).apply {
                setOnClickListener {
                    finish()
                    // Cancelling is tracked with 0; the buy button in updateUI tracks 1.
                    TrackerUtils.premium_bay(0)
                }
            }
        }

        billingViewModel = ViewModelProvider(this).get(PremiumViewModel::class.java)

        // Each emission is one Quadruple: first the purchase list, second the premium info, third
        // the billing error text, fourth the product details list.
        val mediatorLiveData = combineLatest(
            first = billingViewModel!!.purchaseResult,
            second = billingViewModel!!.premiumInfo,
            third = billingViewModel!!.billingError,
            four = billingViewModel!!.premiumStatus,
            combineFunction = { purchases, premiumInfo, billingError, skuDetailsList ->
                Quadruple(purchases, premiumInfo, billingError, skuDetailsList)
            }
        )

        billObserver = androidx.lifecycle.Observer { state ->
            webView?.let {
                // Rebuilt on each emission: requests under /premium_bay_packs/ on the asset domain
                // are served from filesDir/premium_bay_packs, so
                // .../premium_bay_packs/pack/premium_<lang>.html reads
                // filesDir/premium_bay_packs/pack/premium_<lang>.html.
                val indexFromPremiumPreDir = File(application.filesDir, "premium_bay_packs")

                val assetLoader = WebViewAssetLoader.Builder()
                        .addPathHandler(
                                "/premium_bay_packs/",
                                WebViewAssetLoader.InternalStoragePathHandler(application, indexFromPremiumPreDir))
                        .build()

                // A missing premium info counts as not entitled, which makes premiumFree true.
                val premiumFree: Boolean =  !(state.second?.entitled ?: false)

                val hasPurchases: Boolean = !state.first.isNullOrEmpty()

                // Only pending or purchased states qualify; a purchase in any other state is
                // passed over when picking the date and order id.
                val isPurchasedOrPending = { purchaseState: Int ->
                    purchaseState == Purchase.PurchaseState.PENDING ||
                            purchaseState == Purchase.PurchaseState.PURCHASED
                }

                val bayDate: String
                val bayOrderId: String
                // Date (yyyy-MM-dd in the default time zone) and order id for the status page stay
                // empty when there is no purchase list or no qualifying purchase.
                if (hasPurchases) {
                    val purchase = state.first!!.firstOrNull { isPurchasedOrPending(it.purchaseState) }
                    if (purchase != null) {
                        val date = Date(purchase.purchaseTime)
                        val formatter = SimpleDateFormat("yyyy-MM-dd")
                        bayDate = formatter.format(date)
                        bayOrderId = purchase.orderId ?: "-"
                    } else {
                        bayDate = ""
                        bayOrderId = ""
                    }
                } else {
                    bayDate = ""
                    bayOrderId = ""
                }

                // A non-empty purchase list leads to the already-purchased page whatever the
                // purchase states are, and product details are then not consulted.
                if(hasPurchases) {
                    it.webViewClient = PurchaseStatusPage(assetLoader, premiumFree, bayDate, bayOrderId)

                    it.loadUrl("https://appassets.androidplatform.net/premium_bay_packs/pack/premium_${StaticData.lang}_already_purchased.html")
                } else {
                    val error = state.third

                    // With no product details the plain page gets the error-page client and no
                    // prices.
                    if(state.fourth.isNullOrEmpty()) {
                        it.webViewClient = ErrorPage(assetLoader, error)
                        it.loadUrl("https://appassets.androidplatform.net/premium_bay_packs/pack/premium_${StaticData.lang}.html")
                    } else {
                        // Each price arrives as a ready suffix, for example " - 1.99 USD", or ""
                        // when that product is missing.
                        val discount = getPrice("com.ads.disable", state.fourth!!)
                        val discountPlusTime = getPrice("sale1", state.fourth!!)

                        if("sale1" == saleid) {
                            it.webViewClient = SalePricePage(assetLoader, error, discount, discountPlusTime)
                            it.loadUrl("https://appassets.androidplatform.net/premium_bay_packs/pack/premium_${StaticData.lang}_sale.html")
                        } else {
                            it.webViewClient = PricePage(assetLoader, error, discount)
                            it.loadUrl("https://appassets.androidplatform.net/premium_bay_packs/pack/premium_${StaticData.lang}.html")
                        }

                    }
                }
            } ?: run{
                // The native path waits until purchases, the billing message and the products have
                // arrived; a missing premiumInfo (none stored before a purchase) counts as not
                // entitled.
                val purchases = state.first ?: return@run
                val premiumInfo = state.second ?: PremiumInfo(false)
                val billingError = state.third ?: return@run
                val skuDetailsList = state.fourth ?: return@run
                updateUI(purchases, premiumInfo, billingError, skuDetailsList)
            }
        }
        // The observer is bound to this activity's lifecycle, so emissions reach it only while the
        // activity is started.
        mediatorLiveData.observe(this, billObserver!!)

        // Runs in the application's scope on the IO dispatcher, so recording that the screen was
        // shown is not tied to this activity's lifetime.
        AppLocator.application().scope.launch(Dispatchers.IO) {
            PremiumBayShownSaver().save()
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
    }
    public override fun onPause() {
        // Bus registration spans onResume to onPause only; a sticky event posted while paused is
        // delivered on the next register.
        EventBusHelper.unregister(this)
        super.onPause()
    }
    public override fun onResume() {
        super.onResume()
        EventBusHelper.register(this)
    }

    // This method will be called when something sticky is posted (if already posted, it will be called right away)
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onStartRestartAfterPurchase(event: RestartEvent) {
        val eventBus = EventBusHelper.getEventBus()
        // Clearing every sticky event, not only this one, stops the restart from firing again when
        // an instance registers later.
        eventBus.removeAllStickyEvents()
        restart()
    }

    fun restart() {
            val startActivityIntent = Intent(this, FirstPrepare::class.java)

            AppLocator.eventBus()

            // Below Android Q the restart is an immutable PendingIntent fired by AlarmManager 500
            // ms later; from Q on, FirstPrepare starts at once in a cleared new task.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                val restartIntent = PendingIntent.getActivity(
                        applicationContext,
                        0,
                        startActivityIntent,
                        PendingIntent.FLAG_IMMUTABLE
                )
                val mgr = getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // Kotlin's indexed assignment here calls AlarmManager.set(RTC, now + 500,
                // restartIntent).
                mgr[AlarmManager.RTC, System.currentTimeMillis() + 500] = restartIntent
                finish()
            } else {
                startActivityIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(startActivityIntent)
                finish()
            }
    }

    private fun startFullscreenWebView(savedInstanceState: Bundle?) {
        // The fullscreen flag is set before setContentView so the layout is laid out without the
        // status bar.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_fullscreen_webview)

        findViewById<WebView>(R.id.webView)?.also {
            it.settings.apply {
                // Network resource loads are blocked, so the pages depend on the asset loader
                // handed to each WebViewClient in billObserver.
                blockNetworkLoads = true
                allowFileAccess = true
                javaScriptEnabled = true
            }

            // The bridge gets placeFrom and saleid at creation, so it keeps the values read from
            // the extras; page scripts reach it as AndroidInterface.
            it.addJavascriptInterface(PremiumBridge(it.context, placeFrom, saleid), "AndroidInterface")
        }.also { webView = it }
    }

    /**
     * Linear search that returns on the first matching sku; for example a "sale1" entry priced
     * 1.99 USD gives " - 1.99 USD", and no match gives "".
     */
    private fun getPrice(sku: String, skuDetailsList: List<SkuDetails2>): String {
        for (skuDetails in skuDetailsList) {
            if (skuDetails.sku == sku) {
                val price = skuDetails.price
                return " - $price"
            }
        }
        return ""
    }

    private fun updateUI(
        cachedPurchases: List<Purchase>,
        premiumInfo: PremiumInfo,
        billingError: String,
        skuDetailsList: List<SkuDetails2>
    ) {
        // A non-empty error disables the buy button and shows the error as a toast; the other
        // inputs are then ignored.
        if (billingError.length > 0) {
            findViewById<TextView>(R.id.upgradeText).setText(R.string.do_more_with_premium_text)
            findViewById<TextView>(R.id.textBenefits).setText(R.string.do_more_with_premium_what)

            val button = findViewById<Button>(R.id.bayButton)
            button.setText(R.string.system_error)
            button.isEnabled = false
            AppLocator.toast(MyApplication.locator, billingError)
        } else {
            // Date and order id come from the first purchase that is not pending, whatever its
            // other state; "-" stays when the list is empty or every purchase is pending.
            if (premiumInfo.entitled) {
                var date: String? = "-"
                var orderId: String? = "-"

                //взять самую первую покупку не в статусе ожидания
                for (purchase in cachedPurchases) {
                    if(purchase.purchaseState == Purchase.PurchaseState.PENDING) continue

                    val bayDate = Date(purchase.purchaseTime)
                    val formatter = SimpleDateFormat("yyyy-MM-dd")
                    date = formatter.format(bayDate)
                    orderId = purchase.orderId?: "-"
                    break
                }

                val text = findViewById<TextView>(R.id.upgradeText)
                text.setText(R.string.do_more_with_premium_text_purchased)

                val textBenefits = findViewById<TextView>(R.id.textBenefits)
                textBenefits.text = getString(R.string.premium_is_bay, date, orderId)
                val button = findViewById<Button>(R.id.bayButton)
                button.setText(R.string.already_purchased)
                button.isEnabled = false
            } else {
                findViewById<TextView>(R.id.upgradeText).setText(R.string.do_more_with_premium_text)
                findViewById<TextView>(R.id.textBenefits).setText(R.string.do_more_with_premium_what)
                // Not entitled: the two-argument overload decides between the pending notice and
                // the buy offer.
                updateUI(cachedPurchases, skuDetailsList)
            }
        }
    }

    private fun updateUI(cachedPurchases: List<Purchase>, skuDetailsList: List<SkuDetails2>) {
        val button = findViewById<Button>(R.id.bayButton)
        val text = findViewById<TextView>(R.id.textBenefits)

        // Local copies are captured by the click listener below, so it uses the values current
        // when the screen was drawn.
        val placeFrom = placeFrom
        val saleSkuForBuy = saleid

        // Any purchase while not entitled is shown as pending; the first pending one supplies date
        // and order id, and "-" remains if none is pending.
        if(cachedPurchases.isNotEmpty()) {
            var date: String? = "-"
            var orderId: String? = "-"

            for (purchase in cachedPurchases) {
                if(purchase.purchaseState != Purchase.PurchaseState.PENDING) continue

                val bayDate = Date(purchase.purchaseTime)
                val formatter = SimpleDateFormat("yyyy-MM-dd")
                date = formatter.format(bayDate)
                orderId = purchase.orderId?: "-"
                break
            }
            text.text = getString(R.string.premuim_is_panding, date, orderId)
            button.setText(R.string.panding_purchased)
            button.isEnabled = false
        } else{

            // The sale variant renders both prices into HTML text; the button gets the sale price
            // suffix, for example the button text plus " - 1.99 USD".
            if(saleid == "sale1"){
                val discount = getPrice("com.ads.disable", skuDetailsList)
                val discountPlusTime = getPrice("sale1", skuDetailsList)
                text.text = Html.fromHtml(getString(R.string.do_more_with_premium_text_sale, discount, discountPlusTime))
                button.text = getString(R.string.bay_premium_button) + discountPlusTime
            } else {
                val discount = getPrice("com.ads.disable", skuDetailsList)
                text.setText(R.string.do_more_with_premium_what)
                button.text = getString(R.string.bay_premium_button) + discount
            }

            button.setOnClickListener {
                val billingManager = BillingManager.getInstance()
                // The billing flow is launched on the background executor, and the tap is tracked
                // with 1.
                BackgroundExecutor.getExecutor().execute {
                    billingManager.launchBillingFlow(this, placeFrom, saleSkuForBuy)
                }
                TrackerUtils.premium_bay(1)
            }
        }
    }
}
