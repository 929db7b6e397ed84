package io.bidmachine;

/** Stand-in for the BidMachine ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class I_2 {
    public static Object c(BidToken token) {
        return null;
    }

    public static class a_2 {
        public static Object a(BidToken token) {
            return null;
        }
    }
}
