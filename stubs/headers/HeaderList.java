package headers;

import java.util.ArrayList;

/** Stand-in for an I/O and HTTP library internal (renamed class): only the members this app's code calls. Names and values, alternating. */
public class HeaderList {
    public final ArrayList namesAndValues = new ArrayList();

    public HeaderList(int kind) {}
}
