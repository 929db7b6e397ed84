package sorting;

/** Stand-in for an SDK internal (renamed class): only the members this app's code calls. An entry ordered by its key. */
public class SortedEntry {
    public Key key;

    public static class Key {
        public int order;
    }
}
