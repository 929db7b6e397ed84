package app.features

/** Downloading, [progress] in percent. */
data class Downloading(val progress: Int) : LangState
