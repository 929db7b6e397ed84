package app.enums;

/** Stand-in for an ad-measurement SDK internal (renamed class): only the members this app's code calls. */
public final class IntEnums {
    public static int ordinalOf(int value) { return 0; }
}
