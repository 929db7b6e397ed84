package app.omview2;

import org.json.JSONObject;

/** Stand-in for an ad-measurement SDK internal (renamed class): only the members this app's code calls. Returns an empty object. */
public final class AdViewJson {
    public static JSONObject rect(int x, int y, int width, int height) { return new JSONObject(); }
}
