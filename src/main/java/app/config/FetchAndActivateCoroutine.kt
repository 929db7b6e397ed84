/*
 * Fetches remote config, then activates it in finally. A failed fetch is logged instead of thrown,
 * and activation still runs after it.
 */
package app.config

import app.util3.Logger2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.tasks.await

suspend fun fetchAndActivate(obj: FirebaseRemoteConfig) {
    try {
        obj.fetch().await()
    } catch (t: Throwable) {
        Logger2.logError("RemoteConfig", t, ErrorMessageSupplier(t, 1))
        return
    } finally {
        obj.activate().await()
    }
}
