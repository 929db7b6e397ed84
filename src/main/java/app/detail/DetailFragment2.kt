/*
 * Shows one detail entry as a WebView page framed by a progress overlay, up to two sponsored link
 * rows and a feedback email link. onCreate picks the links before any view exists. onCreateView
 * builds and wires the views and configures the WebView. onViewCreated then collects the
 * activity-scoped DetailViewModel, so each new Detail toggles the overlay, while
 * LifecycleStateCollector renders the page. Every panel switch goes through setProgressVisible and
 * is recorded in showingProgress, and any failure while building the view swaps in an error
 * layout.
 */
package app.detail

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.webkit.WebView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.common.AdUtils
import app.util2.AppUtils
import app.util3.LinkPicker
import app.util3.Logger2 as Logger
import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.data.models.Link
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.launch

class DetailFragment2 : Fragment(), View.OnClickListener {
    private lateinit var textFeedback: TextView
    /**
     * Both links stay null unless onCreate picks them. When both are null, onCreateView hides the
     * whole sponsored block.
     */
    private var lowLink: Link? = null
    private var mediumLink: Link? = null
    private lateinit var m_progressContainer: View
    private lateinit var m_scrollContainer: NestedScrollView
    /**
     * Holds the last state passed through setProgressVisible: true means the content is shown and
     * the overlay hidden. It starts false, so a first call with false changes nothing.
     */
    private var showingProgress = false
    private lateinit var textUnderDefinition: TextView
    private lateinit var textUnderDefinitionUnder: TextView
    var webView: WebView? = null
    /**
     * The view model is scoped to the activity, so this fragment shares the host activity's
     * DetailViewModel instance. It is created on first access, which must come after the fragment
     * is attached.
     */
    val viewModel by lazy {
        ViewModelProvider(requireActivity())[DetailViewModel::class.java]
    }

    /**
     * Passing true fades in the scroll content and hides the progress overlay, and false does the
     * reverse. Calls that repeat the current state, or that come while the activity is missing or
     * finishing, do nothing, so repeated flow emissions don't restart the animations.
     */
    @SuppressLint("ResourceType")
    private fun setProgressVisible(active: Boolean) {

        if (activity == null || requireActivity().isFinishing) {
            return;
        }

        if (showingProgress == active) {
            Logger.isLoggable(Log.DEBUG)
            return
        }

        showingProgress = active
        if (active) {

            m_progressContainer.startAnimation(
                AnimationUtils.loadAnimation(activity, android.R.anim.fade_out))
            m_scrollContainer.startAnimation(
                AnimationUtils.loadAnimation(activity, android.R.anim.fade_in))
            m_progressContainer.visibility = View.GONE
            m_scrollContainer.visibility = View.VISIBLE
        } else {
            m_progressContainer.startAnimation(
                AnimationUtils.loadAnimation(activity, android.R.anim.fade_in))
            m_scrollContainer.startAnimation(
                AnimationUtils.loadAnimation(activity, android.R.anim.fade_out))
            m_progressContainer.visibility = View.VISIBLE
            m_scrollContainer.visibility = View.INVISIBLE
        }
    }

