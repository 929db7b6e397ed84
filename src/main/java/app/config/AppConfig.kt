/*
 * Holder with one volatile static instance, null until assigned.
 */
package app.config

/**
 * Process-wide holder created once, lazily, by DispatchSupplier kind 3.
 */
class AppConfig {
    companion object {
        @Volatile
        @JvmField
        var instance: AppConfig? = null
    }
}
