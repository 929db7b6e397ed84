package icons;

/** Stand-in for the ad-mediation SDK (renamed or internal class): only the members this app's code calls. Icon parameters: [iconRes] is -1 for none. */
public class CompressionHeaderReader {
    public int iconRes = -1;
}
