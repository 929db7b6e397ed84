/*
 * Holds the current Detail as a state flow that starts from an empty Detail(), plus a shared flow
 * of video link lists.
 */
package app.detail

import androidx.lifecycle.ViewModel
import com.sylerel.medical.app.data.models.Detail
import com.sylerel.medical.app.data.models.VideoInfo
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow

class DetailViewModel : ViewModel() {
    val detailState = MutableStateFlow<Detail>(Detail())
    val detailFlow = detailState
    /**
     * With replay 1, no extra buffer and DROP_OLDEST, emit never suspends, and a new collector
     * receives only the most recent list.
     */
    val videoLinksEvents = MutableSharedFlow<List<VideoInfo?>?>(
        1,
        0,
        BufferOverflow.DROP_OLDEST
    )
    val videoLinks = videoLinksEvents.asSharedFlow()
}
