// Stand-in for the mediation SDK's logger (renamed, not served): only the members this app's code calls. Logs nothing.
package org.zaldetra.sdk.logs.logging.impl

fun logError(tag: String, message: String, error: Throwable?) {}
