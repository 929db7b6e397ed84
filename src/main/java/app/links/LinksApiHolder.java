/*
 * Holds one shared LinksApi in a public static field that any code can reassign.
 */
package app.links;

public abstract class LinksApiHolder {

    public static LinksApi service;
}
