/*
 * Guava Predicate whose test is chosen by the constructor's index, casting the argument to the
 * type each delegate expects.
 */
package com.google.android.exoplayer2.upstream;

import com.google.common.base.Predicate;

import java.util.Map;

public final class e implements Predicate {
    public final int b;

    public e(int i) {
        this.b = i;
    }

    @Override // com.google.common.base.Predicate
    public final boolean apply(Object obj) {
        switch (this.b) {
            case 0:
                return DefaultHttpDataSource.NullFilteringHeadersMap.b((String) obj);
            case 1:
                return DefaultHttpDataSource.NullFilteringHeadersMap.c((Map.Entry) obj);
            default:
                // Any index other than 0 or 1 reaches this call.
                return g.a((String) obj);
        }
    }
}
