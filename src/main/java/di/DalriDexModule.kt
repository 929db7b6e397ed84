/*
 * Supplies the image-recognition dependencies: the context, the service base URL, an AuthManager,
 * the Room database with its three DAOs, the coroutine dispatchers and the network data source.
 * Most providers pass their value through ProvisionChecks.checkProvided before returning it, but
 * provideRepository and provideNetworkDataSource do not. The DAO providers take the database built
 * by providePhotoDatabase, so that database has to exist first.
 */
package di

import android.content.Context
import androidx.room.Room
import com.appodeal.ads.L_2
import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.local.DalriDexDatabase
import com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.network.NetworkDataSource
import component.PhotoRecognitionComponent
import feedback2.EntityClassificationDao
import feedback2.UserFeedbackDao
import feedback2.DalriDexDao
import retrofit2.Retrofit as RetrofitClient
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import network.NetworkDataSourceImpl
import app.auth.AuthManager
import util.ProvisionChecks

object DalriDexModule : PhotoRecognitionComponent {

    @JvmStatic
    fun getContext(module: L_2): Context {
        val context = module.b_4
        ProvisionChecks.checkProvided(context)
        return context
    }

    @JvmStatic
    fun provideRepository(
        ioDispatcher: CoroutineDispatcher,
        baseUrl: String
    ): AuthManager {
        return AuthManager(ioDispatcher, baseUrl)
    }

    @JvmStatic
    fun getApiBaseUrl(): String {
        // The URL comes from the application's data source config, so the config must be loaded
        // before this is called.
        val baseUrl = AppLocator.application().getDataSource().welreRaConfig.serviceUrl
        ProvisionChecks.checkProvided(baseUrl)
        return baseUrl
    }

    @JvmStatic
    fun providePhotoDatabase(context: Context): DalriDexDatabase {
        // The application context is used so the database does not keep a reference to the
        // caller's context. Each call builds a new database instance, so callers that want one
        // shared instance must keep it themselves.
        val database = Room.databaseBuilder(
            context.applicationContext,
            DalriDexDatabase::class.java,
            "photo_recognition_database"
        ).build()
        ProvisionChecks.checkProvided(database)
        return database
    }

    @JvmStatic
    fun provideRecognitionDao(database: DalriDexDatabase): EntityClassificationDao {
        val dao = database.entityClassificationDao()
        ProvisionChecks.checkProvided(dao)
        return dao
    }

    @JvmStatic
    fun provideImageHistoryDao(database: DalriDexDatabase): DalriDexDao {
        val dao = database.imageAnalysisDao()
        ProvisionChecks.checkProvided(dao)
        return dao
    }

    @JvmStatic
    fun provideRecognizedLabelDao(database: DalriDexDatabase): UserFeedbackDao {
        val dao = database.userFeedbackDao()
        ProvisionChecks.checkProvided(dao)
        return dao
    }

    @JvmStatic
    fun provideDefaultDispatcher(): CoroutineDispatcher {
        val dispatcher = Dispatchers.Default
        ProvisionChecks.checkProvided(dispatcher)
        return dispatcher
    }

    @JvmStatic
    fun provideIoDispatcher(): CoroutineDispatcher {
        val dispatcher = Dispatchers.IO
        ProvisionChecks.checkProvided(dispatcher)
        return dispatcher
    }

    @JvmStatic
    fun provideNetworkDataSource(retrofitClient: RetrofitClient?): NetworkDataSource {
        // A null client happens when createRetrofit gets an empty base URL. In that case
        // NetworkDataSourceImpl is used instead of a Retrofit-generated implementation.
        return retrofitClient?.create(NetworkDataSource::class.java) ?: NetworkDataSourceImpl()
    }
}
