package emitters;

/** Stand-in for an Rx-style emitter of the in-app messaging SDK (renamed): only the members this app's code calls. */
public interface EventEmitter {
}
