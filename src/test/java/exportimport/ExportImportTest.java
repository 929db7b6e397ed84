/*
 * Robolectric tests of exporting and importing the favourites list. The first test stars two rows,
 * pays with points to unlock the export/import dialog, and exports through a faked document picker
 * into a temporary file. It then unstars both rows and imports the file back, expecting the same
 * titles. The second test feeds bad files straight to importDataFlow and checks each error
 * message. The transfer helper taps a dialog button, answers the picker and waits for the success
 * status.
 */
package exportimport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;
import app.db.tasks.ExportType;
import app.db.tasks.ImportDataFlowKt;
import app.detail.actions.ListsTest;
import com.soft24hours.encyclopedia.butterflies.free.offline.R;
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.FlowKt;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import start.Host;

/** Export and import of the user lists through the dialog and the system document picker. */
@RunWith(RobolectricTestRunner.class)
public class ExportImportTest {
    /**
     * Each test gets a fresh folder, which is deleted afterwards, for the exported and imported
     * files.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void favouritesExportedAndUnstarredComeBackByImport() throws Exception {
        ItemsListActivity list = Host.openMainList();
        // Stars rows 0 and 1, opens drawer entry 1 (the favourites list) and waits for its two
        // titles, which the import must later restore.
        ListsTest.star(list, 0);
        ListsTest.star(list, 1);
        ListsTest.drawer(list, 1);
        List<String> favourites = ListsTest.waitTitles(list, 2);

        // Export/import is behind the rewarded-video / award-points gate: pay with points.
        ListsTest.givePoints(1000);
        // This first open hits the points gate, which payWithPoints answers before the dialog
        // appears.
        shadowOf(list).clickMenuItem(R.id.action_export_import);
        ListsTest.payWithPoints();
        // The file whose Uri the picker returns, for both export and import.
        File file = new File(folder.getRoot(), "data_favorites.txt");
        // The picker's document: what it writes lands in the file (Robolectric cannot open a file
        // descriptor for it on this JVM).
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStreamSupplier(
                Uri.fromFile(file), () -> {
                    try {
                        return new FileOutputStream(file);
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                });
        // Export must produce a first line naming the type, then one line per starred entry, so 2
        // entries make 3 lines.
        ExportImportDialog dialog = transfer(list, R.id.exportButton, Intent.ACTION_CREATE_DOCUMENT, file);
        List<String> lines = Files.readAllLines(file.toPath(), StandardCharsets.UTF_8);
        assertEquals("favorites", lines.get(0));
        assertEquals(3, lines.size());
        assertTrue(lines.get(1), lines.get(1).matches("2, source://app\\.example/.+"));
        // Dismissed so the next menu tap shows a fresh dialog with the same tag.
        dialog.dismiss();

        // Unstar both in the favourites list, read it again: empty.
        ListsTest.star(list, 0);
        ListsTest.star(list, 1);
        ListsTest.drawer(list, 1);
        assertEquals(0, ListsTest.waitTitles(list, 0).size());

        // The feature stays unlocked: the dialog opens at once; import reads the file back.
        shadowOf(list).clickMenuItem(R.id.action_export_import);
        transfer(list, R.id.importButton, Intent.ACTION_OPEN_DOCUMENT, file);
        // The list must be equal, same titles in the same order, to what was shown before export.
        assertEquals(favourites, ListsTest.waitTitles(list, 2));
    }

    @Test
    public void importRejectsAnotherListsFileForeignLanguageAndBadLines() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A history file imported as favourites fails with a type mismatch, and an unknown header
        // fails with the import error prefix.
        String history = importText("history\n2, source://app.example/x\n");
        assertTrue(history, history.contains("Type does not match"));
        String unknown = importText("bookmarks\n");
        assertTrue(unknown, unknown.startsWith(app.getString(R.string.error_importing_data)) && unknown.contains("unknown type"));
        // The number before the comma is checked as a language: a leading 8 is rejected with a
        // message naming ja.
        String foreign = importText("favorites\n8, source://app.example/x\n");
        assertTrue(foreign, foreign.contains("incorrect language code: ja"));
        // A line without the number-and-source form fails with the invalid-format prefix, followed
        // by the line itself.
        String bad = importText("favorites\nnot a line\n");
        assertTrue(bad, bad.startsWith(app.getString(R.string.invalid_input_format)) && bad.endsWith("not a line"));
    }

    /** Imports favourites from a file with [text]; returns the error message (fails on success). */
    private String importText(String text) throws Exception {
        File file = folder.newFile();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        // runBlocking collects the single event that importDataFlow emits for this file.
        Object event = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) ->
                FlowKt.single(ImportDataFlowKt.importDataFlow(ExportType.FAVORITES, RuntimeEnvironment.getApplication(),
                        Uri.fromFile(file)), cont));
        // The cast throws when the event is not an Error, which is how a successful import fails
        // the test.
        return ((Error) event).getErrorMessage();
    }

    /** Taps the dialog's button, answers the document picker with [file] and waits for the outcome. */
    private static ExportImportDialog transfer(ItemsListActivity list, int button, String action, File file)
            throws Exception {
        // Lets the dialog attach before it is looked up by its tag.
        Host.idle(300);
        ExportImportDialog dialog = (ExportImportDialog) list.getSupportFragmentManager()
                .findFragmentByTag("ExportImportDialogFragment");
        assertNotNull("no export/import dialog", dialog);
        dialog.requireView().findViewById(button).performClick();
        // The button starts the system document picker for a result; its action tells export
        // (create) from import (open).
        ShadowActivity.IntentForResult picker = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(action, picker.intent.getAction());
        // Delivers RESULT_OK with the file's Uri, as if the user had picked the file.
        shadowOf(list).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        TextView status = dialog.requireView().findViewById(R.id.progressStatusTextView);
        String done = list.getString(R.string.the_process_has_been_completed_successfully);
        // Polls for up to 5 s until the status text reads the success string. The assertion after
        // it shows the actual text if the wait timed out.
        Host.until(5000, () -> done.contentEquals(status.getText()));
        assertEquals(done, status.getText().toString());
        return dialog;
    }
}
