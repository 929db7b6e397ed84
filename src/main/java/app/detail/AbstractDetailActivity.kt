/*
 * Base screen for one article: it wraps the context with LocaleHelper, builds a collapsing-toolbar
 * layout with a DetailFragment2, and starts loading the entry into DetailViewModel on an IO
 * coroutine from the intent's arguments. Event-bus subscriptions are live only between onResume
 * and onPause, so print, URL-click and link-preview events arrive only while the screen is in
 * front; a sticky print event waits until then. The options menu offers share, PDF export (a
 * preference flag or a rewarded ad), and ad removal. Share and PDF stay hidden while shareText is
 * null, and onResume rebuilds the menu once it is set.
 */
package app.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.print.PrintAttributes
import android.print.PrintManager
import android.text.TextUtils
import android.transition.Fade
import android.transition.Slide
import android.transition.TransitionInflater
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.appodeal.ads.utils.reflection.AppLocator
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.play.core.splitcompat.SplitCompat
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.data.models.Detail
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.events.EventClickUrl
import com.sylerel.medical.app.events.EventCreateWebPrintJob
import com.sylerel.medical.app.events.EventLaunchFromLink
import com.sylerel.medical.app.ui.common.LocaleHelper
import com.sylerel.medical.app.ui.detailscreen.DetailActivity
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import app.util2.AppUtils
import app.misc.RewardedAdsDialog
import app.misc.ActionClickListener
import bus.EventBusUtils
import app.events.ExternalLinkEvent
import app.messages.ClickCallback
import org.greenrobot.eventbus.Subscribe
import links.LinkDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import org.greenrobot.eventbus.ThreadMode

abstract class AbstractDetailActivity : AppCompatActivity() {
    /**
     * The unwrapped context handed to attachBaseContext, saved before LocaleHelper wraps it;
     * createWebPrintJob takes the print service from it and does nothing while it is null.
     */
    var originalBaseContext: Context? = null
    /**
     * Text sent by the share action; while it is null, onCreateOptionsMenu hides both the share
     * and the PDF items.
     */
    var shareText: String? = null
    var toolbar: Toolbar? = null
    var toolbarTitle: TextView? = null
    var headerImage: ImageView? = null
    var collapsingToolbar: CollapsingToolbarLayout? = null
    /**
     * Appended after the app name to form the print job name; a null value appears as the word
     * null in that name.
     */
    var printTitle: String? = null

    /**
     * Stays null until ensureProgressBar creates it, and it is created only once.
     */
    var progressBar: ProgressBar? = null

    val mutex = Mutex()

    val forcedLifecycleManager = AdsManager.ForcedLifecycleManager()

    val viewModel: DetailViewModel by viewModels()

