/*
 * Robolectric tests of the settings screen, each reached the way a user reaches it, by a drawer
 * tap or by starting the activity. Preference rows are found by laying out the preference list and
 * matching titles. Each dialog is found by its fragment tag, and results are read back from
 * default shared preferences or from what the app does next. They cover the font size carried into
 * the article's WebView, installing a language pack, a failed install, and the offline-images
 * switch with and without premium.
 */
package com.sylerel.medical.app.ui.settingscreen;

import app.detail.actions.ListsTest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import app.detail.AbstractDetailActivity;
import app.langs.LangsDialogFragment;
import com.google.android.play.core.splitinstall.testing.LocalSplitInstallManager;
import com.soft24hours.encyclopedia.butterflies.free.offline.R;
import com.sylerel.medical.app.ui.detailscreen.DetailActivity;
import com.sylerel.medical.app.ui.mainscreen.ItemsListActivity;
import com.sylerel.medical.app.ui.premiumscreen.PremiumBayActivity;
import com.sylerel.medical.app.ui.splashscreen.FirstPrepare;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import start.Host;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Read once when the test instance is built; the helpers below start activities and read
     * intents against it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The preference screen stores its values in the default shared preferences, so the tests read
     * keys such as font_size and lang here.
     */
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /** Opens Settings from the main list's drawer (item 6), as a user does. */
    private SettingsActivity openSettings(ItemsListActivity list) throws Exception {
        ListsTest.drawer(list, 6);
        // Reads and removes the intent that the drawer tap started.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        SettingsActivity settings = Host.start(SettingsActivity.class, next);
        Host.idle(300);
        return settings;
    }

    /** Clicks the row of the preference with this key in the settings list. */
    private void clickPreference(SettingsActivity settings, String key) throws Exception {
        // A RecyclerView has no child rows until it is measured and laid out. It is given a fixed
        // 1080x1920 box so that rows exist to be searched. Rows are matched by the preference's
        // title text, and only the rows laid out in that box can be found. If no row matches,
        // AssertionError is thrown.
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat)
                settings.getSupportFragmentManager().findFragmentById(R.id.settings_container);
        RecyclerView rows = fragment.getListView();
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        CharSequence title = fragment.findPreference(key).getTitle();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView titleView = rows.getChildAt(i).findViewById(android.R.id.title);
            if (titleView != null && title.toString().contentEquals(titleView.getText())) {
                rows.getChildAt(i).performClick();
                Host.idle(500);
                return;
            }
        }
        throw new AssertionError("no row for " + key);
    }

    /**
     * Fails with the tag in the message when no fragment with that tag is attached.
     */
    private Fragment dialog(SettingsActivity settings, String tag) {
        Fragment dialog = settings.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " not shown", dialog);
        return dialog;
    }

    /**
     * Depth-first search in pre-order that counts the root itself. It returns the first view of
     * the type and returns null when none exists.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void fontSizeChosenInSettingsIsUsedByTheArticlePage() throws Exception {
        ItemsListActivity list = Host.openMainList();
        SettingsActivity settings = openSettings(list);
        clickPreference(settings, "font_size");
        View dialogView = dialog(settings, "FontSizeDialogFragment").getView();
        SeekBar bar = dialogView.findViewById(R.id.font_size_seekbar);
        // Progress 11 must be stored as font size 20, which the assertion below shows is an offset
        // of 9. The default of 15 there is used only if nothing was stored.
        bar.setProgress(20 - 9);
        dialogView.findViewById(R.id.btn_positive).performClick();
        Host.idle(300);
        assertEquals(20, prefs().getInt("font_size", 15));

        // Going back closes Settings so the list is on top again for the row tap.
        settings.getOnBackPressedDispatcher().onBackPressed();
        // Both statics are shared across activities; they are reset so the tap is accepted and the
        // article starts from a known sequence.
        AbstractDetailActivity.lastClickTime = 0;
        AbstractDetailActivity.sequence = 0;
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        rows.getChildAt(0).findViewById(R.id.textTitle).performClick();
        Host.idle(500);
        Intent article = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), article.getComponent().getClassName());
        DetailActivity detail = Host.start(DetailActivity.class, article);
        Host.idle(1000);
        // The WebView is found by type from the window's root view, not by id.
        WebView page = find(detail.getWindow().getDecorView(), WebView.class);
        assertNotNull("the article page has no WebView", page);
        // The stored 20 must reach the page's WebView as its default font size.
        assertEquals(20, page.getSettings().getDefaultFontSize());
    }

    /**
     * Set by openLanguages, so a test can later press back on the same Settings instance.
     */
    private SettingsActivity settings;

    /**
     * Starts Settings directly instead of through the drawer, opens the language dialog and waits
     * 1 s for its rows to fill.
     */
    private LangsDialogFragment openLanguages() throws Exception {
        settings = Host.start(SettingsActivity.class, new Intent(app, SettingsActivity.class));
        Host.idle(300);
        clickPreference(settings, "lang");
        LangsDialogFragment langs = (LangsDialogFragment) dialog(settings, "LangsDialogFragment");
        Host.idle(1000);
        return langs;
    }

    @Test
    public void secondLanguageInstallsIsStoredAndRestartsTheApp() throws Exception {
        Host.openMainList();
        LangsDialogFragment langs = openLanguages();
        // Entry 8 of the dialog's radio-button list is the Japanese row; the install check below
        // expects "ja".
        View japanese = langs.getRadioButtons().get(8).get();
        View download = japanese.findViewWithTag("button");
        // A visible download button means the pack is not installed yet.
        assertEquals(View.VISIBLE, download.getVisibility());
        download.performClick();
        RadioButton radio = japanese.findViewWithTag("radio_button");
        // The radio button becomes enabled only once the install finishes, so this polls for up to
        // 5 s.
        Host.until(5000, radio::isEnabled);
        assertTrue("the Japanese pack did not reach Installed", radio.isEnabled());
        // The local split-install manager must now list the language as installed.
        assertTrue(LocalSplitInstallManager.create(app).getInstalledLanguages().contains("ja"));

        radio.performClick();
        langs.getView().findViewById(R.id.btn_positive).performClick();
        Host.idle(300);
        assertEquals("ja", prefs().getString("lang", null));

        // Leaving Settings after a language change starts FirstPrepare and finishes Settings.
        settings.getOnBackPressedDispatcher().onBackPressed();
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(FirstPrepare.class.getName(), restart.getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void refusedLanguageInstallShowsTheErrorAndCannotBeChosen() throws Exception {
        Host.openMainList();
        // Set before the dialog opens, so the next install request fails with a network error.
        LocalSplitInstallManager.create(app).setShouldNetworkError(true);
        LangsDialogFragment langs = openLanguages();
        // Entry 3 is the German row; the final check uses "de".
        View german = langs.getRadioButtons().get(3).get();
        german.findViewWithTag("button").performClick();
        Host.idle(1500);
        TextView button = german.findViewWithTag("button");
        // After the failure, the row's button shows the install error string instead of its
        // download label.
        assertEquals(app.getString(R.string.dynamic_features_manager_text_lablel_error_install), button.getText().toString());
        // The pack was never installed, so it cannot be chosen.
        assertFalse(((RadioButton) german.findViewWithTag("radio_button")).isEnabled());
        assertFalse(LocalSplitInstallManager.create(app).getInstalledLanguages().contains("de"));
    }

    @Test
    public void offlineImagesWithoutPremiumOpensThePremiumScreenAndStaysOff() throws Exception {
        SettingsActivity settings = openSettings(Host.openMainList());
        clickPreference(settings, "images_offline");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PremiumBayActivity.class.getName(), next.getComponent().getClassName());
        // The default here is true, so this passes only if the switch was explicitly stored as
        // false, not merely left absent.
        assertFalse(prefs().getBoolean("images_offline", true));
    }

    @Test
    public void offlineImagesCheckboxPersistsForAPremiumUser() throws Exception {
        SettingsActivity settings = openSettings(Host.openMainList());
        // A test purchase of the ads-disable product makes the user premium; the idle gives the
        // app time to process it before the click.
        billingclient.BillingClient.testPurchase("com.ads.disable", "order-1", "token-1");
        Host.idle(1000);
        clickPreference(settings, "images_offline");
        View dialogView = dialog(settings, "OfflineImagesDialogFragment").getView();
        CheckBox box = dialogView.findViewById(R.id.checkbox);
        // The box starts unchecked, so one click turns it on.
        assertFalse(box.isChecked());
        box.performClick();
        dialogView.findViewById(R.id.btn_positive).performClick();
        Host.idle(300);
        assertTrue(prefs().getBoolean("images_offline", false));
    }
}
