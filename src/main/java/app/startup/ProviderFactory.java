package app.startup;

import app.dalridex.p_2;

import app.detail2.T_2;

import inject.InstanceProvider;
import recognition.PhotoRecognitionRepository;

public final class ProviderFactory implements InstanceProvider {
    public final AppComponent appComponent;
    public final int id;

    public ProviderFactory(AppComponent appComponent, int id) {
        this.appComponent = appComponent;
        this.id = id;
    }

    @Override
    public final Object get() {
        AppComponent appComponent = this.appComponent;
        int id = this.id;
        // Id 0 yields T_2 and id 1 yields p_2, both given the shared repository. Any other id
        // throws AssertionError.
        if (id != 0) {
            if (id != 1) {
                throw new AssertionError(id);
            }
            return new p_2((PhotoRecognitionRepository) appComponent.dalriDexRepositoryProvider.get());
        }
        return new T_2((PhotoRecognitionRepository) appComponent.dalriDexRepositoryProvider.get());
    }
}
