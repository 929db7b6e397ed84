/*
 * Main list screen. onCreate builds, in order, the toolbar, side menu, filter chips, search view,
 * list, A-Z index and the coroutines that feed them. Loader 0 is the data path: contentUri turns
 * the search arguments, or else selectedMenuItemId and the category flag, into a content URI.
 * ItemsCursorLoader reads that URI, and onLoadFinished hands the result to the adapter and the
 * side index. The export, import and clear actions depend on selectedMenuItemId and pass through a
 * rewarded-feature gate.
 */
package app.detail.actions

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.core.PreDrawHandler
import app.db.tasks.DataUpdateEvent
import app.db.tasks.ItemsCursorLoader
import app.detail.LinkInfo
import app.ui.drawer.DrawerEntry
import app.ui.list.CursorBinderAdapter
import app.ui.list.IdType
import app.util3.ThrottledLauncher
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.recyclerview.RecyclerViewPreloader
import com.google.android.material.chip.Chip
import app.misc.RewardedAdsDialog
import com.appodeal.ads.utils.reflection.AppLocator
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView
import com.sylerel.medical.app.ads.AdsManager
import com.sylerel.medical.app.events.EventRefreshWatchLater
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper
import com.sylerel.medical.app.utils.analytics.TrackerUtils
import com.sylerel.medical.app.utils.remoteConfig.models.FeatureForReward
import feedback2.CallbackLambda
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import com.soft24hours.encyclopedia.butterflies.free.offline.R
import com.sylerel.medical.app.data.models.CategoryInfo
import com.sylerel.medical.app.data.models.Title
import com.sylerel.medical.app.ui.features.search_by_image_v2.ui.ImageRecognitionActivity
import com.sylerel.medical.app.ui.mainscreen.widgets.SideIndexView
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Base of the main list screen: the list of entries from the content provider (loader 0), the
 * search field with its name / full-text chips, the A-Z side index, the side menu, and the ways
 * out of the list (article by id, link, category).
 */
open class BaseItemListActivity : AppCompatActivity(), LoaderManager.LoaderCallbacks<DataUpdateEvent?> {

    /**
     * Created on first access and then cached; ViewModelProviderLambda kind 0 supplies the store,
     * kind 1 the creation extras, and ViewModelFactoryLambda the factory.
     */
    val viewModel: SearchViewModel by ViewModelLazy(
        SearchViewModel::class,
        { ViewModelProviderLambda(this, 0)() as ViewModelStore },
        ViewModelFactoryLambda(this),
        { ViewModelProviderLambda(this, 1)() as CreationExtras }
    )

    /**
     * Null until onCreate assigns it; while it is null, the loader callbacks skip the swap.
     */
    @JvmField
    var adapter: CursorBinderAdapter? = null

    @JvmField
    var recyclerView: RecyclerView? = null

    /**
     * Non-null while the opening spinner is on screen; ensureProgressBar adds nothing while it is
     * set.
     */
    var progressBar: ProgressBar? = null

    /**
     * The lateinit chips and scroll view are bound in onCreate; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var filterNameChip: Chip
    lateinit var fulltextFilterChip: Chip
    lateinit var filtersScrollView: HorizontalScrollView
    var qaButton: View? = null
    var welreRaButton: View? = null
    lateinit var progressDrawable: CircularProgressDrawable
    var searchView: SearchView? = null
    var drawerSliderView: MaterialDrawerSliderView? = null
    private var drawerLayout: DrawerLayout? = null
    private var sideIndexView: SideIndexView? = null

    /** Side-menu list shown: 0 all, 1 favourites, 2 history, 100 read later. */
    var selectedMenuItemId: Long = 0

    /** True while the categories (or one category's entries) are listed instead of all entries. */
    private var showCategories = false

    val downloadRequestCode = DOWNLOAD_REQUEST_CODE

    /**
     * Null before the search view is bound; otherwise the current query text, which may be empty.
     */
    val searchQuery: String?
        get() = searchView?.query?.toString()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before the findViewById calls below, or the lookups find nothing.
        setContentView(R.layout.activity_items_list)

        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        drawerLayout = findViewById(R.id.drawerLayout)
        toolbar.setNavigationOnClickListener { drawerLayout?.openDrawer(GravityCompat.START) }
        drawerSliderView = findViewById(R.id.drawerSliderView)
        // Runs after drawerSliderView is bound, because setupDrawer returns early when that field
        // is null.
        setupDrawer(savedInstanceState)

