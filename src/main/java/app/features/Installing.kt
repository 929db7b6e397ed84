package app.features

/** Downloaded and being installed. */
data object Installing : LangState
