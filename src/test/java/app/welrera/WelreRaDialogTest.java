/*
 * Drives the photo search dialog end to end on the main list: the drawer opens the dialog, a
 * gallery pick is answered with a generated picture, and the search button sends it to a
 * recognition service object that records what it served and what it received. The test checks
 * that a failed request shows the error view and keeps the button, that the results list holds
 * only entries scored at least 0.6 in descending score order, and that a second picture is scaled
 * before upload and replaces the first result.
 */
package app.welrera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.detail.actions.ListsTest;
import com.soft24hours.encyclopedia.butterflies.free.offline.R;
import com.sylerel.medical.app.data.models.Title;
import com.sylerel.medical.app.ui.features.search_by_image_v2.ui.ImageRecognitionTest;
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import standin.RecognitionServiceStandIn;
import start.Host;

@RunWith(RobolectricTestRunner.class)
public class WelreRaDialogTest {

    /** With the older service (no service_version 2), the menu's search by photo opens the search dialog. */
    @Test
    public void aPickedPhotoListsTheEntriesOverTheThresholdBestFirst() throws Exception {
        // The returned object records every response and upload, so the expectations below are
        // built from what it actually served rather than from fixed values.
        RecognitionServiceStandIn service = ImageRecognitionTest.service(null);
        ItemsListActivity list = Host.openMainList();
        // Opens the drawer entry at index 11; the wait below lets the fragment transaction finish
        // so the dialog can be found by its tag.
        ListsTest.drawer(list, 11);
        Host.idle(500);
        WelreRaDialog dialog = (WelreRaDialog) list.getSupportFragmentManager().findFragmentByTag("WelreRaDialog");
        assertNotNull("no search dialog", dialog);
        View root = dialog.requireView();

        pick(list, root, ImageRecognitionTest.photo(500, 400, 0x2288aa));
        View search = root.findViewById(R.id.button_search_by_image);
        assertEquals(View.VISIBLE, search.getVisibility());
        // A failed search shows its error and leaves the button to search again.
        service.failNextTask("busy");
        // The retry below expects results, which relies on the failure being armed for this one
        // request only.
        search.performClick();
        // Host.until polls for up to 20 seconds until the condition holds.
        Host.until(20000, () -> root.findViewById(R.id.errors_message).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, search.getVisibility());
        search.performClick();

        RecyclerView results = root.findViewById(R.id.search_results_list);
        Host.until(20000, () -> results.getAdapter().getItemCount() > 0);
        // The entries the stand-in scored at or above the threshold (0.6), highest first, by name and score.
        List<Object[]> expected = new ArrayList<>(service.lastServed());
        // Each served row is an Object array with the name at index 1 and the score at index 2;
        // working on a copy leaves the service's own list untouched.
        expected.removeIf(e -> (Double) e[2] < 0.6);
        // For served scores 0.4, 0.9 and 0.7, the filter drops 0.4 and the sort leaves 0.9 then
        // 0.7, which must match the adapter rows in that order.
        expected.sort((a, b) -> Double.compare((Double) b[2], (Double) a[2]));
        List<Title> shown = ((SearchResultsAdapter) results.getAdapter()).getItems();
        assertEquals(expected.size(), shown.size());
        for (int i = 0; i < shown.size(); i++) {
            assertEquals(expected.get(i)[1], shown.get(i).getName());
            // The definition field carries the score as text, so a score of 0.7 must appear as
            // "0.7".
            assertEquals(String.valueOf(expected.get(i)[2]), shown.get(i).getDefinition());
        }
        assertEquals(View.VISIBLE, root.findViewById(R.id.result_layout).getVisibility());

        // Another picture is uploaded as itself (scaled to a longest side of 300 px) and gets its own result.
        List<Object[]> first = service.lastServed();
        pick(list, root, ImageRecognitionTest.photo(400, 500, 0xaa2288));
        search.performClick();
        // The list is compared by identity: a different object means a new response has arrived,
        // since the adapter may still hold the first result's rows.
        Host.until(20000, () -> service.lastServed() != first && results.getAdapter().getItemCount() > 0);
        java.awt.image.BufferedImage sent = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(service.lastUpload()));
        // A 400 by 500 picture has longest side 500; scaling by 300/500 = 0.6 gives 240 by 300.
        assertEquals(240, sent.getWidth());
        assertEquals(300, sent.getHeight());
        // Differing top scores show the second picture was scored by its own request.
        assertNotEquals(first.get(0)[2], service.lastServed().get(0)[2]);
        assertEquals(service.lastServed().get(0)[1], ((SearchResultsAdapter) results.getAdapter()).getItems().get(0).getName());
    }

    /** Taps the dialog's gallery button and answers the picker with this picture. */
    private static void pick(ItemsListActivity list, View root, java.io.File photo) throws Exception {
        root.findViewById(R.id.button_upload_image).performClick();
        // Robolectric records the activity started for a result instead of launching it, so the
        // test reads that intent and answers it directly.
        ShadowActivity.IntentForResult picker = shadowOf(list).getNextStartedActivityForResult();
        assertNotNull("no picker", picker);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        // The reply carries the picture's file URI as the chosen content, with RESULT_OK so the
        // dialog accepts it.
        shadowOf(list).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Gives the dialog time to load the picture and show the search button.
        Host.idle(500);
    }
}
