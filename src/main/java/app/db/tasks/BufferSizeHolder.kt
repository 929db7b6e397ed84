/*
 * Mutable buffer size, 65,536 bytes unless changed.
 */
package app.db.tasks

/**
 * Buffer size, in bytes, for streaming a zstd-compressed database out of its raw resource.
 */
object BufferSizeHolder {
    var value: Long = 64 * 1024L
}
