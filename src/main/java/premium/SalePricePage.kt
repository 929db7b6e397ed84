/*
 * After a page loads, sends the old and sale prices, preceded by any non-empty error, to the
 * page's setError and setPrice functions.
 */
package premium

import android.webkit.WebView
import androidx.webkit.WebViewAssetLoader

class SalePricePage(assetLoader: WebViewAssetLoader, val error: String?, val oldPrice: String, val salePrice: String) : AssetLoaderWebViewClient(assetLoader) {
    override fun onPageFinished(webv: WebView?, url: String?) {
        super.onPageFinished(webv, url)

        var errorCommand = ""

        if (!error.isNullOrEmpty()) {
            errorCommand = "setError('${error.replace("'", "")}');\n"
        }

        // Both prices go to one setPrice call as two quote-stripped arguments, for example
        // setPrice('9.99', '4.99');.
        webv?.evaluateJavascript(
            "${errorCommand}setPrice('${oldPrice.replace("'", "")}', '${salePrice.replace("'", "")}');",
            null
        )
    }
}
