/*
 * Double-checked lazy caching around an InstanceProvider. The first get builds the value under the
 * lock, and later gets read the volatile field without locking.
 */
package inject;

/**
 * Wraps a provider so that its value is built once, on first use, and then shared.
 */
public final class CachedProvider implements InstanceProvider {
    /**
     * A sentinel distinct from every real value, so a provider that returns null is cached too and
     * not called again.
     */
    private static final Object UNSET = new Object();
    private volatile InstanceProvider provider;
    private volatile Object instance = UNSET;

    private CachedProvider(InstanceProvider provider) {
        this.provider = provider;
    }

    public static InstanceProvider of(InstanceProvider provider) {
        if (provider instanceof CachedProvider) {
            // An existing CachedProvider is returned as is instead of being wrapped a second time.
            return provider;
        }
        return new CachedProvider(provider);
    }

    @Override
    public Object get() {
        Object result = instance;
        if (result == UNSET) {
            synchronized (this) {
                result = instance;
                if (result == UNSET) {
                    result = provider.get();
                    instance = result;
                    // Drops the delegate once its value is stored so it can be collected. It is
                    // never read again, because instance is no longer UNSET.
                    provider = null;
                }
            }
        }
        return result;
    }
}
