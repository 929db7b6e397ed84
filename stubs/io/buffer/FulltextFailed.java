package io.buffer;

/** Stand-in for an I/O library internal (renamed class): only the members this app's code calls. */
public class FulltextFailed {}
