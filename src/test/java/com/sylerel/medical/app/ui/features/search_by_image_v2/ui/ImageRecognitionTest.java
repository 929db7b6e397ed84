/*
 * Robolectric tests that drive the image recognition screen end to end. They open it from the main
 * list's drawer, pick a gallery image or capture a camera photo, analyse it against a local
 * recognition service, and check the uploaded image, the results, the history list, feedback,
 * sharing and rewarded-ad gating. The service and its settings file are static and shared by every
 * test in the JVM, and each openRecognition call rewrites the settings before the screen starts.
 * Helpers build on one another: openRecognition must come first, then recognize or recognized on
 * the activity it returns. The @After hook resets the ad fill and FileProvider's static root cache
 * between tests.
 */
package com.sylerel.medical.app.ui.features.search_by_image_v2.ui;

import app.detail.actions.ListsTest;
import com.sylerel.medical.app.ads.AdsManagerTest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import org.junit.After;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import app.db.tasks.DictionaryDatabaseHelper;
import com.soft24hours.encyclopedia.butterflies.free.offline.R;
import com.sylerel.medical.app.ui.features.search_by_image_v2.ui.recognition_screen.DetailFragment;
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity;
import com.sylerel.medical.app.utils.InAppBilling.PreferencesHelper;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;
import javax.imageio.ImageIO;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import standin.RecognitionServiceStandIn;
import start.Host;

@RunWith(RobolectricTestRunner.class)
public class ImageRecognitionTest {

    /**
     * Created lazily by the first service(...) call and reused by every later test, so its
     * recordings (uploads, served entries, feedback) build up across tests.
     */
    private static RecognitionServiceStandIn service;

    /**
     * Temporary properties file named by the remoteconfig.local system property; it is created
     * once and overwritten on every service(...) call.
     */
    private static File settings;

    /** Starts the service's stand-in once and points the remote config's service_url (version 2) at it. */
    public static RecognitionServiceStandIn service() throws Exception {
        // Version 2 is the default, so each openRecognition call puts the settings back to version
        // 2 even after a test asked for another version.
        return service(2);
    }

    /** As service(); version is the service_version the settings name (null: none, the older service). */
    public static RecognitionServiceStandIn service(Integer version) throws Exception {
        // Only the first call builds the service and the settings file; later calls just rewrite
        // the properties, so the service URL stays the same across tests while the version may
        // change.
        if (service == null) {
            // The supplier gives the service the dictionary database to draw its entries from: the
            // installed base.db if it exists, otherwise the file named by
            // DictionaryDatabaseHelper.getBaseDbName().
            service = new RecognitionServiceStandIn(() -> {
                Application app = RuntimeEnvironment.getApplication();
                File installed = app.getDatabasePath("base.db");
                return installed.exists() ? installed : app.getDatabasePath(DictionaryDatabaseHelper.getBaseDbName());
            });
            settings = File.createTempFile("remote-config", ".properties");
            System.setProperty("remoteconfig.local", settings.getAbsolutePath());
        }
        Properties p = new Properties();
        // The JSON value is built by string concatenation: polling every 200 ms, at most 10 result
        // requests, and service_version only when version is non-null. For example, version 2 ends
        // the value with ,"service_version":2}, while null ends it right after
        // max_count_get_result.
        p.setProperty("features_search_by_image_service_params", "{\"service_url\":\"" + service.url()
                + "\",\"interval_for_get_result_ms\":200,\"max_count_get_result\":10"
                + (version == null ? "" : ",\"service_version\":" + version) + "}");
        // Try-with-resources closes the stream, so the whole file is written before service(...)
        // returns.
        try (FileOutputStream out = new FileOutputStream(settings)) {
            p.store(out, "local settings for the remote config stand-in");
        }
        return service;
    }

    /** The test's own call: an acknowledged purchase stored the way the billing flow stores it. */
    static void premium() throws Exception {
        // The Purchase is built from JSON carrying productId disable_ads and acknowledged true,
        // with signature "test". It is then saved under DISABLE_ADS with the flag true.
        PreferencesHelper.savePurchase(new com.android.billingclient.api.Purchase(
                "{\"productId\":\"disable_ads\",\"purchaseToken\":\"test-token\",\"acknowledged\":true}", "test"),
                PreferencesHelper.Purchase.DISABLE_ADS, true);
    }

