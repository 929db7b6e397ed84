/*
 * Returns a new RetainedLifecycle on each get; ModuleComponent wraps it in CachedProvider.
 */
package app.startup;

import inject.InstanceProvider;
import lifecycle.RetainedLifecycle;

public final class ComponentProvider implements InstanceProvider {
    @Override
    public final Object get() {
        return new RetainedLifecycle();
    }
}
