/*
 * Holds the database for user_feedback reads. db simply exposes __db.
 */
package feedback2

import com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.local.DalriDexDatabase_Impl

/**
 * Dao of user_feedback; its reads run through QueryCallable type 2.
 */
class UserFeedbackDao(@JvmField val __db: DalriDexDatabase_Impl) {
    val db: DalriDexDatabase_Impl get() = __db
}
