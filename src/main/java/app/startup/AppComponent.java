/*
 * Application-wide component that wires the recognition data stack. Each dependency field wraps a
 * DataSourceProvider whose numeric id picks what it builds, and the providers reach each other
 * through this component's fields. The repository path pulls in the network data source, the
 * database, the timeout and the retry count. The network side depends on the base URL that
 * labelsProvider supplies. factoryInputs hands out the two view model class names together with a
 * ComponentBuilder bound to this component.
 */
package app.startup;

import app.dalridex.ListFragmentInjector;
import app.dalridex.RecognitionListViewModel;
import app.detail2.DetailFragmentInjector;
import app.detail2.ImageSearchViewModel;
import application.ApplicationEntryPoint;
import builders.ComponentBuilder;
import java.util.Collections;
import keys.KeySet;
import viewmodel.FactoryEntryPoint;
import viewmodel.FactoryInputs;

import com.appodeal.ads.L_2;

import generated.GeneratedComponent;
import inject.CachedProvider;
import inject.InstanceProvider;
import managers.SingletonEntryPoint;

public final class AppComponent implements CancelEvent, ApplicationEntryPoint, SingletonEntryPoint, GeneratedComponent, FactoryEntryPoint, DetailFragmentInjector, ListFragmentInjector {
    public final AppComponent self = this;
    public final L_2 app;
    public final InstanceProvider labelsProvider;
    public final InstanceProvider repositoryProvider;
    public final InstanceProvider recognitionDataProvider;
    public final InstanceProvider dataSourceProvider;
    public final InstanceProvider databaseProvider;
    public final InstanceProvider longProvider;
    public final InstanceProvider integerProvider;
    public final InstanceProvider dalriDexRepositoryProvider;

    /**
     * The order of these assignments does not matter, because DataSourceProvider reads sibling
     * fields only inside get, never when it is constructed.
     */
    public AppComponent(L_2 app) {
        this.app = app;
        labelsProvider = CachedProvider.of(new DataSourceProvider(this, 2));
        repositoryProvider = CachedProvider.of(new DataSourceProvider(this, 1));
        recognitionDataProvider = CachedProvider.of(new DataSourceProvider(this, 4));
        dataSourceProvider = CachedProvider.of(new DataSourceProvider(this, 3));
        databaseProvider = CachedProvider.of(new DataSourceProvider(this, 5));
        longProvider = CachedProvider.of(new DataSourceProvider(this, 6));
        integerProvider = CachedProvider.of(new DataSourceProvider(this, 7));
        dalriDexRepositoryProvider = CachedProvider.of(new DataSourceProvider(this, 0));
    }

    @Override
    public FactoryInputs factoryInputs() {
        return new FactoryInputs(new KeySet(new java.util.HashSet<>(java.util.Arrays.asList(ImageSearchViewModel.class.getName(), RecognitionListViewModel.class.getName()))), new ComponentBuilder(this));
    }
}
