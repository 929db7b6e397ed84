package app.features

/** Install state of one [FeatureItem], as published by [LangRepository]. */
interface LangState
