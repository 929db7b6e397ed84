/* Stand-in for RxJava internals (shortened names): only the members this app's code calls. */
package q3

/** Maps a value to a source. */
interface Mapper {
    fun apply(value: Any): Any?
}
