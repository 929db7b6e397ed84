package storage;

/** Stand-in for a library internal (renamed class): only the members this app's code calls. */
public class Store {
    public Store(int kind) {
    }
}
