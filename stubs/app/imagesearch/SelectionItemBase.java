/*
 * Stand-in for a list library's base item type (SelectionItemCallback extends it): only the members
 * this app's code calls (none).
 */
package app.imagesearch;

public interface SelectionItemBase {
}
