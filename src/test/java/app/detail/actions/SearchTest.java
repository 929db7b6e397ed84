/*
 * Tests the main list's search box and full-text chip through the screen, reading results from the
 * adapter's current data event rather than from views. The type helper sets a query and idles
 * until the adapter holds a new event that has data, so every assertion sees the result of that
 * query. Full text is unlocked by paying award points, and the unlocked session flag is reset
 * after each test.
 */
package app.detail.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import app.db.tasks.DataUpdateEvent;
import app.ui.list.CursorBinderAdapter;
import com.google.android.play.core.splitinstall.testing.LocalSplitInstallManager;
import com.soft24hours.encyclopedia.butterflies.free.offline.R;
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity;
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import start.Host;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @After
    public void endSession() throws Exception {
        // The session flag is a static field, so it is reset by reflection. setBoolean takes null
        // as the instance for a static field.
        java.lang.reflect.Field f = PreferencesHelper.class.getDeclaredField("fulltextSearchForSession");
        f.setAccessible(true);
        f.setBoolean(null, false);
    }

    @Test
    public void typingANameNarrowsTheListAndAnEmptyQueryListsAll() throws Exception {
        ItemsListActivity list = Host.openMainList();
        // The full count is taken before typing so the empty query can be checked against it.
        int all = names(list).size();

        type(list, "blue");
        // Sorting makes the check independent of the order in which rows come back.
        assertEquals(List.of("Common Blue", "Holly Blue"), sorted(names(list)));

        type(list, "");
        assertEquals(all, names(list).size());
    }

    @Test
    public void fullTextPaidWithPointsFindsAnEntryByAWordOfItsTextAndTheChipSwitchesItOff() throws Exception {
        // The first start installs the full-text pack and unpacks its index next to the dictionary;
        // then the chip offers full text, and the user pays with the points earned so far.
        ItemsListActivity list = Host.openMainList();
        File fts = ftsFile();
        // Waits up to 10 s for the unpacked file to appear.
        Host.until(10000, fts::exists);
        assertTrue(fts.exists());
        Host.idle(300);
        String offer = list.getString(R.string.fulltext_search_alert_start_rewarded_for_fulltext_search_msg);
        // Exactly one showing alert dialog may carry the offer message, so the offer must not be
        // stacked twice.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(d -> d.isShowing() && d instanceof AlertDialog
                && offer.equals(String.valueOf(((AlertDialog) d).<TextView>findViewById(android.R.id.message).getText()))).count());
        assertFalse(list.fulltextFilterChip.isChecked());
        Context app = RuntimeEnvironment.getApplication();
        // Sets the balance to exactly the price of feature 10, so the payment below is just
        // covered.
        app.getSharedPreferences(app.getPackageName() + ".settings.preferences_helper", Context.MODE_PRIVATE)
                .edit().putInt("award", PreferencesHelper.INSTANCE.getPriceForFeature(10)).commit();
        // Tapping the chip opens the offer again, and its negative button is the pay-with-points
        // choice. Paying activates full text but leaves the chip unchecked, so the chip is tapped
        // once more to check it.
        list.fulltextFilterChip.performClick();
        Host.idle(300);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle(300);
        assertTrue(PreferencesHelper.INSTANCE.isFulltextSearchActive());
        list.fulltextFilterChip.performClick();
        Host.idle(300);
        assertTrue(list.fulltextFilterChip.isChecked());

        type(list, "milkweed");
        assertEquals(List.of("Monarch"), names(list));

        list.fulltextFilterChip.performClick();
        Host.idle(300);
        // With the chip off, the same text word finds nothing. The trailing space makes this query
        // text differ from the previous one.
        type(list, "milkweed ");
        assertEquals(List.of(), names(list));
    }

    @Test
    public void aFailedPackDownloadShowsItsErrorOnTheChip() throws Exception {
        // Set before the list opens so that the pack request made at startup fails.
        LocalSplitInstallManager.create(RuntimeEnvironment.getApplication()).setShouldNetworkError(true);
        ItemsListActivity list = Host.openMainList();
        Host.idle(500);
        assertEquals(list.getString(R.string.fulltext_search_chip_by_fulltext_error_uploading_index),
                list.fulltextFilterChip.getText().toString());
        assertFalse(ftsFile().exists());
    }

    /** Where the program unpacks the full-text pack once the feature is installed. */
    private static File ftsFile() {
        Application app = RuntimeEnvironment.getApplication();
        return new File(app.getDatabasePath("base.db").getParentFile(), "fts_2.db");
    }

    private static void type(ItemsListActivity list, String text) throws Exception {
        SearchView search = list.findViewById(R.id.searchView);
        // The event held before the query is kept for an identity check. It already has data, so
        // only a new event with data ends the wait, which allows at most 300 idles of 100 ms,
        // about 30 s.
        DataUpdateEvent before = adapter(list).getCursor();
        search.setQuery(text, false);
        // restarting the loader first empties the list (no data), then the result arrives
        for (int i = 0; i < 300 && (adapter(list).getCursor() == before || !adapter(list).getCursor().getHasData()); i++) {
            Host.idle(100);
        }
    }

    private static CursorBinderAdapter adapter(ItemsListActivity list) {
        return (CursorBinderAdapter) ((RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter();
    }

    private static List<String> names(ItemsListActivity list) {
        DataUpdateEvent rows = adapter(list).getCursor();
        Integer name = rows.getColumnIndex().get("Name");
        List<String> out = new ArrayList<>();
        for (Object[] row : rows.getRows()) {
            // Row values are plain objects, and tag markup is stripped so that highlighted names
            // compare as text.
            out.add(String.valueOf(row[name]).replaceAll("<[^>]*>", ""));
        }
        return out;
    }

    private static List<String> sorted(List<String> names) {
        // Sorts a copy so the list passed in is left untouched.
        List<String> copy = new ArrayList<>(names);
        java.util.Collections.sort(copy);
        return copy;
    }
}
