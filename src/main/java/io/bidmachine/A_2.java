/*
 * Deferred value holding a string c and a selector b. get picks one of six static calls by b,
 * passes c to it and returns the result, and any b outside 0 to 4 falls through to the last call.
 */
package io.bidmachine;

import io.bidmachine.internal.utils.visibility.VisibilityTrackerImpl;
import io.bidmachine.utils.lazy.LazyValue;

public final class A_2 implements LazyValue {
    public final int b;
    public final String c;

    public A_2(String s, int i) {
        b = i;
        c = s;
    }

    @Override
    public final Object get() {
        switch (b) {
            case 0:
                return BidMachineFetcher.c(c);
            case 1:
                return i0_2.b(c);
            case 2:
                return VisibilityTrackerImpl.e(c);
            case 3:
                return VisibilityTrackerImpl.j(c);
            case 4:
                return VisibilityTrackerImpl.d(c);
            default:
                return VisibilityTrackerImpl.f(c);
        }
    }
}
