/*
 * Routes view-model creation by class name. Names found in the key set are built by the component
 * builder, and every other class is passed unchanged to the delegate factory.
 */
package viewmodel;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import builders.ComponentBuilder;
import keys.KeySet;

/**
 * Builds the component's view models; any other class goes to the default factory.
 */
public final class ViewModelFactory implements ViewModelProvider.Factory {
    private final KeySet keys;
    private final ViewModelProvider.Factory delegate;
    private final ComponentBuilder componentBuilder;

    public ViewModelFactory(KeySet keys, ViewModelProvider.Factory delegate, ComponentBuilder componentBuilder) {
        this.keys = keys;
        this.delegate = delegate;
        this.componentBuilder = componentBuilder;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The lookup uses the binary class name, so a nested class must be keyed as Outer$Inner.
        if (keys.contains(modelClass.getName())) {
            // The unchecked cast relies on the builder returning an instance of modelClass.
            return (T) componentBuilder.create(modelClass);
        }
        return delegate.create(modelClass);
    }
}
