package i3;

/** Stand-in for the Google Play Billing Library (not served by any registry): subscription update parameters of a purchase flow; none are set: only the members this app's code calls. */
public class a_2 {
    public a_2(int kind) {
    }
}
