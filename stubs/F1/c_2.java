package F1;

/** Stand-in for the FastAdapter list library (renamed internals; the served library has no classes under these names): only the members this app's code calls. */
public interface c_2 {
}
