/*
 * Exposes a process-wide session tracker backed by one SessionInteractor. It runs on a
 * Default-dispatcher scope named ApdSessionManager and stores sessions through two nested
 * SessionJsonBuilder layers over AppStorage.
 */
package com.appodeal.ads.utils.session

import app.config.SessionJsonBuilder
import com.appodeal.ads.context.ContextProvider2
import com.appodeal.ads.modules.common.internal.context.ActivityProvider
import com.appodeal.ads.storage.AppStorage
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update

internal object SessionManager2: SessionTracker {

    private val interactor = SessionInteractor(
        CoroutineScope(Dispatchers.Default + CoroutineName("ApdSessionManager")),
        ContextProvider2,
        SessionJsonBuilder(SessionJsonBuilder(AppStorage)),
    )

    fun addLifecycleCallback(lifecycleCallback: ActivityProvider.LifecycleCallback) {
        // update retries until its compare-and-set succeeds, so concurrent registrations do not
        // overwrite each other.
        interactor.lifecycleObserver.callbacks.update { it + lifecycleCallback }
    }

    override val state: SessionSnapshot
        get() = interactor.state

}
