package feedback2

import androidx.annotation.NonNull
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(
    tableName = "user_feedback",
)

/**
 * Row for one piece of user feedback on a photo recognition result, keyed by an id supplied by the
 * caller.
 */
data class UserFeedbackEntity(
    @NonNull
    @ColumnInfo(name = "id")
    @PrimaryKey(autoGenerate = false)
    val id: Long,

    @NonNull
    @ColumnInfo(name = "photo_recognition_id")
    val dalriDexId: Long,

    @NonNull
    @ColumnInfo(name = "thumbs_up")
    val thumbsUp: Boolean,

    @ColumnInfo(name = "report_reason")
    val reportReason: String?,

    @ColumnInfo(name = "other_reason_details")
    val otherReasonDetails: String?,
)
