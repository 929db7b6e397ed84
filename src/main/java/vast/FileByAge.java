/*
 * Wraps a File with its modification time, read once at construction, so that sorting these orders
 * files newest first.
 */
package vast;

import java.io.File;

public final class FileByAge implements Comparable {

    public final File file;

    public final long lastModified;

    public FileByAge(File file) {
        this.file = file;
        this.lastModified = file.lastModified();
    }

    // Newer files sort first
    @Override
    public final int compareTo(Object thatObject) {

        // The cast is unchecked, so comparing with anything but a FileByAge throws
        // ClassCastException. For example, times 200 and 100 give -1, so the file at 200 sorts
        // first.
        long that = ((FileByAge) thatObject).lastModified;
        return this.lastModified > that ? -1 : (this.lastModified == that ? 0 : 1);
    }
}
