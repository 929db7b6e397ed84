/*
 * Implementors supply only getComponent; the default generatedComponent returns it, so both names
 * give the same object.
 */
package componentholder;

/**
 * An Android object (application, activity, fragment) that owns a component of the hand-expanded
 * dependency graph.
 */
public interface ComponentHolder extends components.GeneratedComponentManager {
    Object getComponent();

    @Override
    default Object generatedComponent() {
        return getComponent();
    }
}
