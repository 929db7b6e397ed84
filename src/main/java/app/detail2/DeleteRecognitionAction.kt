/*
 * Sends RecognitionDeleted to the view model only if the repository reports the id as cached; it
 * deletes nothing itself.
 */
package app.detail2

import app.photo.recognition.DalriDexRepositoryImpl

class DeleteRecognitionAction(private val viewModel: ImageSearchViewModel, private val recognitionId: Long) {
    suspend operator fun invoke() {
        if ((viewModel.repository as DalriDexRepositoryImpl).isEntityCached(recognitionId)) {
            viewModel.onEvent(ViewModelEvent.RecognitionDeleted)
        }
    }
}
