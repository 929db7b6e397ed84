/*
 * Shows recognitions in a vertical staggered grid. onViewCreated builds an adapter whose item and
 * delete callbacks are two RecognitionActionHandler instances, differing only in the argument 0 or
 * 1. It derives the column count from screen width and runs LifecycleStateCollector in the view
 * lifecycle scope, so collection ends with the view. onDestroyView detaches the adapter before
 * dropping the binding.
 */
package com.sylerel.medical.app.ui.features.search_by_image_v2.ui.list_recognitions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.dalridex.BaseFragment
import app.dalridex.LifecycleStateCollector
import app.dalridex.RecognitionActionHandler
import app.dalridex.RecognitionAdapter
import app.dalridex.RecognitionListViewModel
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import com.soft24hours.encyclopedia.butterflies.free.offline.databinding.IrListRecognitionBinding
import kotlinx.coroutines.launch

class ListFragment : BaseFragment() {

    val viewModel by viewModels<RecognitionListViewModel>()

    private var _b: IrListRecognitionBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; binding gives callers nullable access
     * instead of a crash.
     */
    private val b: IrListRecognitionBinding get() = _b!!
    val binding: IrListRecognitionBinding? get() = _b

    var adapter: RecognitionAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View = IrListRecognitionBinding.inflate(inflater, container, false).also { _b = it }.root

    override fun onDestroyView() {
        super.onDestroyView()
        // Uses b, so this must run before _b is cleared.
        b.recyclerView.adapter = null
        adapter = null
        _b = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter = RecognitionAdapter(
            itemClickListener = RecognitionActionHandler(this@ListFragment, 0),
            deleteClickListener = RecognitionActionHandler(this@ListFragment, 1),
        )
        val dm = resources.displayMetrics
        // One column per 300 dp of width, rounded down. At 1600 px and density 2.0: 1600 / 600 =
        // 2.67, giving 2 columns. At 1080 px and 2.625: 1080 / 787.5 = 1.37, giving 1 column.
        // coerceAtLeast keeps at least 1 column on screens narrower than 300 dp.
        val span = (dm.widthPixels / (300 * dm.density)).toInt().coerceAtLeast(1)
        b.recyclerView.apply {
            layoutManager = StaggeredGridLayoutManager(span, StaggeredGridLayoutManager.VERTICAL)
            // Qualified because, inside apply, a bare adapter would refer to the RecyclerView's
            // own property.
            adapter = this@ListFragment.adapter
        }

        viewLifecycleOwner.lifecycleScope.launch {
            LifecycleStateCollector(this@ListFragment)
                .collect()
        }
    }

}
