package visitors;

import adapters.ParentAdapter;
import items.ListItem;

/** Stand-in for a list-library internal (renamed class): only the members this app's code calls. */
public interface ItemVisitor {
    boolean visit(ParentAdapter lastParentAdapter, ListItem item, int position);
}
