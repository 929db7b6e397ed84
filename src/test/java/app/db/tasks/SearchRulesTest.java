/*
 * Checks the dictionary helper's search rules directly against the base database, with no screen
 * in between. Setup makes the local split-install manager fail before the main list opens, so the
 * app never installs the full-text pack itself. The one test that needs the pack unpacks its index
 * by hand, and results are reduced to plain names for comparison.
 */
package app.db.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.database.Cursor;
import com.github.luben.zstd.ZstdInputStream;
import com.google.android.play.core.splitinstall.testing.LocalSplitInstallManager;
import com.sylerel.medical.app.application.MyApplication;
import com.sylerel.medical.app.utils.remoteConfig.models.ConfigSpellcheck;
import com.sylerel.medical.app.utils.remoteConfig.models.ConfigSpellcheckForLang;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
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
        // The rules are checked on the helper alone: the app's own install of the full-text pack
        // is kept out, and a test that needs the pack's data puts it in place.
        LocalSplitInstallManager.create(RuntimeEnvironment.getApplication()).setShouldNetworkError(true);
        Host.openMainList();
        helper = DictionaryDatabaseHelper.getInstance(RuntimeEnvironment.getApplication());
        helper.openBaseDatabase();
    }

    @Test
    public void aQueryWithoutLettersListsAllAndAWordThatMatchesNothingListsNone() {
        // A query of punctuation alone holds no letters and lists all 12 rows. A word that matches
        // nothing gives an empty list rather than null.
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

    @Test
    public void spellingCorrectionSwitchedOnWithoutItsExtensionLeavesFullTextWorking() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is the same location and file name the app unpacks the pack to, next to base.db, so
        // the helper finds it as if it were installed.
        File fts = new File(app.getDatabasePath("base.db").getParentFile(), "fts_2.db");
        // The pack is stored zstd-compressed, and streaming it through the decompressor writes the
        // plain database file.
        try (InputStream in = new ZstdInputStream(new FileInputStream("../data/fts-pack/res/raw/fts"));
                OutputStream out = new FileOutputStream(fts)) {
            in.transferTo(out);
        }
        ((MyApplication) app).getDataSource().setSpellcheckConfig(new ConfigSpellcheck(Map.of("all",
                new ConfigSpellcheckForLang(true, 300, 3, 4, false, "<b>", "</b>", "..."))));

        // The text word finds its entry by full text, and the next line shows that name search
        // still works with full text off.
        assertEquals(List.of("Monarch"), names(helper.search("milkweed", true, true)));
        assertEquals(List.of("Comma"), names(helper.search("comma", true, false)));
    }

    private static List<String> names(Cursor cursor) {
        assertNotNull(cursor);
        List<String> out = new ArrayList<>();
        int name = cursor.getColumnIndex("Name");
        while (cursor.moveToNext()) {
            // Strips tag markup the result may wrap around matched text, so "<b>Mon</b>arch"
            // becomes "Monarch".
            out.add(cursor.getString(name).replaceAll("<[^>]*>", ""));
        }
        // Closing the cursor here means each cursor passed in is read once and then released.
        cursor.close();
        return out;
    }
}
