package app.viewutil;

/** Stand-in for an MRAID ad-view SDK internal (renamed class): only the members this app's code calls. */
public final class CloseStyleFactory {
    public static LayoutParams copyOf(LayoutParams style) {
        LayoutParams copy = new LayoutParams();
        if (style != null) {
            copy.horizontalGravity = style.horizontalGravity;
            copy.verticalGravity = style.verticalGravity;
        }
        return copy;
    }
}
