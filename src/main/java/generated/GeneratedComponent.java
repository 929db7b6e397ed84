package generated;

/**
 * Marks a hand-expanded component of the photo-recognition graph.
 */
public interface GeneratedComponent extends components.GeneratedComponent {
}
