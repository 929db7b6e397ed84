package app.registry

import factory.PrimaryProduct
import factory.ProductFactory
import products.SecondaryProduct

object FactoryRegistry {
    val factories = LinkedHashMap<Class<*>, ProductFactory>()

    fun register(factory: ProductFactory) {
        // Kind 0 maps to PrimaryProduct, any other value to SecondaryProduct.
        val productClass: Class<*> = when (factory.kind) {
            0 -> PrimaryProduct::class.java
            else -> SecondaryProduct::class.java
        }
        // A later factory of the same product class replaces the earlier one in place, keeping its
        // original insertion order.
        factories[productClass] = factory
    }
}
