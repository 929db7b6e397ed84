/*
 * Returns the ad request parameters held by a unified fullscreen request, through one stateless
 * static method.
 */
package app.ads.request;

import io.bidmachine.AdRequestParameters;
import io.bidmachine.unified.UnifiedFullscreenAdRequestParams;

public abstract class FullscreenRequestParams {
    public static AdRequestParameters getAdRequestParameters(UnifiedFullscreenAdRequestParams unifiedFullscreenAdRequestParams) {
        return unifiedFullscreenAdRequestParams.getAdRequestParameters();
    }

}
