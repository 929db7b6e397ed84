package items;

/** Stand-in for a list-library internal (renamed class): only the members this app's code calls. */
public interface ListItem {
}
