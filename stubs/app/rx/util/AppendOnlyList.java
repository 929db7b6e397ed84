package app.rx.util;

/** Stand-in for an Rx library internal (renamed class): only the members this app's code calls. */
public final class AppendOnlyList {
    private final java.util.ArrayList items = new java.util.ArrayList();

    /**
     * Ignores the capacity hint; all values share one growing list.
     */
    public AppendOnlyList(int capacityHint) {}

    public void add(Object value) {
        items.add(value);
    }

    public void forEachWhile(app.rx.functions.Predicate predicate) {
        for (Object value : items) if (predicate.test(value)) return;
    }
}
