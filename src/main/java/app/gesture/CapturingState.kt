package app.gesture

/** Recognises the commands of an ad-markup bridge URL and checks their parameters. */
interface CapturingState {
    fun isCommandValid(command: String, parameters: HashMap<String, Any>): Boolean

    fun commandFromUrl(url: String): String

    fun isSupportedCommand(command: String): Boolean
}
