package app.gesture;

/** Stand-in for an MRAID ad-view SDK internal (renamed class): only the members this app's code calls. */
public class OrientationProperties {
}
