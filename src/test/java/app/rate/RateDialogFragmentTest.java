/*
 * Tests the rate prompt and the rules that decide when it is due. The dialog fragment is shown
 * over an About screen and its answer buttons are tapped. The test then checks the layout swap,
 * the stored rate state and the intent started, and reads eligibility from the rate worker after
 * changing the stored prompt time. The last test requests review info off the main thread while
 * the main looper is idled.
 */
package app.rate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import androidx.preference.PreferenceManager;
import com.soft24hours.encyclopedia.butterflies.free.offline.R;
import com.sylerel.medical.app.data.models.StaticData;
import com.sylerel.medical.app.ui.aboutscreen.AboutActivity;
import java.util.Calendar;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.Host;

@RunWith(RobolectricTestRunner.class)
public class RateDialogFragmentTest {
    static View showRateDialog(AboutActivity host) throws Exception {
        RateDialogFragment dialog = new RateDialogFragment();
        dialog.show(host.getSupportFragmentManager(), "dlgRate");
        Host.idle(200);
        // The idle lets the fragment transaction run, so getView() returns the created layout
        // rather than null.
        return dialog.getView();
    }

    static AboutActivity host() {
        return Host.start(AboutActivity.class, new Intent(RuntimeEnvironment.getApplication(), AboutActivity.class));
    }

    @Test
    public void notReallyLeadsToFeedbackWhichMailsSupport() throws Exception {
        View view = showRateDialog(host());
        view.findViewById(R.id.btnRateNotReally).performClick();
        assertEquals(View.GONE, view.findViewById(R.id.layoutEnjoy).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.layoutFeedback).getVisibility());

        view.findViewById(R.id.btnOkSureFeedback).performClick();
        assertEquals(2, StaticData.getRateState());
        Intent mail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The mail intent may arrive wrapped in a chooser, so the inner intent is unwrapped before
        // its action is checked.
        if (Intent.ACTION_CHOOSER.equals(mail.getAction())) mail = mail.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
    }

    @Test
    public void yesLeadsToTheStore() throws Exception {
        View view = showRateDialog(host());
        view.findViewById(R.id.btnRateYes).performClick();
        assertEquals(View.VISIBLE, view.findViewById(R.id.layoutStore).getVisibility());

        view.findViewById(R.id.btnOkSureStore).performClick();
        // Rate state 1 marks the store answer here, and 2 marks the feedback answer in the test
        // above.
        assertEquals(1, StaticData.getRateState());
        Intent market = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Only the scheme is checked, so the assertion does not depend on the package id in the
        // link.
        assertEquals("market", market.getData().getScheme());
        // A user who went to the store is not asked again.
        assertEquals(RateWorker.STATE_DONT_SHOW, RateWorker.INSTANCE.checkRateEligibility(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aRatePromptAMonthAgoIsDueAgainOnTheSameDayOfTheMonth() {
        host();
        Calendar monthAgo = Calendar.getInstance();
        // Calendar.add clamps the day when the earlier month is shorter, so on March 31 this gives
        // the last day of February.
        monthAgo.add(Calendar.MONTH, -1);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putLong("rate_time", monthAgo.getTimeInMillis()).commit();
        assertEquals(RateWorker.STATE_SHOW_FEEDBACK, RateWorker.INSTANCE.checkRateEligibility(RuntimeEnvironment.getApplication()));
        // Showing it resets the date, so it is not due again today.
        assertEquals(RateWorker.STATE_DONT_SHOW, RateWorker.INSTANCE.checkRateEligibility(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void withReviewsEnabledStartupPreparesTheInAppReview() throws Exception {
        host();
        com.appodeal.ads.utils.reflection.AppLocator.application().getDataSource().setEnabled(true);
        // The review library answers on the main thread, so the request waits on another one.
        Thread request = new Thread(() -> {
            try {
                kotlinx.coroutines.BuildersKt.runBlocking(kotlin.coroutines.EmptyCoroutineContext.INSTANCE,
                        (scope, cont) -> RateWorker.INSTANCE.requestReviewInfo(RuntimeEnvironment.getApplication(), cont));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        });
        request.start();
        // Up to 5000 ms of main-looper idling lets the review library answer while the other
        // thread blocks. The wait stops as soon as that thread ends.
        Host.until(5000, () -> !request.isAlive());
        org.junit.Assert.assertNotNull(RateWorker.INSTANCE.getReviewInfo());
        // A fresh About screen is started to host the review flow, and the test checks only that a
        // task comes back.
        org.junit.Assert.assertTrue(RateWorker.INSTANCE.getReviewManager()
                .launchReviewFlow(host(), RateWorker.INSTANCE.getReviewInfo()) != null);
    }
}
