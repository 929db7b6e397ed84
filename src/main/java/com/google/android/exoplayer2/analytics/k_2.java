/*
 * Defines a ListenerSet event that, when invoked once per AnalyticsListener, calls one of four
 * static DefaultAnalyticsCollector methods with the stored event time and that listener. The int
 * given at construction picks the method.
 */
package com.google.android.exoplayer2.analytics;

import com.google.android.exoplayer2.util.ListenerSet;

public final class k_2 implements ListenerSet.Event {
    public final int b;
    public final AnalyticsListener.EventTime c;

    public k_2(AnalyticsListener.EventTime eventTime, int i) {
        this.b = i;
        this.c = eventTime;
    }

    @Override // com.google.android.exoplayer2.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Selectors 0, 1 and 2 each have their own target. Any other value, for example 3 or -1,
        // runs the default branch, so no selector is rejected.
        switch (this.b) {
            case 0:
                DefaultAnalyticsCollector.k0(this.c, (AnalyticsListener) obj);
                return;
            case 1:
                DefaultAnalyticsCollector.j(this.c, (AnalyticsListener) obj);
                return;
            case 2:
                DefaultAnalyticsCollector.D(this.c, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.h0(this.c, (AnalyticsListener) obj);
                return;
        }
    }
}
