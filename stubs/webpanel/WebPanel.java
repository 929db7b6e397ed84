package webpanel;

/** Stand-in for an ad SDK's web panel (renamed class): only the members this app's code calls. */
public class WebPanel {
    public android.webkit.WebView webView;
}
