/*
 * Context for an injected fragment. Every system service comes from the base context except the
 * layout inflater. The inflater is cloned into this wrapper on first request and cached, so views
 * inflated through it get this wrapper as their context. The second constructor starts from a
 * given inflater instead of the base context's.
 */
package fragmentcomponent;

import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

/**
 * Context of an injected fragment: the host context, and an inflater bound to this context.
 */
public final class ComponentContextWrapper extends ContextWrapper {
    public final Fragment fragment;
    /**
     * Built on the first inflater request and reused for every later one.
     */
    private LayoutInflater inflater;
    private final LayoutInflater baseInflater;

    public ComponentContextWrapper(Context base, Fragment fragment) {
        super(base);
        this.fragment = fragment;
        // Null means the inflater is taken from the base context.
        this.baseInflater = null;
    }

    public ComponentContextWrapper(LayoutInflater baseInflater, Fragment fragment) {
        super(baseInflater.getContext());
        this.fragment = fragment;
        this.baseInflater = baseInflater;
    }

    @Override
    public Object getSystemService(String name) {
        if (!LAYOUT_INFLATER_SERVICE.equals(name)) {
            return getBaseContext().getSystemService(name);
        }
        if (inflater == null) {
            LayoutInflater source = baseInflater != null ? baseInflater : (LayoutInflater) getBaseContext().getSystemService(name);
            // cloneInContext returns an inflater whose context is this wrapper.
            inflater = source.cloneInContext(this);
        }
        return inflater;
    }
}
