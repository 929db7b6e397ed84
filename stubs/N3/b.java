package N3;

/** Stand-in for an Rx library's plugin hooks (renamed class); creates nothing: only the members this app's code calls. */
public class b {
    public static l3.p_2 s(java.util.concurrent.Callable task) {
        return null;
    }
}
