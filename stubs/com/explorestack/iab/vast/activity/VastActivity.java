package com.explorestack.iab.vast.activity;

/** Stand-in for a VAST video-ad SDK (not served by any registry): only the members this app's code calls. Shows nothing. */
public class VastActivity {}
