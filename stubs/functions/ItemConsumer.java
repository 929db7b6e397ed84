package functions;

/** Stand-in for a collections-helper internal (renamed class): only the members this app's code calls. Does nothing. */
public class ItemConsumer implements java.util.function.Consumer<Object> {
    @Override
    public void accept(Object item) {
    }
}
