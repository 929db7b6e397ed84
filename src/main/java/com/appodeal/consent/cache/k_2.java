/*
 * Holds one value that is built lazily from j_2.c on first access.
 */
package com.appodeal.consent.cache;

import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class k_2 {
    public static final Lazy a = LazyKt.lazy(j_2.c);
}
