package io.bidmachine;

/** Stand-in for the BidMachine ad SDK (renamed internals; not served by any registry): only the members this app's code calls. */
public class a0 {
    public void onLoadFromRemoteFailed(Z_2.a_2 error) {}
}
