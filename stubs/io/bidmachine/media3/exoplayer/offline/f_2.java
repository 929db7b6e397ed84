package io.bidmachine.media3.exoplayer.offline;

/** Stand-in for the bidding SDK (renamed runnable, not served): only the members this app's code calls. Runs nothing. */
public class f_2 implements Runnable {
    @Override
    public void run() {
    }
}
