/*
 * Matches items whose a_6 equals identifier; items that are not N1.c_2 throw ClassCastException.
 */
package app.imagesearch

class ParentIdPredicate(
    val identifier: Long
) : K1.a_2 {
    override fun j(
        lastParentAdapter: F1.c_2,
        item: E1.k_2,
        position: Int
    ): Boolean {
        val entry: N1.c_2 = item as N1.c_2
        return entry.a_6 == identifier
    }
}
