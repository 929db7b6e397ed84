package buffer;

/** Stand-in for an I/O and HTTP library internal (renamed class): only the members this app's code calls. */
public class ChunkSet {
    public static ChunkSet of(ByteChunk... chunks) { return new ChunkSet(); }
}
