/*
 * Once a page finishes loading, hands a non-empty error message to the page's setError script
 * function.
 */
package premium

import android.webkit.WebView
import androidx.webkit.WebViewAssetLoader

class ErrorPage(assetLoader: WebViewAssetLoader, val error: String?) : AssetLoaderWebViewClient(assetLoader) {
    override fun onPageFinished(webv: WebView?, url: String?) {
        super.onPageFinished(webv, url)
        val error = error
        if (!error.isNullOrEmpty()) {
            // Single quotes are removed so the text cannot end the string literal early; for
            // example, don't becomes dont.
            val errorCommand = "setError('${error.replace("'", "")}');"
            webv?.evaluateJavascript(errorCommand, null)
        }
    }
}
