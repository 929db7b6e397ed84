/*
 * Lazily fetches a fragment's component from its activity, which must be a ComponentHolder. The
 * result is cached after the first successful call.
 */
package fragmentcomponent;

import androidx.fragment.app.Fragment;

import componentholder.ComponentHolder;

/**
 * Gives a fragment the component of its host activity, created on first use.
 */
public final class FragmentComponentManager {
    private final Fragment fragment;
    private Object component;

    public FragmentComponentManager(Fragment fragment) {
        this.fragment = fragment;
    }

    public Object getComponent() {
        if (component == null) {
            // Before attach, both the host and the activity are null, so this throws with a
            // readable message instead of a bare cast failure.
            if (!(fragment.getHost() instanceof ComponentHolder) && !(fragment.getActivity() instanceof ComponentHolder)) {
                throw new IllegalStateException("Hilt Fragments must be attached to an @AndroidEntryPoint Activity. Found: " + fragment.getActivity());
            }
            component = ((ComponentHolder) fragment.requireActivity()).getComponent();
        }
        return component;
    }
}
