package app.features

import kotlinx.coroutines.flow.update

internal class StateUpdater(
    private val modules: Iterable<FeatureItem>,
    private val manager: LangRepository,
    private val newState: LangState
) {

    /**
     * Применяет состояние [newState] к модулям.
     *
     * - читаем текущее состояние из flow;
     * - пытаемся раз за разом записать новое значение, пока ``compareAndSet`` не вернёт ``true``.
     */
    suspend fun run() {
        for (module in modules) {
            // Every module gets the same newState, whatever it held before; empty modules changes
            // nothing.
            manager.getFeatureFlow(module).update { newState }
        }
    }
}
