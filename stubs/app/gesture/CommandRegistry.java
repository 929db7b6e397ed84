package app.gesture;

/** Stand-in for the MRAID ad-markup bridge of the ad SDK (renamed; not served by any registry): only the members this app's code calls. */
public final class CommandRegistry {
    public static final java.util.Set<String> commands = new java.util.HashSet<>(java.util.Arrays.asList(
            "close", "expand", "open", "playVideo", "resize", "setOrientationProperties",
            "setResizeProperties", "useCustomClose", "unload"));
}
