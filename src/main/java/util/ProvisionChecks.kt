/*
 * Returns a provider's value unchanged, or throws NullPointerException so that null never reaches
 * a binding.
 */
package util

/**
 * Check the providers of the photo-recognition graph apply to what they hand out.
 */
object ProvisionChecks {
    @JvmStatic
    fun <T> checkProvided(value: T?): T {
        if (value == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return value
    }
}
