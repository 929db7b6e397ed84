/*
 * A source-retained annotation grouping the integer feature ids that serve as keys in reward price
 * maps.
 */
package com.sylerel.medical.app.utils.remoteConfig.models

@Retention(AnnotationRetention.SOURCE)
annotation class FeatureForReward {
    companion object {
        const val HISTORY_CLEAR = 1
        const val IMPORT_EXPORT_LIST = 2
        const val PRINT_PDF = 3
        const val FULLTEXT_SEARCH = 10
    }
}
