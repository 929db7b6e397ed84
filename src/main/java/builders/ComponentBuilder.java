/*
 * create matches the requested class by identity and builds that view model with the repository
 * from the app component's provider; any other class throws IllegalArgumentException.
 */
package builders;

import androidx.lifecycle.ViewModel;

import app.dalridex.RecognitionListViewModel;
import app.detail2.ImageSearchViewModel;
import app.photo.recognition.DalriDexRepository;
import app.startup.AppComponent;

/**
 * Builds the view models of the recognition screens from the app component's bindings.
 */
public final class ComponentBuilder {
    public final AppComponent app;

    public ComponentBuilder(AppComponent app) {
        this.app = app;
    }

    public ComponentBuilder(AppComponent app, app.startup.ModuleComponent module) {
        this(app);
    }

    public ViewModel create(Class<?> modelClass) {
        if (modelClass == ImageSearchViewModel.class) {
            // The provider's result is cast, so a provider of another type fails here with
            // ClassCastException.
            return new ImageSearchViewModel((DalriDexRepository) app.dalriDexRepositoryProvider.get());
        }
        if (modelClass == RecognitionListViewModel.class) {
            return new RecognitionListViewModel((DalriDexRepository) app.dalriDexRepositoryProvider.get());
        }
        // Subclasses do not match either, since the checks use == rather than isAssignableFrom.
        throw new IllegalArgumentException("No binding for " + modelClass.getName());
    }
}
