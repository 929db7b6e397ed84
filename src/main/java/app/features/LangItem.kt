package app.features

/** A language split, by the locale id of AppUtils.getLocaleId. */
data class LangItem(val localeId: Int) : FeatureItem
