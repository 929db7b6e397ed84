/*
 * Thread that runs VastAd.load with the context, url and listener given at construction, keeping
 * the load off the caller's thread; the listener is passed to load unchanged.
 */
package vast;

import android.content.Context;

public final class AdLoaderThread extends Thread {
    public final VastAd ad;
    public final Context context;
    public final String url;
    public final VastLoadListener listener;

    public AdLoaderThread(
            VastAd ad, Context context, String url, VastLoadListener listener) {
        this.ad = ad;
        this.context = context;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.ad.load(this.context, this.url, this.listener);
    }
}
