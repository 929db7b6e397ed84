package app.dalridex;

/**
 * Component that injects the list of past recognitions (it has no injected fields).
 */
public interface ListFragmentInjector {
}
