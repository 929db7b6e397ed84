package app.holders;

import app.handles.CancelHandle;

/** Stand-in for a reactive-streams library internal (renamed class): only the members this app's code calls. Keeps nothing. */
public class HandleHolder {
    public boolean replace(CancelHandle handle) { return true; }
}
