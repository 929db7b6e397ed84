package androidx.webkit.internal;

import java.util.concurrent.CompletableFuture;

/** Stand-in for a library's future helpers (renamed class): only the members this app's code calls. Completes the given future. */
public final class a_2 {
    @SuppressWarnings("unchecked")
    public static boolean q(CompletableFuture future, Object value) { return future.complete(value); }

    @SuppressWarnings("unchecked")
    public static boolean r(CompletableFuture future, Object value) { return future.complete(value); }

    public static boolean s(CompletableFuture future, Throwable error) { return future.completeExceptionally(error); }

    public static boolean t(CompletableFuture future, Throwable error) { return future.completeExceptionally(error); }
}
