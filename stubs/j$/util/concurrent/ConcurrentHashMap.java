package j$.util.concurrent;

/** Stand-in for the Java library desugaring helper: only the members this app's code calls. */
public class ConcurrentHashMap<K, V> extends java.util.concurrent.ConcurrentHashMap<K, V> {
}
