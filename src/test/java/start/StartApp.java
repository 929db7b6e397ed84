/*
 * The start method reads the launcher intent and then loops: Host.start builds the activity the
 * intent names, Host.runUntilNextActivity runs the app until it opens another screen, and only
 * then is the screen just left printed through printTexts, which walks its view tree depth first.
 */
package start;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Start driver, with Robolectric as the host: starts the Application and the launcher activity
 * the way Android does, runs the main looper, follows the screens the app opens, and prints each
 * screen with its visible texts. Not a test: run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The image-recognition service's stand-in, on this machine; remote config points at it.
        System.out.println("Recognition service stand-in: "
                + com.sylerel.medical.app.ui.features.search_by_image_v2.ui.ImageRecognitionTest.service().url());
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // At most three screens: a splash that opens the list, which then opens nothing within its
        // wait, prints two screens; a chain that keeps opening screens stops after the third.
        for (int screens = 0; intent != null && screens < 3; screens++) {
            // Each intent must name its activity class explicitly, since the class is loaded by
            // that name.
            Activity activity = Host.start(
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
            // Printing comes after the wait, so each screen shows its texts as they stood when it
            // opened the next one or timed out.
            intent = Host.runUntilNextActivity(app);
            System.out.println("Screen: " + activity.getClass().getName());
            printTexts(activity.getWindow().getDecorView());
        }
    }

    static void printTexts(View view) {
        // A view that is invisible or gone hides its whole subtree, even children marked visible.
        if (view.getVisibility() != View.VISIBLE) return;
        // Only views with non-empty text are printed, each on its own indented line, in tree
        // order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
        }
    }
}
