package checks;

/** Stand-in for the ad-mediation SDK (renamed or internal class): only the members this app's code calls. */
public final class Checks {
    public static <T> T requireNotNull(T value, String message) {
        if (value == null) throw new NullPointerException(message);
        return value;
    }
}
