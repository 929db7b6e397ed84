/*
 * Declares a String-to-String function type whose FIRST and SECOND constants each return their
 * input unchanged.
 */
package app.db.tasks

fun interface StringIdentityMapper : Function1<String, String> {
    companion object {
        val SECOND: StringIdentityMapper = StringIdentityMapper { it }
        val FIRST: StringIdentityMapper = StringIdentityMapper { it }
    }
}
