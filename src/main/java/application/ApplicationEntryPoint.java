package application;

/**
 * Marks the application-level component.
 */
public interface ApplicationEntryPoint {
}
