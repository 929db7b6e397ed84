/*
 * Robolectric test of the path from a list row to an article and from the article's header image
 * to the gallery. It edits the app database so the first entry has a header image and two gallery
 * rows. It then taps the row, builds the detail activity from the intent that the tap started, and
 * waits for the header's tap delay. It taps the header and checks the gallery intent, the page
 * count and the first page's text.
 */
package com.sylerel.medical.app.ui.galleryscreen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import app.detail.AbstractDetailActivity;
import com.soft24hours.encyclopedia.butterflies.free.offline.R;
import com.sylerel.medical.app.data.databases.RepoItems;
import com.sylerel.medical.app.ui.detailscreen.DetailActivity;
import com.sylerel.medical.app.ui.detailscreen.DetailActivityTest;
import io.requery.android.database.sqlite.SQLiteDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.Host;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    @Test
    public void headerTapOpensTheGalleryWithTheEntrysImages() throws Exception {
        // lastClickTime is static and shared by every activity in this process, so it is zeroed to
        // keep the row tap from being measured against a click time that earlier code left behind.
        AbstractDetailActivity.lastClickTime = 0;
        RecyclerView rows = Host.openMainList().findViewById(R.id.recyclerView);
        // The first entry gets a header image and two gallery rows (row id = item id + 91797971).
        SQLiteDatabase db = RepoItems.INSTANCE.getDb().getBaseDatabase();
        db.execSQL("UPDATE dictionary SET Ext='jpg', SmallId=7 WHERE _id=1", new Object[0]);
        // Both gallery rows use the same row id, so the gallery for item 1 gets two pages. The
        // first description holds a bold tag, which the last assertion expects to be gone from the
        // shown text.
        db.execSQL("INSERT INTO urlimage VALUES (?, 'Photo by a reader', 'https://img.example/1.jpg', "
                + "'A brimstone <b>resting</b> on ivy')", new Object[] {91797972});
        db.execSQL("INSERT INTO urlimage VALUES (?, 'Photo by a guide', 'https://img.example/2.jpg', "
                + "'A brimstone feeding')", new Object[] {91797972});

        rows.getChildAt(0).findViewById(R.id.textTitle).performClick();
        // Waits up to 5000 ms for the row tap to start an activity before that intent is read.
        Host.until(5000, DetailActivityTest::activityStarted);
        // getNextStartedActivity removes the intent it returns, so the header tap's intent is the
        // next one read below.
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        DetailActivity detail = DetailActivityTest.startArticle(article);
        // The header answers once the tap that opened the article is 3 s old.
        Host.idle(3500);
        detail.getHeaderImage().performClick();
        // The gallery launch gets a longer limit, 10000 ms, than the article launch.
        Host.until(10000, DetailActivityTest::activityStarted);

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        // The item id comes from the row updated above (_id=1), not from any position.
        assertEquals(1, next.getIntExtra("item_id", 0));
        GalleryActivity gallery = Host.start(GalleryActivity.class, next);
        Host.idle(500);
        ViewPager pager = gallery.findViewById(R.id.container);
        // One page per urlimage row stored under item 1, which makes two pages.
        assertEquals(2, pager.getAdapter().getCount());
        TextView description = pager.getChildAt(0).findViewById(R.id.gallery_description_text);
        // The text is compared with the bold markup removed, so the description is rendered as
        // markup and not shown as raw text.
        assertEquals("A brimstone resting on ivy", description.getText().toString());
    }
}
