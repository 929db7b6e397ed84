/*
 * State for one named bridge session on a WebView. Name, token, listener and the owning AppLog are
 * fixed at construction. The pending list and the handlers map start empty and are the mutable
 * part.
 */
package app.webbridge;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;

public final class BridgeSession {
    public final String name;
    public final String token;
    public final WebView webView;
    public final BridgeListener listener;
    public final AppLog owner;
    /**
     * The references are final but the contents are not, so entries can be added after
     * construction.
     */
    public final ArrayList pending = new ArrayList<>();
    public final HashMap handlers = new HashMap<>();

    public BridgeSession(AppLog owner, WebView webView, String name, String token, BridgeListener listener) {
        this.owner = owner;
        this.webView = webView;
        this.listener = listener;
        this.name = name;
        this.token = token;
    }
}
