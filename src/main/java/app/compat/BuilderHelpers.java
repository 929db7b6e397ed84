/*
 * Static pass-throughs to Android builder and drawable setters; each one only changes the object
 * passed in.
 */
package app.compat;

import android.graphics.drawable.LayerDrawable;
import android.media.MediaDescription;
import android.net.Uri;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.view.Gravity;

/**
 * Static wrappers around platform builder and drawable calls.
 */
public abstract class BuilderHelpers {

    public static void setTextDirection(StaticLayout.Builder builder, TextDirectionHeuristic heuristic) {
        builder.setTextDirection(heuristic);
    }

    /**
     * The layer index is fixed at 1, so the LayerDrawable must hold at least two layers;
     * setLayerSize below sizes that same second layer.
     */
    public static void setLayerGravity(LayerDrawable icon) {
        icon.setLayerGravity(1, Gravity.CENTER);
    }

    public static void setLayerSize(LayerDrawable icon, int width, int height) {
        icon.setLayerSize(1, width, height);
    }

    public static void setMediaUri(MediaDescription.Builder builder, Uri uri) {
        builder.setMediaUri(uri);
    }
}
