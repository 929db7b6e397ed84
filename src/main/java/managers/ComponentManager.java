/*
 * Double-checked lazy creation: after the first success, the volatile field lets callers skip the
 * lock. A factory that returns null leaves the field null, so it is called again on the next
 * getComponent.
 */
package managers;

import kotlin.jvm.functions.Function0;

/**
 * Builds its component with the factory on first use and keeps it.
 */
public final class ComponentManager {
    private final Function0<?> factory;
    private volatile Object component;

    public ComponentManager(Function0<?> factory) {
        this.factory = factory;
    }

    public Object getComponent() {
        if (component == null) {
            synchronized (this) {
                if (component == null) {
                    component = factory.invoke();
                }
            }
        }
        return component;
    }
}
