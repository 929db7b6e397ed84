package app.detail.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import app.db.tasks.DataUpdateEvent;
import app.ui.list.CursorBinderAdapter;
import com.github.luben.zstd.ZstdInputStream;
import com.soft24hours.encyclopedia.butterflies.free.offline.R;
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity;
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.Host;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    @After
    public void endSession() throws Exception {
        java.lang.reflect.Field f = PreferencesHelper.class.getDeclaredField("fulltextSearchForSession");
        f.setAccessible(true);
        f.setBoolean(null, false);
    }

    @Test
    public void typingANameNarrowsTheListAndAnEmptyQueryListsAll() throws Exception {
        ItemsListActivity list = Host.openMainList();
        int all = names(list).size();

        type(list, "blue");
        assertEquals(List.of("Common Blue", "Holly Blue"), sorted(names(list)));

        type(list, "");
        assertEquals(all, names(list).size());
    }

    @Test
    public void fullTextFindsAnEntryByAWordOfItsTextAndTheChipSwitchesItOff() throws Exception {
        Host.openMainList();
        installFulltextPack();
        PreferencesHelper.INSTANCE.turnOnFulltextSearchForSession();
        ItemsListActivity list = Host.openMainList();
        assertTrue(list.fulltextFilterChip.isChecked());

        type(list, "milkweed");
        assertEquals(List.of("Monarch"), names(list));

        list.fulltextFilterChip.performClick();
        Host.idle(300);
        type(list, "milkweed ");
        assertEquals(List.of(), names(list));
    }

    /** Puts the full-text pack where the program unpacks it once the feature is installed. */
    private static void installFulltextPack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File db = new File(app.getDatabasePath("base.db").getParentFile(), "fts_2.db");
        try (InputStream in = new ZstdInputStream(new FileInputStream("../data/fts-pack/res/raw/fts"));
                OutputStream out = new FileOutputStream(db)) {
            in.transferTo(out);
        }
    }

    private static void type(ItemsListActivity list, String text) throws Exception {
        SearchView search = list.findViewById(R.id.searchView);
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
            out.add(String.valueOf(row[name]).replaceAll("<[^>]*>", ""));
        }
        return out;
    }

    private static List<String> sorted(List<String> names) {
        List<String> copy = new ArrayList<>(names);
        java.util.Collections.sort(copy);
        return copy;
    }
}
