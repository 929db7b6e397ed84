/*
 * Checks how the bundled dictionary base gets installed. The first test marks rows in an installed
 * base, lowers its stored dbversion and deletes an entry. It then reopens the main list and
 * expects the base to be replaced while favourites, history and read-later rows survive. The
 * second test feeds damaged bytes in place of the raw base through a Resources shadow, then drives
 * the splash screen, running each service it starts, until the unpack error dialog appears. Both
 * tests reach the database through DictionaryDatabaseHelper, and the first closes the helper's
 * databases before the main list opens again.
 */
package com.sylerel.medical.app.data.unzip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import app.db.tasks.DictionaryDatabaseHelper;
import com.soft24hours.encyclopedia.butterflies.free.offline.R;
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare;
import io.requery.android.database.sqlite.SQLiteDatabase;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import start.Host;

@RunWith(RobolectricTestRunner.class)
public class DictionaryInstallTest {
    @Test
    public void anOlderBaseIsReplacedKeepingFavouritesReadLaterAndHistory() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Host.openMainList();
        DictionaryDatabaseHelper helper = DictionaryDatabaseHelper.getInstance(app);
        helper.openBaseDatabase();
        SQLiteDatabase db = helper.getBaseDatabase();
        // The rows planted here are found again by Name, not by _id, because the checks below only
        // join and filter on names.
        db.execSQL("UPDATE dictionary SET is_favorites=1 WHERE Name=?", new Object[] {"Comma"});
        db.execSQL("INSERT INTO history (itemId) SELECT _id FROM dictionary WHERE Name=?", new Object[] {"Monarch"});
        // Copies every linksInfo _id into watchLater. The check below expects exactly one
        // watchLater row after the replacement.
        db.execSQL("INSERT INTO watchLater (Id) SELECT _id FROM linksInfo");
        // Deleting Peacock and writing dbversion 15 make the installed base differ from the
        // bundled one. The checks expect version 16 and Peacock present again, which only a fresh
        // copy of the base gives.
        db.execSQL("DELETE FROM dictionary WHERE Name=?", new Object[] {"Peacock"});
        db.execSQL("UPDATE parameters SET ParameterValue=15 WHERE ParameterName='dbversion'");
        helper.closeDatabases();
        Host.openMainList();

        // The databases were closed before the second openMainList, so they are opened again
        // before reading.
        helper.openBaseDatabase();
        db = helper.getBaseDatabase();
        assertEquals(16, single(db, "SELECT ParameterValue FROM parameters WHERE ParameterName='dbversion'"));
        assertEquals(1, single(db, "SELECT count(*) FROM dictionary WHERE Name='Peacock'"));
        assertEquals(1, single(db, "SELECT count(*) FROM dictionary WHERE is_favorites>0 AND Name='Comma'"));
        // Exactly one favourite overall: Comma's mark is carried over and no other row gained one.
        assertEquals(1, single(db, "SELECT count(*) FROM dictionary WHERE is_favorites>0"));
        assertEquals(1, single(db, "SELECT count(*) FROM history h JOIN dictionary d ON d._id=h.itemId WHERE d.Name='Monarch'"));
        assertEquals(1, single(db, "SELECT count(*) FROM watchLater"));
    }

    @Test
    @Config(shadows = CorruptBaseRaw.class)
    public void aCorruptBaseFileEndsInTheErrorDialogThatClosesTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FirstPrepare splash = Host.start(FirstPrepare.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        AlertDialog dialog = null;
        // Polls up to 100 rounds of 100 ms. Robolectric does not run started services by itself,
        // so each one the splash starts is built here and given one start command, which lets the
        // unpack work actually happen.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Host.idle(100);
            Intent service = shadowOf(app).getNextStartedService();
            if (service != null) {
                Robolectric.buildService(Class.forName(service.getComponent().getClassName())
                        .asSubclass(Service.class), service).create().startCommand(0, 1);
            }
            dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        }
        assertNotNull("no error dialog", dialog);
        assertEquals(app.getString(R.string.err_unpack_db), shadowOf(dialog).getMessage().toString());
        assertEquals(app.getString(R.string.close_app),
                dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());

        // Six seconds later the dialog must still be showing and no activity may have started, so
        // the failure does not fall through to the main list.
        Host.idle(6000);
        assertTrue(dialog.isShowing());
        assertNull("the list opened over the error", shadowOf(app).getNextStartedActivity());

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle(100);
        assertTrue(splash.isFinishing());
    }

    /**
     * Returns the first column of the first row. The result of moveToFirst is not checked, so
     * callers pass only queries that always yield one row, such as count(*).
     */
    private static int single(SQLiteDatabase db, String sql) {
        try (Cursor c = db.query(sql)) {
            c.moveToFirst();
            return c.getInt(0);
        }
    }

    /** The shipped base file with damaged contents: not a zstd stream. */
    @Implements(Resources.class)
    public static class CorruptBaseRaw extends ShadowResources {
        /**
         * The Resources object being shadowed, needed to reach the normal implementation for every
         * id other than the base.
         */
        @RealObject
        Resources real;

        @Implementation
        protected InputStream openRawResource(int id) {
            // Only R.raw.base is swapped for bytes that are not a zstd stream. Every other id goes
            // through ResourcesDirect, so the shadow does not call back into itself.
            if (id == R.raw.base) {
                return new ByteArrayInputStream("damaged".getBytes());
            }
            return reflector(ResourcesDirect.class, real).openRawResource(id);
        }
    }

    @ForType(Resources.class)
    interface ResourcesDirect {
        @Direct
        InputStream openRawResource(int id);
    }
}
