/*
 * Passes one record id to sendUserFeedback; the repository must be a DalriDexRepositoryImpl or the
 * cast throws.
 */
package app.dalridex

import app.photo.recognition.DalriDexRepositoryImpl

class RecognitionDeleter(
    private val viewModel: RecognitionListViewModel,
    private val recordId: Long
) {

    suspend fun delete() {
        (viewModel.repository as DalriDexRepositoryImpl).sendUserFeedback(recordId)
    }
}
