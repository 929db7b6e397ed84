package callbacks;

import headers.HeaderList;
import storage.Store;

/** Stand-in for a library internal (renamed class): only the members this app's code calls. */
public class Listener {
    public Listener(Store store, int kind) {
    }

    public Listener(HeaderList headers) {
    }
}
