package app.webview;

/** Stand-in for an ad SDK's close-click listener (renamed class): only the members this app's code calls. */
public class CloseClickListener {
    public android.webkit.WebView webView;
}
