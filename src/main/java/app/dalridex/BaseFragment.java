/*
 * Lazily builds a per-fragment component with double-checked locking, wraps the fragment's context
 * and layout inflater in ComponentContextWrapper, and routes ViewModel creation through a
 * ViewModelFactory built from the component's factory inputs. Both onAttach overloads create the
 * wrapper and then run the injection step once, guarded by the shared injected flag. The Activity
 * overload first checks that a repeated attach uses the same activity the existing wrapper was
 * built on. getContext hands out the wrapper, so it depends on the base context set during attach.
 */
package app.dalridex;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.startup.AppComponent;
import app.utils.FragmentUtils;
import com.sylerel.medical.app.ui.features.search_by_image_v2.ui.list_recognitions.ListFragment;
import fragmentcomponent.ComponentContextWrapper;
import fragmentcomponent.FragmentComponentManager;
import components.GeneratedComponentManager;
import viewmodel.FactoryEntryPoint;
import viewmodel.FactoryInputs;
import viewmodel.ViewModelFactory;

public abstract class BaseFragment extends Fragment implements GeneratedComponentManager {
    /**
     * Monitor that guards the one-time creation of componentManager.
     */
    public final Object componentLock = new Object();

    /**
     * Volatile so the unlocked first check in generatedComponent sees a fully built manager.
     */
    public volatile FragmentComponentManager componentManager;

    /**
     * Built once by initContextWrapper and then reused; onAttach(Activity) unwraps it to detect a
     * different activity.
     */
    public ComponentContextWrapper contextWrapper;

    /**
     * Set from the base context on first wrap; getContext returns null when there is no base
     * context and this is false.
     */
    public boolean contextInjected;

    /**
     * Shared by both onAttach overloads so the injection step runs once per fragment instance.
     */
    public boolean injected = false;

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                // Second check inside the lock stops two threads that both saw null from each
                // building a manager.
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.getComponent();
    }

    public final void initContextWrapper() {
        // Only the first call wraps; later calls keep the old wrapper even if the base context
        // changes.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = new ComponentContextWrapper(context, this);
            contextInjected = io.sentry.config.a_2.n(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        if (super.getContext() == null && !contextInjected) {
            return null;
        }
        initContextWrapper();
        return contextWrapper;
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Fragment's default factory is handed to ViewModelFactory along with the component's keys
        // and builder.
        ViewModelProvider.Factory factory = super.getDefaultViewModelProviderFactory();
        // Throws ClassCastException unless the unwrapped entry point is the AppComponent.
        FactoryInputs inputs = ((AppComponent) FragmentUtils.unwrapComponent(FactoryEntryPoint.class, this)).self.factoryInputs();
        factory.getClass();
        return new ViewModelFactory(inputs.keys, factory, inputs.componentBuilder);
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContextWrapper();
        // Both overloads can run for one attach; the flag keeps the lookup from repeating.
        if (!injected) {
            injected = true;
            // Both casts throw ClassCastException unless the component implements
            // ListFragmentInjector and this fragment is a ListFragment.
            ListFragmentInjector injector = (ListFragmentInjector) generatedComponent();
            ListFragment fragment = (ListFragment) this;
            injector.getClass();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater original = super.onGetLayoutInflater(savedInstanceState);
        // A new wrapper is made around each inflater's own context rather than reusing the
        // contextWrapper field.
        ComponentContextWrapper contextWrapper = new ComponentContextWrapper(original, this);
        return original.cloneInContext(contextWrapper);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        Context baseContext = this.contextWrapper;
        if (baseContext != null) {
            // unwrap down to the activity the existing wrapper belongs to
            while (baseContext instanceof ContextWrapper && !(baseContext instanceof Activity)) {
                baseContext = ((ContextWrapper) baseContext).getBaseContext();
            }
            if (baseContext != activity) {
                throw new IllegalStateException("onAttach called multiple times with different Context! " + "Hilt Fragments should not be retained.");
            }
        }
        initContextWrapper();
        if (!injected) {
            injected = true;
            ListFragmentInjector injector = (ListFragmentInjector) generatedComponent();
            ListFragment fragment = (ListFragment) this;
            injector.getClass();
        }
    }
}
