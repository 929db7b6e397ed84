package com.applovin.mediation;

/** Stand-in for the AppLovin mediation SDK (not served): only the members this app's code calls. */
public interface MaxAdListener {
}
