package com.applovin.impl.adview;

/** Stand-in for the AppLovin ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class a_2 {
}
