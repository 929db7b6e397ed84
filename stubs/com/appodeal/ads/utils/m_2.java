package com.appodeal.ads.utils;

/** Stand-in for the ad-mediation SDK (renamed class): only the members this app's code calls. Started/finished by its owner. */
public interface m_2 {
    void a();

    void b();
}
