package io.sentry;

/** Stand-in for the error-reporting SDK: only the members this app's code calls. */
public enum DataCategory {
    Default("default");

    private final String category;

    DataCategory(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }
}
