package managers;

/**
 * Marks the component that holds the app-wide singletons.
 */
public interface SingletonEntryPoint {
}
