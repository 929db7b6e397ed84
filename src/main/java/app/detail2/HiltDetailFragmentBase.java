/*
 * Base fragment that supplies DetailFragment's dependency-injection component and wraps its
 * Context, so that inflated views and view models can reach that component. The component manager
 * is created lazily under componentLock. The wrapped context is built on the first attach or
 * getContext call. injectedFlag makes the injector lookup run at most once per instance. The
 * default view model factory is replaced with a ViewModelFactory built from the application
 * component's factory inputs.
 */
package app.detail2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.startup.AppComponent;
import app.utils.FragmentUtils;

import builders.ComponentBuilder;

import com.sylerel.medical.app.ui.features.search_by_image_v2.ui.recognition_screen.DetailFragment;

import componentholder.ComponentHolder;

import fragmentcomponent.ComponentContextWrapper;
import fragmentcomponent.FragmentComponentManager;

import keys.KeySet;

import viewmodel.FactoryEntryPoint;
import viewmodel.FactoryInputs;
import viewmodel.ViewModelFactory;

public abstract class HiltDetailFragmentBase extends Fragment implements ComponentHolder {

    /**
     * Host context wrapped together with this fragment as component holder; it stays null until
     * initComponentContext runs, and getContext returns it instead of the plain context.
     */
    public ComponentContextWrapper componentContext;

    /**
     * Flag computed from the host context when the wrapper is built; while it is true, getContext
     * keeps returning the wrapper even after the fragment's own context is gone.
     */
    public boolean injected;

    /**
     * Volatile so that a thread taking the unlocked fast path in getComponent sees a fully
     * constructed manager.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injectedFlag = false;

    @Override
    public final Object getComponent() {
        // The first check skips the lock once the manager exists; the second check, inside the
        // lock, stops two threads from each creating one.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.getComponent();
    }

    public final void initComponentContext() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new ComponentContextWrapper(context, this);
            injected = io.sentry.config.a_2.n(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Before attach, or after detach when the flag is unset, there is nothing to wrap, so null
        // is returned as a plain fragment would.
        if (super.getContext() == null && !injected) {
            return null;
        }
        initComponentContext();
        return componentContext;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
        // Looks up the application-level component through this fragment and takes the builder and
        // key set that the factory needs.
        FactoryInputs inputs = ((AppComponent) FragmentUtils.unwrapComponent(FactoryEntryPoint.class, this)).self.factoryInputs();
        // Dereferencing the default factory makes a null factory fail here with
        // NullPointerException.
        defaultFactory.getClass();
        ComponentBuilder componentBuilder = inputs.componentBuilder;
        KeySet keys = inputs.keys;
        return new ViewModelFactory(keys, defaultFactory, componentBuilder);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initComponentContext();
        if (!injectedFlag) {
            injectedFlag = true;
            // The casts check that the component is a DetailFragmentInjector and that this is a
            // DetailFragment; a mismatch throws ClassCastException.
            DetailFragmentInjector injector = (DetailFragmentInjector) getComponent();
            DetailFragment fragment = (DetailFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Inflated views get a context that carries this fragment's component.
        return inflater.cloneInContext(new ComponentContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Context context = componentContext;
        boolean contextsMatch;
        if (context != null) {
            // Unwrap down to the hosting activity.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // A fragment reattached to a different activity would still hold the old wrapper;
            // comparing the unwrapped base with the new activity detects that case.
            contextsMatch = context == activity;
        } else {
            contextsMatch = true;
        }
        if (!contextsMatch) {
            throw new IllegalStateException("onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        }
        initComponentContext();
        if (!injectedFlag) {
            injectedFlag = true;
            DetailFragmentInjector injector = (DetailFragmentInjector) getComponent();
            DetailFragment fragment = (DetailFragment) this;
            injector.getClass();
        }
    }
}
