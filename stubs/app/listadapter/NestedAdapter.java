package app.listadapter;

/** Stand-in for a list-adapter library internal (renamed class): only the members this app's code calls. */
public class NestedAdapter {
}
