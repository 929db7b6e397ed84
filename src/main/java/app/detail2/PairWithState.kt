/*
 * Combines a recognition id and a search state into a Pair, so 5L with EmptyState gives (5,
 * EmptyState).
 */
package app.detail2

import android.util.Log
import app.util3.Logger2
import java.util.Objects

class PairWithState {
    operator fun invoke(recognitionId: Long, state: SearchState): Pair<Long, SearchState> {
        if (Logger2.isLoggable(Log.DEBUG)) {
            Objects.toString(state)
        }
        return recognitionId to state
    }
}
