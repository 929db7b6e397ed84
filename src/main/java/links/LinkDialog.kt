package links

import android.content.Context
import android.graphics.Color
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog

/**
 * Shows a page (a bundled asset or a web address) in a WebView inside a dialog with a close
 * button.
 */
class LinkDialog(private val context: Context) {
    private var darkTheme = false

    fun setDarkTheme(dark: Boolean) {
        darkTheme = dark
    }

    fun open(url: String) {
        val webView = WebView(context)
        if (darkTheme) webView.setBackgroundColor(Color.BLACK)
        webView.loadUrl(url)
        AlertDialog.Builder(context)
            .setView(webView)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
