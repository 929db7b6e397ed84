package app.screenrect;

import org.json.JSONObject;

/** Stand-in for an ad-measurement SDK internal (renamed class): only the members this app's code calls. Returns an empty object. */
public final class ScreenRectJson {
    public static JSONObject rect(int x, int y, int width, int height) { return new JSONObject(); }
}
