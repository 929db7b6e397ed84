/*
 * Single provider class whose id selects which dependency get builds, fetching its inputs from the
 * owning AppComponent's provider fields. The ids form a chain: the repository (0) needs the auth
 * repository (1), network data source (3), database (5), timeout (6) and retry count (7). The
 * network source needs Retrofit (4), and both Retrofit and the auth repository need the base URL
 * (2).
 */
package app.startup;

import app.auth.AuthManager;
import retrofit2.Retrofit;
import inject.InstanceProvider;
import app.photo.recognition.DalriDexRepositoryImpl;

import com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.local.DalriDexDatabase;
import com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.network.NetworkDataSource;

import di.DalriDexModule;
import di.RetrofitProvider;

public final class DataSourceProvider implements InstanceProvider {
    public final AppComponent app;
    public final int id;

    public DataSourceProvider(AppComponent app, int id) {
        this.app = app;
        this.id = id;
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                // The database is fetched three times, once for each DAO it supplies; the io and
                // default dispatchers come straight from DalriDexModule.
                return new DalriDexRepositoryImpl((AuthManager) this.app.repositoryProvider.get(), (NetworkDataSource) this.app.dataSourceProvider.get(), DalriDexModule.provideImageHistoryDao((DalriDexDatabase) this.app.databaseProvider.get()), DalriDexModule.provideRecognitionDao((DalriDexDatabase) this.app.databaseProvider.get()), DalriDexModule.provideRecognizedLabelDao((DalriDexDatabase) this.app.databaseProvider.get()), DalriDexModule.provideIoDispatcher(), DalriDexModule.provideDefaultDispatcher(), (Long) this.app.longProvider.get(), (Integer) this.app.integerProvider.get());
            case 1:
                AppComponent appComponent = this.app;
                String baseUrl = (String) appComponent.labelsProvider.get();
                return DalriDexModule.provideRepository(DalriDexModule.provideIoDispatcher(), baseUrl);
            case 2:
                return DalriDexModule.getApiBaseUrl();
            case 3:
                AppComponent appComponent3 = this.app;
                return DalriDexModule.provideNetworkDataSource((Retrofit) appComponent3.recognitionDataProvider.get());
            case 4:
                AppComponent appComponent4 = this.app;
                return RetrofitProvider.createRetrofit((String) appComponent4.labelsProvider.get());
            case 5:
                AppComponent appComponent5 = this.app;
                // Passes the application object held by AppComponent to getContext before building
                // the database.
                return DalriDexModule.providePhotoDatabase(DalriDexModule.getContext(appComponent5.app));
            case 6:
                return RetrofitProvider.getRequestTimeout();
            case 7:
                return RetrofitProvider.getRetryCount();
            default:
                // Ids outside 0 to 7 have no dependency and fail at once.
                throw new AssertionError(this.id);
        }
    }
}
