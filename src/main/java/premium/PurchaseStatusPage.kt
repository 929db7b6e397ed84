/*
 * After a page loads, calls either setPending or setPurchase on it, chosen by the pending flag,
 * passing the date and order id.
 */
package premium

import android.webkit.WebView
import androidx.webkit.WebViewAssetLoader

class PurchaseStatusPage(assetLoader: WebViewAssetLoader, val pending: Boolean, val date: String, val orderId: String) : AssetLoaderWebViewClient(assetLoader) {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)

        // trimIndent drops the raw string's blank first and last lines and its shared indentation,
        // leaving one statement; quotes are removed only from the order id.
        val command: String = if (pending) {
            """
                    setPending('$date', '${orderId.replace("'", "")}');
                """.trimIndent()
        } else {
            """
                   setPurchase('$date', '${orderId.replace("'", "")}');  
                """.trimIndent()
        }

        view?.evaluateJavascript(command, null)
    }
}
