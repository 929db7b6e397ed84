package webframe;

/** Stand-in for an ad SDK's web frame (renamed class): only the members this app's code calls. */
public class WebFrame {
    public android.webkit.WebView webView;
}
