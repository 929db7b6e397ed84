/*
 * Compares b to a, reversing natural order, so higher ranks come first; equal ranks give 0.
 */
package app.util3

import com.sylerel.medical.app.data.models.Link

/** Orders links by priority, the highest rank first. */
class LinkComparator : Comparator<Link> {
    override fun compare(a: Link, b: Link): Int = b.priority.getRank().compareTo(a.priority.getRank())
}
