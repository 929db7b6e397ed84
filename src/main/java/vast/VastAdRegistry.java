/*
 * Finds a live VastAd by its id among the weak keys of adsByKey, holding the class lock during the
 * search.
 */
package vast;

import android.text.TextUtils;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public abstract class VastAdRegistry {

    /**
     * Ads are the keys, so an ad no longer referenced elsewhere drops out; find never reads the
     * values.
     */
    public static final WeakHashMap adsByKey = new WeakHashMap();

    public static synchronized VastAd find(String adId) {
        // Null or empty ids return null without scanning.
        if (TextUtils.isEmpty(adId)) {
            return null;
        } else {
            Set entrySet = adsByKey.entrySet();
            Iterator iterator = entrySet.iterator();

            VastAd ad;
            // Linear scan that returns the first ad whose id equals adId, or null once the entries
            // run out; an ad whose id is null throws here.
            do {
                Map.Entry next;
                if (!iterator.hasNext()) {
                    return null;
                }

                next = (Map.Entry) iterator.next();
                ad = (VastAd) next.getKey();
            } while (!ad.id.equals(adId));

            return ad;
        }
    }
}
