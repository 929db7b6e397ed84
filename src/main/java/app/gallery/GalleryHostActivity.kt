/*
 * A base activity that pages through the images of one item. onCreate first checks that static
 * data loaded, restarting the app otherwise, and that the intent carries an item_id. It then
 * queries the image content provider for that item and builds one ImageInfo per row. That list
 * goes to an ImagePagerAdapter, which is set on the pager. The base context is wrapped for the
 * locale and split install, and the home button finishes the activity with its transition.
 */
package app.gallery

import android.content.ContentUris
import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import app.provider.ListImageContract
import com.appodeal.ads.utils.reflection.AppLocator
import com.google.android.play.core.splitcompat.SplitCompat
import com.sylerel.medical.app.application.MyApplication
import com.sylerel.medical.app.data.models.ImageInfo
import com.sylerel.medical.app.data.models.StaticData
import com.sylerel.medical.app.ui.common.LocaleHelper
import com.soft24hours.encyclopedia.butterflies.free.offline.R

abstract class GalleryHostActivity : AppCompatActivity() {

    /**
     * Set only after the image query in onCreate, so it stays null when the activity restarts the
     * app or finishes early.
     */
    var adapter: ImagePagerAdapter? = null

    final override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(LocaleHelper.onAttach(newBase))
        SplitCompat.installActivity(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // StaticData is initialized before super.onCreate and checked right after it. If it did
        // not load, the app is restarted and no layout is set.
        StaticData.initialize(this)
        super.onCreate(savedInstanceState)
        if (!StaticData.isLoaded) {
            val locator = MyApplication.locator
            AppLocator.application().restartApp(this)
            return
        }

        setContentView(R.layout.galleryscreen_activity)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // Missing extras or a missing item_id key close the activity, because getInt would
        // otherwise quietly return 0.
        val b = intent.extras
        if (b == null) {
            finish()
            return
        }

        if (!b.containsKey("item_id")) {
            finish()
            return
        }

        val item_id = b.getInt("item_id")

        val fm = supportFragmentManager
        val context = baseContext

        val adapter = ImagePagerAdapter(fm)
        val images = ArrayList<ImageInfo?>()
        // The row id is the item id plus a fixed offset; for example, item 5 queries id 91797976.
        val contentUri = ContentUris.withAppendedId(
            ListImageContract.CONTENT_URI,
            (item_id + 91797971).toLong()
        )

        // use closes the cursor after reading. A null cursor fails the non-null assertion, and an
        // empty one leaves the image list empty.
        context.contentResolver.query(contentUri, null, null, null, null).use { cursor ->
            if (cursor!!.moveToFirst()) {
                do {
                    val image = ImageInfo()
                    image.url = cursor.getString(
                        cursor.getColumnIndex(
                            "urlSmall"
                        )
                    )
                    // urlFull fills source and urlDescription fills description, so only urlSmall
                    // becomes the loaded image.
                    image.source = cursor.getString(
                        cursor.getColumnIndex(
                            "urlFull"
                        )
                    )
                    image.description = cursor.getString(
                        cursor.getColumnIndex(
                            "urlDescription"
                        )
                    )
                    // When module assets are off, local asset URLs are rewritten to the remote
                    // host, so the same rows serve both setups.
                    if (!StaticData.module_assets) {
                        image.url = image.url.replace(
                            "file:///android_asset/m",
                            "https://appimages.gallery.example/buckets237"
                        )
                    }

                    images.add(image)
                } while (cursor.moveToNext())
            }
        }

        adapter.images = images
        this.adapter = adapter

        val pager = findViewById<ViewPager>(R.id.container)
        pager?.adapter = this.adapter


    }

    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // No items are inflated, but returning true still lets the options menu be displayed.
        return true
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                supportFinishAfterTransition()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }


}
