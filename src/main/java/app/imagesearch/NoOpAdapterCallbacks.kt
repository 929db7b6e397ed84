/*
 * Implements I1.a_2 with a and b as empty, holder-ignoring methods.
 */
package app.imagesearch

import androidx.recyclerview.widget.RecyclerView

class NoOpAdapterCallbacks : I1.a_2 {
    override fun a(holder: RecyclerView.ViewHolder) {}
    override fun b(holder: RecyclerView.ViewHolder) {}
}
