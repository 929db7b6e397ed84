package app.detail2;

/**
 * Component that injects the recognition screen's fragment (it has no injected fields).
 */
public interface DetailFragmentInjector {
}
