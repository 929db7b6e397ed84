/*
 * Runs one list callback chosen by the integer kind fixed at construction: kinds 0 and 1 switch
 * full-text mode, 2 refreshes data, 3 shows the argument as a toast, and every other kind scrolls
 * the list to a section label. It reads the host's viewModel, adapter and recyclerView, so those
 * must exist before it is invoked.
 */
package app.detail.actions

import androidx.recyclerview.widget.LinearLayoutManager
import com.appodeal.ads.utils.reflection.AppLocator
import com.sylerel.medical.app.application.MyApplication

class ActionHandler(private val fragment: BaseItemListActivity, private val kind: Int) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when (kind) {
            0 -> fragment.viewModel.updateFulltextMode()
            1 -> fragment.viewModel.updateFulltextMode()
            2 -> fragment.viewModel.refreshData()
            // The argument is cast to String, so any other type throws ClassCastException here.
            3 -> AppLocator.toast(MyApplication.appContext, it as String)
            else -> {
                if (it != "#") {
                    // The first section whose label text equals the argument gives the position;
                    // an unknown label falls back to position 0.
                    val position = fragment.adapter!!.cursor.sections.find { pair -> pair.first.toString() == it }?.second ?: 0
                    val lm = fragment.recyclerView!!.layoutManager as LinearLayoutManager
                    // The 5-pixel offset leaves a small gap above the section item.
                    lm.scrollToPositionWithOffset(position, 5)
                } else (fragment.recyclerView!!.layoutManager as LinearLayoutManager).scrollToPosition(0)
            }
        }
    }
}
