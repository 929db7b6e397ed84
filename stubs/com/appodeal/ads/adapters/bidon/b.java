package com.appodeal.ads.adapters.bidon;

import org.json.JSONObject;

/** Stand-in for the ad-mediation SDK (renamed or internal class): only the members this app's code calls. Init params: app key [a], base URL [b], extras [c]. */
public final class b {
    public String a;
    public String b;
    public JSONObject c;
}
