package components;

/** Stand-in for the DI library's component holder: only the members this app's code calls. */
public interface GeneratedComponentManager {
    Object generatedComponent();
}
