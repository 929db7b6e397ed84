/*
 * Each invocation returns the value of the branch chosen by selector. Most branches return fixed
 * message strings, and a few build or fetch shared objects. Any selector outside 0 to 24,
 * including a negative one, falls to the last branch.
 */
package app.config

import android.util.Log
import androidx.lifecycle.ProcessLifecycleOwner
import app.connectivity.NetworkMonitor
import app.util3.Logger2
import com.sylerel.medical.app.ads.adsnetworks.crosspromo.NetworkManagerCrossPromo
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.StaticData
import com.google.firebase.Firebase
import com.google.firebase.analytics.analytics
import com.google.firebase.inappmessaging.inAppMessaging

// Lambda bodies shared by several call sites; selector picks which one runs.
class DispatchSupplier(@JvmField val selector: Int): Function0<Any?> {
    override fun invoke(): Any? = when (selector) {
        0 -> "jsonRewardByEnterAppConfig parse failed"
        1 -> "jsonMenuAnimationsParams parse failed"
        2 -> "jsonQAParams parse failed"
        3 -> {
            // AppConfig is created lazily. The second null check inside the lock keeps a thread
            // that waited on the lock from replacing an instance another thread already stored.
            if (AppConfig.instance == null) {
                synchronized(AppConfig::class.java) {
                    if (AppConfig.instance == null) {
                        Logger2.log(Log.DEBUG)
                        AppConfig.instance = AppConfig()
                    }
                }
            }
            AppConfig.instance!!
        }
        4 -> {
            // Nothing is cached here: every call with selector 4 builds a new NetworkMonitor and
            // adds it as another observer of the process lifecycle.
            val appContext = MyApplication.appContext
            val observer = NetworkMonitor(appContext)
            ProcessLifecycleOwner.get().lifecycle.addObserver(observer)
            observer
        }
        5 -> "ON_DESTROY"
        6 -> "connectToPlayBillingService"
        7 -> "onBillingSetupFinished successfully"
        8 -> "BillingClient can only be used once -- closing connection"
        9 -> "ON_CREATE"
        10 -> "startDataSourceConnections"
        11 -> "Failed close database!"
        12 -> "Failed close fts database!"
        13 -> "openDataBase()  m_database?.close() failed"
        14 -> "openDataBase with withExtension failed"
        15 -> "failed copy copyFromZipFile"
        16 -> "failed copy copyFromZipFile delete file "
        // The value is chosen on each call from StaticData.isLowEndDevice, so low-end devices get
        // the smaller of the two numbers.
        17 -> if (StaticData.isLowEndDevice) 524288 else 4194304
        18 -> "catch error"
        19 -> "TestDataBase Database Corruption"
        20 -> NetworkManagerCrossPromo.TAG
        21 -> "initInAppReviewInfo"
        22 -> "unable start UnzipAndCopyDatabaseService.startUnzip"
        23 -> Firebase.analytics
        24 -> Firebase.inAppMessaging
        else -> "readRawResourceToOutputStream"
    }
}
