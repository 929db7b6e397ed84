/*
 * Keeps IntValue factories keyed by product class, in registration order.
 */
package app.registry

import app.expandable.IntValue
import factory.PrimaryProduct
import products.SecondaryProduct

object FactoryRegistry {
    val factories = LinkedHashMap<Class<*>, IntValue>()

    fun register(factory: IntValue) {
        // A value of 0 selects PrimaryProduct and any other value selects SecondaryProduct.
        // Registering values 1 and then 2 therefore keeps only the second factory.
        val productClass: Class<*> = when (factory.value) {
            0 -> PrimaryProduct::class.java
            else -> SecondaryProduct::class.java
        }
        factories[productClass] = factory
    }
}
