/*
 * @Volatile makes a write from the thread that opens or closes the database visible to every
 * reading thread.
 */
package app.compression

/**
 * The zstd dictionary of the open base database (row _id=0 of dictionary_compression), shared by
 * every block read. Set when the base database opens, cleared when it closes.
 */
object CompressionHolder {
    @Volatile
    var data: ByteArray? = null
}
