package io.bidmachine.unified;

import io.bidmachine.AdRequestParameters;

/** Stand-in for the BidMachine ad SDK (not served by any registry): only the members this app's code calls. */
public interface UnifiedFullscreenAdRequestParams {
    AdRequestParameters getAdRequestParameters();
}
