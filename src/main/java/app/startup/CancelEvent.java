package app.startup;

/**
 * The application's component type, as BaseApplication sees it.
 */
public interface CancelEvent {
}
