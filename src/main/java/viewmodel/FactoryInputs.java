/*
 * Holds the two references ViewModelFactory is built from: the set of view-model class names and
 * the builder that creates those classes.
 */
package viewmodel;

import builders.ComponentBuilder;
import keys.KeySet;

/**
 * The view model names a component can build, and its builder.
 */
public final class FactoryInputs {
    public final KeySet keys;
    public final ComponentBuilder componentBuilder;

    public FactoryInputs(KeySet keys, ComponentBuilder componentBuilder) {
        this.keys = keys;
        this.componentBuilder = componentBuilder;
    }
}
