package app.features

/** Requested; waiting for the install session to start. */
data object InstallPending : LangState
