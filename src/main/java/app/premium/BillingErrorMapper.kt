/*
 * Converts any value to its toString text, keeping null as null.
 */
package app.premium

/** The billing message as text ("" clears an earlier error). */
object BillingErrorMapper : (Any?) -> String? {
    override fun invoke(value: Any?): String? = value?.toString()
}
