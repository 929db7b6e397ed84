package app.predicate;

import app.imagesearch.SelectionItemCallback;
import app.listadapter.NestedAdapter;

/** Stand-in for a list-adapter library internal (renamed class): only the members this app's code calls. */
public interface ItemPredicate {
    boolean onItemClick(NestedAdapter lastParentAdapter, SelectionItemCallback item, int position);
}
