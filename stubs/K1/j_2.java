package K1;

/** Stand-in for the FastAdapter list library (renamed internals; the served library has no classes under these names): only the members this app's code calls. */
public class j_2 {
    public final boolean a;
    public final Object b;
    public final Integer c;

    public j_2(boolean a, Object b, Integer c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
