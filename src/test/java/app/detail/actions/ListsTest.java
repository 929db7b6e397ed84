/*
 * Exercises the main screen's side menu and its favourites, history and read-later lists through
 * taps on real views. The same taps are exposed as static helpers for other tests in the package.
 * Drawer entries are chosen by identifier and clicked through the view that shows their title, and
 * list content is read from the laid-out RecyclerView rows. Waits idle the main looper in fixed
 * steps, and dialogs are found as the latest one Robolectric recorded.
 */
package app.detail.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.drawer.DrawerItemBase;
import com.mikepenz.materialdrawer.widget.MaterialDrawerSliderView;
import com.soft24hours.encyclopedia.butterflies.free.offline.R;
import com.sylerel.medical.app.data.databases.RepoItems;
import com.sylerel.medical.app.ui.aboutscreen.AboutActivity;
import com.sylerel.medical.app.ui.features.search_by_image_v2.ui.ImageRecognitionActivity;
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.functions.Function3;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import start.Host;

/** The side menu and the favourites, history and read-later lists of the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {

    @Test
    public void starredEntriesShowInTheFavouritesList() throws Exception {
        ItemsListActivity list = Host.openMainList();
        List<String> all = titles(list);
        // star() uses child positions, which are valid here because titles() above already laid
        // out the rows.
        star(list, 0);
        star(list, 2);

        drawer(list, 1);
        List<String> favourites = waitTitles(list, 2);
        // Favourites keep list order, so rows 0 and 2 come back as the first and third titles.
        assertEquals(List.of(all.get(0), all.get(2)), favourites);

        drawer(list, 0);
        assertEquals(all.size(), waitTitles(list, all.size()).size());
    }

    @Test
    public void anOpenedArticleShowsInHistoryAndClearingEmptiesIt() throws Exception {
        ItemsListActivity list = Host.openMainList();
        String opened = openArticle(list, 1);

        drawer(list, 2);
        assertEquals(List.of(opened), waitTitles(list, 1));

        // Clearing history is behind the rewarded-video / award-points gate: pay with points.
        givePoints(1000);
        // The points are granted before the menu tap so the gate can read them when it opens. The
        // confirmation dialog only follows the payment.
        shadowOf(list).clickMenuItem(R.id.action_clear_list);
        payWithPoints();
        androidx.appcompat.app.AlertDialog confirm = latestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(300);
        assertEquals(0, titles(list).size());

        drawer(list, 2);
        Host.idle(500);
        assertEquals(0, titles(list).size());
    }

    @Test
    public void readLaterEntryIsRemovedFromItsList() throws Exception {
        ItemsListActivity list = Host.openMainList();
        // The article page adds a link to read later through the same toggle.
        RepoItems.INSTANCE.getDb().toggleWatchLater(1);

        drawer(list, 100);
        assertEquals(1, waitTitles(list, 1).size());
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.getChildAt(0).findViewById(R.id.imgRemoveFromWatchList).performClick();
        // Removal reloads the list asynchronously, so the test waits up to 5000 ms for it to
        // empty.
        Host.until(5000, () -> titles(list).isEmpty());
        assertEquals(0, titles(list).size());
    }

    @Test
    public void drawerOpensAboutPremiumPastPhotoSearchesAndAwardPoints() throws Exception {
        ItemsListActivity list = Host.openMainList();
        Application app = RuntimeEnvironment.getApplication();
        drawer(list, 4);
        // Reading the intent right after each tap ties every assertion to the activity that tap
        // started.
        Intent about = shadowOf(app).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
        drawer(list, 1000);
        Intent premium = shadowOf(app).getNextStartedActivity();
        assertEquals("com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity",
                premium.getComponent().getClassName());
        drawer(list, 15);
        Intent past = shadowOf(app).getNextStartedActivity();
        assertEquals(ImageRecognitionActivity.class.getName(), past.getComponent().getClassName());
        // The default of true makes this check fail if the extra is absent, so the drawer must
        // pass false explicitly.
        assertEquals(false, past.getBooleanExtra("extra_add_new_photo", true));
        drawer(list, 12);
        assertNotNull(list.getSupportFragmentManager().findFragmentByTag("awardDescriptionScreen"));
    }

    // ---- helpers: what a user does on the screen ----

    /** Taps the side-menu entry with this identifier (its row in the drawer). */
    public static void drawer(ItemsListActivity list, long identifier) throws Exception {
        MaterialDrawerSliderView slider = list.findViewById(R.id.drawerSliderView);
        List<Object> items = slider.getItemAdapter().getItems();
        for (Object item : items) {
            if (((DrawerItemBase<?>) item).getIdentifier() == identifier) {
                // findViewsWithText matches any view whose text contains the title, ignoring case.
                // The first match is clicked, so entries with overlapping titles resolve to
                // whichever view is found first.
                String title = ((app.ui.drawer.DrawerEntry) item).getTitle();
                java.util.ArrayList<android.view.View> rows = new java.util.ArrayList<>();
                slider.findViewsWithText(rows, title, android.view.View.FIND_VIEWS_WITH_TEXT);
                rows.get(0).performClick();
                Host.idle(300);
                return;
            }
        }
        // Reached only when no entry carries the identifier, so the failure names the missing
        // entry instead of clicking nothing.
        throw new AssertionError("no drawer entry " + identifier);
    }

    public static List<String> titles(ItemsListActivity list) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // Forcing a measure and a 1080 by 4000 layout makes the RecyclerView bind rows without a
        // drawn frame. Only rows that fit in that height count as children.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView title = rows.getChildAt(i).findViewById(R.id.textTitle);
            out.add(title.getText().toString());
        }
        return out;
    }

    public static List<String> waitTitles(ItemsListActivity list, int count) throws Exception {
        // Polls at most 50 times with 100 ms idles, about 5 s. On timeout it returns the current
        // titles and leaves the mismatch to the caller's assertion.
        for (int i = 0; i < 50 && titles(list).size() != count; i++) {
            Host.idle(100);
        }
        return titles(list);
    }

    public static void star(ItemsListActivity list, int row) {
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The row is a child index, not an adapter position, so the rows must already be laid out,
        // as titles() does.
        rows.getChildAt(row).findViewById(R.id.imageViewTitleList).performClick();
    }

    /** Opens the entry of the given row as the list does and returns its title. */
    static String openArticle(ItemsListActivity list, int row) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        TextView title = rows.getChildAt(row).findViewById(R.id.textTitle);
        String name = title.getText().toString();
        title.performClick();
        // The list starts the article by intent. The test then starts that activity itself from
        // the intent's class name, which must be an Activity subclass.
        Intent next = Host.runUntilNextActivity(app);
        assertNotNull("the list opened no article", next);
        Host.start(Class.forName(next.getComponent().getClassName()).asSubclass(android.app.Activity.class), next);
        Host.idle(1000);
        return name;
    }

    /** The test's own grant of award points (points come from entering the app on several days). */
    public static void givePoints(int points) {
        Application app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the new balance is in the preferences file before the
        // next tap reads it.
        app.getSharedPreferences(app.getPackageName() + ".settings.preferences_helper", 0)
                .edit().putInt("award", points).commit();
    }

    /** Answers the rewarded dialog with its "use award points" button. */
    public static void payWithPoints() throws Exception {
        Host.idle(1000);
        androidx.appcompat.app.AlertDialog gate = latestDialog();
        View pay = gate.getButton(android.content.DialogInterface.BUTTON_NEGATIVE);
        assertTrue(pay.isShown());
        pay.performClick();
        Host.idle(300);
    }

    public static androidx.appcompat.app.AlertDialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // The cast throws ClassCastException if the latest dialog is not an AppCompat alert
        // dialog.
        return (androidx.appcompat.app.AlertDialog) dialog;
    }
}
