package app.viewutil;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for an MRAID ad-view SDK internal (renamed class): only the members this app's code calls. */
public final class ViewUtils {
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
