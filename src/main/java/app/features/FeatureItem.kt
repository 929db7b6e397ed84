package app.features

/** Something split install can deliver: a language ([LangItem]) or a module ([DynamicFeature]). */
interface FeatureItem
