/*
 * Acts as the process-wide application object. It publishes itself and its context through
 * companion fields and owns a main-thread coroutine scope. It builds its repository, config,
 * split-install and connectivity objects lazily on first access. Android calls attachBaseContext
 * before onCreate, and restartApp closes the held database helper before relaunching FirstPrepare.
 */
package com.sylerel.medical.app.application

import android.util.Log
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.appodeal.ads.utils.reflection.AppLocator
import com.google.android.play.core.splitcompat.SplitCompat
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare
import app.config.RemoteConfig
import app.db.tasks.DictionaryDatabaseHelper
import event.CancelEvent
import io.sentry.k1_2
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import repository.Repository
import app.startup.BaseApplication
import app.startup.CoroutineErrorHandler
import app.util3.Logger2
import app.connectivity.NetworkMonitor
import app.features.LangRepository
import app.startup.SplitInstallStartup
import app.config.DispatchSupplier
import com.sylerel.medical.app.data.models.StaticData

class MyApplication : BaseApplication() {

    // Holder of the database helper; its value is dropped in restartApp
    val databaseHolder = k1_2<DictionaryDatabaseHelper>().apply { b_4 = { DictionaryDatabaseHelper(this@MyApplication) } }
    /**
     * SupervisorJob keeps one failing child coroutine from cancelling its siblings in this scope.
     */
    val scope: CoroutineScope =
        CoroutineScope(
            Dispatchers.Main + SupervisorJob() + CoroutineErrorHandler(CoroutineExceptionHandler),
        )
    private val repository: Lazy<Repository> =
        lazy {
            Repository()
        }
    private val service: Lazy<CancelEvent> =
        lazy {
            CancelEvent(this)
        }
    private val dataSource: Lazy<RemoteConfig> =
        lazy {
            RemoteConfig()
        }

    /**
     * Runs during construction, after the initializers above it, so instance is set before
     * attachBaseContext runs but appContext is not set yet.
     */
    init {
        instance = this
    }

    // The split-install engine, made on first use
    private val langRepository: Lazy<LangRepository> =
        lazy {
            SplitInstallStartup(this, 1)() as LangRepository
        }

    /** Whether the device is online, watched while the app is started. */
    val connectivity: NetworkMonitor by lazy { DispatchSupplier(4)() as NetworkMonitor }

    fun getLangRepository(): LangRepository = langRepository.value
    fun getRepository(): Repository = repository.value
    fun getService(): CancelEvent = service.value
    fun getDataSource(): RemoteConfig = dataSource.value

    /**
     * The base context must be attached by super first, because appContext and SplitCompat both
     * use this object as a context.
     */
    override fun attachBaseContext(base: Context) {
        Logger2.trace(Log.DEBUG)
        super.attachBaseContext(base)
        appContext = this
        SplitCompat.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        Logger2.mode = 1
        Logger2.start()
        // Made here, on the main thread, which the process lifecycle wants for its observers
        connectivity
        Logger2.trace(Log.INFO)
    }

    /**
     * Reading instance or appContext throws until construction and attachBaseContext have set
     * them; afterStaticDataLoaded only reads the flag and does not wait for anything.
     */
    companion object {
        lateinit var instance: MyApplication
        lateinit var appContext: Context
        var toast: Toast? = null
        @JvmField
        val locator: AppLocator = AppLocator(1)

        /** Runs once the static data is loaded; tells whether it is. */
        fun afterStaticDataLoaded(): Boolean = StaticData.isLoaded
    }

    fun restartApp(activity: AppCompatActivity) {
        val intent: Intent = Intent(activity, FirstPrepare::class.java)

        AppLocator.eventBus()
        // Close the database helper and drop it
        databaseHolder.A().closeDatabases()
        // The holder is locked while its field is set to null, and this happens only after the
        // helper has been closed.
        synchronized(databaseHolder) {
            databaseHolder.c = null
        }

        // Add the new task+clear the old one and start it
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Below Q the relaunch goes through AlarmManager 500 ms later with an immutable
            // PendingIntent under request code 0, and the activity finishes at once.
            val mPendingIntentId = 0
            val mPendingIntent = PendingIntent.getActivity(
                activity,
                mPendingIntentId,
                intent,
                PendingIntent.FLAG_IMMUTABLE,
            )
            val alarmManager = getSystemService(ALARM_SERVICE) as AlarmManager
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 500, mPendingIntent)
            activity.finish()
        } else {
            // From Q on the start is immediate: NEW_TASK is needed when starting from a
            // non-activity context such as this one, and CLEAR_TASK drops the old task's
            // activities.
            intent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            activity.finish()
        }
    }
}
