package com.applovin.impl.sdk;

/** Stand-in for the AppLovin ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class j_2 {
}
