package app.gesture;

import android.content.Context;

/** Stand-in for an ad/media SDK internal (renamed class): only the members this app's code calls. A web view host for the ad's script bridge; this stand-in runs no script. */
public class TouchHostView {
    private final Context context;

    public TouchHostView(Context context) { this.context = context; }

    public Context getContext() { return context; }

    public boolean isReleased() { return false; }

    public void evaluateJavascript(String script) {}
}
