package componentholder;

/**
 * An Android object (application, activity, fragment) that owns a component of the hand-expanded
 * dependency graph.
 */
public interface ComponentHolder {
    Object getComponent();
}
