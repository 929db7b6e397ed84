package app.webbridge;

/** Stand-in for an ad-measurement SDK internal (renamed type): only the members this app's code calls. */
public interface BridgeListener {}
