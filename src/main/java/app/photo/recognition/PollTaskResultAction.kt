/*
 * Polls the network result endpoint for one task until it finishes, returning its result or
 * throwing ResultTaskException. Each pass checks one response: on success, PENDING waits
 * timeoutMillis and polls again, FAILURE or an empty body throws, and any other state returns the
 * result; a 401 refreshes the authorization header, and other HTTP codes throw.
 */
package app.photo.recognition

import android.util.Log
import app.util3.Logger2
import com.sylerel.medical.app.ui.features.search_by_image_v2.data.source.network.MaybeEntitiesOutput
import com.sylerel.medical.app.ui.features.common.ResultTaskException
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import kotlinx.coroutines.delay

internal class PollTaskResultAction(
	private val currentId: String,
	private val repository: DalriDexRepositoryImpl,
	private val query: String
) {
	public suspend operator fun invoke(): MaybeEntitiesOutput {
		// Starts as currentId and is replaced only after a 401.
		var authHeader = currentId
		var attempt = 0
		var resultResponse = repository.networkDataSource.getResult(authHeader, query)

		while (true) {
			if (Logger2.isLoggable(Log.DEBUG)) {
				resultResponse.toString()
			}

			if (resultResponse.raw().isSuccessful) {
				val data = resultResponse.body()
				if (data != null) {
					if (data.state == "FAILURE") {
						throw ResultTaskException(
							data.info
								?: "${repository.getFormattedString(R.string.search_by_image_v2_error_task_id_failed)} r2: $query"
						)
					}
					if (data.state == "PENDING") {
						kotlinx.coroutines.delay(repository.timeoutMillis)
					} else {
						return data.result
					}
				} else {
					throw ResultTaskException(
						"${repository.getFormattedString(R.string.search_by_image_v2_error_task_id_failed)} r1: $query"
					)
				}
			} else {
				// A refreshed header is retried with no delay, but it still counts toward
				// retryCount.
				if (resultResponse.raw().code == 401) {
					// Token expired: fetch a fresh authorization header and retry
					authHeader = repository.authRepository.getAuthorizationHeader(true)
				} else {
					throw ResultTaskException(
						"${repository.getFormattedString(R.string.search_by_image_v2_error_task_id_failed)} r3: $query - ${resultResponse.raw().code}"
					)
				}
			}

			// With retryCount 3, three requests are made; if the third is still PENDING, it waits
			// and then throws.
			attempt++
			if (attempt >= repository.retryCount) {
				throw ResultTaskException(
					repository.getFormattedString(R.string.search_by_image_v2_while_searching)
				)
			}

			resultResponse = repository.networkDataSource.getResult(authHeader, query)
		}
	}
}
