package maybe;

/** Stand-in for a reactive-streams library internal (renamed class): only the members this app's code calls. */
public class ObserverSlot {
}
