package com.appodeal.consent.cache;

import kotlin.jvm.functions.Function0;

/** Stand-in for the ad-mediation SDK (renamed or internal class): only the members this app's code calls. Builds no value. */
public final class j_2 {
    public static final Function0<Object> c = () -> null;
}
