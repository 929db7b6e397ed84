package app.db.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.database.Cursor;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.Host;

@RunWith(RobolectricTestRunner.class)
public class SearchRulesTest {
    private DictionaryDatabaseHelper helper;

    @Before
    public void install() throws Exception {
        Host.openMainList();
        helper = DictionaryDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        helper.openBaseDatabase();
    }

    @Test
    public void aQueryWithoutLettersListsAllAndAWordThatMatchesNothingListsNone() {
        assertEquals(12, names(helper.search("?!", true, false)).size());
        assertEquals(List.of(), names(helper.search("zzzz", true, false)));
    }

    @Test
    public void aNameTypedOnTheOtherKeyboardLayoutIsFound() {
        assertEquals(List.of("Monarch"), names(helper.search("ьщтфкср", true, false)));
    }

    @Test
    public void fullTextWithoutTheInstalledPackSearchesTheNames() {
        assertEquals(List.of("Comma"), names(helper.search("comma", true, true)));
    }

    private static List<String> names(Cursor cursor) {
        assertNotNull(cursor);
        List<String> out = new ArrayList<>();
        int name = cursor.getColumnIndex("Name");
        while (cursor.moveToNext()) {
            out.add(cursor.getString(name).replaceAll("<[^>]*>", ""));
        }
        cursor.close();
        return out;
    }
}
