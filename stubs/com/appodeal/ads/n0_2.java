package com.appodeal.ads;

import android.graphics.Rect;
import android.view.View;
import java.util.Collection;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Stand-in for the ad-mediation SDK (renamed class): only the members this app's code calls. Holds the ad's actions; tracks nothing. */
public class n0_2 {
    public Function0<Unit> f = () -> Unit.INSTANCE;
    public Function0<Unit> g = () -> Unit.INSTANCE;
    public Function0<Unit> d = () -> Unit.INSTANCE;
    public boolean h;

    /** Whether [names] is empty. */
    public static boolean d(Collection<String> names) {
        return names.isEmpty();
    }

    public static void b(Rect rect, View view, Map<View, String> views) {
    }
}
