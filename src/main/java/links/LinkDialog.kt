/*
 * Every open call builds a new WebView and a new dialog. The dark flag only paints the WebView
 * black, so it must be set before open to take effect.
 */
package links

import android.app.Activity
import android.content.Context
import app.callbacks.AsyncCallbackBase
import app.holder.ActivityHolder
import android.graphics.Color
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog

/**
 * Shows a page (a bundled asset or a web address) in a WebView inside a dialog with a close
 * button; [listeners] are the callbacks its opener keeps with it.
 */
class LinkDialog(private val context: Context) : ActivityHolder {
    private var darkTheme = false
    val listeners = mutableListOf<AsyncCallbackBase>()

    /**
     * Throws ClassCastException unless the context given to the constructor is an Activity.
     */
    override val activity: Activity
        get() = context as Activity

    fun setDarkTheme(dark: Boolean) {
        darkTheme = dark
    }

    fun open(url: String) {
        val webView = WebView(context)
        if (darkTheme) webView.setBackgroundColor(Color.BLACK)
        webView.loadUrl(url)
        // The OK button has no listener, so a tap only closes the dialog.
        AlertDialog.Builder(context)
            .setView(webView)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
