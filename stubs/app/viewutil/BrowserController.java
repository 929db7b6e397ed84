package app.viewutil;

/** Stand-in for an MRAID ad-view SDK internal (renamed class): only the members this app's code calls. */
public interface BrowserController {
}
