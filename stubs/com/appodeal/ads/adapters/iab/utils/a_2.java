package com.appodeal.ads.adapters.iab.utils;

/** Stand-in for an ad/media SDK internal (renamed class): only the members this app's code calls. */
public class a_2 {
}
