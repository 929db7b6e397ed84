package app.headers;

import java.util.ArrayList;

/** Stand-in for an HTTP library internal (renamed class): only the members this app's code calls. Names and values, alternating. */
public class HeaderListBuilder {
    public final ArrayList<String> entries = new ArrayList<>();
}
