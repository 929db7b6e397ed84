/*
 * Callbacks for showing a VAST ad: shown or failed to show, a click with its target and url,
 * completion, and dismissal with a finishedAd flag.
 */
package vast;

import com.explorestack.iab.vast.activity.VastActivity;

import core.ClickInfo;
import loading.PlaybackError;

public interface VastClickListener {
    void onVastShown(VastActivity activity, VastAd ad);

    void onVastShowFailed(VastAd ad, PlaybackError error);

    void onVastClick(VastActivity activity, VastAd ad, ClickInfo target, String clickUrl);

    void onVastComplete(VastActivity activity, VastAd ad);

    void onVastDismiss(VastActivity activity, VastAd ad, boolean finishedAd);
}