    /**
     * The raw context is saved first, then the wrapped one becomes the base, and SplitCompat runs
     * only after super so the activity already has its base context.
     */
    final override fun attachBaseContext(newBase: Context) {
        originalBaseContext = newBase
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
        SplitCompat.installActivity(this)
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun createWebPrintJob(event: EventCreateWebPrintJob) {
        // Removing the sticky event first keeps it from being delivered again on the next register
        // in onResume; exportPdf also calls this directly with a fresh event.
        EventBusUtils.getDefault().removeStickyEvent(EventCreateWebPrintJob::class.java)
        val detailFragment = supportFragmentManager
            .findFragmentById(R.id.item_detail_container) as? DetailFragment2
        // Printing needs the WebView of the DetailFragment2 placed in the detail container;
        // without either, the event is dropped silently.
        if (detailFragment == null) return

        val webView = detailFragment.webView
        if (webView == null) return

        val jobName = getString(R.string.app_name) + " " + printTitle
        val printDocAdapter = webView.createPrintDocumentAdapter(jobName)
        val ctx = originalBaseContext ?: return
        val printManager = ctx.getSystemService(Context.PRINT_SERVICE) as PrintManager
        printManager.print(jobName, printDocAdapter, PrintAttributes.Builder().build())
    }

    /**
     * Prints at once when PreferencesHelper reports the PDF feature active; otherwise it shows the
     * rewarded dialog for the PdfExport place, and completion goes to PdfRewardCallback.
     */
    fun exportPdf() {
        TrackerUtils.actionPdf_click_menu_item()

        if (PreferencesHelper.isPrintPdfActive()) {
            createWebPrintJob(EventCreateWebPrintJob())
            return
        }

        TrackerUtils.actionPdf_show_rewarded()
        val cbComplete = PdfRewardCallback(this, 0)
        val cbCancel: () -> Unit = { ClickCallback(6).invoke() }
        val cbOpenPremiumBay: () -> Unit = { ClickCallback(7).invoke() }
        val cbStartBuy: () -> Unit = { ClickCallback(8).invoke() }
        val cbLoad: () -> Unit = { ClickCallback(4).invoke() }
        RewardedAdsDialog.showRewardedDialog(
            this, AdsManager.Companion.Place.PdfExport, R.string.alert_start_rewarded_for_clear_history_msg,
            R.string.alert_start_rewarded_for_clear_history_title,
            cbComplete, cbCancel, cbOpenPremiumBay, cbStartBuy, cbLoad
        )
    }

    /**
     * Handles a clicked URL.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onClickUrl(event: EventClickUrl) {
        // The bus calls this on a background thread; the handler runs in lifecycleScope on
        // Default, so it is cancelled when the activity is destroyed.
        val coroutineScope = lifecycleScope
        coroutineScope.launch(Dispatchers.Default) { UrlClickHandler(this@AbstractDetailActivity, event)() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // StaticData is initialized before super.onCreate, so the loaded check below already sees
        // its state.
        StaticData.initialize(this)
        super.onCreate(savedInstanceState)

        // Without loaded data the screen builds no layout and hands the activity to AppLocator, so every
        // view field stays null.
        if (!StaticData.isLoaded) {
            val instance = AppLocator.application()
            instance.restartApp(this)
            return
        }

        setContentView(R.layout.detailscreen_activity_v2)

        toolbar = findViewById(R.id.toolbar)
        toolbarTitle = findViewById(R.id.toolbar_title)
        collapsingToolbar = findViewById(R.id.collapsing_toolbar)
        headerImage = findViewById(R.id.imageCollapsingTollbar)

        // The same Bundle feeds both the loader and the fragment, so a deep-link myid reaches both
        // as url.
        val arguments = detailArguments(intent)

        // Loading runs in viewModelScope, so it outlives a configuration change of the activity
        // but not the ViewModel.
        viewModel.viewModelScope.launch(Dispatchers.IO) { DetailLoader2(arguments, viewModel).load() }

        setSupportActionBar(toolbar)

        val fragment = DetailFragment2()
        fragment.arguments = arguments
        // commitAllowingStateLoss lets the replace go through even after state was saved, at the
        // cost of that transaction being absent from saved state.
        supportFragmentManager.beginTransaction()
            .replace(R.id.item_detail_container, fragment)
            .commitAllowingStateLoss()

        var actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // transition
        val fade = TransitionInflater.from(this).inflateTransition(R.transition.activity_fade)
        // The cast throws if the inflated transition is not a Fade; the same holds for Slide
        // below.
        val enterTransition = fade as Fade
        window.enterTransition = enterTransition

        val slide = TransitionInflater.from(this).inflateTransition(R.transition.activity_slide)
        val exitTransition = slide as Slide
        // Set as the return transition, which supportFinishAfterTransition on the home action
        // plays.
        window.returnTransition = exitTransition

        lifecycleScope.launch { RepeatOnStartedLambda(this@AbstractDetailActivity).run() }
    }

    final override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        val isLowEndDevice = StaticData.isLowEndDevice
        // Low-end devices get a separate menu and skip all animated PDF icon setup below.
        val menuId = if (isLowEndDevice) R.menu.menu_share_low_perfomance_device else R.menu.menu_share
        menuInflater.inflate(menuId, menu)

        if (menu != null) {
            val menuItem = menu.findItem(R.id.action_share)
            val actionPdf = menu.findItem(R.id.action_pdf)
            val actionRemoveAds = menu.findItem(R.id.removeAds)
            // The remove-ads item is shown only while ads are not disabled.
            actionRemoveAds?.isVisible = !PreferencesHelper.isAdsDisabled(this)

            if (!isLowEndDevice) {
                val pdfExport = actionPdf.actionView
                val animationView = pdfExport?.findViewById<LottieAnimationView>(R.id.pdf_item)
                val instance = AppLocator.application()
                val remoteConfig = instance.getDataSource()
                val pdfIconUrl = remoteConfig.pdfExportUrl
                val mainPageViewType = remoteConfig.mainPageViewType
                val pdfExportSpeed = remoteConfig.premiumBayPackCount
                // The PDF icon animation loads from the remote URL only when one is set; on
                // failure ErrorCallback receives the view and URL.
                if (pdfIconUrl.isNotEmpty()) {
                    animationView?.setAnimationFromUrl(pdfIconUrl)
                    if (animationView != null) {
                        animationView.setFailureListener(ErrorCallback(animationView, pdfIconUrl, 0))
                    }
                }
                // The remote value -1 means loop forever; any other value is a repeat count, so 2
                // plays the animation three times in all.
                if (mainPageViewType == -1) {
                    animationView?.repeatCount = LottieDrawable.INFINITE
                } else {
                    animationView?.repeatCount = mainPageViewType
                }
                animationView?.speed = pdfExportSpeed.toFloat()
                // Clicks on a custom action view do not reach onOptionsItemSelected, so the PDF
                // icon gets its own listener.
                animationView?.setOnClickListener(ActionClickListener(this, 1))
            }
            val detail = viewModel.detailFlow.value as Detail
            val text = shareText
            // Both items return once shareText is set and the menu is invalidated, from onResume
            // or DetailContentLoader.
            if (text == null) {
                menuItem.isVisible = false
                actionPdf.isVisible = false
            }
        }
        return true
    }

    override fun onDestroy() {
        headerImage?.setOnClickListener(null)
        super.onDestroy()
    }

    final override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        val goHome = android.R.id.home
        val actionPdf = R.id.action_pdf
        val actionShare = R.id.action_share
        val removeActions = R.id.removeAds
        when (menuItem.itemId) {
            goHome -> {
                // Finishing after transition plays the return transition set in onCreate.
                supportFinishAfterTransition()
                return true
            }

            actionPdf -> {
                exportPdf()
                return true
            }

            actionShare -> {
                val sendIntent = Intent()
                sendIntent.action = Intent.ACTION_SEND
                sendIntent.putExtra(Intent.EXTRA_TEXT, shareText)
                sendIntent.type = "text/plain"
                startActivity(Intent.createChooser(sendIntent, getString(R.string.share_item_title)))
                // Needs detailFlow to hold a Detail; the cast throws otherwise.
                TrackerUtils.share("unknown package", (viewModel.detailFlow.value as Detail).name)
                return true
            }

            removeActions -> {
                TrackerUtils.actionRemoveAdsClickMenuItem()
                PremiumBayActivity.startPremiumBayActivity(R.string.BuyEventStartFromMenuTop, this)
                return true
            }
        }
        return super.onOptionsItemSelected(menuItem)
    }

    override fun onPause() {
        // Unregistering before super mirrors the register after super in onResume, so
        // subscriptions match the resumed state.
        EventBusUtils.unregister(this)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        EventBusUtils.register(this)
        // A menu built before shareText was set has share and PDF hidden; rebuilding it shows
        // them.
        if (!TextUtils.isEmpty(shareText)) {
            invalidateOptionsMenu()
        }
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun showPreviewLink(event: ExternalLinkEvent) {
        // The bus delivers on a background thread; launchWhenResumed holds the block until the
        // activity is resumed.
        lifecycleScope.launchWhenResumed { HandleLinkClickCoroutine(event) }
    }

    /**
     * Reached through SINGLE_TOP (a deep link to an open article screen): loads the new entry.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent makes later getIntent calls return the new deep link rather than the first
        // intent.
        setIntent(intent)
        // Without loaded data there are no views to fill, so the new entry is not loaded.
        if (!StaticData.isLoaded) return
        viewModel.viewModelScope.launch(Dispatchers.IO) { DetailLoader2(detailArguments(intent), viewModel).load() }
    }

    companion object {
        /** Time of the last accepted gallery open, shared by every article screen. */
        @JvmField
        var lastClickTime: Long = 0

        /**
         * The intent's extras; a deep link carries its entry only as the data URI's myid
         * parameter, which is read as the entry's url.
         */
        fun detailArguments(intent: Intent): Bundle? {
            // Example: a data URI with myid=42 yields the extras, or a new Bundle, with url set to
            // 42; with no or empty myid, the extras return as they are, possibly null.
            val myId = intent.data?.getQueryParameter("myid")
            if (myId.isNullOrEmpty()) return intent.extras
            return (intent.extras ?: Bundle()).apply { putString("url", myId) }
        }

        @JvmField
        var sequence: Long = 0
        const val initialValue = 0

        @JvmStatic
        fun handleLaunchLink(activity: AbstractDetailActivity, linkEvent: EventLaunchFromLink) {
            // Ordinal 1 opens the URL through AppUtils, 2 and 3 open a LinkDialog, and any other
            // value starts a new DetailActivity with the URL as url.
            when (linkEvent.type.ordinal) {
                1 -> openInAppBrowser(activity, linkEvent)
                2, 3 -> openLinkDialog(activity, linkEvent)
                else -> createIntentForDetail(activity, linkEvent)
            }
            // Posted to the UI thread after whichever branch ran, including from a background
            // caller.
            val runnable = LaunchLinkRunnable(activity, 0)
            activity.runOnUiThread(runnable)
        }

        private fun openInAppBrowser(activity: AbstractDetailActivity, linkEvent: EventLaunchFromLink) {
            AppUtils.openUrl(activity, linkEvent.url)
        }

        private fun createIntentForDetail(activity: AbstractDetailActivity, linkEvent: EventLaunchFromLink) {
            val intent = Intent(activity, DetailActivity::class.java)
            intent.putExtra("url", linkEvent.url)
            activity.startActivity(intent)
        }

        private fun openLinkDialog(activity: AbstractDetailActivity, linkEvent: EventLaunchFromLink) {
            val linkDialog = LinkDialog(activity)
            // The dialog is dark whenever StaticData.theme is non-zero.
            linkDialog.setDarkTheme(StaticData.theme != 0)
            linkDialog.open(linkEvent.url)
        }

        @JvmStatic
        fun ensureProgressBar(activity: AbstractDetailActivity) {
            // Creates the bar at most once; later calls leave it as it is, and showing or hiding
            // it happens elsewhere.
            if (activity.progressBar == null) {
                val bar = ProgressBar(activity)
                activity.progressBar = bar

                val param = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
                )
                param.gravity = Gravity.CENTER
                bar.layoutParams = param

                val group = FrameLayout(activity)
                group.addView(activity.progressBar)

                // The centered bar sits in a FrameLayout that fills the window (-1 is
                // MATCH_PARENT), added over the existing content.
                activity.addContentView(group, FrameLayout.LayoutParams(-1, -1))
            }
        }
    }
}
