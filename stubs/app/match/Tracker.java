/*
 * Stand-in for a list library's id distributor base (the one DefaultKeyProvider extends): only the
 * members this app's code calls. It assigns no ids.
 */
package app.match;

import java.util.List;

public abstract class Tracker {
    /** Gives the items without an identifier one; does nothing here. */
    public void assignIds(List<?> items) {
    }
}
