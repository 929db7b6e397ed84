/*
 * WebViewAssetLoader returns null for addresses it does not handle, and a null response tells the
 * WebView to load the request normally.
 */
package premium

import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebViewAssetLoader

/** Serves the pack pages from local files through [assetLoader]; other requests load as usual. */
open class AssetLoaderWebViewClient(val assetLoader: WebViewAssetLoader) : WebViewClient() {
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest): WebResourceResponse? =
        assetLoader.shouldInterceptRequest(request.url)
}
