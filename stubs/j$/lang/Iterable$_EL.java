package j$.lang;

import java.util.function.Consumer;

/** Stand-in for the Java library desugaring helper: only the members this app's code calls. */
public final class Iterable$_EL {
    private Iterable$_EL() {
    }

    /**
     * With a null action and an empty iterable this returns quietly, unlike Iterable.forEach,
     * which throws NullPointerException first.
     */
    public static <T> void forEach(Iterable<T> iterable, Consumer<? super T> action) {
        for (T item : iterable) {
            action.accept(item);
        }
    }
}
