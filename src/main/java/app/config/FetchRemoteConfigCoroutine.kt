/*
 * Fetches remote config without activating it; a failed fetch is thrown from await.
 */
package app.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.tasks.await

suspend fun fetchRemoteConfig(firebaseRemoteConfig: FirebaseRemoteConfig) {
    val task = firebaseRemoteConfig.fetch()
    task.await()
}
