// Stand-in for Dagger's lazy class-key map (renamed internals): holds the map it is given.
package inject

class LazyKeyMap(val map: Map<*, *>)
