package com.google.android.exoplayer2;

/** Stand-in for ExoPlayer 2 internals (renamed lambdas; the served exoplayer-core has them under other names): only the members this app's code calls. */
public class PlaybackException extends Exception {}
