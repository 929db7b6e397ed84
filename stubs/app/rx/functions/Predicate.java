package app.rx.functions;

/** Stand-in for a reactive-streams library internal (renamed class): only the members this app's code calls. */
public interface Predicate {
    boolean test(Object value);
}
