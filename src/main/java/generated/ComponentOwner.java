/*
 * Implemented by the application so that activities can reach its component.
 */
package generated;

/**
 * Something that owns a component and hands it out.
 */
public interface ComponentOwner {
    Object getComponent();
}
