package N1;

/** Stand-in for the FastAdapter list library (renamed internals; the served library has no classes under these names): only the members this app's code calls. */
public class c_2 implements E1.h_2 {
    public boolean e_3;
    public java.util.List<Object> d = new java.util.ArrayList<>();
}
