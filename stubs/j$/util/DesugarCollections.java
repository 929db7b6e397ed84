package j$.util;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/** Stand-in for the Java library desugaring helper: only the members this app's code calls. */
public final class DesugarCollections {
    private DesugarCollections() {
    }

    public static <K, V> Map<K, V> unmodifiableMap(Map<? extends K, ? extends V> map) {
        return Collections.unmodifiableMap(map);
    }

    public static <T> Collection<T> unmodifiableCollection(Collection<? extends T> collection) {
        return Collections.unmodifiableCollection(collection);
    }
}
