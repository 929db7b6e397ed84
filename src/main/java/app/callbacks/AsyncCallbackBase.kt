package app.callbacks

/** Base of the listeners a dialog keeps in its listener list. */
open class AsyncCallbackBase
