/*
 * ApiResult case carrying a message; @JvmField exposes it as a Java field.
 */
package app.auth

data class Error(@JvmField val message: String): ApiResult()
