package app.config

import com.appodeal.ads.utils.reflection.AppLocator
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

// Never returns: the shared flow is collected until the coroutine is cancelled.
suspend fun collectConfigUpdates(fb: FirebaseRemoteConfig) {
    // Suspends while collecting, so any code after this call never runs.
    AppLocator.application().getEvents().updates.collect(ConfigUpdateCollector(fb, 0))
}
