package app.match;

/** Stand-in for an ad SDK internal (renamed enum): only the members this app's code calls. */
public enum VolumeState { DEFAULT }
