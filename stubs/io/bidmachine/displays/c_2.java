package io.bidmachine.displays;

/** Stand-in for the BidMachine ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class c_2 {
    public static class a_2 {
        public static Object a(a_2 owner) {
            return null;
        }
    }
}
