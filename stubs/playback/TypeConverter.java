package playback;

/** Stand-in for an SDK internal (renamed marker interface): only what this app's code uses. */
public interface TypeConverter {
}