        filterNameChip = findViewById(R.id.filterNameChip)
        fulltextFilterChip = findViewById(R.id.fulltextFilterChip)
        filtersScrollView = findViewById(R.id.filtersScrollView)
        qaButton = findViewById(R.id.qaButton)
        welreRaButton = findViewById(R.id.welreRaButton)
        progressDrawable = CircularProgressDrawable(this)
        // ClickHandler kinds bound here: 0 for the name chip, 5 for the search-by-photo button, 1
        // for the QA button and 4 for the categories chip.
        filterNameChip.setOnClickListener(ClickHandler(this, 0))
        welreRaButton?.setOnClickListener(ClickHandler(this, 5))
        qaButton?.setOnClickListener(ClickHandler(this, 1))
        findViewById<View>(R.id.categoriesChip).setOnClickListener(ClickHandler(this, 4))

        searchView = findViewById<SearchView>(R.id.searchView).also {
            it.setOnQueryTextListener(SearchQueryListener(this))
            // The filter row shows while the search is open.
            it.setOnSearchClickListener { ToggleFulltextLambda(viewModel, true).invoke() }
            // Returning false keeps SearchView's own close behaviour of clearing and collapsing
            // the field.
            it.setOnCloseListener { ToggleFulltextLambda(viewModel, false).invoke(); false }
        }

        // Mutable job holder handed to the launcher; item clicks and category clicks each get
        // their own holder, so they never share one job slot.
        val itemJob = Ref.ObjectRef<Job?>()
        // Item clicks go through ValueForwarder kind 0 to a ThrottledLauncher given the 500 ms
        // CLICK_DELAY, whose block calls pageInfoLoader with the clicked IdType.
        val itemClick = ValueForwarder(
            ThrottledLauncher(itemJob, lifecycleScope, { pageInfoLoader(it as IdType) }, CLICK_DELAY), 0
        )
        val categoryJob = Ref.ObjectRef<Job?>()
        val categoryClick = ValueForwarder(
            ThrottledLauncher(categoryJob, lifecycleScope, { categoryGoCoroutine(it as CategoryInfo, this) }, CLICK_DELAY), 1
        )
        // The adapter starts on an empty DataUpdateEvent and shows rows only after loader 0
        // delivers.
        val listAdapter = CursorBinderAdapter(this, DataUpdateEvent(null, null), itemClick, categoryClick)
        adapter = listAdapter

        val list = findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView = list
        // Linear by default; useGridLayout and useLinearLayout swap the layout manager later.
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = listAdapter
        // Glide preloader over 10 rows that requests nothing, since NoPreload supplies no items;
        // it is handed to HideKeyboardScrollListener rather than added as a listener itself.
        val preloader = RecyclerViewPreloader<Title>(Glide.with(this), NoPreload(), listAdapter.titleSizeProvider, PRELOAD_ITEMS)
        list.addOnScrollListener(HideKeyboardScrollListener(this, preloader))
        list.viewTreeObserver.addOnPreDrawListener(PreDrawHandler(this, 1))

        sideIndexView = findViewById<SideIndexView>(R.id.sideIndex).also {
            it.setOnItemClickListener { letter -> ActionHandler(this, 4)(letter) }
        }

