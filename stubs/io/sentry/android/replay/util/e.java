package io.sentry.android.replay.util;

/** Stand-in for the error-reporting SDK (renamed class): only the members this app's code calls. Line queries on a text layout. */
public interface e {
    int a(int line);

    float b(int line, int offset);

    int e(int line);

    int f();

    Integer g();

    int h(int line);

    int i(int line);

    int k(int line);
}
