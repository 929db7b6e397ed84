/*
 * A single-method test of whether a model adapter and a selection callback match for a given int
 * argument.
 */
package app.match;

import app.adapter.ModelAdapter;
import app.imagesearch.SelectionItemCallback;

public interface Matcher {

    public boolean matches(ModelAdapter modelAdapter, SelectionItemCallback selectionItemCallback, int i);
}
