/*
 * After a page loads, sends the price, preceded by any non-empty error, to the page's setError and
 * setPrice functions in a single script call.
 */
package premium

import android.webkit.WebView
import androidx.webkit.WebViewAssetLoader

class PricePage(assetLoader: WebViewAssetLoader, val error: String?, val price: String) : AssetLoaderWebViewClient(assetLoader) {
    override fun onPageFinished(webv: WebView?, url: String?) {
        super.onPageFinished(webv, url)

        var errorCommand = ""

        if (!error.isNullOrEmpty()) {
            // Quotes are stripped so the text stays inside its literal, and the newline separates
            // this statement from setPrice.
            errorCommand = "setError('${error.replace("'", "")}');\n"
        }

        webv?.evaluateJavascript(
            "${errorCommand}setPrice('${price.replace("'", "")}');",
            null
        )
    }
}
