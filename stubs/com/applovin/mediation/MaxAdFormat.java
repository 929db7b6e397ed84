package com.applovin.mediation;

/** Stand-in for the AppLovin mediation SDK (not served): only the members this app's code calls. */
public class MaxAdFormat {
    private final String label;

    /**
     * This constructor is public here, while the SDK's formats are fixed static instances.
     */
    public MaxAdFormat(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
