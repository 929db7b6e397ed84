/*
 * Marker interface adding no members to SelectionItemCallback.
 */
package app.imagesearch;

public interface SelectionItemHolder extends SelectionItemCallback {
}
