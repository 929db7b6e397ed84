/*
 * Thread that calls VastAd.process with the ad's own adContent and a null third argument, keeping
 * that work off the caller's thread.
 */
package vast;

import android.content.Context;

public final class ImpressionThread extends Thread {

    public final VastAd ad;
    public final Context context;

    public ImpressionThread(VastAd ad, Context context) {
        this.ad = ad;
        this.context = context;
    }

    @Override
    public final void run() {
        this.ad.process(this.context,
                this.ad.adContent,
                null);
    }
}
