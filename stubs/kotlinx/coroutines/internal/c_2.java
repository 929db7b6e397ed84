package kotlinx.coroutines.internal;

/** Stand-in for a compiler/library helper (renamed class): only the members this app's code calls. */
public final class c_2 {
    public static boolean j(java.util.concurrent.atomic.AtomicReference ref, Object expect, Object update) {
        return ref.compareAndSet(expect, update);
    }
}
