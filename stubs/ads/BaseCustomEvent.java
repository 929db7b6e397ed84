package ads;

import java.util.Map;

/** Stand-in for the ad-mediation SDK (renamed or internal class): only the members this app's code calls. */
public class BaseCustomEvent {
    /** Returns the map as given. */
    public static Map wrapMap(Map map) { return map; }
}