    /**
     * Writes a w by h RGB JPEG to a temporary file. Each pixel is rgb XOR (x*y), which varies the
     * content across the image: at (3,5) with 0x336699 the pixel is 0x336699 ^ 15 = 0x336696.
     */
    public static File photo(int w, int h, int rgb) throws Exception {
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                image.setRGB(x, y, rgb ^ (x * y));
            }
        }
        File file = File.createTempFile("photo", ".jpg");
        ImageIO.write(image, "jpg", file);
        return file;
    }

    /** From the main list's menu to the recognition screen, as a user opens it. */
    static ImageRecognitionActivity openRecognition(int menuId) throws Exception {
        // Premium is the default, so no ads stand between the user and the analysis.
        return openRecognition(menuId, true);
    }

    /** Without premium the device goes online, so the ads start (rewarded loads as the test set them). */
    static ImageRecognitionActivity openRecognition(int menuId, boolean premium) throws Exception {
        // Writes the service settings before the main list opens, so the recognition screen starts
        // with the service URL and version 2 in place.
        service();
        ItemsListActivity list = Host.openMainList();
        if (premium) {
            premium();
        } else {
            // Without premium the device goes online and the looper idles for 1000, so the ads can
            // load before the menu is used.
            AdsManagerTest.online();
            Host.idle(1000);
        }
        // Choosing the drawer item only records an intent in the shadow application; that intent
        // is then taken and used to start ImageRecognitionActivity through Host.
        ListsTest.drawer(list, menuId);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        ImageRecognitionActivity activity = Host.start(ImageRecognitionActivity.class, next);
        Host.idle(500);
        return activity;
    }

    /**
     * Returns the primary navigation fragment of the nav host; callers cast it to whichever
     * destination they expect (DetailFragment or the list).
     */
    static Fragment current(ImageRecognitionActivity activity) {
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        return host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** Picks an image in the gallery picker and analyses it; returns the screen with its results. */
    static DetailFragment recognize(ImageRecognitionActivity activity, File photo) throws Exception {
        // The cast assumes the detail destination is showing; if another destination is current,
        // it throws ClassCastException.
        DetailFragment detail = (DetailFragment) current(activity);
        View root = detail.requireView();
        root.findViewById(R.id.galleryButton).performClick();
        // The gallery click records an activity-for-result; receiveResult answers it with
        // RESULT_OK and the photo's file Uri as data, as a picker would.
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull("no picker", picker);
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // Analyse only becomes clickable once the picked image is taken in, so the helper waits,
        // with a limit of 10000, before clicking.
        Host.until(10000, () -> root.findViewById(R.id.analyzeButton).isEnabled());
        root.findViewById(R.id.analyzeButton).performClick();
        return detail;
    }

    /** As recognize, then waits until the service's results are shown. */
    static DetailFragment recognized(ImageRecognitionActivity activity, File photo) throws Exception {
        DetailFragment detail = recognize(activity, photo);
        // Waits until the adapter holds at least one result, that is, until the service's answer
        // has been shown.
        Host.until(20000, () -> detail.adapter.getItemCount() > 0);
        return detail;
    }

    @Test
    public void aPickedPhotoIsAnalysedAndItsEntriesShown() throws Exception {
        ImageRecognitionActivity activity = openRecognition(11);
        DetailFragment detail = recognized(activity, photo(600, 400, 0x336699));
        Host.idle(500);
        // The upload was scaled to a longest side of 300 px.
        BufferedImage sent = ImageIO.read(new java.io.ByteArrayInputStream(service.lastUpload()));
        // The 600 by 400 photo has 600 as its longest side, so scaling it to 300 halves both
        // sides: 300 by 200.
        assertEquals(300, sent.getWidth());
        assertEquals(200, sent.getHeight());
        // The stand-in answered with entries of the installed dictionary; the first is shown by name,
        // its confidence (>= 0.8) in green.
        Object[] first = service.lastServed().get(0);
        // Each lastServed row is an Object[] whose index 0 is the entry's integer id and index 1
        // its name. The adapter must show one item per served row.
        assertEquals(service.lastServed().size(), detail.adapter.getItemCount());
        View page = detail.requireView().findViewById(R.id.viewPagerWithDots);
        TextView name = page.findViewById(R.id.nameText);
        assertEquals(first[1], name.getText().toString());
        TextView confidence = page.findViewById(R.id.confidenceValueText);
        // The expected green is the framework's holo_green_dark, resolved through the activity.
        assertEquals(activity.getColor(android.R.color.holo_green_dark), confidence.getCurrentTextColor());
        // Open the article of the entry.
        page.findViewById(R.id.gotoEntity).performClick();
        Host.idle(1000);
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(article);
        // Compares the class name as a string; -1 as the default for item_id makes a missing extra
        // fail the check.
        assertEquals("com.sylerel.medical.app.ui.detailscreen.DetailActivity", article.getComponent().getClassName());
        assertEquals(((Integer) first[0]).intValue(), article.getIntExtra("item_id", -1));
    }

    @Test
    public void theListShowsAPastRecognitionAndDeleteRemovesItAndItsImage() throws Exception {
        ImageRecognitionActivity activity = openRecognition(11);
        DetailFragment detail = recognized(activity, photo(400, 500, 0x993366));
        String top = (String) service.lastServed().get(0)[1];
        // Exactly one saved photo is expected in this folder after one recognition.
        File photos = new File(activity.getFilesDir(), "search_images/recognition_photos");
        assertEquals(1, photos.listFiles().length);

        // Up leads to the list of past recognitions: one row, named after its best entry.
        activity.onSupportNavigateUp();
        Host.idle(1000);
        androidx.recyclerview.widget.RecyclerView rows = activity.findViewById(R.id.recyclerView);
        Host.until(10000, () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // Measuring and laying out the RecyclerView by hand at 1080 by 2000 binds its rows as
        // child views, so getChildAt(0) returns the first row.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 2000);
        View row = rows.getChildAt(0);
        TextView description = row.findViewById(R.id.descriptionTextView);
        // The description text is also the failure message; the row must start with the name of
        // the best served entry.
        assertTrue(description.getText().toString(), description.getText().toString().startsWith(top));

        // Delete asks first; confirming removes the row and its image file.
        row.findViewById(R.id.buttonDelete).performClick();
        Host.idle(500);
        Fragment list = current(activity);
        androidx.fragment.app.DialogFragment ask = (androidx.fragment.app.DialogFragment)
                list.getChildFragmentManager().findFragmentByTag("ConfirmationDialog");
        assertNotNull("no confirmation asked", ask);
        // Idles before clicking so the dialog's view is in place when OK is clicked.
        Host.idle(300);
        ask.getDialog().findViewById(R.id.buttonOk).performClick();
        Host.until(10000, () -> rows.getAdapter().getItemCount() == 0);
        // Confirming removes both the row and the photo file, and the empty layout becomes
        // visible.
        assertEquals(0, photos.listFiles().length);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyLayout).getVisibility());
    }

    @Test
    public void aThumbDownWithItsReasonReachesTheServiceAndIsStored() throws Exception {
        ImageRecognitionActivity activity = openRecognition(11);
        DetailFragment detail = recognized(activity, photo(320, 240, 0x225511));
        Host.idle(500);
        View root = detail.requireView();
        // The service's feedback list is shared with earlier tests, so the count taken here tells
        // this test's submission apart from the others.
        int sentBefore = service.feedback().size();
        root.findViewById(R.id.thumbDown).performClick();
        Host.idle(500);
        androidx.fragment.app.DialogFragment dialog = (androidx.fragment.app.DialogFragment)
                detail.getParentFragmentManager().findFragmentByTag("FeedbackDialog");
        assertNotNull("no feedback dialog", dialog);
        ((android.widget.RadioButton) dialog.requireView().findViewById(R.id.incorrectRadioButton)).setChecked(true);
        dialog.requireView().findViewById(R.id.okButton).performClick();
        Host.until(10000, () -> service.feedback().size() > sentBefore);
        // The newest entry is this test's feedback. It must say thumbs_up false and carry a
        // non-empty task_id.
        String sent = service.feedback().get(service.feedback().size() - 1);
        assertTrue(sent, sent.contains("\"thumbs_up\":false"));
        assertTrue(sent, sent.contains("\"task_id\":\"") && !sent.contains("\"task_id\":\"\""));
        // Once stored, the feedback replaces the thumbs with sharing.
        Host.until(5000, () -> root.findViewById(R.id.thumbDown).getVisibility() == View.GONE);
        // Once feedback is stored, both thumbs are GONE and shareIt is VISIBLE.
        assertEquals(View.GONE, root.findViewById(R.id.thumbUp).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.shareIt).getVisibility());
    }

    @Test
    public void afterAThumbUpTheResultsAreSharedWithTheirImage() throws Exception {
        ImageRecognitionActivity activity = openRecognition(11);
        DetailFragment detail = recognized(activity, photo(500, 300, 0x446688));
        Host.idle(500);
        View root = detail.requireView();
        root.findViewById(R.id.thumbUp).performClick();
        Host.until(10000, () -> root.findViewById(R.id.shareIt).getVisibility() == View.VISIBLE);
        assertTrue(service.feedback().get(service.feedback().size() - 1).contains("\"thumbs_up\":true"));
        // Drains every intent started so far (the picker among them), so the next started activity
        // can only come from the share click.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the picker and anything else started before
        }
        root.findViewById(R.id.shareButton).performClick();
        // Polls up to 25 times, idling 200 each time, until some activity start is recorded.
        for (int i = 0; i < 25 && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() == null; i++) {
            Host.idle(200);
        }
        // On failure, the message shows the screen's error text to explain why nothing was shared.
        assertNotNull("nothing shared: " + ((TextView) root.findViewById(R.id.errorDescription)).getText(),
                shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share is an ACTION_CHOOSER that wraps an ACTION_SEND intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        for (Object[] entry : service.lastServed()) {
            // Each served entry must appear in the shared text as "- name (".
            assertTrue(text, text.contains("- " + entry[1] + " ("));
        }
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.soft24hours.encyclopedia.butterflies.free.offline.fileprovider", image.getAuthority());
        File saved = new File(activity.getFilesDir(), "search_images/recognition_photos").listFiles()[0];
        // The shared stream goes through the app's FileProvider authority, and its path ends with
        // the name of the single saved recognition photo.
        assertTrue(image.toString(), image.getPath().endsWith("/" + saved.getName()));
    }

    @After
    public void noRewardedFillAndNoCachedFileRoots() throws Exception {
        // Returns loads to "no fill"; fillLoadsForTest also resets shows to earning the reward.
        RewardedAd.fillLoadsForTest(0, null);
        // FileProvider keeps each authority's roots in a static cache, which would point the next
        // test at this test's data folder.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
    }

    @Test
    public void withoutPremiumTheAnalysisRunsAfterTheRewardedAd() throws Exception {
        // From here on, ad loads succeed and showing one grants 1 of "analysis".
        RewardedAd.fillLoadsForTest(1, "analysis");
        ImageRecognitionActivity activity = openRecognition(11, false);
        DetailFragment detail = recognized(activity, photo(360, 360, 0x663399));
        assertEquals(service.lastServed().size(), detail.adapter.getItemCount());
    }

    @Test
    public void anAdFailingToShowOrClosedBeforeItsRewardEndsInAnErrorAndTheNextAdRunsTheAnalysis() throws Exception {
        RewardedAd.fillLoadsForTest(1, "analysis");
        ImageRecognitionActivity activity = openRecognition(11, false);
        // A show ending in 2 fails to show, so the first analysis attempt ends in an error instead
        // of an upload.
        RewardedAd.endShowsForTest(2);
        DetailFragment detail = recognize(activity, photo(360, 360, 0x996633));
        // recognize has already clicked Analyse once; the failed show must enable the button
        // again.
        View analyze = detail.requireView().findViewById(R.id.analyzeButton);
        Host.until(10000, analyze::isEnabled);
        // With 0, the next show earns its reward, so the next click runs the analysis.
        RewardedAd.endShowsForTest(0);
        Host.idle(1500);
        analyze.performClick();
        Host.until(20000, () -> detail.adapter.getItemCount() > 0);
        // Keeps the exact array of the successful upload; the check at the end compares by
        // reference.
        byte[] analysed = service.lastUpload();
        // Opened again, the ad is closed before its reward.
        activity.finish();
        // With 1, the ad is dismissed before its reward, so this second attempt must not upload.
        RewardedAd.endShowsForTest(1);
        // Restarts the screen with the first activity's own intent after finishing that activity.
        ImageRecognitionActivity again = Host.start(ImageRecognitionActivity.class, activity.getIntent());
        Host.idle(500);
        View analyzeAgain = recognize(again, photo(360, 360, 0x669933)).requireView().findViewById(R.id.analyzeButton);
        Host.until(10000, analyzeAgain::isEnabled);
        // Reference equality shows the service recorded no new upload after the ad closed without
        // its reward.
        assertTrue(analysed == service.lastUpload());
    }

    @Test
    public void withoutPremiumAndWithoutARewardNothingIsUploaded() throws Exception {
        // No fill was set (the @After hook leaves loads at "no fill"), so no ad can grant the
        // reward.
        ImageRecognitionActivity activity = openRecognition(11, false);
        // Compared by reference later: the same object means nothing new was uploaded.
        byte[] before = service.lastUpload();
        DetailFragment detail = recognize(activity, photo(360, 360, 0x339966));
        TextView error = detail.requireView().findViewById(R.id.errorDescription);
        Host.until(10000, () -> error.getText().length() > 0);
        // The screen shows the rewarded_failed_show message when no ad could be shown.
        assertEquals(activity.getString(R.string.rewarded_failed_show), error.getText().toString());
        // Idles a further 3000 so a late upload would show up before the check.
        Host.idle(3000);
        assertTrue(before == service.lastUpload());
        assertEquals(0, detail.adapter.getItemCount());
    }

    @Test
    public void aPhotoTakenWithTheCameraIsSavedAndAnalysed() throws Exception {
        ImageRecognitionActivity activity = openRecognition(11);
        // Camera permission is granted before the click, so the photo button goes straight to the
        // capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        DetailFragment detail = (DetailFragment) current(activity);
        View root = detail.requireView();
        root.findViewById(R.id.photoButton).performClick();
        ShadowActivity.IntentForResult camera = null;
        // Up to 25 rounds of 200 idle: each round drains every activity-for-result started and
        // keeps the one whose action is ACTION_IMAGE_CAPTURE.
        for (int i = 0; i < 25 && camera == null; i++) {
            Host.idle(200);
            for (ShadowActivity.IntentForResult r; (r = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                if (android.provider.MediaStore.ACTION_IMAGE_CAPTURE.equals(r.intent.getAction())) {
                    camera = r;
                }
            }
        }
        assertNotNull("no camera: " + ((TextView) root.findViewById(R.id.errorDescription)).getText(), camera);
        // The app hands the camera an EXTRA_OUTPUT Uri under its FileProvider authority.
        Uri output = camera.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        assertEquals("com.soft24hours.encyclopedia.butterflies.free.offline.fileprovider", output.getAuthority());
        // The camera writes its picture where the app asked.
        File target = new File(activity.getFilesDir(), "search_images/tmp_image_recognition.jpg");
        // Copies a generated photo to the file the app expects, acting as the camera writing its
        // picture; receiveResult then passes null data because the image is already at the output.
        java.nio.file.Files.copy(photo(400, 300, 0x558822).toPath(), target.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null);
        Host.until(10000, () -> root.findViewById(R.id.analyzeButton).isEnabled());
        File[] saved = new File(activity.getFilesDir(), "search_images/recognition_photos").listFiles();
        assertEquals(1, saved.length);
        // The saved copy must have the same length as the captured file.
        assertEquals(target.length(), saved[0].length());
        // Identify analyses the photo taken and shows its results.
        root.findViewById(R.id.analyzeButton).performClick();
        Host.until(20000, () -> detail.adapter.getItemCount() > 0);
        assertEquals(service.lastServed().size(), detail.adapter.getItemCount());
        // The 400 by 300 photo has 400 as its longest side, so scaling to 300 gives width 300
        // (factor 0.75, height 225).
        assertEquals(300, ImageIO.read(new java.io.ByteArrayInputStream(service.lastUpload())).getWidth());
    }

    @Test
    public void aFailedTaskShowsTheErrorState() throws Exception {
        ImageRecognitionActivity activity = openRecognition(11);
        // service() returns the shared service after rewriting the settings; its next task fails
        // with the given message.
        service().failNextTask("the picture is too dark");
        DetailFragment detail = recognize(activity, photo(300, 300, 0x111111));
        TextView error = detail.requireView().findViewById(R.id.errorDescription);
        Host.until(20000, () -> error.getText().length() > 0);
        // The screen shows the generic unknown-error string, not the service's message.
        assertEquals(activity.getString(R.string.search_by_image_v2_unknown_error), error.getText().toString());
        assertEquals(0, detail.adapter.getItemCount());
        // Analyse stays enabled after the failure, so the user can try again.
        assertTrue(detail.requireView().findViewById(R.id.analyzeButton).isEnabled());
    }

    @Test
    public void confidenceFromEightyPercentCountsAsHigh() throws Exception {
        app.imagesearch.SearchSupport support = new app.imagesearch.SearchSupport(17);
        // The threshold is inclusive: 0.8 counts as high and 0.79 does not.
        assertTrue(high(support, 0.8f));
        assertTrue(!high(support, 0.79f));
    }

    /**
     * Builds a classification with the given confidence, runs the suspend function buildSearchItem
     * from Java through runBlocking, casts the result to EntityClassificationUI and reads its
     * high-confidence flag.
     */
    private static boolean high(app.imagesearch.SearchSupport support, float confidence) throws Exception {
        feedback2.EntityClassification c = new feedback2.EntityClassification(0L, 1L, "a", "a", -1, confidence, "d");
        app.photo.recognition.EntityClassificationUI ui = (app.photo.recognition.EntityClassificationUI)
                kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                        (scope, cont) -> support.buildSearchItem("request", c, cont));
        return ui.isHighConfidence();
    }
}
