/*
 * Keeps the given set itself rather than a copy, so later changes to that set show in contains.
 */
package keys;

import java.util.Set;

/**
 * Class names of the view models the component builds.
 */
public final class KeySet {
    public final Set<String> names;

    public KeySet(Set<String> names) {
        this.names = names;
    }

    public boolean contains(String className) {
        return names.contains(className);
    }
}
