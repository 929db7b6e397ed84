package app.gesture;

/** Stand-in for an MRAID ad-view SDK internal (renamed class): only the members this app's code calls. Size and offset in dp, and where the close control sits. */
public class ResizeProperties {
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    public int customClosePosition;
}
