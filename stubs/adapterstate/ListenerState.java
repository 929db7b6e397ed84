package adapterstate;

import adapters.InitializationListener;

/** Stand-in for an ad/media SDK internal (renamed class): only the members this app's code calls. */
public class ListenerState {
    public InitializationListener listener;
    public boolean paused;
}
