/*
 * Returns its two arguments as a Pair, in the order given.
 */
package pairs

object PairCreator : (Any?, Any?) -> Pair<Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Pair<Any?, Any?>
    {
        return Pair(p1, p2)

    }
}
