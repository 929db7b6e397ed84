/*
 * Exercises the article screen end to end. openFirstEntry taps the first row of the main list and
 * captures the started intent; startArticle then builds the DetailActivity and waits until its
 * WebView holds HTML and the toolbar has a title. The helpers reach the WebView through
 * DetailFragment2, hand link taps straight to its WebViewClient, read history through the content
 * provider and query the base database through RepoItems. The tests cover history and sharing, the
 * link preview sheet with favourites, read-later video links and the theme's stylesheet choice.
 */
package com.sylerel.medical.app.ui.detailscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.detail.AbstractDetailActivity;
import app.detail.DetailFragment2;
import app.detail.LinkPreviewBottomSheet;
import app.provider.HistoryContract;
import com.soft24hours.encyclopedia.butterflies.free.offline.R;
import com.sylerel.medical.app.data.databases.RepoItems;
import com.sylerel.medical.app.data.models.Detail;
import com.sylerel.medical.app.data.models.StaticData;
import io.requery.android.database.sqlite.SQLiteDatabase;
import java.util.Collections;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import start.Host;

@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {
    @Before
    public void resetClickClocks() throws Exception {
        // Both debounce clocks are static and outlive a test, while the device clock starts again.
        AbstractDetailActivity.lastClickTime = 0;
        // Both values are zeroed before every test so each test starts its clicks from the same
        // state.
        AbstractDetailActivity.sequence = 0;
    }

    /**
     * Uses peek, which leaves the intent queued, so a later getNextStartedActivity still receives
     * it.
     */
    public static boolean activityStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** Starts the article for the intent and waits until its page is loaded. */
    public static DetailActivity startArticle(Intent intent) throws Exception {
        DetailActivity detail = Host.start(DetailActivity.class, intent);
        // Polls for up to 20000. The page counts as ready only when loadDataWithBaseURL has been
        // called and the title is non-empty.
        Host.until(20000, () -> shadowOf(webView(detail)).getLastLoadDataWithBaseURL() != null
                && detail.getToolbarTitle().getText().length() > 0);
        return detail;
    }

    /** Opens the main list, taps the first row's title and returns the article it opens. */
    static DetailActivity openFirstEntry() throws Exception {
        RecyclerView rows = Host.openMainList().findViewById(R.id.recyclerView);
        rows.getChildAt(0).findViewById(R.id.textTitle).performClick();
        Host.until(5000, DetailActivityTest::activityStarted);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        return startArticle(next);
    }

    static WebView webView(DetailActivity detail) {
        // Casts without a check, so the container must hold a DetailFragment2 or this throws
        // ClassCastException.
        return ((DetailFragment2) detail.getSupportFragmentManager()
                .findFragmentById(R.id.item_detail_container)).getWebView();
    }

    static String page(DetailActivity detail) {
        // .data is the HTML passed to the last loadDataWithBaseURL call. Call this only after
        // startArticle, because before any load the shadow returns null.
        return shadowOf(webView(detail)).getLastLoadDataWithBaseURL().data;
    }

    /** A tap on a link inside the article, as the WebView hands it to its client. */
    static void tapLink(DetailActivity detail, String url) throws Exception {
        WebView web = webView(detail);
        // shouldOverrideUrlLoading must return true, meaning the page handles the link itself
        // instead of navigating the WebView. The idle afterwards lets the follow-up work run.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url));
        Host.idle(1000);
    }

    static String lastInHistory() {
        try (Cursor history = RuntimeEnvironment.getApplication().getContentResolver()
                .query(HistoryContract.CONTENT_URI, null, null, null, null)) {
            // Returns the Name column of the first row the provider gives, in the provider's
            // order, or null when history is empty.
            return history.moveToFirst() ? history.getString(history.getColumnIndex("Name")) : null;
        }
    }

    static SQLiteDatabase db() {
        return RepoItems.INSTANCE.getDb().getBaseDatabase();
    }

    /**
     * Runs a query with one bound argument and returns the first column of the first row.
     * moveToFirst is not checked, so the query must always yield a row.
     */
    static int count(String sql, String arg) {
        try (Cursor c = db().rawQuery(sql, new String[] {arg})) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    @Test
    public void rowTapShowsTheArticleRecordsHistoryAndShares() throws Exception {
        DetailActivity detail = openFirstEntry();
        assertEquals("Brimstone", detail.getToolbarTitle().getText().toString());
        String html = page(detail);
        assertTrue(html, html.contains("The brimstone is a large yellow butterfly"));
        assertTrue(html, html.contains("style/style_light.css"));
        // The WebView's default font size must follow StaticData.fontSize.
        assertEquals(StaticData.fontSize, webView(detail).getSettings().getDefaultFontSize());

        // Polled, because the history row may not exist yet when the page first shows.
        Host.until(5000, () -> "Brimstone".equals(lastInHistory()));
        assertEquals("Brimstone", lastInHistory());

        shadowOf(detail).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Brimstone"));

        // PDF export is not unlocked, so the rewarded offer comes up instead of a print job.
        shadowOf(detail).clickMenuItem(R.id.action_pdf);
        Host.until(5000, () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void linkTapShowsThePreviewWhichAddsAFavouriteAndOpensTheEntry() throws Exception {
        DetailActivity detail = openFirstEntry();
        // Adds a linksInfo row for comma so that the preview of the comma link has a definition to
        // show.
        db().execSQL("INSERT INTO linksInfo VALUES (2, 'comma', 0, 'The comma has ragged orange wings', "
                + "'links/comma.jpg', 'comma')", new Object[0]);
        tapLink(detail, "comma");
        // Waits until the sheet is attached under its tag and its definition text has been filled
        // in.
        Host.until(10000, () -> detail.getSupportFragmentManager().findFragmentByTag("PreviewLinkModalBottomSheet") != null
                && ((LinkPreviewBottomSheet) detail.getSupportFragmentManager()
                        .findFragmentByTag("PreviewLinkModalBottomSheet")).definitionText.length() > 0);

        LinkPreviewBottomSheet sheet = (LinkPreviewBottomSheet) detail.getSupportFragmentManager()
                .findFragmentByTag("PreviewLinkModalBottomSheet");
        assertNotNull(sheet);
        assertEquals("The comma has ragged orange wings", sheet.definitionText.getText().toString());

        sheet.addFavoriteButton.performClick();
        // is_favorites reading exactly 1 for Url comma shows that the sheet's button wrote the
        // favourite.
        Host.until(5000, () -> count("SELECT is_favorites FROM dictionary WHERE Url=?", "comma") == 1);
        assertEquals(1, count("SELECT is_favorites FROM dictionary WHERE Url=?", "comma"));

        sheet.openButton.performClick();
        Host.until(10000, DetailActivityTest::activityStarted);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        DetailActivity comma = startArticle(next);
        assertEquals("Comma", comma.getToolbarTitle().getText().toString());
    }

    @Test
    public void videoLinksToggleReadLaterAndOpenTheVideo() throws Exception {
        DetailActivity detail = openFirstEntry();
        // A video row with _id 3, whose last column is the address the video link should open.
        db().execSQL("INSERT INTO linksInfo VALUES (3, 'x-data://video/3/Brimstone flight', 3, "
                + "'A brimstone in flight', 'v.webp', 'https://www.youtube.com/watch?v=yt123')", new Object[0]);
        // The read_later link names video 3, so a watchLater row with Id 3 must appear.
        tapLink(detail, "fun:read_later/video/3/Brimstone+flight");
        Host.until(5000, () -> count("SELECT count(*) FROM watchLater WHERE Id=?", "3") == 1);
        assertEquals(1, count("SELECT count(*) FROM watchLater WHERE Id=?", "3"));

        tapLink(detail, "fun:open_video/yt123");
        Host.until(10000, () -> ShadowDialog.getLatestDialog() != null);
        // A video link opens in the link dialog's WebView.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("https://www.youtube.com/watch?v=yt123",
                shadowOf(findWebView(dialog.getWindow().getDecorView())).getLastLoadedUrl());
    }

    /**
     * Same depth-first search as in the about test: returns the first WebView in the subtree, or
     * null.
     */
    static WebView findWebView(android.view.View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                WebView w = findWebView(g.getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    @Test
    public void theDarkThemePicksTheBlackStyle() {
        // StaticData.theme is static, so it is saved here and restored in finally, which keeps
        // later tests on their own theme.
        int theme = StaticData.theme;
        try {
            StaticData.theme = 1;
            // buildHtml with an empty list still names the theme's stylesheet: theme 1 gives
            // style_black.css and theme 0 gives style_light.css.
            String dark = new Detail().buildHtml(RuntimeEnvironment.getApplication(), Collections.emptyList());
            assertTrue(dark.contains("style/style_black.css"));
            StaticData.theme = 0;
            String light = new Detail().buildHtml(RuntimeEnvironment.getApplication(), Collections.emptyList());
            assertTrue(light.contains("style/style_light.css"));
        } finally {
            StaticData.theme = theme;
        }
    }
}
