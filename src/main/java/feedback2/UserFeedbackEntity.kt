package feedback2

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "user_feedback",
)

/**
 * Row for one piece of user feedback on a photo recognition result; an id of 0 lets SQLite assign
 * one.
 */
data class UserFeedbackEntity(
    @ColumnInfo(name = "report_reason")
    @JvmField val reportReason: String?,

    @ColumnInfo(name = "other_reason_details")
    @JvmField val otherReasonDetails: String?,

    @NonNull
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = true)
    @JvmField val id: Long,

    @NonNull
    @ColumnInfo(name = "thumbs_up")
    @JvmField val thumbsUp: Boolean,

    @NonNull
    @ColumnInfo(name = "photo_recognition_id")
    @JvmField val dalriDexId: Long,
)
