package app.viewutil;

/** Stand-in for an MRAID ad-view SDK internal (renamed class): only the members this app's code calls. Style of a close control. */
public class LayoutParams {
    public int horizontalGravity;
    public int verticalGravity;
}
