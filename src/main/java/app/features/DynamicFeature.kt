/*
 * Names a dynamic feature module as a FeatureItem; data-class equality makes two items with equal
 * names equal.
 */
package app.features

data class DynamicFeature(val name: String) : FeatureItem
