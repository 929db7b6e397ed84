/*
 * Every read uses the cursor's current position: getItemViewType and onBindViewHolder first move
 * it to the requested row, and the column helpers then read there. The view type decides which
 * holder onCreateViewHolder builds, and binding dispatches on that holder's class, so each type
 * code and its holder must stay paired. Columns that a query did not return read as 0 or as empty
 * text.
 */
package app.ui.list

import android.app.Activity
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.db.tasks.DataUpdateEvent
import app.detail.LinkInfo
import detail.LinkType
import app.detail.actions.ValueForwarder
import com.bumptech.glide.Glide
import com.bumptech.glide.util.ViewPreloadSizeProvider
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import com.sylerel.medical.app.data.models.CategoryInfo
import com.sylerel.medical.app.data.models.Title
import cursor.CursorAdapter

/**
 * Main-list adapter over the in-memory cursor: the TypeRowId column picks the row holder (category,
 * read-later, definition or title, with or without a preview image). [adsEnabled] switches title
 * rows to the framed preview used by the grid layout.
 */
class CursorBinderAdapter(
    activity: Activity,
    cursor: DataUpdateEvent,
    private val itemClick: ValueForwarder,
    private val categoryClick: ValueForwarder,
) : CursorAdapter(activity, cursor) {

    /**
     * Affects only non-definition title rows that have a preview URL: true gives them
     * VIEW_TITLE_PREVIEW_FRAME instead of VIEW_TITLE_PREVIEW.
     */
    @JvmField
    var adsEnabled = false

    /**
     * Glide preload size providers, one per model type: the three title-preview holders share this
     * one, category rows get categorySizeProvider, and read-later rows get linkSizeProvider.
     */
    val titleSizeProvider = ViewPreloadSizeProvider<Title>()
    val categorySizeProvider = ViewPreloadSizeProvider<CategoryInfo>()
    val linkSizeProvider = ViewPreloadSizeProvider<LinkInfo>()

    init {
        // This must be set before any observer registers, because RecyclerView rejects the change
        // afterwards; the ids come from the inherited getItemId.
        setHasStableIds(true)
    }

    /**
     * Position of the named column in the cursor's name map, or -1 when the query did not return
     * that column.
     */
    private fun column(name: String): Int = cursor.columnIndex[name] ?: -1

    /**
     * A missing column reads as 0, so a row without TypeRowId counts as RowType id 0, which is
     * DICTIONARY.
     */
    private fun intAt(name: String): Int = column(name).let { if (it < 0) 0 else cursor.getInt(it) }

    private fun stringAt(name: String): String = column(name).let { if (it < 0) "" else cursor.getString(it) }

    /**
     * Reads the row the cursor is on, so callers must move the cursor first; an empty Ext is
     * passed as null.
     */
    private fun readTitle(): Title = Title(
        intAt("_id"), stringAt("Name"), stringAt("Definition"), intAt("is_favorites"),
        stringAt("Ext").ifEmpty { null }, intAt("SmallId")
    )

    override fun getItemViewType(position: Int): Int {
        // A position the cursor cannot reach is treated as a plain title row.
        if (!cursor.moveToPosition(position)) return VIEW_TITLE
        // Unlisted ids fall back to DICTIONARY and, like NAME, reach the title branch: TypeRowId 9
        // with no preview URL gives VIEW_TITLE.
        return when (RowType.findById(intAt("TypeRowId"))) {
            RowType.CATEGORY_VIEW -> VIEW_CATEGORY
            RowType.WATCH_LATER -> VIEW_WATCH_LATER
            RowType.DEFINITION ->
                if (readTitle().previewUrl != null) VIEW_DEFINITION_PREVIEW else VIEW_DEFINITION
            else -> when {
                // Checked before adsEnabled, so a title without a preview URL keeps the plain
                // layout whatever adsEnabled holds.
                readTitle().previewUrl == null -> VIEW_TITLE
                adsEnabled -> VIEW_TITLE_PREVIEW_FRAME
                else -> VIEW_TITLE_PREVIEW
            }
        }
    }

    /**
     * Inflates unattached, because RecyclerView attaches the view itself, and casts the root to
     * the class each holder takes; a changed root class throws ClassCastException here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        fun inflate(layout: Int): View = inflater.inflate(layout, parent, false)
        return when (viewType) {
            // Category holders report to categoryClick; every other holder that takes a callback
            // reports to itemClick.
            VIEW_CATEGORY -> CategoryRowViewHolder(
                inflate(R.layout.row_category) as FrameLayout, categorySizeProvider, categoryClick)
            VIEW_WATCH_LATER -> WatchLaterRowViewHolder(
                inflate(R.layout.row_watch_later) as ConstraintLayout, linkSizeProvider, itemClick)
            VIEW_DEFINITION -> DefinitionRowViewHolder(
                inflate(R.layout.row_definition) as RelativeLayout, itemClick)
            VIEW_DEFINITION_PREVIEW -> DefinitionWithPreviewViewHolder(
                inflate(R.layout.row_definition_preview) as ConstraintLayout, titleSizeProvider, itemClick)
            VIEW_TITLE_PREVIEW -> TitleWithPreviewViewHolder(
                inflate(R.layout.row_title_preview) as LinearLayout, titleSizeProvider, itemClick)
            VIEW_TITLE_PREVIEW_FRAME -> TitleWithPreviewFrameViewHolder(
                inflate(R.layout.row_title_preview_frame) as FrameLayout, titleSizeProvider, itemClick)
            else -> TitleRowViewHolder(inflate(R.layout.row_title) as LinearLayout, itemClick)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // If the position is out of reach, the holder keeps what it showed before.
        if (!cursor.moveToPosition(position)) return
        when (holder) {
            is CategoryRowViewHolder -> {
                val category = CategoryInfo(intAt("_id"), stringAt("Name"))
                holder.category = category
                holder.titleView.text = category.name
            }
            is WatchLaterRowViewHolder -> {
                val link = LinkInfo(
                    intAt("_id"), stringAt("LinkUrl"), LinkType.findTypeById(intAt("Type")),
                    stringAt("Abstract"), stringAt("MainImage"), stringAt("ExternalUrl")
                )
                holder.linkInfo = link
                holder.titleView.text = link.linkUrl
                holder.definitionView.text = link.abstract
                // An empty MainImage clears the picture, so a recycled view does not keep the
                // previous row's image.
                loadPreview(link.mainImage.ifEmpty { null }, holder.previewView)
            }
            is DefinitionRowViewHolder -> {
                val title = readTitle()
                holder.title = title
                holder.titleView.text = html(title.name)
                holder.definitionView.text = html(title.definition ?: "")
                setStar(holder.thumbnailView, title)
            }
            is DefinitionWithPreviewViewHolder -> {
                val title = readTitle()
                holder.title = title
                holder.titleView.text = html(title.name)
                holder.definitionView.text = html(title.definition ?: "")
                setStar(holder.thumbnailView, title)
                loadPreview(title.previewUrl, holder.previewView)
            }
            is TitleRowViewHolder -> {
                val title = readTitle()
                holder.title = title
                holder.titleView.text = html(title.name)
                setStar(holder.thumbnailView, title)
            }
            is TitleWithPreviewViewHolder -> {
                val title = readTitle()
                holder.title = title
                holder.titleView.text = html(title.name)
                setStar(holder.thumbnailView, title)
                loadPreview(title.previewUrl, holder.previewView)
            }
            is TitleWithPreviewFrameViewHolder -> {
                val title = readTitle()
                holder.title = title
                holder.titleView.text = html(title.name)
                setStar(holder.thumbnailView, title)
                loadPreview(title.previewUrl, holder.previewView)
            }
        }
    }

    /**
     * Names and definitions are rendered as HTML; this two-argument fromHtml needs API 24 or
     * newer.
     */
    private fun html(text: String): CharSequence = Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)

    /**
     * Any positive isFavorite shows the filled star; 0 or less shows the empty one.
     */
    private fun setStar(view: android.widget.ImageView, title: Title) {
        view.setImageResource(
            if (title.isFavorite > 0) R.drawable.btn_star_big_on else R.drawable.btn_star_big_off
        )
    }

    private fun loadPreview(url: String?, view: android.widget.ImageView) {
        // A null URL clears the view; otherwise Glide, tied to the activity's lifecycle, loads
        // into it and replaces any earlier request on it.
        if (url == null) view.setImageDrawable(null)
        else Glide.with(activity).load(url).into(view)
    }

    /**
     * View-type codes returned by getItemViewType; selectedIds lives here, so all adapter
     * instances share one set.
     */
    companion object {
        /** Ids of the entries made favourite or not since the list was loaded. */
        val selectedIds: MutableSet<Int> = HashSet()

        const val VIEW_TITLE = 0
        const val VIEW_TITLE_PREVIEW = 1
        const val VIEW_TITLE_PREVIEW_FRAME = 2
        const val VIEW_DEFINITION = 3
        const val VIEW_DEFINITION_PREVIEW = 4
        const val VIEW_CATEGORY = 5
        const val VIEW_WATCH_LATER = 6
    }
}
