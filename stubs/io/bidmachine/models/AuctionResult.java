package io.bidmachine.models;

import java.util.Map;

/** Stand-in for the ad-mediation SDK (renamed or internal class): only the members this app's code calls. */
public interface AuctionResult {
    Map<String, Object> getNetworkParams();
    double getPrice();
    String getDemandSource();
}
