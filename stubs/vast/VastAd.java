package vast;

import android.content.Context;

/** Stand-in for a VAST video-ad SDK (not served by any registry): only the members this app's code calls. Loads and shows nothing. */
public class VastAd {
    public String id;
    public Object adContent;

    public void load(Context context, String url, VastLoadListener listener) {}

    public void process(Context context, Object content, Object callback) {}
}
