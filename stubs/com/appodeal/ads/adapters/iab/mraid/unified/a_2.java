package com.appodeal.ads.adapters.iab.mraid.unified;

/** Stand-in for the ad-mediation SDK (renamed class): only the members this app's code calls. Ad-view parameters. */
public class a_2 {
    public final Object b, c, d, g, h, i, j, k, l, m, n;
    public final String e;

    public a_2(Object b, Object c, Object d, String e, Object g, Object h, Object i, Object j, Object k, Object l,
               Object m, Object n) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.g = g;
        this.h = h;
        this.i = i;
        this.j = j;
        this.k = k;
        this.l = l;
        this.m = m;
        this.n = n;
    }
}
