package app.webview;

/** Stand-in for an ad SDK's web-view settings base (renamed class): only the members this app's code calls. */
public class BaseSettings {
    public BaseSettings(String state) {}
}
