package K1;

/** Stand-in for the FastAdapter list library (renamed internals; the served library has no classes under these names): only the members this app's code calls. */
public interface a_2 {
    boolean j(F1.c_2 lastParentAdapter, Object item, int position);
}
