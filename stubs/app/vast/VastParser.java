package app.vast;

import org.xmlpull.v1.XmlPullParser;

/** Stand-in for the video-ad (VAST) SDK's document parser: only the members this app's code calls; it reads nothing. */
public class VastParser {
    public VastParser(XmlPullParser parser, int depth) {}
}
