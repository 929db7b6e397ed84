package com.appodeal.ads.modules.common.internal.adunit;

import com.appodeal.ads.revenue.RevenuePrecision;

/** Stand-in for the ad-mediation SDK (renamed or internal class): only the members this app's code calls. Revenue data of one impression. */
public class ImpressionLevelData {
    public final String networkName;
    public final double price;
    public final double revenue;
    public final RevenuePrecision precision;
    public final String demandSource;

    public ImpressionLevelData(String networkName, double price, double revenue, String currency,
                               RevenuePrecision precision, String demandSource, String adUnitName) {
        this.networkName = networkName; this.price = price; this.revenue = revenue;
        this.precision = precision; this.demandSource = demandSource;
    }
}