        lifecycleScope.launch {
            // The filter collector runs only while the screen is at least started; it is cancelled
            // on stop and started again on the next start.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                CollectFilterEventsLambda(this@BaseItemListActivity).invoke()
            }
        }
        // Full-text setup and the first page load run as separate coroutines, and both are
        // cancelled when the activity is destroyed.
        lifecycleScope.launch { viewModel.fulltextSetup() }
        lifecycleScope.launch { initialPageLoader(savedInstanceState) }
    }

    /** Hands the side-menu entries to the drawer slider with DrawerItemClickListener (CallbackLambda kind 2). */
    private fun setupDrawer(savedInstanceState: Bundle?) {
        val slider = drawerSliderView ?: return
        val items = ArrayList<DrawerEntry>()
        // Identifiers 0, 1, 2 and 100 are the list ids that selectedMenuItemId, the options menu
        // and contentUri test; the order of this list is the menu order.
        for ((identifier, title) in listOf(
            0L to R.string.menu_all, 1L to R.string.menu_favorites, 2L to R.string.menu_history,
            100L to R.string.menu_read_later, 11L to R.string.menu_search_by_photo,
            15L to R.string.menu_past_recognitions, 12L to R.string.menu_award_points, 4L to R.string.menu_about,
            6L to R.string.menu_settings, 10L to R.string.menu_share, 7L to R.string.menu_report,
            1000L to R.string.menu_premium, 1002L to R.string.menu_more_apps
        )) {
            items.add(DrawerEntry(identifier, getString(title)))
        }
        CallbackLambda(items, 2, this, savedInstanceState)(slider)
    }

    /** Export/import shows in the favourites, history and read-later lists; clearing in history and read later. */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_lists, menu)
        // Example: id 1 shows only export/import, ids 2 and 100 show both items, and id 0 shows
        // neither. These checks run when the menu is created or invalidated, not on every change
        // of the id.
        menu.findItem(R.id.action_export_import).isVisible = selectedMenuItemId in setOf(1L, 2L, 100L)
        menu.findItem(R.id.action_clear_list).isVisible = selectedMenuItemId == 2L || selectedMenuItemId == 100L
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_export_import -> {
                // The tap is tracked before the gate, so it counts even when the user declines the
                // video.
                TrackerUtils.clickExportImportLists()
                runUnlocked(AdsManager.Companion.Place.ExportImport, FeatureForReward.IMPORT_EXPORT_LIST,
                    R.string.lists_rewarded_export_import_msg, R.string.alert_start_rewarded_for_export_import_title) {
                    exportImportDialogCoroutine()
                }
            }
            // Clearing history goes through the rewarded gate. The other branch is reached for
            // read later, since the item shows only for 2 and 100, and asks for confirmation at
            // once.
            R.id.action_clear_list -> if (selectedMenuItemId == 2L) {
                TrackerUtils.clearHistory()
                runUnlocked(AdsManager.Companion.Place.History, FeatureForReward.HISTORY_CLEAR,
                    R.string.alert_start_rewarded_for_clear_history_msg, R.string.alert_start_rewarded_for_clear_history_title) {
                    confirmClear(2, R.string.lists_clear_history_confirm)
                }
            } else {
                confirmClear(3, R.string.lists_clear_read_later_confirm)
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /** Runs [action] at once when [feature] is unlocked; else offers the rewarded video, award points or premium first. */
    private fun runUnlocked(place: AdsManager.Companion.Place, feature: Int, messageId: Int, titleId: Int, action: () -> Unit) {
        // An activated feature skips the dialog entirely.
        if (PreferencesHelper.featureIsActivated(feature)) {
            action()
            return
        }
        // Otherwise action is given to the rewarded dialog among its callbacks; the first callback
        // toasts the error text and shows null as an empty string.
        RewardedAdsDialog.showRewardedDialog(this, place, messageId, titleId,
            { AppLocator.toast(this, it ?: "") }, {}, action, {}, {})
    }

    /** Asks before ClearHistoryDialogListener empties history (type 2) or read later (3). */
    private fun confirmClear(type: Int, messageId: Int) {
        // OK runs ClearHistoryDialogListener with the list type; Cancel only closes the dialog.
        AlertDialog.Builder(this)
            .setMessage(messageId)
            .setPositiveButton(android.R.string.ok, ClearHistoryDialogListener(this, type))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun onStart() {
        super.onStart()
        // Paired with the unregister in onStop, so bus events reach this screen only while it is
        // started.
        AppLocator.eventBus().register(this)
    }

    override fun onStop() {
        AppLocator.eventBus().unregister(this)
        super.onStop()
    }

    /** An entry removed from read later: the list is read again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onRefreshWatchLater(event: EventRefreshWatchLater) {
        // Null args carry no filter, so the reload shows the menu list even if a search was
        // active.
        supportLoaderManager.restartLoader(0, null, this)
    }

    /** The content URI loader 0 reads for the current menu list, category and search. */
    private fun contentUri(args: Bundle?): Uri {
        val base = Uri.parse("content://$CONTENT_AUTHORITY")
        val filter = args?.getString("filter")
        if (!filter.isNullOrEmpty()) {
            val builder = base.buildUpon().appendPath("search").appendQueryParameter("filter", filter)
            if (args.getBoolean("search_by_name", false)) builder.appendQueryParameter("search_by_name", "true")
            if (args.getBoolean("search_by_fulltext", false)) builder.appendQueryParameter("search_by_fulltext", "true")
            return builder.build()
        }
        // Without a filter: 1 gives favourites, 2 history and 100 read later; 0 and any other id
        // fall through to categories or titles.
        return when (selectedMenuItemId) {
            1L -> base.buildUpon().appendPath("favorites").appendQueryParameter("favorites", "true").build()
            2L -> base.buildUpon().appendPath("history").build()
            100L -> base.buildUpon().appendPath("watch_later").build()
            else -> if (showCategories) {
                // The category id comes from the view model, and is 0 after loadCategory(null).
                base.buildUpon().appendPath("categories")
                    .appendQueryParameter("category_id", viewModel.category.id.toString()).build()
            } else base.buildUpon().appendPath("titles").build()
        }
    }

    /**
     * Every loader id gets the same kind of loader; the URI is fixed when the loader is created,
     * so a new query needs restartLoader.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<DataUpdateEvent?> =
        ItemsCursorLoader(this).apply { uri = contentUri(args) }

    override fun onLoadFinished(loader: Loader<DataUpdateEvent?>, data: DataUpdateEvent?) {
        // A null result is replaced by an empty event, so the adapter and the index always receive
        // an object.
        val event = data ?: DataUpdateEvent(null, null)
        adapter?.swapCursor(event)
        // Each section's first value becomes one index label; for example, sections that start
        // with A and B give the labels A and B.
        sideIndexView?.setIndexList(event.sections.map { it.first.toString() }.toTypedArray())
        sideIndexView?.invalidate()
    }

    override fun onLoaderReset(loader: Loader<DataUpdateEvent?>) {
        // Swapping in an empty event makes the adapter let go of the old data.
        adapter?.swapCursor(DataUpdateEvent(null, null))
    }

    /** Lists the categories (id 0) or one category's entries; null goes back to all entries. */
    fun loadCategory(info: CategoryInfo?) {
        if (info == null) {
            // Going back clears the flag and resets the category to id 0 with an empty name. The
            // empty Bundle means no filter, so the current menu list reloads.
            showCategories = false
            viewModel.category = CategoryInfo(0, "")
            supportLoaderManager.restartLoader(0, Bundle(), this)
        } else {
            // The flag is set before the coroutine starts, so while the menu id is 0 any following
            // loader restart reads the categories URI.
            showCategories = true
            lifecycleScope.launch { categoryGoCoroutine(info, this@BaseItemListActivity) }
        }
    }

    fun loadItem(id: Int) {
        // Opening by id, url or link each runs as its own coroutine on the lifecycle scope.
        lifecycleScope.launch { openDetailByIdCoroutine(id) }
    }

    fun openLink(url: String) {
        lifecycleScope.launch { openDetailByUrlCoroutine(url) }
    }

    fun openLink(link: LinkInfo) {
        lifecycleScope.launch { openLinkCoroutine(link) }
    }

    /** Shows a spinner over the screen while an article is being opened. */
    fun ensureProgressBar() {
        // At most one spinner is shown: a second call while one is on screen does nothing.
        if (progressBar != null) return
        val frame = findViewById<FrameLayout>(android.R.id.content)
        progressBar = ProgressBar(this).also {
            // The bar is added straight to the content frame, centred above the layout.
            frame.addView(it, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        }
    }

    fun bannerRemove() {
        lifecycleScope.launch { bannerRemoveCoroutine(this@BaseItemListActivity) }
    }

    fun useGridLayout() {
        // Two columns; each call replaces the current layout manager with a new one.
        recyclerView?.layoutManager = GridLayoutManager(this, GRID_COLUMNS)
    }

    fun useLinearLayout() {
        recyclerView?.layoutManager = LinearLayoutManager(this)
    }

    fun onWelreRaRequested() {
        openWelreRa()
    }

    /**
     * Opens the search by photo: the recognition screen when the service is version 2
     * (service_version of the search-by-image settings), else the older search dialog.
     */
    fun openWelreRa() {
        // Only serviceVersion 2 opens the recognition screen; 1, 3 or any other value shows the
        // dialog.
        if (AppLocator.application().getDataSource().welreRaConfig.serviceVersion != 2) {
            app.welrera.WelreRaDialog().show(supportFragmentManager, "WelreRaDialog")
            return
        }
        val intent = Intent(this, ImageRecognitionActivity::class.java)
        intent.putExtra("extra_add_new_photo", true)
        startActivity(intent)
    }

    override fun onBackPressed() {
        val drawer = drawerLayout
        // Back closes an open drawer first, and leaves the screen only when the drawer is closed.
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) drawer.closeDrawers()
        else super.onBackPressed()
    }

    /** No list images are fetched ahead; the preloader only measures the rows. */
    private class NoPreload : com.bumptech.glide.ListPreloader.PreloadModelProvider<Title> {
        /**
         * An empty preload list and a null request builder mean Glide starts no preload requests.
         */
        override fun getPreloadItems(position: Int): List<Title> = emptyList()
        override fun getPreloadRequestBuilder(item: Title): com.bumptech.glide.RequestBuilder<*>? = null
    }

    companion object {
        const val NONE_FLAG = "BaseItemListActivity"
        const val DOWNLOAD_REQUEST_CODE = 1001
        private const val CONTENT_AUTHORITY = "com.soft24hours.encyclopedia.butterflies.free.offline.base"
        /**
         * Click throttle window in milliseconds, passed to both launchers.
         */
        private const val CLICK_DELAY = 500L
        private const val PRELOAD_ITEMS = 10
        private const val GRID_COLUMNS = 2
    }
}

/** Marks the side-menu entry [identifier] as the current one. */
fun MaterialDrawerSliderView.setSelection(identifier: Long, fireOnClick: Boolean) {
    h(identifier, fireOnClick)
}

/** Runs [action] with the clicked view on each click of the chip. */
fun Chip.setOnClickAction(action: (Any) -> Unit) {
    // The listener hands the clicked view to action, typed as Any.
    setOnClickListener { action(it) }
}
