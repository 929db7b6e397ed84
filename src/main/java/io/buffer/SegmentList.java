/*
 * A read-only List view over a ByteString array, with a parallel int offsets array. The list calls
 * use only the segments array, so the size is the number of segments.
 */
package io.buffer;

import java.util.RandomAccess;

import kotlin.collections.AbstractList;

public final class SegmentList extends AbstractList implements RandomAccess {
    /**
     * Set to 0 in the static initializer.
     */
    public static final int EMPTY_INDEX;

    public final ByteString[] segments;
    public final int[] offsets;

    static {
        EMPTY_INDEX = 0;
    }

    public SegmentList(ByteString[] segments, int[] offsets) {
        this.segments = segments;
        this.offsets = offsets;
    }

    @Override
    public boolean contains(Object obj) {
        // Any argument that is not a ByteString, null included, returns false before the parent
        // search runs.
        if (!(obj instanceof ByteString)) {
            return false;
        }
        return super.contains((ByteString) obj);
    }

    @Override
    public Object get(int index) {
        return this.segments[index];
    }

    @Override
    public int getSize() {
        // Returns the segments array's length. The offsets array is not consulted.
        return this.segments.length;
    }

    @Override
    public int indexOf(Object obj) {
        // Any argument that is not a ByteString returns -1 without a search.
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.indexOf((ByteString) obj);
    }

    @Override
    public int lastIndexOf(Object obj) {
        // Any argument that is not a ByteString returns -1, as indexOf does.
        if (!(obj instanceof ByteString)) {
            return -1;
        }
        return super.lastIndexOf((ByteString) obj);
    }
}
