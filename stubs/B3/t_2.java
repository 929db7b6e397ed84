package B3;

/** Stand-in for an Rx library internal (renamed class): only the members this app's code calls. */
public class t_2 {
    public static int a;
}