    override fun onClick(view: View) {
        when (view.id) {

            R.id.feedBackText -> {
                val activity = activity
                if (activity != null) {
                    val email = getString(R.string.emailSupport)
                    val appName = getString(R.string.app_name)
                    // The detail is identified by language and name joined with a slash, for
                    // example "en" plus "/" plus the current name.
                    val detailName =
                        StaticData.lang + "/" + viewModel.detailFlow.value.name
                    val changeEmail = getString(R.string.changeEmail)
                    AdUtils.sendEmail(activity, email, appName, detailName, changeEmail)
                }
            }
            // The upper row belongs to the medium-priority link and the lower row to the low one.
            // Each click marks the link as seen through LinkPicker before opening its URL with
            // ACTION_VIEW, and a row without a link ignores the click.
            R.id.textUnderDefinition -> {
                val linkLow = mediumLink
                if (linkLow != null) {
                    LinkPicker.markLinkSeen(requireContext(), linkLow)
                    startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(linkLow.url)))
                    return
                }

            }
            R.id.textUnderDefinitionUnder -> {
                val linkLow = lowLink
                if (linkLow != null) {
                    LinkPicker.markLinkSeen(requireContext(), linkLow)
                    startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse(linkLow.url)))
                    return
                }

            }
        }
        return
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Links are picked only when ads are not disabled and the cross-promo settings ask for
        // links in the detail view; otherwise both stay null.
        if (!PreferencesHelper.isAdsDisabled(activity)) {

            if (AppLocator.application().getDataSource().crossPromoSettings.showLinksInDetailView) {
                mediumLink = LinkPicker.pickNext(Link.PRIORITY.MEDIUM,null)
                // the link text is only read when info logging is on
                if (Logger.isLoggable(Log.INFO)) {
                    mediumLink?.definition
                }
                // The low link is picked after the medium one because the medium pick is handed to
                // this call as its second argument.
                lowLink = LinkPicker.pickNext(Link.PRIORITY.LOW,mediumLink)
                if (Logger.isLoggable(Log.INFO)) {
                    lowLink?.definition
                }
            }
        }
        // The screen is tracked on every creation, whether or not any links were picked.
        TrackerUtils.trackerScreen(getString(R.string.detailsScreenView))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Any Throwable while building the view falls through to the error layout, which can leave
        // the lateinit views and webView unset; onDestroyView checks for that.
        try {
            val view =
                inflater.inflate(R.layout.detailscreen_fragment, container, false)
            m_progressContainer = view.findViewById<View>(R.id.progressContainer)
            m_scrollContainer = view.findViewById<View>(R.id.scrollView) as NestedScrollView
            // With showingProgress still false, this call returns at the equal-state check, so the
            // panels keep the visibility set in the layout until the first Detail arrives.
            setProgressVisible(false)
            textUnderDefinition = view.findViewById(R.id.textUnderDefinition)
            textUnderDefinitionUnder =
                view.findViewById(R.id.textUnderDefinitionUnder)
            textFeedback = view.findViewById(R.id.feedBackText)
            textUnderDefinition.setOnClickListener(this)
            textUnderDefinitionUnder.setOnClickListener(this)
            textFeedback.setOnClickListener(this)
            textFeedback.text = HtmlCompat.fromHtml(
                getString(R.string.did_you_find_a_mistake_email_us_for_a_quick_fix),
                HtmlCompat.FROM_HTML_MODE_COMPACT)
            // With no link to show, the whole sponsored block and both rows are hidden rather than
            // left empty.
            if (mediumLink == null && lowLink == null) {
                view.findViewById<View>(R.id.linearLayout7).visibility = View.GONE
                view.findViewById<View>(R.id.sponsoredTextUnderFrame).visibility =
                    View.GONE
                textUnderDefinition.visibility = View.GONE
                textUnderDefinitionUnder.visibility = View.GONE
            }

            mediumLink?.let {
                // The row reads as the link text plus a bold ads label. For example, definition
                // "Guide" and label "Ads" give "Guide (<b>Ads</b>)" before HTML parsing.
                val linkAd = String.format(
                    " (<b>%s</b>)", getString(R.string.ads))
                textUnderDefinition.text =
                    Html.fromHtml(it.definition + linkAd)
            }
            lowLink?.let {
                val linkAd = String.format(
                    " (<b>%s</b>)", getString(R.string.ads))
                textUnderDefinitionUnder.text =
                    Html.fromHtml(it.definition + linkAd)
            }
            val detailWebView = view.findViewById<View>(R.id.webViewContainer) as WebView
            // The WebView starts without back history, saved form data or cached content. Passing
            // true to clearCache also removes the cached disk files.
            detailWebView.clearHistory()
            detailWebView.clearFormData()
            detailWebView.clearCache(true)
            // The page background is set to the theme's colorBackground so the WebView matches the
            // surrounding screen.
            requireContext().run {
                val tempValue = TypedValue()
                this.theme.resolveAttribute(
                    android.R.attr.colorBackground,
                    tempValue,
                    true)
                detailWebView.setBackgroundColor(tempValue.data)
            }
            detailWebView.webViewClient =
                DetailWebViewClient(this)
            // Text size follows the app-wide StaticData.fontSize, JavaScript is enabled and
            // network loads are allowed.
            detailWebView.settings.defaultFontSize = StaticData.fontSize;
            detailWebView.settings.defaultTextEncodingName = "utf-8";
            detailWebView.settings.blockNetworkLoads = false;
            detailWebView.settings.javaScriptEnabled = true;
            // The WebView is kept in a field so onDestroy can destroy it; the field stays null
            // when the view failed to build.
            webView = detailWebView
            return view
        } catch (e: Throwable) {
            Logger.e("DetailFragment", e) {}
            // The error layout shows the message derived from the caught Throwable in place of the
            // detail.
            return inflater.inflate(R.layout.detailscreen_fragment_inflate_error,
                container,
                false).apply {
                this.findViewById<TextView>(R.id.textview_error).text =
                    AppUtils.getErrorMessage(e)
            }
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed with the fragment, not with its view. The field is then cleared
        // so the destroyed instance is not used again.
        webView?.destroy()
        webView = null
        super.onDestroy()
    }

    override fun onDestroyView() {
        Logger.isLoggable(Log.DEBUG)
        // The isInitialized checks cover the error-layout path, where these fields were never
        // assigned.
        if (::textUnderDefinition.isInitialized) textUnderDefinition.setOnClickListener(null)
        if (::textUnderDefinitionUnder.isInitialized) textUnderDefinitionUnder.setOnClickListener(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch { // Use viewLifecycleOwner for UI updates.
            viewModel.detailFlow.collect {
                // For example, an id of -1 gives enableProgress true, so setProgressVisible(false)
                // shows the overlay; any other id shows the content.
                val enableProgress = it.id == -1
                setProgressVisible(!enableProgress)
            }
        }
        // The page itself (template, style, videos) is built and shown by the state collector,
        // which also records the entry in the history.
        viewLifecycleOwner.lifecycleScope.launch { LifecycleStateCollector(this@DetailFragment2).collect() }
    }

    /** Set by the WebView client once a page has finished; see setProgressVisible. */
    var progressVisible: Boolean
        get() = showingProgress
        /**
         * Java callers see this setter as setProgressShown. It goes through setProgressVisible, so
         * the guards against repeats and a finishing activity apply.
         */
        @JvmName("setProgressShown")
        set(value) = setProgressVisible(value)

    companion object {
    // Compresses the bitmap at quality 80 into memory and wraps the bytes, so the whole encoded
    // image is held as one array. PNG ignores the quality value.
    fun bitmapToInputStream(
        owner: DetailFragment2,
        bitmap: Bitmap,
        format: Bitmap.CompressFormat,
    ): ByteArrayInputStream {
        val outputStream = ByteArrayOutputStream()
        bitmap.compress(format, 80, outputStream)
        return ByteArrayInputStream(outputStream.toByteArray())
    }
    }
}
