package app.features

/** Not installed; can be downloaded (published by SyncLanguagesAction). */
data object ModuleInstallListener : LangState
