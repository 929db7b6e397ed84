/*
 * A Room database at schema version 1 holding three entity tables, with one abstract DAO accessor
 * each that Room implements at build time. Changing any entity needs a higher version and a
 * migration.
 */
package com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.local

import androidx.room.Database
import androidx.room.RoomDatabase
import feedback2.EntityClassification
import feedback2.DalriDexDao
import feedback2.DalriDexEntity
import feedback2.EntityClassificationDao
import feedback2.UserFeedbackDao
import feedback2.UserFeedbackEntity

@Database(
    entities = [DalriDexEntity::class,
        EntityClassification::class, UserFeedbackEntity::class],
    version = 1
)
abstract class DalriDexDatabase : RoomDatabase() {
    abstract fun imageAnalysisDao(): DalriDexDao
    abstract fun entityClassificationDao(): EntityClassificationDao
    abstract fun userFeedbackDao(): UserFeedbackDao
}
