package app.dalridex

import android.util.Log
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.util3.Logger2
import com.sylerel.medical.app.ui.features.search_by_image_v2.ui.list_recognitions.ListFragment
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import java.util.Objects
import kotlinx.coroutines.flow.collectLatest

/**
 * Контролирует состояние UI в зависимости от результатов обработки изображения.
 *
 * - При **LoadingState** отображается индикатор ожидания, списки скрыты.
 * - При **SuccessState** список наполняется результатами.
 * - При отсутствии данных отображается соответствующий блок `emptyLayout`.
 *
 * Компонент реализован через `repeatOnLifecycle(Lifecycle.State.RESUMED)`
 * и `StateFlow` из [RecognitionListViewModel.uiState]
 */
class LifecycleStateCollector(private val fragment: ListFragment) {

    /**
     * Collection runs only while the view is RESUMED and restarts on each resume. collectLatest
     * drops work for a state that a newer one has replaced.
     */
    suspend fun collect() = fragment.run {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {

            fragment.viewModel.uiState.collectLatest { state ->

                if (Logger2.isLoggable(Log.DEBUG)) {
                    Objects.toString(state)
                }

                when (state) {
                    is SuccessState -> {

                        // Every binding access asserts non-null. This relies on the view existing,
                        // which the RESUMED view lifecycle guarantees.
                        fragment.binding!!.progressBar.visibility = View.GONE

                        fragment.binding!!.emptyLayout.visibility = View.GONE

                        fragment.binding!!.recyclerView.visibility = View.VISIBLE

                        // Records the previous list size before submission so the commit callback
                        // can compare it with the new list.
                        val size = fragment.adapter?.currentList?.size ?: 0
                        fragment.adapter?.submitList(
                            state.dalriDexTitleList,
                            // After the commit a grown list shows its newest row, at the top.
                            Runnable { if ((fragment.adapter?.currentList?.size ?: 0) > size) fragment.binding?.recyclerView?.scrollToPosition(0) }
                        )

                        // An empty result still counts as success. The list stays visible but
                        // empty, with the empty layout shown over it.
                        if (state.dalriDexTitleList.isEmpty()) {
                            fragment.binding!!.emptyLayout.visibility = View.VISIBLE
                            fragment.binding!!.emptyText.text =
                                fragment.getString(R.string.search_by_image_v2_empty_recognition_list_desc)
                        }


                    }

                    is LoadingState -> {
                        // Loading hides both the list and the empty block, so only the progress
                        // indicator shows.
                        fragment.binding!!.recyclerView.visibility = View.GONE
                        fragment.binding!!.emptyLayout.visibility = View.GONE
                        fragment.binding!!.progressBar.visibility = View.VISIBLE


                    }

                }
            }

        }
    }

}
