/*
 * Exercises the main entry list: the first start fills it from the bundled dictionary, the
 * categories chip switches the list to categories and the drawer switches back to all entries, and
 * a list update computes its section index from a cursor. Reading and waiting for the visible
 * titles goes through the ListsTest helpers.
 */
package com.sylerel.medical.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.MatrixCursor;
import app.db.tasks.DataUpdateEvent;
import app.detail.actions.ListsTest;
import java.util.Arrays;
import android.os.Looper;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.soft24hours.encyclopedia.butterflies.free.offline.R;
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity;
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.Host;

@RunWith(RobolectricTestRunner.class)
public class MainListTest {
    @Test
    public void firstStartInstallsTheDictionaryAndListsItsEntries() throws Exception {
        ItemsListActivity list = Host.openMainList();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // At least ten rows show the dictionary was installed; the first row's title must be
        // non-empty, and its text serves as the failure message.
        assertTrue(rows.getAdapter().getItemCount() >= 10);
        TextView first = rows.getChildAt(0).findViewById(R.id.textTitle);
        assertTrue(first.getText().toString(), first.getText().length() > 0);
    }

    @Test
    public void categoriesListTheirEntriesAndAllEntriesListsEverythingAgain() throws Exception {
        ItemsListActivity list = Host.openMainList();
        // Recorded before switching to categories so the full count can be compared after
        // returning to all entries.
        int all = ListsTest.titles(list).size();
        // The categories chip is checked only after the search view has been expanded through its
        // search button.
        list.getSearchView().findViewById(androidx.appcompat.R.id.search_button).performClick();
        Host.idle(300);
        assertTrue(list.findViewById(R.id.categoriesChip).isShown());
        list.findViewById(R.id.categoriesChip).performClick();
        // waitTitles waits until three titles are shown; the categories must appear in this order.
        assertEquals(Arrays.asList("Brush-footed butterflies", "Whites and yellows", "Blues and coppers"),
                ListsTest.waitTitles(list, 3));
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        // The third category row opens its entries; the wait ends once "Small Copper" is listed,
        // then the whole list must be exactly these three entries.
        rows.getChildAt(2).findViewById(R.id.textTitle).performClick();
        Host.until(5000, () -> ListsTest.titles(list).contains("Small Copper"));
        assertEquals(Arrays.asList("Common Blue", "Holly Blue", "Small Copper"), ListsTest.titles(list));
        // Drawer entry 0 returns to all entries, whose count must match the count recorded at the
        // start.
        ListsTest.drawer(list, 0);
        assertEquals(all, ListsTest.waitTitles(list, all).size());
    }

    @Test
    public void sectionIndexStartsANewLetterWhereTheNamesChange() {
        MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "Name"});
        cursor.addRow(new Object[] {1, "Admiral"});
        cursor.addRow(new Object[] {2, "apollo"});
        cursor.addRow(new Object[] {3, "Brimstone"});
        DataUpdateEvent event = new DataUpdateEvent(cursor, null);
        // Sections start with '#' at 0, and each letter's position is one more than the cursor row
        // of its first name: Admiral at row 0 gives A at 1, apollo stays under A so letters ignore
        // case, and Brimstone at row 2 gives B at 3.
        assertEquals(Arrays.asList(new kotlin.Pair<>('#', 0), new kotlin.Pair<>('A', 1), new kotlin.Pair<>('B', 3)),
                event.getSections());
        assertEquals(3, event.getRowCount());

        // A null cursor gives a row count of -1 rather than 0, and no sections.
        DataUpdateEvent none = new DataUpdateEvent(null, null);
        assertEquals(-1, none.getRowCount());
        assertTrue(none.getSections().isEmpty());
    }
}
