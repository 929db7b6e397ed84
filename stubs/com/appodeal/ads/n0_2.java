package com.appodeal.ads;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Stand-in for the ad-mediation SDK (renamed class): only the members this app's code calls. Holds a click action. */
public class n0_2 {
    public Function0<Unit> f = () -> Unit.INSTANCE;
}
