package app.webbridge;

/** Stand-in for an ad-measurement SDK internal (renamed class): only the members this app's code calls. */
public class AppLog {}
