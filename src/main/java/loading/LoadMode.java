/*
 * Lists the three load modes: full load, streaming and partial load.
 */
package loading;

public enum LoadMode {
    FullLoad,
    Stream,
    PartialLoad
}
