/*
 * Returns the ad request parameters held by a unified banner request, through one stateless static
 * method.
 */
package app.ads.request;

import io.bidmachine.AdRequestParameters;
import io.bidmachine.unified.UnifiedBannerAdRequestParams;

public abstract class BannerRequestParams {
    public static AdRequestParameters getAdRequestParameters(UnifiedBannerAdRequestParams unifiedBannerAdRequestParams) {
        return unifiedBannerAdRequestParams.getAdRequestParameters();
    }

}
