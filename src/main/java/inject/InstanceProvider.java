/*
 * Each call returns the binding's value; wrapping in CachedProvider makes it built once.
 */
package inject;

/**
 * Supplies one binding of a component.
 */
public interface InstanceProvider {
    Object get();
}
