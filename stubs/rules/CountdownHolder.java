package rules;

/** Stand-in for the ad-mediation SDK (renamed or internal class): only the members this app's code calls. A typed value holder: [type] 1 Version, 2 h_2, 5 Int, 7 Float, others plain. */
public class CountdownHolder {
    public int type;
    public Object value;
}
