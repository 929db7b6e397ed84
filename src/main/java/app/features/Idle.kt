package app.features

/** Nothing known yet; every state flow starts here. */
data object Idle : LangState
