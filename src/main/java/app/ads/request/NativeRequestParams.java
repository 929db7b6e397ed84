/*
 * Returns the ad request parameters held by a unified native request, through one stateless static
 * method.
 */
package app.ads.request;

import io.bidmachine.AdRequestParameters;
import io.bidmachine.unified.UnifiedNativeAdRequestParams;

public abstract class NativeRequestParams {
    public static AdRequestParameters getAdRequestParameters(UnifiedNativeAdRequestParams unifiedNativeAdRequestParams) {
        return unifiedNativeAdRequestParams.getAdRequestParameters();
    }

}
