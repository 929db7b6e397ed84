/*
 * Builds view models on demand for the id fixed at construction, asking the owning AppComponent's
 * repository provider for a DalriDexRepository on every get.
 */
package app.startup;

import app.dalridex.RecognitionListViewModel;

import app.detail2.ImageSearchViewModel;

import inject.InstanceProvider;
import app.photo.recognition.DalriDexRepository;

public final class ProviderFactory implements InstanceProvider {
    public final AppComponent appComponent;
    public final int id;

    /**
     * The id is not checked here; a value other than 0 or 1 fails only later, when get runs.
     */
    public ProviderFactory(AppComponent appComponent, int id) {
        this.appComponent = appComponent;
        this.id = id;
    }

    @Override
    public final Object get() {
        AppComponent appComponent = this.appComponent;
        int id = this.id;
        // Id 0 yields ImageSearchViewModel and id 1 yields RecognitionListViewModel, both given the shared repository. Any other id
        // throws AssertionError.
        if (id != 0) {
            if (id != 1) {
                throw new AssertionError(id);
            }
            return new RecognitionListViewModel((DalriDexRepository) appComponent.dalriDexRepositoryProvider.get());
        }
        return new ImageSearchViewModel((DalriDexRepository) appComponent.dalriDexRepositoryProvider.get());
    }
}
