package app.detail

import android.graphics.Bitmap
import android.text.TextUtils
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import app.db.tasks.DeferredAction
import app.events.EventBus
import app.events.ExternalLinkEvent
import app.util3.Logger2
import com.appodeal.ads.s2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.sylerel.medical.app.data.models.EncryptedFileContainer
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import java.net.URLDecoder
import java.util.Locale
import java.util.concurrent.ExecutionException

class DetailWebViewClient(private val owner: DetailFragment2) : WebViewClient() {
    override fun onPageFinished(v: WebView, url: String) {
        // This is a substring test, so any URL containing about:blank, not just the blank page,
        // leaves progressVisible unchanged.
        if (!url.contains("about:blank")) {
            owner.progressVisible = true
        }
    }

    override fun shouldInterceptRequest(v: WebView, url: String): WebResourceResponse? {
        if (url.startsWith("file:///android_asset/m")) {
            val container = EncryptedFileContainer(url)
            val response = try {
                // The container supplies the MIME type; the stream it opens is handed to the
                // WebView to read.
                WebResourceResponse(container.getMimeType(), "UTF-8", container.openStream())
            } catch (e: Throwable) {
                val message = "shouldInterceptRequest(url=$url)"
                try {
                    if (!TextUtils.isEmpty(message)) {
                        FirebaseCrashlytics.getInstance().log(message)
                    }
                    FirebaseCrashlytics.getInstance().recordException(e)
                } catch (e2: Throwable) {
                    // Reached only when Crashlytics itself throws; the error then goes to Logger2.
                    Logger2.logError("ExceptionUtils", e2, s2(e, message, 2))
                }
                null
            }
            return response ?: super.shouldInterceptRequest(v, url)
        } else {
            try {
                // With no webView, Glide has nothing to bind to, so the request falls through to
                // the default loading at the end.
                if (owner.webView != null) {
                    // Suffix checks use a Locale.ROOT lowercase copy, so "B.PNG" takes the PNG
                    // branch; a query string after the extension fails every check and falls to
                    // super.
                    return if (!url.lowercase(Locale.ROOT).endsWith(".jpg")) {
                        if (!url.lowercase(Locale.ROOT).endsWith(".jpeg")) {
                            // submit().get() blocks the calling thread until Glide finishes;
                            // WebView calls shouldInterceptRequest off the UI thread.
                            if (url.lowercase(Locale.ROOT).endsWith(".png")) WebResourceResponse(
                                "image/png", "UTF-8", DetailFragment2.bitmapToInputStream(
                                    owner,
                                    Glide.with(owner.webView!!).asBitmap()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL).load(url)
                                        .submit().get(),
                                    Bitmap.CompressFormat.PNG
                                )
                            ) else if (url.lowercase(Locale.ROOT).endsWith(".webp")) {
                                WebResourceResponse(
                                    "image/webp", "UTF-8", DetailFragment2.bitmapToInputStream(
                                        owner,
                                        Glide.with(owner.webView!!).asBitmap()
                                            .diskCacheStrategy(DiskCacheStrategy.ALL).load(url)
                                            .submit().get(), Bitmap.CompressFormat.WEBP
                                    )
                                )
                            } else {
                                // Other extensions get the WebView's default handling.
                                super.shouldInterceptRequest(v, url)
                            }
                        } else {
                            // Both .jpg and .jpeg are re-encoded as JPEG and labelled image/jpg.
                            WebResourceResponse(
                                "image/jpg", "UTF-8", DetailFragment2.bitmapToInputStream(
                                    owner,
                                    Glide.with(owner.webView!!).asBitmap()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL).load(url)
                                        .submit().get(), Bitmap.CompressFormat.JPEG
                                )
                            )
                        }
                    } else {
                        WebResourceResponse(
                            "image/jpg", "UTF-8", DetailFragment2.bitmapToInputStream(
                                owner,
                                Glide.with(owner.webView!!).asBitmap()
                                    .diskCacheStrategy(DiskCacheStrategy.ALL).load(url)
                                    .submit().get(), Bitmap.CompressFormat.JPEG
                            )
                        )
                    }
                }
            } catch (e: ExecutionException) {
                // Glide failures only print a stack trace and fall through to the default loading
                // below; other exception types are not caught here.
                e.printStackTrace()
            } catch (e: InterruptedException) {
                e.printStackTrace()
            }
        }
        return super.shouldInterceptRequest(v, url)
    }

    /**
     * Every link tap returns true, so the WebView never navigates itself; whatever handles
     * ExternalLinkEvent decides what opens.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
       val decodedUrl = try {
           URLDecoder.decode(url, "UTF-8")
       } catch (e: Exception) {
           // A URL that cannot be decoded is recorded and dropped: no tracking event and no
           // ExternalLinkEvent.
           try {
               FirebaseCrashlytics.getInstance().recordException(e)
           } catch (e2: Throwable) {
               Logger2.logError("ExceptionUtils", e2, DeferredAction(e, 14))
           }
           return true // return true will leave the url unchanged
       }
       // The name comes from the detail flow's value at the time of the click.
       val name = owner.viewModel.detailFlow.value.name
       TrackerUtils.in_app_link_click(StaticData.lang, name, decodedUrl)
       EventBus.getInstance().post(ExternalLinkEvent(decodedUrl))
      return true // return true will leave the url unchanged
    }
}
