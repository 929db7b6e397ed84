package selection;

import items.ListItem;

/** Stand-in for a list-library internal (renamed class): only the members this app's code calls. */
public interface ItemSelector {
    void select(ListItem item, int position);
}
