/*
 * Destroys one WebView, read at construction from a CloseClickListener, WebPanel or WebFrame. Each
 * constructor records a different kind, but every branch of run calls destroy alike.
 */
package app.webview;

import android.webkit.WebView;

import webframe.WebFrame;
import webpanel.WebPanel;

public final class WebViewDestroyRunnable implements Runnable {
  public final int kind;
  public final WebView webView;

  public WebViewDestroyRunnable(CloseClickListener pair) {
    this.kind = 0;
    // The reference is copied now, so reassigning the listener's field later does not change which
    // view is destroyed.
    this.webView = pair.webView;
  }

  @Override // java.lang.Runnable
  public final void run() {
    switch (this.kind) {
      case 0:
        this.webView.destroy();
        return;
      case 1:
        this.webView.destroy();
        return;
      default:
        this.webView.destroy();
        return;
    }
  }

  public WebViewDestroyRunnable(WebPanel panel) {
    this.kind = 1;
    this.webView = panel.webView;
  }

  public WebViewDestroyRunnable(WebFrame frame) {
    this.kind = 2;
    this.webView = frame.webView;
  }
}
