/*
 * Shows each Title in the platform two-line list item, with the name in text1 and the definition
 * field in text2; setResults swaps all rows at once.
 */
package app.welrera

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sylerel.medical.app.data.models.Title

/**
 * Rows of found titles: the name, and under it the score the search put into definition.
 */
class SearchResultsAdapter(val items: MutableList<Title>) : RecyclerView.Adapter<SearchResultsAdapter.ViewHolder>() {

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(android.R.id.text1)
        val scoreView: TextView = view.findViewById(android.R.id.text2)
    }

    /** Replaces all rows with results. */
    fun setResults(results: List<Title>) {
        // Refills the very list given to the constructor, so the caller's list changes too;
        // passing items itself would leave it empty.
        items.clear()
        items.addAll(results)
        // Every row is rebound, since no per-row change is computed.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val title = items[position]
        holder.nameView.text = title.name
        // A null definition leaves the second line empty.
        holder.scoreView.text = title.definition
    }

    override fun getItemCount(): Int = items.size
}
