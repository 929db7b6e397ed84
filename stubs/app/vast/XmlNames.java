package app.vast;

/** Stand-in for the video-ad (VAST) SDK's XML helper: only the members this app's code calls. */
public final class XmlNames {
    /** True when the tag name is the expected one, ignoring case. */
    public static boolean isNamed(String name, String expected) { return expected.equalsIgnoreCase(name); }
}
