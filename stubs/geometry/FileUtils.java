package geometry;

import android.graphics.PointF;

/** Stand-in for an animation library's helper (renamed): only the members this app's code calls. */
public final class FileUtils {
    public static final PointF origin = new PointF();
}
