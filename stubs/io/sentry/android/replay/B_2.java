package io.sentry.android.replay;

import java.lang.reflect.Field;
import kotlin.Lazy;
import kotlin.LazyKt;

/** Stand-in for the error-reporting SDK (renamed class): only the members this app's code calls. Lazily looked-up phone-window class [a] and its window field [b]; both stay null here. */
public final class B_2 {
    public static final Lazy<Class<?>> a = LazyKt.lazyOf(null);
    public static final Lazy<Field> b = LazyKt.lazyOf(null);
}
