/*
 * Reports how loading a VastAd ended: loaded, or failed with an error.
 */
package vast;

import loading.PlaybackError;

public interface VastLoadListener {

    void onVastLoaded(VastAd ad);

    void onVastLoadFailed(VastAd ad, PlaybackError error);
}
